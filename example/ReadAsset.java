/*
 * Looks up each command-line path in the asset table and prints the length of the text, or null
 * when there is none.
 */
import com.velvavel.nicolasgarden.AssetCryptImpl;
import org.appcelerator.kroll.util.KrollAssetHelper;

// Does the host runtime's part: asks the asset table for each path given.
public class ReadAsset
{
	public static void main(String[] args)
	{
		KrollAssetHelper.AssetCrypt assets = new AssetCryptImpl();
		for (String path : args) {
			String text = assets.readAsset(path);
			System.out.println(path + ": " + (text == null ? "null" : text.length() + " chars"));
		}
	}
}

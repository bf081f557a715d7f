/*
 * Serves script and config text for the app from one byte table keyed by asset path. The table is
 * built once when the class loads, and a fixed map gives each path an offset and a length into it.
 * readAsset looks up the range and passes the whole table plus that range to
 * TiVerify.filterDataInRange by reflection. It then turns the returned bytes into a String.
 */
package com.velvavel.nicolasgarden;

import java.lang.reflect.Method;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.util.KrollAssetHelper;

/*
 * Holds the static asset table and the lookup that reads an asset's bytes
 * from the packed data.
 */
public class AssetCryptImpl implements KrollAssetHelper.AssetCrypt
{

	/**
	 * ISO-8859-1 maps each char to a single byte, so the table holds as many bytes as the buffer
	 * has chars.
	 */
	private static final byte[] assetsBytes = Charset.forName("ISO-8859-1").encode(initAssetsBytes()).array();
	private static final Map<String, Range> assets = initAssets();

	@Override
	public String readAsset(String path)
	{
		// Lookup is by exact key, so a path such as "/app.js" misses and the method returns null.
		Range asset = assets.get(path);
		if (asset == null) {
			return null;
		} else {
			byte[] bytes = filterDataInRange(assetsBytes, asset.offset, asset.length);
			// The bytes are decoded with the platform default charset.
			return new String(bytes);
		}
	}

	/**
	 * Describes the slice of the table that starts at offset and spans length bytes.
	 */
	private static class Range {
		int offset;
		int length;
		
		public Range(int offset, int length) {
			this.offset = offset;
			this.length = length;
		}
	}
	
	private static Map<String, Range> initAssets()
	{
		Map<String, Range> map = new HashMap<String, Range>();
		// Ranges are packed end to end: each offset is the previous offset plus its length, e.g.
		// 976 + 7024 = 8000 for the third entry.
		map.put("app.js", new Range(0, 976));
		map.put("startup/startup.js", new Range(976, 7024));
		map.put("ui/common/common.js", new Range(8000, 32064));
		map.put("ui/common/xhr.js", new Range(40064, 4560));
		map.put("ui/events/eventslist.js", new Range(44624, 2464));
		map.put("ui/events/subviews/event.js", new Range(47088, 2560));
		map.put("ui/home/home.js", new Range(49648, 3520));
		map.put("ui/home/subviews/kitchenmanager.js", new Range(53168, 1600));
		map.put("ui/home/subviews/myfavorites.js", new Range(54768, 512));
		map.put("ui/home/subviews/myingredients.js", new Range(55280, 1984));
		map.put("ui/home/subviews/myrecipies.js", new Range(57264, 512));
		map.put("ui/home/subviews/recipeview.js", new Range(57776, 2816));
		map.put("ui/home/subviews/selectcatagory.js", new Range(60592, 1744));
		map.put("ui/login/emaillogin.js", new Range(62336, 3616));
		map.put("ui/login/forgot.js", new Range(65952, 640));
		map.put("ui/login/loginscreen.js", new Range(66592, 1344));
		map.put("ui/login/registeremail.js", new Range(67936, 5104));
		map.put("ui/recipes/recipes.js", new Range(73040, 4640));
		map.put("ui/recipes/recipes_all.js", new Range(77680, 800));
		map.put("ui/recipes/recipes_kidfriendly.js", new Range(78480, 480));
		map.put("ui/recipes/recipes_nicapproved.js", new Range(78960, 496));
		map.put("ui/recipes/recipes_sponsored.js", new Range(79456, 2128));
		map.put("ui/research/researchHome.js", new Range(81584, 3040));
		map.put("ui/research/rsScoreBoard.js", new Range(84624, 18064));
		map.put("ui/research/rsThanks.js", new Range(102688, 864));
		map.put("ui/settings/settings.js", new Range(103552, 5344));
		map.put("ui/shoppinglist/shoppinglist.js", new Range(108896, 4192));
		map.put("ui/shoppinglist/subviews/viewlist.js", new Range(113088, 3264));
		// The last range ends at 116352 + 64 = 116416, the size allocated in initAssetsBytes, so
		// every range lies inside the table.
		map.put("_app_props_.json", new Range(116352, 64));
		// The map is read-only, so the static ranges cannot be changed after the class loads.
		return Collections.unmodifiableMap(map);
	}

	private static CharBuffer initAssetsBytes()
	{
		// A blank buffer stands in for the packed data, which is not in these sources.
		return CharBuffer.allocate(116416);
	}


	private static byte[] filterDataInRange(byte[] assetBytes, int offset, int length)
	{
		byte[] cryptArray = new byte[] {};
		try {
			Class<?> tiVerifyClass = Class.forName("org.appcelerator.titanium.TiVerify");
			Method verifyMethod = tiVerifyClass.getMethod("filterDataInRange", assetBytes.getClass(), Integer.TYPE, Integer.TYPE);
			// Reflection ignores the receiver argument for a static method. If the result is not a
			// byte[], the cast throws and control falls to the catch block.
			cryptArray = (byte[]) verifyMethod.invoke(tiVerifyClass, assetBytes, offset, length);
		} catch (Exception e) {
			// The failure is only logged. cryptArray stays empty, so readAsset returns an empty
			// string rather than null.
			Log.e("AssetCryptImpl", "Unable to load asset data.", e);
		}
		return cryptArray;
	}

}

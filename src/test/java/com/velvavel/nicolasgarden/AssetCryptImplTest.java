/*
 * Checks that known paths give text of fixed lengths, unknown ones give null, and a read whose
 * TiVerify call cannot link gives an empty string.
 */
package com.velvavel.nicolasgarden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.URL;
import java.net.URLClassLoader;

import org.appcelerator.kroll.util.KrollAssetHelper;
import org.junit.Test;

public class AssetCryptImplTest
{
	@Test
	public void readsKnownPathsAndGivesNullForUnknown()
	{
		KrollAssetHelper.AssetCrypt assets = new AssetCryptImpl();
		assertEquals(976, assets.readAsset("app.js").length());
		assertEquals(64, assets.readAsset("_app_props_.json").length());
		assertNull(assets.readAsset("no/such.js"));
	}

	@Test
	public void failedReadGivesEmptyString() throws Exception
	{
		// Loads the class apart, where TiVerify can't be found.
		URL classes = AssetCryptImpl.class.getProtectionDomain().getCodeSource().getLocation();
		// With a null parent only bootstrap classes come from elsewhere, so this loader defines
		// AssetCryptImpl anew and resolves its references itself.
		ClassLoader loader = new URLClassLoader(new URL[] { classes }, null)
		{
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException
			{
				if (name.equals("org.appcelerator.titanium.TiVerify")) {
					throw new ClassNotFoundException(name);
				}
				return super.loadClass(name, resolve);
			}
		};
		Object assets = loader.loadClass(AssetCryptImpl.class.getName()).newInstance();
		// Reflection is needed because this class comes from another loader, so casting it to the
		// test's AssetCrypt would fail.
		assertEquals("", assets.getClass().getMethod("readAsset", String.class).invoke(assets, "app.js"));
	}
}

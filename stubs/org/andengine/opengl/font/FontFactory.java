// Stand-in for the engine's font factory (not the real engine): opens the font's asset, so a
// missing font fails as on a phone.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import org.andengine.opengl.texture.ITexture;

import java.io.IOException;
import java.io.InputStream;

public class FontFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Font createFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor) {
		try (InputStream in = pAssetManager.open(sAssetBasePath + pAssetPath)) {
			if (in.read() < 0) {
				throw new IOException("empty font");
			}
		} catch (final IOException e) {
			throw new RuntimeException("native typeface cannot be made: " + sAssetBasePath + pAssetPath, e);
		}
		return new Font(pTexture, pSize, pColor);
	}
}

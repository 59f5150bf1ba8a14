// Stand-in for the engine's region factory (not the real engine): reads each PNG asset's size
// from its header. A missing asset fails, as it does on a phone.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import org.andengine.opengl.texture.region.TextureRegion;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath) {
		return create(pContext, pAssetPath, 1, 1);
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
		return create(pContext, pAssetPath, 1, 1);
	}

	public static TextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) {
		return create(pContext, pAssetPath, pTileColumns, pTileRows);
	}

	/**
	 * All three factory methods ignore the atlas (and the position), whereas AndEngine adds the
	 * asset to it as a source, and this stub accepts only PNG assets, while AndEngine decodes them
	 * with Android's bitmap decoder.
	 */
	private static TextureRegion create(final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) {
		final String path = sAssetBasePath + pAssetPath;
		try (InputStream in = pContext.getAssets().open(path)) {
			final DataInputStream data = new DataInputStream(in);
			final byte[] header = new byte[16];
			data.readFully(header);
			if (header[1] != 'P' || header[2] != 'N' || header[3] != 'G' || header[12] != 'I' || header[13] != 'H') {
				throw new IllegalArgumentException("Not a PNG: " + path);
			}
			return new TextureRegion(path, data.readInt(), data.readInt(), pTileColumns, pTileRows);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading Bitmap asset: " + path, e);
		}
	}
}

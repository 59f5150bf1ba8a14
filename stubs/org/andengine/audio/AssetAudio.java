// Stand-in for the engine's audio loading (not the real engine): checks that an audio asset can be
// opened, as the phone's players do.
package org.andengine.audio;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class AssetAudio {
	private AssetAudio() {
	}

	public static String open(final Context pContext, final String pAssetPath) throws IOException {
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			if (in.read() < 0) {
				throw new IOException("Empty audio asset: " + pAssetPath);
			}
		}
		return pAssetPath;
	}
}

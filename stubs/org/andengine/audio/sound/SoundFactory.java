// Stand-in for the engine's sound factory (not the real engine): opens the sound's asset.
package org.andengine.audio.sound;

import android.content.Context;

import org.andengine.audio.AssetAudio;

import java.io.IOException;

public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		return new Sound(AssetAudio.open(pContext, sAssetBasePath + pAssetPath));
	}
}

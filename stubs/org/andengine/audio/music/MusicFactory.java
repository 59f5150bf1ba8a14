// Stand-in for the engine's music factory (not the real engine): opens the music's asset.
package org.andengine.audio.music;

import android.content.Context;

import org.andengine.audio.AssetAudio;

import java.io.IOException;

public class MusicFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		return new Music(AssetAudio.open(pContext, sAssetBasePath + pAssetPath));
	}
}

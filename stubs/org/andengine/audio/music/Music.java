// Stand-in for the engine's music (not the real engine): keeps its state; nothing sounds.
package org.andengine.audio.music;

/**
 * isPlaying returns a flag play and resume set, pause and stop clear.
 */
public class Music {
	private final String mAssetPath;
	private boolean mPlaying;
	private boolean mLooping;
	private float mVolume = 1;

	public Music(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	public void play() { this.mPlaying = true; }

	public void resume() { this.mPlaying = true; }

	public void pause() { this.mPlaying = false; }

	public void stop() { this.mPlaying = false; }

	public boolean isPlaying() { return this.mPlaying; }

	public void setLooping(final boolean pLooping) { this.mLooping = pLooping; }

	public float getVolume() { return this.mVolume; }

	public void setVolume(final float pVolume) { this.mVolume = pVolume; }
}

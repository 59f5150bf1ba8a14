// Stand-in for the engine's sound (not the real engine): keeps its rate, volume and how often it
// was played; nothing sounds.
package org.andengine.audio.sound;

public class Sound {
	private final String mAssetPath;
	private float mRate = 1;
	private float mVolume = 1;
	private int mPlayCount;

	public Sound(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	public void play() { this.mPlayCount++; }

	public void setRate(final float pRate) { this.mRate = pRate; }

	public float getVolume() { return this.mVolume; }

	public void setVolume(final float pVolume) { this.mVolume = pVolume; }
}

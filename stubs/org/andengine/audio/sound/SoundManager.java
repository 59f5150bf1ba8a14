// Stand-in for the engine's sound manager (not the real engine).
package org.andengine.audio.sound;

public class SoundManager {
}

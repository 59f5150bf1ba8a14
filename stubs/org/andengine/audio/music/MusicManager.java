// Stand-in for the engine's music manager (not the real engine).
package org.andengine.audio.music;

public class MusicManager {
}

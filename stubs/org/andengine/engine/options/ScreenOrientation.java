// Stand-in for the engine's screen orientation option (not the real engine).
package org.andengine.engine.options;

public enum ScreenOrientation {
	LANDSCAPE_FIXED
}

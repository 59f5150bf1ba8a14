// Stand-in for the engine's wake lock option (not the real engine).
package org.andengine.engine.options;

public enum WakeLockOptions {
	SCREEN_ON
}

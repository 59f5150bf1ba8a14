// Stand-in for the engine's ease function type (not the real engine).
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	/** The eased fraction of the way, from 0 at the start to 1 at the end. */
	float getPercentage(float pSecondsElapsed, float pDuration);
}

// Stand-in for the engine's resolution policy type (not the real engine).
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
	/** The render surface's size, width and height, within the space given. */
	int[] measure(int pWidth, int pHeight);
}

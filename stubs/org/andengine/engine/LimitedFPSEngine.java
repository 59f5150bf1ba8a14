// Stand-in for the engine's frame-capped engine (not the real engine): updates at most the given
// number of times a second.
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {
	public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		super(pEngineOptions);
		this.mFrameNanos = 1000000000L / pFramesPerSecond;
	}
}

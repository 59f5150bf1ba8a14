// Stand-in for the engine's handler list (not the real engine): updates a snapshot, so a handler
// may register or unregister handlers while it runs, from any thread.
package org.andengine.engine.handler;

import java.util.concurrent.CopyOnWriteArrayList;

public class UpdateHandlerList extends CopyOnWriteArrayList<IUpdateHandler> implements IUpdateHandler {
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler handler : this) {
			if (contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
	}

	@Override
	public void reset() {
		for (final IUpdateHandler handler : this) {
			handler.reset();
		}
	}
}

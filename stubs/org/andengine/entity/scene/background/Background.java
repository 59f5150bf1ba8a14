// Stand-in for the engine's background (not the real engine): one colour behind the scene. It is
// an entity here so that what it holds can be listed.
package org.andengine.entity.scene.background;

import org.andengine.entity.Entity;

public class Background extends Entity implements IBackground {
	public Background(final float pRed, final float pGreen, final float pBlue) {
		setColor(pRed, pGreen, pBlue);
	}
}

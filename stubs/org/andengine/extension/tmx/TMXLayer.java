// Stand-in for the engine's TMX extension layer (not the real engine): an entity the layer's size
// in pixels, its bottom-left at the scene's origin; no tiles are drawn.
package org.andengine.extension.tmx;

import org.andengine.entity.Entity;

public class TMXLayer extends Entity {
	public TMXLayer(final float pWidth, final float pHeight) {
		super(pWidth * 0.5f, pHeight * 0.5f, pWidth, pHeight);
	}
}

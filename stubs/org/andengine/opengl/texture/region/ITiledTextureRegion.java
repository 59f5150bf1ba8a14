// Stand-in for the engine's tiled texture region type (not the real engine).
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();
}

// Stand-in for the engine's texture region type (not the real engine).
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();

	float getHeight();

	/** The asset the region was made from (this stand-in's own addition, for listing the screen). */
	String getAssetPath();
}

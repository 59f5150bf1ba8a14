// Stand-in for the engine's textures (not the real engine): a texture only knows whether it is
// loaded; it keeps no pixels.
package org.andengine.opengl.texture;

public class Texture implements ITexture {
	private boolean mLoadedToHardware;

	public Texture(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
	}

	@Override
	public void load() { this.mLoadedToHardware = true; }

	@Override
	public void unload() { this.mLoadedToHardware = false; }

	@Override
	public boolean isLoadedToHardware() { return this.mLoadedToHardware; }
}

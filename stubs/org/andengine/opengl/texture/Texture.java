// Stand-in for the engine's textures (not the real engine): a texture only knows whether it is
// loaded; it keeps no pixels.
package org.andengine.opengl.texture;

public class Texture implements ITexture {
	private final int mWidth;
	private final int mHeight;
	private boolean mLoadedToHardware;

	public Texture(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() { return this.mWidth; }

	public int getHeight() { return this.mHeight; }

	@Override
	public void load() { this.mLoadedToHardware = true; }

	@Override
	public void unload() { this.mLoadedToHardware = false; }

	@Override
	public boolean isLoadedToHardware() { return this.mLoadedToHardware; }
}

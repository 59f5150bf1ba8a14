// Stand-in for the engine's texture regions (not the real engine): an asset's size; a tiled region
// is the asset divided into columns and rows, and its size is one tile's.
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITiledTextureRegion {
	private final String mAssetPath;
	private final float mWidth;
	private final float mHeight;
	private final int mTileCount;

	public TextureRegion(final String pAssetPath, final int pWidth, final int pHeight, final int pTileColumns, final int pTileRows) {
		this.mAssetPath = pAssetPath;
		this.mWidth = pWidth / (float) pTileColumns;
		this.mHeight = pHeight / (float) pTileRows;
		this.mTileCount = pTileColumns * pTileRows;
	}

	@Override
	public float getWidth() { return this.mWidth; }

	@Override
	public float getHeight() { return this.mHeight; }

	@Override
	public String getAssetPath() { return this.mAssetPath; }

	@Override
	public int getTileCount() { return this.mTileCount; }
}

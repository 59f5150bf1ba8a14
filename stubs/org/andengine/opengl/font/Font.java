// Stand-in for the engine's font (not the real engine): keeps its size, colour and prepared
// letters; no glyphs are drawn.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

public class Font {
	private final ITexture mTexture;
	private final float mSize;
	private final int mColor;
	private final StringBuilder mPreparedLetters = new StringBuilder();

	public Font(final ITexture pTexture, final float pSize, final int pColor) {
		this.mTexture = pTexture;
		this.mSize = pSize;
		this.mColor = pColor;
	}

	public float getSize() { return this.mSize; }

	public void prepareLetters(final char... pCharacters) {
		this.mPreparedLetters.append(pCharacters);
	}

	public void load() {
		this.mTexture.load();
	}
}

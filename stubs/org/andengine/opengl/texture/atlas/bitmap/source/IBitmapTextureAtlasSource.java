// Stand-in for the engine's bitmap source type (not the real engine).
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
}

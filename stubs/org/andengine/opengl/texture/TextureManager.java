// Stand-in for the engine's texture manager (not the real engine): nothing is uploaded.
package org.andengine.opengl.texture;

public class TextureManager {
}

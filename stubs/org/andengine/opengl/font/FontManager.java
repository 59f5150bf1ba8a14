// Stand-in for the engine's font manager (not the real engine).
package org.andengine.opengl.font;

public class FontManager {
}

// Stand-in for the engine's vertex buffer manager (not the real engine): nothing is uploaded.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}

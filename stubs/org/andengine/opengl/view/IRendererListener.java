// Stand-in for the engine's renderer listener type (not the real engine): nothing is rendered.
package org.andengine.opengl.view;

public interface IRendererListener {
}

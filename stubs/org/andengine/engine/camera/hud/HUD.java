// Stand-in for the engine's HUD (not the real engine): a scene fixed to the camera's view.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}

package com.talrotor.tiledmap;

import com.selbelio.activity.GameActivity;
import com.talrotor.manager.ResourcesManager;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.ease.EaseStrongOut;

/**
 * The menu's ad board. It waits below the bottom edge of its HUD; show slides it up into view and
 * asks the activity for the interstitial, and a tap on the shown board slides it away again.
 */
public class ADboard extends Rectangle {

	private boolean mShown;

	public ADboard(final float pX, final float pY, final float pWidth, final float pHeight,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
		setColor(0.1f, 0.1f, 0.3f);
	}

	/**
	 * Makes the board touchable in the HUD that holds it.
	 */
	public void init(final HUD pHud) {
		pHud.registerTouchArea(this);
	}

	public void show() {
		mShown = true;
		slideTo(getHeight() * 0.5f);
		final GameActivity activity = ResourcesManager.getInstance().activity;
		activity.loadInterstitialAds();
		activity.showInterstitialAds();
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		if (!mShown) {
			return false;
		}
		if (pSceneTouchEvent.isActionUp()) {
			mShown = false;
			slideTo(-getHeight() * 0.5f);
		}
		return true;
	}

	private void slideTo(final float pY) {
		clearEntityModifiers();
		registerEntityModifier(new MoveModifier(0.5f, getX(), getY(), getX(), pY,
				EaseStrongOut.getInstance()));
	}
}

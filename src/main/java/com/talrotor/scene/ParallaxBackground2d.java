package com.talrotor.scene;

import com.talrotor.manager.ResourcesManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.Background;

import java.util.ArrayList;

/**
 * A background of one colour holding parallax entities. Each entity stands at its own position
 * moved back by the camera's position times its factors, so a factor of 0 keeps it fixed on
 * screen.
 */
public class ParallaxBackground2d extends Background {

	private final ArrayList<ParallaxBackground2dEntity> mParallaxEntities = new ArrayList<ParallaxBackground2dEntity>();

	public ParallaxBackground2d(final float pRed, final float pGreen, final float pBlue) {
		super(pRed, pGreen, pBlue);
	}

	public void attachParallaxEntity(final ParallaxBackground2dEntity pParallaxEntity) {
		mParallaxEntities.add(pParallaxEntity);
		attachChild(pParallaxEntity.mEntity);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		final Camera camera = ResourcesManager.getInstance().camera;
		for (final ParallaxBackground2dEntity parallaxEntity : mParallaxEntities) {
			parallaxEntity.mEntity.setPosition(
					parallaxEntity.mX - camera.getXMin() * parallaxEntity.mFactorX,
					parallaxEntity.mY - camera.getYMin() * parallaxEntity.mFactorY);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	public static class ParallaxBackground2dEntity {
		private final float mFactorX;
		private final float mFactorY;
		private final IEntity mEntity;
		private final float mX;
		private final float mY;

		/**
		 * The flags (repeat along x, repeat along y, cull) concern drawing the entity, which this
		 * background leaves to the engine.
		 */
		public ParallaxBackground2dEntity(final float pFactorX, final float pFactorY, final IEntity pEntity,
				final boolean pRepeatX, final boolean pRepeatY, final boolean pCull) {
			mFactorX = pFactorX;
			mFactorY = pFactorY;
			mEntity = pEntity;
			mX = pEntity.getX();
			mY = pEntity.getY();
		}
	}
}

package com.selbelio.activity;

import org.andengine.engine.camera.Camera;

import java.util.Random;

/**
 * A camera that can shake: for the given seconds of updates its centre jumps to random points
 * within the intensity around where it stood, then it goes back there.
 */
public class ShakeCamera extends Camera {

    private final Random mRandom = new Random();
    private boolean mShaking;
    private float mShakeDuration;
    private float mShakeIntensity;
    private float mShakeElapsed;
    private float mStillCenterX;
    private float mStillCenterY;

    public ShakeCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
        super(pX, pY, pWidth, pHeight);
    }

    public void shake(final float pDuration, final float pIntensity) {
        // A shake that starts during another keeps the first one's resting centre.
        if (!mShaking) {
            mStillCenterX = getCenterX();
            mStillCenterY = getCenterY();
        }
        mShaking = true;
        mShakeDuration = pDuration;
        mShakeIntensity = pIntensity;
        mShakeElapsed = 0;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        super.onUpdate(pSecondsElapsed);
        if (mShaking) {
            mShakeElapsed += pSecondsElapsed;
            if (mShakeElapsed < mShakeDuration) {
                setCenter(mStillCenterX + (mRandom.nextFloat() * 2 - 1) * mShakeIntensity,
                        mStillCenterY + (mRandom.nextFloat() * 2 - 1) * mShakeIntensity);
            } else {
                mShaking = false;
                setCenter(mStillCenterX, mStillCenterY);
            }
        }
    }
}

// Stand-in for the engine's shape (not the real engine): a touchable box that tests collisions
// and touches in scene coordinates, through every parent's position, rotation and scale.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements IShape {

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = convertSceneCoordinatesToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	/** Separating-axis test of the two boxes as they stand in the scene. */
	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		final float[][] a = getSceneCorners();
		final float[][] b = ((Entity) pOtherShape).getSceneCorners();
		return !separated(a, b) && !separated(b, a);
	}

	private static boolean separated(final float[][] pAxes, final float[][] pOther) {
		for (int i = 0; i < 2; i++) {
			final float ax = pAxes[i + 1][0] - pAxes[i][0];
			final float ay = pAxes[i + 1][1] - pAxes[i][1];
			float minA = Float.MAX_VALUE, maxA = -Float.MAX_VALUE, minB = Float.MAX_VALUE, maxB = -Float.MAX_VALUE;
			for (int j = 0; j < 4; j++) {
				final float pa = pAxes[j][0] * ax + pAxes[j][1] * ay;
				final float pb = pOther[j][0] * ax + pOther[j][1] * ay;
				minA = Math.min(minA, pa);
				maxA = Math.max(maxA, pa);
				minB = Math.min(minB, pb);
				maxB = Math.max(maxB, pb);
			}
			if (maxA < minB || maxB < minA) {
				return true;
			}
		}
		return false;
	}
}

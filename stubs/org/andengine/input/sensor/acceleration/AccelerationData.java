// Stand-in for the engine's acceleration reading (not the real engine).
package org.andengine.input.sensor.acceleration;

public class AccelerationData {
	private final float[] mValues = new float[3];

	public float getX() { return this.mValues[0]; }

	public float getY() { return this.mValues[1]; }

	public void setValues(final float[] pValues) {
		System.arraycopy(pValues, 0, this.mValues, 0, 3);
	}
}

// Stand-in for the engine's timed entity modifiers (not the real engine): moves values from their
// start to their end over the duration along an ease function, and sets them on the entity.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class SpanEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {
	private final float[] mFrom;
	private final float[] mTo;
	private final IEaseFunction mEaseFunction;

	protected SpanEntityModifier(final float pDuration, final float[] pFrom, final float[] pTo, final IEntityModifierListener pListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pListener);
		this.mFrom = pFrom;
		this.mTo = pTo;
		this.mEaseFunction = pEaseFunction == null ? EaseLinear.getInstance() : pEaseFunction;
	}

	@Override
	protected void onManagedStart(final IEntity pItem) {
		onSetValues(pItem, this.mFrom);
	}

	@Override
	protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		final float used = Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed);
		this.mSecondsElapsed += used;
		final float percentage = this.mEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration);
		final float[] values = new float[this.mFrom.length];
		for (int i = 0; i < values.length; i++) {
			values[i] = this.mFrom[i] + (this.mTo[i] - this.mFrom[i]) * percentage;
		}
		onSetValues(pItem, values);
		if (this.mSecondsElapsed >= this.mDuration) {
			this.mFinished = true;
		}
		return used;
	}

	protected abstract void onSetValues(IEntity pItem, float[] pValues);
}

// Stand-in for the engine's timed modifier (not the real engine): runs for its duration, telling
// its listeners when it starts and when it finishes.
package org.andengine.util.modifier;

import java.util.ArrayList;

public abstract class BaseModifier<T> implements IModifier<T> {
	protected final float mDuration;
	protected float mSecondsElapsed;
	protected boolean mStarted;
	protected boolean mFinished;
	private final ArrayList<IModifierListener<T>> mListeners = new ArrayList<IModifierListener<T>>();

	protected BaseModifier(final float pDuration, final IModifierListener<T> pListener) {
		this.mDuration = pDuration;
		if (pListener != null) {
			this.mListeners.add(pListener);
		}
	}

	@Override
	public float getDuration() { return this.mDuration; }

	@Override
	public boolean isFinished() { return this.mFinished; }

	@Override
	public void addModifierListener(final IModifierListener<T> pModifierListener) { this.mListeners.add(pModifierListener); }

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
		this.mStarted = false;
		this.mFinished = false;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final T pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			onManagedStart(pItem);
			for (final IModifierListener<T> listener : this.mListeners) {
				listener.onModifierStarted(this, pItem);
			}
		}
		final float used = onManagedUpdate(pSecondsElapsed, pItem);
		if (this.mFinished) {
			for (final IModifierListener<T> listener : this.mListeners) {
				listener.onModifierFinished(this, pItem);
			}
		}
		return used;
	}

	protected void onManagedStart(final T pItem) {
	}

	/** Advances the modifier, sets mFinished when it is done, and returns the seconds used. */
	protected abstract float onManagedUpdate(float pSecondsElapsed, T pItem);
}

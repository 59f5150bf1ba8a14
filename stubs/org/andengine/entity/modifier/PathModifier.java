// Stand-in for the engine's path modifier (not the real engine): moves the entity through the
// path's points, at a pace set by distance, over the duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

import java.util.ArrayList;

public class PathModifier extends SpanEntityModifier {
	private final Path mPath;

	public PathModifier(final float pDuration, final Path pPath) {
		this(pDuration, pPath, null, null, null);
	}

	/**
	 * The path listener is ignored here, unlike the engine, which calls it as the path starts; the
	 * engine also rejects a path of fewer than two points, which this stub accepts.
	 */
	public PathModifier(final float pDuration, final Path pPath, final IEntityModifierListener pListener, final IPathModifierListener pPathModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, new float[] { 0 }, new float[] { 1 }, pListener, pEaseFunction);
		this.mPath = pPath;
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float[] pValues) {
		final float[] point = this.mPath.getPointAt(pValues[0]);
		pItem.setPosition(point[0], point[1]);
	}

	public interface IPathModifierListener {
		void onPathStarted(PathModifier pPathModifier, IEntity pEntity);
	}

	public static class Path {
		private final ArrayList<float[]> mPoints;

		public Path(final int pLength) {
			this.mPoints = new ArrayList<float[]>(pLength);
		}

		public Path to(final float pX, final float pY) {
			this.mPoints.add(new float[] { pX, pY });
			return this;
		}

		public float getLength() {
			float length = 0;
			for (int i = 1; i < this.mPoints.size(); i++) {
				length += distance(i);
			}
			return length;
		}

		private float distance(final int pIndex) {
			final float[] a = this.mPoints.get(pIndex - 1);
			final float[] b = this.mPoints.get(pIndex);
			return (float) Math.hypot(b[0] - a[0], b[1] - a[1]);
		}

		/** The point the given fraction of the path's length along it. */
		float[] getPointAt(final float pFraction) {
			float left = pFraction * getLength();
			for (int i = 1; i < this.mPoints.size(); i++) {
				final float segment = distance(i);
				if (left <= segment && segment > 0) {
					final float[] a = this.mPoints.get(i - 1);
					final float[] b = this.mPoints.get(i);
					return new float[] { a[0] + (b[0] - a[0]) * left / segment, a[1] + (b[1] - a[1]) * left / segment };
				}
				left -= segment;
			}
			return this.mPoints.get(this.mPoints.size() - 1);
		}
	}
}

// Stand-in for the engine's entity (not the real engine). Anchor centre: mX, mY is the entity's
// centre in its parent, whose local origin is its bottom-left corner; y points up. Rotation is in
// degrees, positive clockwise; rotation and scale centres are relative to the size. Nothing is
// drawn: the entity keeps the state the game reads.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.UpdateHandlerList;
import org.andengine.entity.modifier.IEntityModifier;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Entity implements IEntity {
	protected float mX;
	protected float mY;
	protected float mWidth;
	protected float mHeight;
	protected float mRotation;
	protected float mRotationCenterX = 0.5f;
	protected float mRotationCenterY = 0.5f;
	protected float mScaleX = 1;
	protected float mScaleY = 1;
	protected float mScaleCenterX = 0.5f;
	protected float mScaleCenterY = 0.5f;
	protected boolean mVisible = true;
	protected boolean mCullingEnabled;
	protected boolean mIgnoreUpdate;
	protected boolean mDisposed;
	protected int mZIndex;
	protected float mRed = 1;
	protected float mGreen = 1;
	protected float mBlue = 1;
	protected float mAlpha = 1;
	protected IEntity mParent;
	protected Object mUserData;
	protected final CopyOnWriteArrayList<IEntity> mChildren = new CopyOnWriteArrayList<IEntity>();
	protected final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList();
	protected final CopyOnWriteArrayList<IEntityModifier> mEntityModifiers = new CopyOnWriteArrayList<IEntityModifier>();

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this(pX, pY, 0, 0);
	}

	public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getX() { return this.mX; }

	public float getY() { return this.mY; }

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getWidth() { return this.mWidth; }

	public float getHeight() { return this.mHeight; }

	public void setSize(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getRotation() { return this.mRotation; }

	public void setRotation(final float pRotation) { this.mRotation = pRotation; }

	public void setRotationCenterX(final float pRotationCenterX) { this.mRotationCenterX = pRotationCenterX; }

	public float getScaleX() { return this.mScaleX; }

	public float getScaleY() { return this.mScaleY; }

	public void setScale(final float pScale) { setScale(pScale, pScale); }

	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	public void setScaleX(final float pScaleX) { this.mScaleX = pScaleX; }

	public void setScaleY(final float pScaleY) { this.mScaleY = pScaleY; }

	public void setScaleCenterX(final float pScaleCenterX) { this.mScaleCenterX = pScaleCenterX; }

	public void setScaleCenterY(final float pScaleCenterY) { this.mScaleCenterY = pScaleCenterY; }

	public boolean isVisible() { return this.mVisible; }

	public void setVisible(final boolean pVisible) { this.mVisible = pVisible; }

	public void setCullingEnabled(final boolean pCullingEnabled) { this.mCullingEnabled = pCullingEnabled; }

	public boolean isIgnoreUpdate() { return this.mIgnoreUpdate; }

	public void setIgnoreUpdate(final boolean pIgnoreUpdate) { this.mIgnoreUpdate = pIgnoreUpdate; }

	public float getAlpha() { return this.mAlpha; }

	public void setAlpha(final float pAlpha) { this.mAlpha = pAlpha; }

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public int getZIndex() { return this.mZIndex; }

	public void setZIndex(final int pZIndex) { this.mZIndex = pZIndex; }

	public Object getUserData() { return this.mUserData; }

	public void setUserData(final Object pUserData) { this.mUserData = pUserData; }

	public IEntity getParent() { return this.mParent; }

	public void setParent(final IEntity pParent) { this.mParent = pParent; }

	/**
	 * Only sets the flag, so a second call does nothing here, unlike the engine, which throws when
	 * an entity is disposed twice.
	 */
	public void dispose() { this.mDisposed = true; }

	// ---- children ----

	public int getChildCount() { return this.mChildren.size(); }

	public IEntity getChildByIndex(final int pIndex) { return this.mChildren.get(pIndex); }

	public IEntity getFirstChild() { return this.mChildren.isEmpty() ? null : this.mChildren.get(0); }

	public IEntity getLastChild() {
		final Object[] children = this.mChildren.toArray();
		return children.length == 0 ? null : (IEntity) children[children.length - 1];
	}

	/**
	 * Unlike the engine, which also calls the child's onAttached after linking it, this stub only
	 * adds the child and sets its parent.
	 */
	public void attachChild(final IEntity pEntity) {
		if (pEntity.getParent() != null) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	/**
	 * The engine also calls onDetached on a removed child, while this stub only clears the child's
	 * parent.
	 */
	public boolean detachChild(final IEntity pEntity) {
		final boolean removed = this.mChildren.remove(pEntity);
		if (removed) {
			pEntity.setParent(null);
		}
		return removed;
	}

	public void detachChildren() {
		for (final IEntity child : this.mChildren) {
			child.setParent(null);
		}
		this.mChildren.clear();
	}

	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	/** Orders the children by z-index; children with equal z-index keep their order. */
	public void sortChildren() {
		final List<IEntity> sorted = new ArrayList<IEntity>(this.mChildren);
		sorted.sort((a, b) -> Integer.compare(a.getZIndex(), b.getZIndex()));
		this.mChildren.clear();
		this.mChildren.addAll(sorted);
	}

	// ---- update ----

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { this.mUpdateHandlers.add(pUpdateHandler); }

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { return this.mUpdateHandlers.remove(pUpdateHandler); }

	public void clearUpdateHandlers() { this.mUpdateHandlers.clear(); }

	public void registerEntityModifier(final IEntityModifier pEntityModifier) { this.mEntityModifiers.add(pEntityModifier); }

	public void clearEntityModifiers() { this.mEntityModifiers.clear(); }

	@Override
	public final void onUpdate(final float pSecondsElapsed) {
		if (!this.mIgnoreUpdate) {
			onManagedUpdate(pSecondsElapsed);
		}
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IEntityModifier modifier : this.mEntityModifiers) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished()) {
				this.mEntityModifiers.remove(modifier);
			}
		}
		this.mUpdateHandlers.onUpdate(pSecondsElapsed);
		for (final IEntity child : this.mChildren) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
		this.mVisible = true;
		this.mIgnoreUpdate = false;
		this.mRotation = 0;
		this.mScaleX = 1;
		this.mScaleY = 1;
		this.mAlpha = 1;
		setColor(1, 1, 1);
		for (final IEntityModifier modifier : this.mEntityModifiers) {
			modifier.reset();
		}
		for (final IEntity child : this.mChildren) {
			child.reset();
		}
	}

	// ---- transformation ----

	/** A point of this entity's local space (origin bottom-left) in its parent's local space. */
	public float[] convertLocalCoordinatesToParentCoordinates(final float pX, final float pY) {
		final float scx = this.mScaleCenterX * this.mWidth;
		final float scy = this.mScaleCenterY * this.mHeight;
		final float x = scx + (pX - scx) * this.mScaleX - this.mRotationCenterX * this.mWidth;
		final float y = scy + (pY - scy) * this.mScaleY - this.mRotationCenterY * this.mHeight;
		final double angle = Math.toRadians(this.mRotation);
		final float cos = (float) Math.cos(angle);
		final float sin = (float) Math.sin(angle);
		return new float[] {
				this.mX - this.mWidth * 0.5f + this.mRotationCenterX * this.mWidth + x * cos + y * sin,
				this.mY - this.mHeight * 0.5f + this.mRotationCenterY * this.mHeight - x * sin + y * cos };
	}

	/** A point of the parent's local space in this entity's local space. */
	public float[] convertParentCoordinatesToLocalCoordinates(final float pX, final float pY) {
		final float x = pX - (this.mX - this.mWidth * 0.5f + this.mRotationCenterX * this.mWidth);
		final float y = pY - (this.mY - this.mHeight * 0.5f + this.mRotationCenterY * this.mHeight);
		final double angle = Math.toRadians(this.mRotation);
		final float cos = (float) Math.cos(angle);
		final float sin = (float) Math.sin(angle);
		final float scx = this.mScaleCenterX * this.mWidth;
		final float scy = this.mScaleCenterY * this.mHeight;
		return new float[] {
				scx + (x * cos - y * sin + this.mRotationCenterX * this.mWidth - scx) / this.mScaleX,
				scy + (x * sin + y * cos + this.mRotationCenterY * this.mHeight - scy) / this.mScaleY };
	}

	/**
	 * Each parent in the chain is cast to Entity, so an ancestor of any other IEntity type throws
	 * here; the engine works through the interface's transformations, which also apply skew, and
	 * skew does not exist in this stub.
	 */
	public float[] convertLocalCoordinatesToSceneCoordinates(final float pX, final float pY) {
		float[] point = { pX, pY };
		for (IEntity entity = this; entity != null; entity = entity.getParent()) {
			point = ((Entity) entity).convertLocalCoordinatesToParentCoordinates(point[0], point[1]);
		}
		return point;
	}

	public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
		float[] point = { pX, pY };
		final ArrayList<Entity> chain = new ArrayList<Entity>();
		for (IEntity entity = this; entity != null; entity = entity.getParent()) {
			chain.add(0, (Entity) entity);
		}
		for (final Entity entity : chain) {
			point = entity.convertParentCoordinatesToLocalCoordinates(point[0], point[1]);
		}
		return point;
	}

	/** The entity's four corners in scene coordinates. */
	public float[][] getSceneCorners() {
		return new float[][] {
				convertLocalCoordinatesToSceneCoordinates(0, 0),
				convertLocalCoordinatesToSceneCoordinates(this.mWidth, 0),
				convertLocalCoordinatesToSceneCoordinates(this.mWidth, this.mHeight),
				convertLocalCoordinatesToSceneCoordinates(0, this.mHeight) };
	}
}

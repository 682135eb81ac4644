/*
 * Plain stand-in for AndEngine's entity base, written from the project's call sites: a tree of
 * children updated once a frame, with position, colour, alpha, rotation, visibility and z-order.
 * No GL drawing.
 */
package org.anddev.andengine.entity;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Entity implements IEntity {
	protected float mX;
	protected float mY;
	protected float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	protected float mRotation;
	protected float mRotationCenterX, mRotationCenterY;
	private boolean mVisible = true;
	private boolean mIgnoreUpdate;
	private int mZIndex;
	private IEntity mParent;
	private final List<IEntity> mChildren = new CopyOnWriteArrayList<IEntity>();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	@Override
	public void attachChild(final IEntity pEntity) {
		if (pEntity.hasParent()) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		mChildren.add(pEntity);
		pEntity.setParent(this);
		pEntity.onAttached();
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		if (!mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.onDetached();
		pEntity.setParent(null);
		return true;
	}

	@Override
	public void detachChildren() {
		for (IEntity child : mChildren) {
			detachChild(child);
		}
	}

	@Override
	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	@Override
	public IEntity getParent() {
		return mParent;
	}

	@Override
	public void setParent(final IEntity pEntity) {
		mParent = pEntity;
	}

	@Override
	public boolean hasParent() {
		return mParent != null;
	}

	@Override
	public int getChildCount() {
		return mChildren.size();
	}

	@Override
	public IEntity getChild(final int pIndex) {
		return mChildren.get(pIndex);
	}

	public void sortChildren() {
		mChildren.sort(new Comparator<IEntity>() {
			@Override
			public int compare(IEntity a, IEntity b) {
				return Integer.compare(a.getZIndex(), b.getZIndex());
			}
		});
	}

	@Override
	public float getX() {
		return mX;
	}

	@Override
	public float getY() {
		return mY;
	}

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	/** Position in the coordinates of the root the entity hangs from (scene or HUD). */
	@Override
	public float getSceneX() {
		return mParent == null ? getX() : mParent.getSceneX() + getX();
	}

	@Override
	public float getSceneY() {
		return mParent == null ? getY() : mParent.getSceneY() + getY();
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		setColor(pRed, pGreen, pBlue);
		mAlpha = pAlpha;
	}

	public float getRed() {
		return mRed;
	}

	public float getGreen() {
		return mGreen;
	}

	public float getBlue() {
		return mBlue;
	}

	public float getAlpha() {
		return mAlpha;
	}

	public void setAlpha(final float pAlpha) {
		mAlpha = pAlpha;
	}

	public float getRotation() {
		return mRotation;
	}

	public void setRotation(final float pRotation) {
		mRotation = pRotation;
	}

	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		mRotationCenterX = pRotationCenterX;
		mRotationCenterY = pRotationCenterY;
	}

	@Override
	public boolean isVisible() {
		return mVisible;
	}

	@Override
	public void setVisible(final boolean pVisible) {
		mVisible = pVisible;
	}

	public boolean isIgnoreUpdate() {
		return mIgnoreUpdate;
	}

	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		mIgnoreUpdate = pIgnoreUpdate;
	}

	@Override
	public int getZIndex() {
		return mZIndex;
	}

	@Override
	public void setZIndex(final int pZIndex) {
		mZIndex = pZIndex;
	}

	@Override
	public void onAttached() {
	}

	@Override
	public void onDetached() {
	}

	@Override
	public final void onUpdate(final float pSecondsElapsed) {
		if (!mIgnoreUpdate) {
			onManagedUpdate(pSecondsElapsed);
		}
	}

	/** Called once a frame with the seconds since the last one; updates the children. */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// This stub updates only the children, while AndEngine's Entity first runs its registered
		// update handlers and entity modifiers.
		for (IEntity child : mChildren) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Unlike AndEngine's reset, this one leaves the position, scale and children alone and
	 * restores only visibility, the update flag, colour, alpha and rotation.
	 */
	public void reset() {
		mVisible = true;
		mIgnoreUpdate = false;
		mRed = mGreen = mBlue = mAlpha = 1;
		mRotation = 0;
	}
}

/* Plain stand-in for AndEngine's IEntity, written from the project's call sites: a node of the entity tree. No GL drawing. */
package org.anddev.andengine.entity;

public interface IEntity {
	void attachChild(IEntity pEntity);

	boolean detachChild(IEntity pEntity);

	void detachChildren();

	boolean detachSelf();

	IEntity getParent();

	void setParent(IEntity pEntity);

	boolean hasParent();

	int getChildCount();

	IEntity getChild(int pIndex);

	float getX();

	float getY();

	float getSceneX();

	float getSceneY();

	boolean isVisible();

	void setVisible(boolean pVisible);

	int getZIndex();

	void setZIndex(int pZIndex);

	void onAttached();

	void onDetached();

	void onUpdate(float pSecondsElapsed);
}

/* Plain stand-in for AndEngine's IShape, written from the project's call sites: an entity that can be touched. */
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;

public interface IShape extends IEntity, ITouchArea {
	void setPosition(float pX, float pY);

	float getWidth();

	float getHeight();

	boolean collidesWith(IShape pOtherShape);
}

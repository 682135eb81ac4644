/*
 * Contract for turning a tower into the shape that draws it.
 */
package com.norsalio.graphic.model.factory;

import com.norsalio.gameobject.world.ITower;

import org.anddev.andengine.entity.shape.Shape;

public interface ITowerModelFactory {
    Shape createModel(ITower tower, float landOffset);
}

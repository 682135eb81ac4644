/*
 * Contract for turning a game unit into its shape, given both land offsets.
 */
package com.norsalio.graphic.model.factory;

import com.norsalio.gameobject.unit.GameUnit;

import org.anddev.andengine.entity.shape.Shape;

public interface IUnitModelsFactory {
    Shape createModel(GameUnit gameUnit, float landXOffset, float landYOffset);
}

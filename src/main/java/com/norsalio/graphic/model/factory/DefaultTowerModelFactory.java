/*
 * Builds the drawable tower model: a ConfiguredTower gets an AnimatedTowerModel wired to the model
 * information that ModelManager holds for its model key, plus a life toolbar height read from the
 * application properties. Any other tower yields null.
 */
package com.norsalio.graphic.model.factory;

import com.norsalio.ApplicationManager;
import com.norsalio.gameobject.world.ITower;
import com.norsalio.gameobject.world.impl.ConfiguredTower;
import com.norsalio.graphic.model.ModelManager;
import com.norsalio.graphic.model.tower.AnimatedTowerModel;

import org.anddev.andengine.entity.shape.Shape;

public class DefaultTowerModelFactory implements ITowerModelFactory {
    public Shape createModel(ITower tower, float landOffset) {
        return tower instanceof ConfiguredTower ?
                new AnimatedTowerModel(((ConfiguredTower) tower),
                        ModelManager.getInstance().getTowerModelInformation(((ConfiguredTower) tower).getTowerInformationBean().getModel()),
                        ApplicationManager.getInstance().getProperties().getFloat("tower_life_tool_bar_height")) : null;
    }
}

/*
 * Builds the sprite for a game unit by dispatching on its concrete type. Missiles and configured
 * range or melee units each look up model information in ModelManager by the model key of their
 * information bean. ObjectPool then supplies an animated model placed with the land offsets.
 */
package com.norsalio.graphic.model.factory;

import com.norsalio.gameobject.unit.GameUnit;
import com.norsalio.gameobject.unit.impl.ConfiguredMeleeUnit;
import com.norsalio.gameobject.unit.impl.ConfiguredRangeUnit;
import com.norsalio.gameobject.unit.missile.BaseMissile;
import com.norsalio.graphic.model.ModelManager;
import com.norsalio.graphic.model.unit.AnimatedMissileModel;
import com.norsalio.pool.ObjectPool;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.apache.log4j.Logger;

public class DefaultUnitModelsFactory implements IUnitModelsFactory {

    private static final Logger LOGGER = Logger.getLogger(DefaultUnitModelsFactory.class);

    public Shape createModel(GameUnit unit, float landXOffset, float landYOffset) {
        AnimatedSprite model;
        if (unit instanceof BaseMissile) {
            AnimatedMissileModel animatedMissileModel = ObjectPool.getInstance().createAnimatedMissileModel(ModelManager.getInstance().getMissileModelInformation(((BaseMissile)unit).getInformationBean().getModel()), (BaseMissile) unit, landXOffset, landYOffset);
            model = animatedMissileModel;
            // A model handed out by the pool can still be attached to a previous parent, so it is
            // logged and detached here and the returned sprite starts unattached.
            if (animatedMissileModel.hasParent()) {
                LOGGER.warn("Missile model has parent. I can't find that bug. (Sam)");
                animatedMissileModel.detachSelf();
            }
        }
        else {
            // Range units are tested before melee units; a unit that is neither, and is not a
            // missile, gets a null model, which callers receive unchanged.
            model = unit instanceof ConfiguredRangeUnit ?
                    ObjectPool.getInstance().createAnimatedUnitModel(ModelManager.getInstance().getAnimatedModelInformation(((ConfiguredRangeUnit) unit).getRangeUnitInformationBean().getModel()),
                        (ConfiguredRangeUnit) unit, landXOffset, landYOffset) :
                    unit instanceof ConfiguredMeleeUnit ? (ObjectPool.getInstance().createAnimatedUnitModel(ModelManager.getInstance().getAnimatedModelInformation(((ConfiguredMeleeUnit) unit).getMeleeUnitInformation().getModel()),
                    (ConfiguredMeleeUnit) unit, landXOffset, landYOffset)) : null;
        }

        return model;
    }
}

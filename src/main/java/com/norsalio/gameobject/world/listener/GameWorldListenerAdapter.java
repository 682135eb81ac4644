/*
 * Implements every IGameWorldListener callback with an empty body, so a listener can extend it and
 * override just the events it needs. Calls to the callbacks it does not override do nothing.
 */
package com.norsalio.gameobject.world.listener;

import com.norsalio.gameobject.damage.Damage;
import com.norsalio.gameobject.land.ILand;
import com.norsalio.gameobject.unit.GameUnit;
import com.norsalio.gameobject.world.GameWorld;
import com.norsalio.gameobject.world.ITower;

/**
 * Holds no fields; overrides need not call super, since each base body is empty.
 */
public class GameWorldListenerAdapter implements IGameWorldListener {
    @Override
    public void onWorldUpdate(float dt) {

    }

    @Override
    public void onDamageTower(ITower tower, Damage damage) {

    }

    @Override
    public void onDestroyTower(ITower tower) {

    }

    @Override
    public void onPutTowerToWorld(ITower tower, GameWorld.Side side) {

    }

    @Override
    public void onRemoveTowerFromWorld(ITower tower) {

    }

    @Override
    public void onSetLand(ILand land) {

    }

    @Override
    public void onPutUnitToWorld(GameUnit unit, float xSpawn, float ySpawn) {

    }

    @Override
    public void onRemoveUnitFromWorld(GameUnit unit) {

    }

    @Override
    public void onKillUnit(GameUnit unit) {

    }

    @Override
    public void onReuse() {

    }
}

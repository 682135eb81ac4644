/*
 * Callbacks for GameWorld events: updates with elapsed time, tower damage, destruction, placement
 * and removal, land changes, unit placement, removal and kills, and reuse.
 */
package com.norsalio.gameobject.world.listener;

import com.norsalio.gameobject.damage.Damage;
import com.norsalio.gameobject.land.ILand;
import com.norsalio.gameobject.unit.GameUnit;
import com.norsalio.gameobject.world.GameWorld;
import com.norsalio.gameobject.world.ITower;

public interface IGameWorldListener {
    public void onWorldUpdate(float dt);

    public void onDamageTower(ITower tower, Damage damage);

    public void onDestroyTower(ITower tower);

    public void onPutTowerToWorld(ITower tower, GameWorld.Side side);

    public void onRemoveTowerFromWorld(ITower tower);

    public void onSetLand(ILand land);

    /**
     * xSpawn and ySpawn give the position where the unit enters the world.
     */
    public void onPutUnitToWorld(GameUnit unit, float xSpawn, float ySpawn);

    public void onRemoveUnitFromWorld(GameUnit unit);

    public void onKillUnit(GameUnit gameUnit);

    public void onReuse();
}

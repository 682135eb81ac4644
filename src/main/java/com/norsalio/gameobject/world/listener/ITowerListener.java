/*
 * Callbacks that BaseTower forwards for placement in a world, damage, destruction, removal and
 * reuse, plus a height query.
 */
package com.norsalio.gameobject.world.listener;

import com.norsalio.gameobject.damage.Damage;
import com.norsalio.gameobject.world.GameWorld;

public interface ITowerListener {
    public float getHeight();

    public void onPutToWorld(GameWorld world, GameWorld.Side side);

    public void onDamage(Damage damage);

    public void onDestroy();

    public void onRemoveTowerFromWorld();

    public void onReuse();
}

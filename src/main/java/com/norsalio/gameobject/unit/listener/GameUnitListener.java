/*
 * Callbacks a game unit reports to its listener: position changes, damage taken and dealt, death,
 * walking and falling start and stop, getting stuck, and entering or leaving a world.
 */
package com.norsalio.gameobject.unit.listener;

import com.norsalio.gameobject.damage.Damage;
import com.norsalio.gameobject.unit.StuckReason;
import com.norsalio.gameobject.world.GameWorld;

public interface GameUnitListener {

    void onSetPosition(float newX, float newY);

    void onDamage(Damage damage);

    void onAttack(Damage damage);

    void onDeath();

    void startWalk();

    void stopWalk();

    void onStartFalling();

    void onStopFalling();

    void onStuck(float x, float y, StuckReason stuckReason);

    void onPutToWorld(GameWorld gameWorld);

    void onRemoveFromWorld(GameWorld gameWorld);
}

/*
 * Damage kind that carries no data, told apart only by ROCKFALL_DAMAGE.
 */
package com.norsalio.gameobject.damage;

public class RockfallDamage extends Damage {

    @Override
    public int getDamageID() {
        return ROCKFALL_DAMAGE;
    }
}

/*
 * Notifies a listener of money gained, either as a kill bonus together with the killed unit or as
 * a periodic bonus.
 */
package com.norsalio.gameobject;

import com.norsalio.gameobject.unit.GameUnit;

public interface IMoneyListener {

    public void onKillBonus( Object ai, long bonus, GameUnit unit );

    public void onTimeBonusChange( Object ai, long bonus );

}

/*
 * Lifecycle of a computer-controlled side: start binds it to a GameWorld, stop releases it, and it
 * can report money to a listener.
 */
package com.norsalio.gameobject.ai;

import com.norsalio.gameobject.IMoneyListener;
import com.norsalio.gameobject.world.GameWorld;

public interface IGameArtificialIntelligence {

    public void start( GameWorld gameWorld );

    public void stop();

    public void setMoneyListener( IMoneyListener moneyListener );
}

/*
 * Base for a computer-controlled side that spawns units into a GameWorld on a wall-clock timer.
 * start registers an inner listener on the world, and each world update then passes through
 * onWorldUpdate. Once addUnitTimeOut milliseconds have passed since the last restart,
 * onWorldUpdate asks the subclass's onCanAddUnit and restarts the timer when it returns true.
 * Subclasses spawn units through putUnitToWorld, which drives one shared AddUnitAction that also
 * carries the heights set here. Kills of units from another, non-neutral team reach onEnemyKill
 * with the unit's information bean, and stop unhooks the listener and drops the world.
 */
package com.norsalio.gameobject.ai;

import com.norsalio.action.AddUnitAction;
import com.norsalio.gameobject.unit.GameUnit;
import com.norsalio.gameobject.unit.Teams;
import com.norsalio.gameobject.unit.impl.ConfiguredMeleeUnit;
import com.norsalio.gameobject.unit.impl.ConfiguredRangeUnit;
import com.norsalio.gameobject.unit.information.BaseUnitInformationBean;
import com.norsalio.gameobject.world.GameWorld;
import com.norsalio.gameobject.world.listener.GameWorldListenerAdapter;

/**
 * Класс - обёртка для управление юнитами.
 * Предоставляет возможность управлять добавлением юнитов в игровой мир.
 */
    public abstract class DefaultGameArtificialIntelligence implements IGameArtificialIntelligence {

    private GameWorld gameWorld;

    /**
     * Millisecond time of the last timer restart. It starts at 0, so the first check after start
     * is already past the timeout.
     */
    private long lastUnitAdd;

    private WorldListener worldListener = new WorldListener();

    private float height;

    private float flyHeight;

    private int team;

    /**
     * Milliseconds compared with System.currentTimeMillis, not with the summed dt. Zero lets a
     * spawn be tried on any update that comes a millisecond or more after the last restart.
     */
    private long addUnitTimeOut;

    private AddUnitAction addUnitAction;

    public DefaultGameArtificialIntelligence( int team, long addUnitTimeOut, float rangeUnitOffset, float meleeUnitOffset, float height, float flyHeight, float addRadius ) {
        if ( addUnitTimeOut < 0 ) {
            throw new IllegalArgumentException( "'timeOut' can't be negative. 'timeOut' is " + addUnitTimeOut );
        }
        // Only the left and right teams may own this object; the neutral team is rejected.
        if ( team != Teams.LEFT_TEAM && team != Teams.RIGHT_TEAM ) {
            throw new IllegalArgumentException( "Unknown team. 'team' is " + team );
        }
        if ( rangeUnitOffset < 0 ) {
            throw new IllegalArgumentException( "'rangeUnitOffset' can't be negative. 'rangeUnitOffset' is " + rangeUnitOffset );
        }
        if ( meleeUnitOffset < 0 ) {
            throw new IllegalArgumentException( "'meleeUnitOffset' can't be negative. 'meleeUnitOffset' is " + meleeUnitOffset );
        }
        if ( height < 0 ) {
            throw new IllegalArgumentException( "'height' can't be negative. 'height' is " + height );
        }
        this.height = height;
        this.flyHeight = flyHeight;
        this.team = team;
        this.addUnitTimeOut = addUnitTimeOut;
        // One AddUnitAction serves every spawn; the height setters below update it in place
        // instead of building a new one.
        this.addUnitAction = new AddUnitAction( team, height, flyHeight, rangeUnitOffset, meleeUnitOffset, addRadius );
    }

    public float getHeight() {
        return height;
    }

    /**
     * The AddUnitAction built in the constructor spawns at the new height too.
     */
    public void setHeight( float height ) {
        if ( height < 0 ) {
            throw new IllegalArgumentException( "'height' can't be negative. 'height' is " + height );
        }
        this.height = height;
        addUnitAction.setHeight( height );
    }

    public float getFlyHeight() {
        return flyHeight;
    }

    public void setFlyHeight( float flyHeight ) {
        if ( flyHeight < 0 ) {
            throw new IllegalArgumentException( "'flyHeight' can't be negative. 'flyHeight' is " + flyHeight );
        }
        this.flyHeight = flyHeight;
        addUnitAction.setFlyHeight( flyHeight );
    }

    @Override
    public void start( GameWorld gameWorld ) {
        // The world is kept for putUnitToWorld and for subclasses through getGameWorld, and stays
        // set until stop.
        this.gameWorld = gameWorld;
        gameWorld.addListener( worldListener );
    }

    @Override
    public void stop() {
        // The registration check lets stop run twice, or before start, without calling
        // removeListener on a world that does not hold the listener.
        if ( gameWorld != null && gameWorld.isListenerRegistered( worldListener ) ) {
            gameWorld.removeListener( worldListener );
        }
        gameWorld = null;
    }

    protected void onWorldUpdate( float dt ) {
        // The comparison is strict. With a 2000 ms timeout and lastUnitAdd at 10000, onCanAddUnit
        // is first asked at 12001 ms.
        if ( lastUnitAdd + addUnitTimeOut < System.currentTimeMillis() ) {
            if ( onCanAddUnit() ) {
                // The timer restarts only when the subclass says so; otherwise onCanAddUnit is
                // asked again on the very next world update.
                lastUnitAdd = System.currentTimeMillis();
            }
        }
    }

    /**
     * Используем, при добавлении нового юнита.
     * @param name - имя юнита
     */
    protected void putUnitToWorld( String name ) {
        // The world is set again on every call because stop and a later start can change it
        // between spawns.
        addUnitAction.setGameWorld( getGameWorld() );
        addUnitAction.setUnitName( name );
        addUnitAction.run();
    }

    /**
     * Вызывается, когда истёк таймаут добавления юнита.
     * @return true - если отсчёт таймаута нужно начать заново.
     */
    abstract boolean onCanAddUnit();

    public int getTeam() {
        return team;
    }

    /**
     * Вызывается тогда когда было совершенно убийство вражеского юнита.
     * В реализации по умолчанию ничего не делает.
     */
    public void onEnemyKill( GameUnit gameUnit, BaseUnitInformationBean baseUnitInformationBean ) {

    }

    public long getUnitAddTimeOut() {
        return addUnitTimeOut;
    }

    public GameWorld getGameWorld() {
        return gameWorld;
    }

    /**
     * Forwards world events to the outer object. The same instance is added in start and removed
     * in stop, which is why it is kept in a field.
     */
    private class WorldListener extends GameWorldListenerAdapter {

        @Override
        public void onWorldUpdate( float dt ) {
            DefaultGameArtificialIntelligence.this.onWorldUpdate( dt );
        }

        @Override
        public void onKillUnit( GameUnit unit ) {
            // team 0 is neutral
            if ( unit.getTeam() != team && unit.getTeam() != Teams.NEUTRAL_TEAM ) {
                // Units that are neither ConfiguredMeleeUnit nor ConfiguredRangeUnit lead to no
                // onEnemyKill call.
                if ( unit instanceof ConfiguredMeleeUnit ) {
                    onEnemyKill( unit, ((ConfiguredMeleeUnit) unit).getMeleeUnitInformation() );
                } else if ( unit instanceof ConfiguredRangeUnit ) {
                    onEnemyKill( unit, ((ConfiguredRangeUnit) unit).getRangeUnitInformationBean() );
                }
            }
        }
    }
}

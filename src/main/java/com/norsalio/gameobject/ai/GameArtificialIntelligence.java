/*
 * Money-driven AI. Once per second of summed dt it adds timeBonus plus a distance bonus scaled by
 * how far its foremost unit has moved across the land. Each enemy kill adds the killed unit's
 * amount times killCof, and both kinds of gain notify the IMoneyListener when they are nonzero.
 * When the base class's spawn timeout expires, onCanAddUnit picks a random name from the set given
 * to setUnitSet and buys that unit only if its cost is below the current money. setUnitSet must be
 * called before the first spawn check, since that is where the name array is built.
 */
package com.norsalio.gameobject.ai;

import com.norsalio.gameobject.IMoneyListener;
import com.norsalio.gameobject.unit.GameUnit;
import com.norsalio.gameobject.unit.Teams;
import com.norsalio.gameobject.unit.UnitManager;
import com.norsalio.gameobject.unit.information.BaseUnitInformationBean;

import java.util.Random;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Класс - обёртка для управление юнитами.
 * Предоставляет возможность управлять добавлением юнитов в игровой мир.
 */
public class GameArtificialIntelligence extends DefaultGameArtificialIntelligence {

    private static final Logger LOGGER = Logger.getLogger( GameArtificialIntelligence.class );

    private long money;

    private long timeBonus;

    private float distanceBonus;

    private long winBonus;

    /**
     * Seconds of dt summed since the last payout. It is reset to 0 rather than reduced by 1, so
     * time past a full second is dropped.
     */
    private float bonusCounter = 0;

    private String[] names;

    private Set<String> unitSet;

    private IMoneyListener iMoneyListener;

    /**
     * Seeded from the clock, so the order of picks differs from run to run.
     */
    private Random random = new Random( System.currentTimeMillis() );

    private float killCof = 1f;

    public GameArtificialIntelligence( int team, long addUnitTimeOut, float rangeUnitOffset, float meleeUnitOffset, float height, float flyHeight, float addRadius ) {
        super( team, addUnitTimeOut, rangeUnitOffset, meleeUnitOffset, height, flyHeight, addRadius );

    }

    public float getDistanceBonus() {
        return distanceBonus;
    }

    public void setDistanceBonus( float distanceBonus ) {
        this.distanceBonus = distanceBonus;
    }

    public long getWinBonus() {
        return winBonus;
    }

    public void setWinBonus( long winBonus ) {
        if ( winBonus < 0 ) {
            throw new IllegalArgumentException( "'winBonus' can't be negative. 'winBonus' is " + winBonus );
        }
        this.winBonus = winBonus;
    }

    public Set<String> getUnitSet() {
        return unitSet;
    }

    public void setUnitSet( Set<String> unitSet ) {
        if ( unitSet == null ) {
            throw new IllegalArgumentException( new NullPointerException( "'unitSet' can't be null." ) );
        }
        this.unitSet = unitSet;
        // The names are copied into an array so onCanAddUnit can index them by number; changes
        // made later to the set do not reach the array.
        names = new String[ unitSet.size() ];
        unitSet.toArray( names );
    }

    public float getKillCof() {
        return killCof;
    }

    public void setKillCof( float killCof ) {
        if ( killCof < 0 ) {
            throw new IllegalArgumentException( "'killCof' bounds is [0,1]. 'killCof' is " + killCof );
        }
        this.killCof = killCof;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney( long money ) {
        if ( money < 0 ) {
            throw new IllegalArgumentException( "'money' can't be negative. 'money' is " + money );
        }
        this.money = money;
    }

    public long getTimeBonus() {
        return timeBonus;
    }

    public void setTimeBonus( long timeBonus ) {
        if ( timeBonus < 0 ) {
            throw new IllegalArgumentException( "'timeBonus' can't be negative. 'timeBonus' is " + timeBonus );
        }
        this.timeBonus = timeBonus;
    }

    @Override
    public void onEnemyKill( GameUnit gameUnit, BaseUnitInformationBean baseUnitInformationBean ) {
        // The product is truncated toward zero: an amount of 75 with killCof 0.5 gives 37.
        long bonus = ( long ) ( baseUnitInformationBean.getAmount() * getKillCof() );
        setMoney( getMoney() + bonus );
        if ( iMoneyListener != null && bonus != 0 ) {
            iMoneyListener.onKillBonus( this, bonus, gameUnit );
        }
    }

    @Override
    protected void onWorldUpdate( float dt ) {
        bonusCounter += dt;
        // Payout happens once the counter reaches a second; shorter ticks only accumulate.
        if ( bonusCounter >= 1f ) {
            float bonus = 0;
            float pers = 0;
            if ( getDistanceBonus() != 0 ) {
                GameUnit nearestUnit = null;
                // Finds this team's unit that has advanced furthest across the land; with no such
                // unit, the distance bonus stays 0.
                GameUnit[] units = getGameWorld().getAllUnits();
                for ( GameUnit gameUnit : units ) {
                    if ( gameUnit.getTeam() == getTeam() ) {
                        // Picks this team's foremost unit: the largest x for team 1, which
                        // advances rightward, and the smallest x for team 2.
                        if ( nearestUnit == null || ( getTeam() == Teams.LEFT_TEAM ? gameUnit.getX() > nearestUnit.getX() : gameUnit.getX() < nearestUnit.getX() ) ) {
                            nearestUnit = gameUnit;
                        }
                    }
                }
                if ( nearestUnit != null ) {
                    // pers is the share of the land width covered from the team's own side. On a
                    // 1000-wide land with the unit at x 200, the right team gets (1000-200)/1000 =
                    // 0.8 and the left team 200/1000 = 0.2; a distanceBonus of 10 then gives 8 or
                    // 2.
                    if ( getTeam() == Teams.RIGHT_TEAM ) {
                        pers = ( getGameWorld().getLand().getWidth() - nearestUnit.getX() ) / getGameWorld().getLand().getWidth();
                    } else if ( getTeam() == Teams.LEFT_TEAM ) {
                        pers = ( nearestUnit.getX() ) / getGameWorld().getLand().getWidth();
                    }
                    bonus = getDistanceBonus() * pers;
                }
            }
            LOGGER.debug( "DB[" + bonus + "]" + "DP[" + pers + "]" + "TB[" + timeBonus + "]" + "FB[" + ( timeBonus + bonus ) + "]" );
            // The time bonus is added after the log line, and the float total is truncated as it
            // goes into money: 8.0 + 5 gives 13, and 7.9 + 5 gives 12.
            bonus += timeBonus;
            setMoney( ( long ) ( getMoney() + bonus ) );
            if ( iMoneyListener != null && bonus != 0 ) {
                iMoneyListener.onTimeBonusChange( this, ( long ) bonus );
            }
            bonusCounter = 0;
        }
        // Payout runs before the base class's spawn check, so money earned on this tick can pay
        // for a unit spawned on the same tick.
        super.onWorldUpdate( dt );
    }

    @Override
    public void setMoneyListener( IMoneyListener moneyListener ) {
        this.iMoneyListener = moneyListener;
    }

    @Override
    boolean onCanAddUnit() {
        // Math.abs of the remainder keeps the index between 0 and length-1: nextInt() of -7 with 3
        // names gives -1, then 1.
        int num = Math.abs( random.nextInt() % names.length );
        // The test is strict, so a unit costing exactly the current money is not bought.
        if ( UnitManager.getInstance().getBaseUnitInformation( names[ num ] ).getAmount() < getMoney() ) {
            setMoney( getMoney() - UnitManager.getInstance().getBaseUnitInformation( names[ num ] ).getAmount() );
            putUnitToWorld( names[ num ] );
        }
        // Returns true even when nothing was bought, so the timer restarts either way and the next
        // try waits a full timeout.
        return true;
    }
}

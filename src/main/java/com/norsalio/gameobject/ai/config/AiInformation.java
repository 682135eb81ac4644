/*
 * Holds one AI's settings: default money and bonus values, plus a UnitList for each level number.
 * Levels are added once each through addAiLevelInfo. getNearestAiLevelInfo chooses the entry for a
 * player's level when there is no exact match. In this class the default values are only stored
 * and read back.
 */
package com.norsalio.gameobject.ai.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class AiInformation {

    private float defaultDistanceBonus;

    private long defaultWinBonus;

    private float defaultKillCof = 1f;

    private long defaultMoney;

    private long defaultMoneyTimeBonus;

    /**
     * Hashtable rejects null keys and values, so passing a null UnitList to addAiLevelInfo throws
     * NullPointerException.
     */
    private Map<Integer, UnitList> levelMap = new Hashtable<Integer, UnitList>();

    public float getDefaultDistanceBonus() {
        return defaultDistanceBonus;
    }

    public void setDefaultDistanceBonus( float defaultDistanceBonus ) {
        this.defaultDistanceBonus = defaultDistanceBonus;
    }

    public long getDefaultWinBonus() {
        return defaultWinBonus;
    }

    public void setDefaultWinBonus( long defaultWinBonus ) {
        if ( defaultWinBonus < 0 ) {
            throw new IllegalArgumentException( "'defaultWinBonus' can't be negative. 'defaultWinBonus' is " + defaultWinBonus );
        }
        this.defaultWinBonus = defaultWinBonus;
    }

    public float getDefaultKillCof() {
        return defaultKillCof;
    }

    public void setDefaultKillCof( float defaultKillCof ) {
        if ( defaultKillCof < 0 ) {
            throw new IllegalArgumentException( "'defaultKillCof' bounds is [0,1]. 'defaultKillCof' is " + defaultKillCof );
        }
        this.defaultKillCof = defaultKillCof;
    }

    public long getDefaultMoney() {
        return defaultMoney;
    }

    public void setDefaultMoney( long defaultMoney ) {
        if ( defaultMoney < 0 ) {
            throw new IllegalArgumentException( "'defaultMoney' can't be negative. 'defaultMoney' is " + defaultMoney );
        }
        this.defaultMoney = defaultMoney;
    }

    public long getDefaultMoneyTimeBonus() {
        return defaultMoneyTimeBonus;
    }

    public void setDefaultMoneyTimeBonus( long defaultMoneyTimeBonus ) {
        if ( defaultMoneyTimeBonus < 0 ) {
            throw new IllegalArgumentException( "'defaultMoneyTimeBonus' can't be negative. 'defaultMoneyTimeBonus' is " + defaultMoneyTimeBonus );
        }
        this.defaultMoneyTimeBonus = defaultMoneyTimeBonus;
    }

    public void addAiLevelInfo( int level, UnitList unitList ) {
        if ( level < 0 ) {
            throw new IllegalArgumentException( "'level' can't be negative. 'level' is " + level );
        }
        // Each level can be set only once; a repeat throws rather than replacing the stored entry.
        if ( levelMap.containsKey( level ) ) {
            throw new IllegalArgumentException( "'level' " + level + " is already present." );
        }
        levelMap.put( level, unitList );
    }

    /**
     * Walks the keys from high to low and keeps the last one that is at least level, so the
     * smallest key at or above level wins. With keys 1, 5 and 10 and level 3, it returns the entry
     * for 5. When every key is below level, the highest key's entry is returned; null only when
     * there is no entry at all.
     */
    public UnitList getNearestAiLevelInfo( int level ) {
        UnitList res = null;
        // The keys are copied so that sorting them leaves the map untouched.
        List<Integer> keys = new ArrayList<Integer>( levelMap.keySet() );
        Collections.sort( keys );
        Collections.reverse( keys );
        for ( Integer integer : keys ) {
            // The first key below level ends the walk. With keys 1, 5 and 10 and level 5, the walk
            // sets 10, then 5, and stops at 1, returning the exact match 5.
            if ( integer < level ) {
                // Reached with res still null only when the first, highest key is already below
                // level.
                if ( res == null ) {
                    res = levelMap.get( integer );
                }
                break;
            } else {
                res = levelMap.get( integer );
            }
        }
        return res;
    }

    public UnitList getAiLevelInfo( int level ) {
        // Exact lookup only; returns null when the level has no entry.
        return levelMap.get( level );
    }

    public Map<Integer, UnitList> getLevelMap() {
        // Returns the live map, so changes callers make affect later lookups.
        return levelMap;
    }

    @Override
    public String toString() {
        return "AiInformation{" +
                "defaultMoney=" + defaultMoney +
                ", defaultMoneyTimeBonus=" + defaultMoneyTimeBonus +
                ", defaultKillCof=" + defaultKillCof +
                ", levelMap=" + levelMap +
                '}';
    }
}

/*
 * One level's settings for an AI: starting money, per-second time bonus, distance and win bonuses,
 * the kill coefficient and the units it may spawn. AiConfig.configDefaultAi copies these values
 * onto the game AI and hands it createNamesSet as the pool of names to pick from at random. Unit
 * entries are kept unique by name.
 */
package com.norsalio.gameobject.ai.config;

import com.norsalio.upgrade.UnitInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UnitList {

    private float distanceBonus;

    private long winBonus;

    /**
     * Значение от 0 до 1. Показывает каким количеством собраных денег
     * мы компенсируем затраты на юнита погибшего.
     */
    private float killCof = 1f;

    private long money;

    private long moneyTimeBonus;

    private List<UnitInfo> unitInformations = new ArrayList<UnitInfo>();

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

    public float getKillCof() {
        return killCof;
    }

    public void setKillCof( float killCof ) {
        if ( killCof < 0 ) {
            throw new IllegalArgumentException( "'killCof' bounds is [0,1]. 'killCof' is " + killCof );
        }
        this.killCof = killCof;
    }

    public long getMoneyTimeBonus() {
        return moneyTimeBonus;
    }

    public void setMoneyTimeBonus( long moneyTimeBonus ) {
        if ( moneyTimeBonus < 0 ) {
            throw new IllegalArgumentException( "'moneyTimeBonus' can't be negative. 'moneyTimeBonus' is " + moneyTimeBonus );
        }
        this.moneyTimeBonus = moneyTimeBonus;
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

    public void addUnitInformation( UnitInfo unitInformation ) {
        // Linear scan by name. A duplicate throws, so the list never holds two units with one name
        // and createNamesSet loses none of them to the set.
        for ( UnitInfo information : unitInformations ) {
            if ( information.getUnitName().equals( unitInformation.getUnitName() ) ) {
                throw new IllegalArgumentException( "Unit " + unitInformation.getUnitName() + " is already present." );
            }
        }
        unitInformations.add( unitInformation );
    }

    public Set<String> createNamesSet() {
        // A new set is built on every call, so callers may change it without touching this list.
        HashSet<String> names = new HashSet<String>();
        for ( UnitInfo information : unitInformations ) {
            names.add( information.getUnitName() );
        }
        return names;
    }

    public List<UnitInfo> getUnitInformations() {
        // A read-only view that still reflects later calls to addUnitInformation.
        return Collections.unmodifiableList( unitInformations );
    }

    @Override
    public String toString() {
        return "UnitList{" +
                "money=" + money +
                ", moneyTimeBonus=" + moneyTimeBonus +
                ", unitInformations=" + unitInformations +
                '}';
    }
}

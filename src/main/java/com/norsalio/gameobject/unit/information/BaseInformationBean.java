/*
 * Holds the fields shared by unit and missile descriptions: a required name fixed at construction,
 * an optional upgrade info whose coefficients subclasses multiply into their stats, and a model
 * name used to look up graphics.
 */
package com.norsalio.gameobject.unit.information;

import com.norsalio.upgrade.LevelUpgradeInfo;
import com.norsalio.util.ArgumentCheckUtil;

public class BaseInformationBean {

    /**
     * Assigned only in the constructor after a null check, so it is never null afterwards.
     */
    private String name;
    private LevelUpgradeInfo levelUpgradeInfo;

    private String model;

    public BaseInformationBean(String name) {
        ArgumentCheckUtil.checkNullPointerArgument("name", name);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public LevelUpgradeInfo getLevelUpgradeInfo() {
        return levelUpgradeInfo;
    }

    public void setLevelUpgradeInfo(LevelUpgradeInfo levelUpgradeInfo) {
        this.levelUpgradeInfo = levelUpgradeInfo;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        if (model == null) {
            throw new IllegalArgumentException(new NullPointerException("'model' can't be null."));
        }
        this.model = model;
    }
}

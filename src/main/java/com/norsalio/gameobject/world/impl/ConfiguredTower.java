/*
 * Builds a LifeTower from a tower information bean. Life comes from the bean, and height and
 * attack offset come from its model information; the bean is kept for later lookup.
 */
package com.norsalio.gameobject.world.impl;

import com.norsalio.gameobject.world.information.TowerInformationBean;

public class ConfiguredTower extends LifeTower {

    private TowerInformationBean towerInformationBean;

    public ConfiguredTower(TowerInformationBean towerInformationBean) {
        // Offset is attack offset times model width, e.g. 0.25 × 80 = 20.
        super(towerInformationBean.getLife(), towerInformationBean.getTowerModelInformation().getHeight(), towerInformationBean.getTowerModelInformation().getAttackOffset() * towerInformationBean.getTowerModelInformation().getWidth());
        this.towerInformationBean = towerInformationBean;
    }

    public TowerInformationBean getTowerInformationBean() {
        return towerInformationBean;
    }
}

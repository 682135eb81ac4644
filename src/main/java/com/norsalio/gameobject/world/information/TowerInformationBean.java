/*
 * Tower configuration made of a base life scaled by the level upgrade, plus model information
 * fetched from the ModelManager by getModel() on every call.
 */
package com.norsalio.gameobject.world.information;

import com.norsalio.gameobject.unit.information.BaseInformationBean;
import com.norsalio.graphic.model.ModelManager;
import com.norsalio.graphic.model.information.TowerModelInformationBean;

public class TowerInformationBean extends BaseInformationBean {
    private float life;

    public TowerInformationBean(String name) {
        super(name);
    }

    public TowerModelInformationBean getTowerModelInformation() {
        return ModelManager.getInstance().getTowerModelInformation(getModel());
    }

    public void setLife(float life) {
        if (life <= 0) {
            throw new IllegalArgumentException("'life' should be positive. 'life' is " + life);
        }
        this.life = life;
    }

    public float getLife() {
        // Without upgrade info the coefficient is 1; e.g. base life 100 with coefficient 1.5
        // returns 150.
        return life * (getLevelUpgradeInfo() == null ? 1 : getLevelUpgradeInfo().getLiveCof());
    }
}

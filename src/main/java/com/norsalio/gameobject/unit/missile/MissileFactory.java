/*
 * A lazily created, process-wide singleton that turns a missile description into a pooled missile
 * of the class its type selects.
 */
package com.norsalio.gameobject.unit.missile;

import com.norsalio.gameobject.unit.IMissile;
import com.norsalio.gameobject.unit.information.MissileInformationBean;
import com.norsalio.pool.ObjectPool;

import org.apache.log4j.Logger;

public class MissileFactory {

    /**
     * Double-checked locking on a volatile field.
     */
    private static volatile MissileFactory instance;

    private static final Logger LOGGER = Logger.getLogger(MissileFactory.class);

    private MissileFactory() {
        LOGGER.info("'MissileFactory' is crated.");
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static MissileFactory getInstance() {
        if (instance == null) {
            synchronized (MissileFactory.class) {
                if (instance == null) {
                    instance = new MissileFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Bullets and physic missiles come from the object pool, with the team and description passed
     * through. A description whose type is null makes the enum switch throw NullPointerException
     * before any case runs.
     */
    public IMissile createMissile(int team, MissileInformationBean missileInformationBean) {
        BaseMissile missile;
        switch (missileInformationBean.getType()) {
            case BULLET:
                missile = ObjectPool.getInstance().createBulletMissile(team, missileInformationBean);
                break;
            case PHYSIC:
                missile = ObjectPool.getInstance().createPhysicMissile(team, missileInformationBean);
                break;
            default: {
                throw new IllegalArgumentException("Can't create missile for " + missileInformationBean);
            }
        }
        return missile;
    }
}

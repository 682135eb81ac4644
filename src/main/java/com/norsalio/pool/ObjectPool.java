/*
 * Pools game units, missiles and their animated models so instances are reused. One lazily built
 * instance owns six pools. Each create method borrows an object from its pool and reinitializes it
 * with the given data and team or offsets before handing it out, and each return method gives it
 * back. Callers must pass every created object to the matching return method and stop using it
 * afterwards, since a later create call may hand the same instance out again. The active-count
 * getters report how many objects of each kind are currently out.
 */
package com.norsalio.pool;

import com.norsalio.gameobject.unit.impl.ConfiguredMeleeUnit;
import com.norsalio.gameobject.unit.impl.ConfiguredRangeUnit;
import com.norsalio.gameobject.unit.impl.SimpleGameUnit;
import com.norsalio.gameobject.unit.information.MeleeUnitInformationBean;
import com.norsalio.gameobject.unit.information.MissileInformationBean;
import com.norsalio.gameobject.unit.information.RangeUnitInformationBean;
import com.norsalio.gameobject.unit.missile.BaseMissile;
import com.norsalio.gameobject.unit.missile.BulletMissile;
import com.norsalio.gameobject.unit.missile.PhysicMissile;
import com.norsalio.graphic.model.information.AnimatedModelInformationBean;
import com.norsalio.graphic.model.information.MissileModelInformationBean;
import com.norsalio.graphic.model.unit.AnimatedMissileModel;
import com.norsalio.graphic.model.unit.AnimatedUnitModel;
import com.norsalio.pool.animatedmissilemodel.AnimatedMissileModelKeyedPool;
import com.norsalio.pool.animatedunitmodel.AnimatedUnitModelKeyedPool;
import com.norsalio.pool.bulletmissile.BulletMissilePool;
import com.norsalio.pool.configuredmeleeunit.ConfiguredMeleeUnitPool;
import com.norsalio.pool.configuredrangeunit.ConfiguredRangeUnitPool;
import com.norsalio.pool.physicmissile.PhysicMissilePool;

import org.apache.log4j.Logger;

public class ObjectPool {
    private final static Logger LOGGER = Logger.getLogger(ObjectPool.class);

    private static volatile ObjectPool instance;

    /**
     * The two model pools are keyed by the information bean passed to borrowObject. The four unit
     * and missile pools take no key.
     */
    private AnimatedMissileModelKeyedPool animatedMissileModelKeyedPool;
    private AnimatedUnitModelKeyedPool animatedUnitModelKeyedPool;
    private ConfiguredMeleeUnitPool configuredMeleeUnitPool;
    private ConfiguredRangeUnitPool configuredRangeUnitPool;
    private BulletMissilePool bulletMissilePool;
    private PhysicMissilePool physicMissilePool;

    /**
     * Builds all six pools up front, so no pool field is null once getInstance returns.
     */
    private ObjectPool() {
        animatedMissileModelKeyedPool = new AnimatedMissileModelKeyedPool();
        animatedUnitModelKeyedPool = new AnimatedUnitModelKeyedPool();
        configuredMeleeUnitPool = new ConfiguredMeleeUnitPool();
        configuredRangeUnitPool = new ConfiguredRangeUnitPool();
        bulletMissilePool = new BulletMissilePool();
        physicMissilePool = new PhysicMissilePool();

        LOGGER.info("'ObjectPool' is created.");
    }

    /**
     * Double-checked locking; instance is volatile, so no other thread sees a partly built
     * object.
     */
    public static ObjectPool getInstance() {
        if (instance == null) {
            synchronized (ObjectPool.class) {
                // Checked again under the lock because another thread may have built the instance
                // while this one waited. Without this check a second set of pools would be
                // created.
                if (instance == null) {
                    instance = new ObjectPool();
                }
            }
        }
        return instance;
    }

    // PhysicMissile.
    public PhysicMissile createPhysicMissile(int friendlyTeam, MissileInformationBean informationBean) {
        // Any failure from borrowing or reinitializing is rethrown as an unchecked
        // RuntimeException, with the original as its cause.
        try {
            PhysicMissile physicMissile = physicMissilePool.borrowObject();
            // A pooled instance may have been used before, so it is reset with this team and bean
            // before it is handed out.
            physicMissile.reinitialization(friendlyTeam, informationBean);
            return physicMissile;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void returnPhysicMissile(PhysicMissile physicMissile) {
        // Pass only a missile obtained from createPhysicMissile. A pool failure here is wrapped as
        // in the create method.
        try {
            physicMissilePool.returnObject(physicMissile);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // BulletMissile.
    public BulletMissile createBulletMissile(int friendlyTeam, MissileInformationBean informationBean) {
        // As with the physic missile, the team comes first and the information bean second.
        try {
            BulletMissile bulletMissile = bulletMissilePool.borrowObject();
            bulletMissile.reinitialization(friendlyTeam, informationBean);
            return bulletMissile;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void returnBulletMissile(BulletMissile bulletMissile) {
        try {
            bulletMissilePool.returnObject(bulletMissile);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // ConfiguredMeleeUnit.
    public ConfiguredMeleeUnit createConfiguredMeleeUnit(MeleeUnitInformationBean meleeUnitInformation, int team) {
        // Takes the information bean first and the team second, the reverse of the missile create
        // methods.
        try {
            ConfiguredMeleeUnit configuredMeleeUnit = configuredMeleeUnitPool.borrowObject();
            configuredMeleeUnit.reinitialization(meleeUnitInformation, team);
            return configuredMeleeUnit;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void returnConfiguredMeleeUnit(ConfiguredMeleeUnit configuredMeleeUnit) {
        try {
            configuredMeleeUnitPool.returnObject(configuredMeleeUnit);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // ConfiguredRangeUnit.
    public ConfiguredRangeUnit createConfiguredRangeUnit(RangeUnitInformationBean rangeUnitInformationBean, int team) {
        try {
            ConfiguredRangeUnit configuredRangeUnit = configuredRangeUnitPool.borrowObject();
            configuredRangeUnit.reinitialization(rangeUnitInformationBean, team);
            return configuredRangeUnit;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void returnConfiguredRangeUnit(ConfiguredRangeUnit configuredRangeUnit) {
        try {
            configuredRangeUnitPool.returnObject(configuredRangeUnit);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // AnimatedUnitModel.
    public AnimatedUnitModel createAnimatedUnitModel(AnimatedModelInformationBean information, SimpleGameUnit unit,
                                                     float landXOffset, float landYOffset) {
        // No try block here, so whatever the keyed pool throws propagates unchanged. The
        // information bean is the pool key.
        AnimatedUnitModel model = animatedUnitModelKeyedPool.borrowObject(information);
        model.reinitialization(unit, information, landXOffset, landYOffset);
        return model;
    }

    public void returnAnimatedUnitModel(AnimatedUnitModel obj) {
        // The key is read back through getInformation(). It must still return the bean passed to
        // createAnimatedUnitModel for the model to go back under the key it was borrowed with.
        animatedUnitModelKeyedPool.returnObject(obj.getInformation(), obj);
    }

    // AnimatedMissileModel.
    public AnimatedMissileModel createAnimatedMissileModel(MissileModelInformationBean information, BaseMissile missile,
                                                           float landXOffset, float landYOffset) {
        AnimatedMissileModel model = animatedMissileModelKeyedPool.borrowObject(information);
        model.reinitialisation(missile, information, landXOffset, landYOffset);
        return model;
    }

    public void returnAnimatedMissileModel(AnimatedMissileModel obj) {
        // Same key rule as for unit models: getInformation() must return the bean the model was
        // borrowed under.
        animatedMissileModelKeyedPool.returnObject(obj.getInformation(), obj);
    }

    // Getters for the number of active objects in each pool.
    public int getAnimatedMissileModelKeyedPoolActive() {
        // Counts come straight from each pool. A nonzero count after all objects should be back
        // points to a create call without its matching return.
        return animatedMissileModelKeyedPool.getNumActive();
    }

    public int getAnimatedUnitModelKeyedPoolActive() {
        return animatedUnitModelKeyedPool.getNumActive();
    }

    public int getConfiguredMeleeUnitPoolActive() {
        return configuredMeleeUnitPool.getNumActive();
    }

    public int getConfiguredRangeUnitPoolActive() {
        return configuredRangeUnitPool.getNumActive();
    }

    public int getBulletMissilePoolActive() {
        return bulletMissilePool.getNumActive();
    }

    public int getPhysicMissilePoolActive() {
        return physicMissilePool.getNumActive();
    }
}

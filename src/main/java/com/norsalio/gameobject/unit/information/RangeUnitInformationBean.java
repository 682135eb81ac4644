/*
 * Extends the unit description with the name of the missile the unit fires, stored as a string and
 * rejected when null.
 */
package com.norsalio.gameobject.unit.information;

public class RangeUnitInformationBean extends BaseUnitInformationBean {

    private String missile;

    public RangeUnitInformationBean(String name) {
        super(name);
    }

    public String getMissile() {
        return missile;
    }

    public void setMissile(String missile) {
        if (missile == null) {
            throw new IllegalArgumentException(new NullPointerException("'missile' can't be null."));
        }
        this.missile = missile;
    }
}

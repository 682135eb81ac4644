/*
 * Declares update, which takes the elapsed time step dt and returns a boolean.
 */
package com.norsalio.gameobject;

public interface Updatable {

    public boolean update( float dt );
}

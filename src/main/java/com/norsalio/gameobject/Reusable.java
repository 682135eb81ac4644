/*
 * Declares a single reuse() hook for objects that can be used again.
 */
package com.norsalio.gameobject;

public interface Reusable {

    public void reuse();
}

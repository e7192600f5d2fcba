package com.ibm.eNetwork.HOD.common;

/**
 * Reloadable is used to designate objects that can be reloaded or
 * reset
 */

public interface Reloadable
{
    /**
     * Reloads the object
     */
    public void reload();
}

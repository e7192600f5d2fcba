/*
 * Listeners receive each GUIEvent through a method of the same name.
 */
package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventListener;

public interface GUIListener extends EventListener
{
    public void GUIEvent( GUIEvent ge );
}

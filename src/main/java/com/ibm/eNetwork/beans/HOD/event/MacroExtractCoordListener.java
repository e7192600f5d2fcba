/*
 * Listeners receive each MacroExtractCoordEvent through macroExtractCoordEvent.
 */
package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventListener;

public interface MacroExtractCoordListener extends EventListener
{
    public void macroExtractCoordEvent( MacroExtractCoordEvent e );
}

/*
 * Carries no data beyond its source Macro; it is passed to macroDebugStart.
 */
package com.ibm.eNetwork.beans.HOD.event;

import com.ibm.eNetwork.beans.HOD.Macro;

public class MacroDebugStartEvent extends HODEvent
{
    public MacroDebugStartEvent(Macro source)
    {
        super(source);
    }
}

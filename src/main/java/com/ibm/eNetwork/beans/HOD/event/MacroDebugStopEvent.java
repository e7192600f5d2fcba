/*
 * Carries no data beyond its source Macro; it is passed to macroDebugStop.
 */
package com.ibm.eNetwork.beans.HOD.event;

import com.ibm.eNetwork.beans.HOD.Macro;

public class MacroDebugStopEvent extends HODEvent
{
    public MacroDebugStopEvent( Macro source )
    {
        super( source );
    }
}

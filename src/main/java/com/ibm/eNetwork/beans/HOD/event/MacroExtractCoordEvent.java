/*
 * Pairs a macro screen with an extract action, with the Macro as source, for delivery to
 * MacroExtractCoordListener. Neither value is checked for null.
 */
package com.ibm.eNetwork.beans.HOD.event;

import com.ibm.eNetwork.beans.HOD.Macro;
import com.ibm.eNetwork.beans.HOD.MacroActionExtract;
import com.ibm.eNetwork.beans.HOD.MacroScreen;

public class MacroExtractCoordEvent extends HODEvent
{
    private MacroScreen screen;
    private MacroActionExtract extract;

    public MacroExtractCoordEvent(Macro source, MacroScreen screen, MacroActionExtract extract)
    {
        super(source);
        this.extract = extract;
        this.screen = screen;
    }

    public MacroScreen getScreen()
    {
        return screen;
    }

    public MacroActionExtract getExtract()
    {
        return extract;
    }
}

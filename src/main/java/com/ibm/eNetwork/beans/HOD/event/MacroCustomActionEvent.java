/*
 * Carries an identifier and an argument string for a custom macro action. The Macro is the source,
 * and both strings are stored as given.
 */
package com.ibm.eNetwork.beans.HOD.event;

import com.ibm.eNetwork.beans.HOD.Macro;

public class MacroCustomActionEvent extends HODEvent
{
    private String id;
    private String args;

    public MacroCustomActionEvent( Macro source, String id, String args )
    {
        super( source );
        this.id = id;
        this.args = args;
    }

    public String getID()
    {
        return id;
    }

    public String getArgs()
    {
        return args;
    }
}

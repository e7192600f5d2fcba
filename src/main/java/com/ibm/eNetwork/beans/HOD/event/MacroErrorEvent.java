/*
 * Carries a macro error message and a numeric message ID from the source Macro. The two-argument
 * constructor sets the ID to 0, so a listener cannot tell an explicit 0 from an omitted ID.
 */
package com.ibm.eNetwork.beans.HOD.event;

import com.ibm.eNetwork.beans.HOD.Macro;

public class MacroErrorEvent extends HODEvent
{
    private int messageId;
    private String message;

    public MacroErrorEvent(Macro source, String message)
    {
        super(source);
        this.message = message;
        messageId = 0;
    }

    public MacroErrorEvent(Macro source, String message, int id)
    {
        super(source);
        this.message = message;
        messageId = id;
    }

    public String getMessage()
    {
        return message;
    }

    public int getMessageID()
    {
        return messageId;
    }
}

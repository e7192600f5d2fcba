/*
 * Listeners implement execute and halt, each receiving a MacroCustomActionEvent.
 */
package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventListener;

public interface MacroCustomActionListener extends EventListener
{
    public void execute( MacroCustomActionEvent e );
    public void halt( MacroCustomActionEvent e );
}

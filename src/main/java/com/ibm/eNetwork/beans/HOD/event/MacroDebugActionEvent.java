/*
 * Reports a single macro action to a debug listener, together with the action list it belongs to
 * and its screen. The executeAction flag starts true, and a listener may change it through
 * setExecuteAction for the code that reads it afterwards.
 */
package com.ibm.eNetwork.beans.HOD.event;

import com.ibm.eNetwork.beans.HOD.Macro;
import com.ibm.eNetwork.beans.HOD.MacroAction;
import com.ibm.eNetwork.beans.HOD.MacroActions;
import com.ibm.eNetwork.beans.HOD.MacroScreen;

public class MacroDebugActionEvent extends HODEvent
{
    private MacroAction action;
    private MacroActions actions;
    private MacroScreen screen;
    private int actionIndex;
    private boolean executeAction = true;

    public MacroDebugActionEvent(Macro source, MacroAction action, MacroActions actions, MacroScreen screen, int index)
    {
        super(source);
        this.action = action;
        this.actions = actions;
        this.screen = screen;
        actionIndex = index;
        executeAction = true;
    }

    public MacroScreen getScreen()
    {
        return screen;
    }

    public MacroActions getActions()
    {
        return actions;
    }

    /**
     * Works out the position at call time with actions.indexOf(action), so it reflects the list as
     * it stands now; a null actions list throws NullPointerException.
     */
    public int getActionIndex()
    {
        return (actions.indexOf(action));
    }

    public MacroAction getAction()
    {
        return action;
    }

    public boolean isExecuteAction()
    {
        return(executeAction);
    }

    public void setExecuteAction(boolean b)
    {
        executeAction = b;
    }
}

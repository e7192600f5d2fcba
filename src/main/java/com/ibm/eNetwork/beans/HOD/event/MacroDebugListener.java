/*
 * Four debug callbacks: start and stop of debugging, each action, and each screen comparison.
 */
package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventListener;

public interface MacroDebugListener extends EventListener
{
    public void executeAction( MacroDebugActionEvent action );
    public void screensCompared( MacroRecoDebugEvent recoEvent );
    public void macroDebugStop( MacroDebugStopEvent macroDebugStop );
    public void macroDebugStart( MacroDebugStartEvent macroDebugStart );
}

// Stand-in for the UI framework's action event: the command of the control that was used.
package com.ibm.ui.framework;

import java.util.EventObject;

public class TaskActionEvent extends EventObject {
    private static final long serialVersionUID = 1L;
    private final String m_command;

    public TaskActionEvent(Object source, String command) {
        super(source);
        m_command = command;
    }

    public String getActionCommand() {
        return m_command;
    }
}

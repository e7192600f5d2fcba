// Stand-in for the UI framework's action listener.
package com.ibm.ui.framework;

public interface TaskActionListener {
    void actionPerformed(TaskActionEvent event);
}

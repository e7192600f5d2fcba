// Stand-in for the UI framework's task manager: keeps each control's enabled state, counts the
// refreshes asked for each control and shows messages in a dialog owned by the task's window.
package com.ibm.ui.framework;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

public class UserTaskManager {
    private final Component m_owner;
    private final Map<String, Boolean> m_enabled = new HashMap<>();
    private final Map<String, Integer> m_refreshes = new HashMap<>();

    public UserTaskManager(Component owner) {
        m_owner = owner;
    }

    public Component getOwner() {
        return m_owner;
    }

    public synchronized void setEnabled(String element, boolean enabled) {
        m_enabled.put(element, enabled);
    }

    public synchronized boolean isEnabled(String element) {
        return m_enabled.getOrDefault(element, true);
    }

    public synchronized void refreshElement(String element) {
        m_refreshes.merge(element, 1, Integer::sum);
    }

    public synchronized int getRefreshCount(String element) {
        return m_refreshes.getOrDefault(element, 0);
    }

    public void displayMessage(String title, String text) {
        JOptionPane.showMessageDialog(m_owner, text, title, JOptionPane.ERROR_MESSAGE);
    }
}

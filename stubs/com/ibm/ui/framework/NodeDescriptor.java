// Stand-in for the UI framework's tree node descriptor: a node name and its title; the icon and
// whether it can be expanded are kept for the host's tree widget, which is not here.
package com.ibm.ui.framework;

public class NodeDescriptor {
    private final String m_name;
    private final String m_title;
    private final String m_icon;
    private final boolean m_expandable;

    public NodeDescriptor(String name, String title, String icon, boolean expandable) {
        m_name = name;
        m_title = title;
        m_icon = icon;
        m_expandable = expandable;
    }

    public String getName() {
        return m_name;
    }

    public String getTitle() {
        return m_title;
    }
}

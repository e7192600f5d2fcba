package com.ibm.eNetwork.beans.HOD;

import javax.swing.JPanel;

/**
 * The macro manager bar of a display session: the panel from which a session's macros are
 * chosen, played and recorded.
 */
public class MacroManager extends JPanel
{
}

// Stand-in for the host application's panel base class.
package com.ibm.iaccess.base.gui;

import javax.swing.JPanel;

public class AcsJPanel extends JPanel {
    private static final long serialVersionUID = 1L;
}

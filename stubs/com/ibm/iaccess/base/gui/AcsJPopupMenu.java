// Stand-in for the host application's popup menu base class.
package com.ibm.iaccess.base.gui;

import javax.swing.JPopupMenu;

public class AcsJPopupMenu extends JPopupMenu {
    private static final long serialVersionUID = 1L;
}

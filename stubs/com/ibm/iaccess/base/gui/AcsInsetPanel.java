// Stand-in for the host application's inset panel: a panel with an empty border of the given
// insets, made for the given owner window.
package com.ibm.iaccess.base.gui;

import java.awt.Component;

import javax.swing.BorderFactory;

public class AcsInsetPanel extends AcsJPanel {
    private static final long serialVersionUID = 1L;

    public AcsInsetPanel(Component owner, int top, int left, int bottom, int right) {
        setBorder(BorderFactory.createEmptyBorder(top, left, bottom, right));
    }
}

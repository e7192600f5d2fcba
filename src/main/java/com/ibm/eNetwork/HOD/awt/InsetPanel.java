package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.gui.HPanel;

import javax.swing.BorderFactory;

/**
 * A panel with empty margins: top, left, bottom, right.
 */
public class InsetPanel extends HPanel
{
   public InsetPanel(int top, int left, int bottom, int right)
   {
      super();
      setBorder(BorderFactory.createEmptyBorder(top, left, bottom, right));
   }
}

package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.gui.HPanel;

import java.awt.Component;

import javax.swing.BorderFactory;

/**
 * A panel framed by a line with its label at the top; disabling it disables what it holds.
 */
public class LabelPanel extends HPanel
{
   public LabelPanel(String label)
   {
      super();
      setBorder(BorderFactory.createTitledBorder(label));
   }

   public void setEnabled(boolean b)
   {
      super.setEnabled(b);
      for (Component c : getComponents())
         c.setEnabled(b);
   }
}

package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.gui.HPanel;

import java.awt.Component;
import java.awt.Insets;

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

   /**
    * The room the frame takes at each edge, for a title font of the given height. With a title
    * the top edge holds the whole title line.
    */
   public static Insets getInsets(int fontHeight, boolean titled, String title)
   {
      int top = (titled && title != null) ? fontHeight + 4 : 8;
      return new Insets(top, 8, 8, 8);
   }
}

package com.ibm.eNetwork.HOD.awt;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * A panel drawn with a thin bevel: style 1 is sunken, any other style raised.
 */
public class BorderPanel extends JPanel
{
   public BorderPanel(int style)
   {
      setBorder(BorderFactory.createBevelBorder(style == 1 ? BevelBorder.LOWERED : BevelBorder.RAISED));
   }
}

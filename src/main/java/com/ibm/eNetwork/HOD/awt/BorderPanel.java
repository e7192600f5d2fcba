package com.ibm.eNetwork.HOD.awt;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * A panel drawn with a thin bevel: style 1 is sunken, any other style raised. With tabs enabled
 * the top edge is left open, so the panel joins the tab strip above it.
 */
public class BorderPanel extends JPanel
{
   private boolean tabsEnabled = false;

   public BorderPanel(int style)
   {
      setBorder(BorderFactory.createBevelBorder(style == 1 ? BevelBorder.LOWERED : BevelBorder.RAISED));
   }

   public void setTabsEnabled(boolean b)
   {
      tabsEnabled = b;
      repaint();
   }

   protected void paintBorder(Graphics g)
   {
      if (!tabsEnabled)
      {
         super.paintBorder(g);
         return;
      }
      Graphics c = g.create();
      c.clipRect(0, 2, getWidth(), getHeight() - 2);
      super.paintBorder(c);
      c.dispose();
   }

   /**
    * Draws the outline of r with every other pixel set, as a focus mark.
    */
   public static void drawDottedBox(Graphics g, Rectangle r)
   {
      for (int x = r.x; x <= r.x + r.width; x += 2)
      {
         g.drawLine(x, r.y, x, r.y);
         g.drawLine(x, r.y + r.height, x, r.y + r.height);
      }
      for (int y = r.y; y <= r.y + r.height; y += 2)
      {
         g.drawLine(r.x, y, r.x, y);
         g.drawLine(r.x + r.width, y, r.x + r.width, y);
      }
   }
}

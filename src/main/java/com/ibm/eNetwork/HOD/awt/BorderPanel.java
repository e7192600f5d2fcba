package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * A panel framed by a sunken border of the given width. With tabs enabled the top edge is left
 * open, so the panel joins the tab strip above it.
 */
public class BorderPanel extends HPanel
{
   private int border;
   private boolean tabsEnabled = false;

   public BorderPanel(int border)
   {
      super();
      this.border = border;
   }

   public void setTabsEnabled(boolean b)
   {
      tabsEnabled = b;
      repaint();
   }

   public Insets getInsets()
   {
      return new Insets(border, border, border, border);
   }

   protected void paintComponent(Graphics g)
   {
      super.paintComponent(g);
      int w = getWidth() - 1;
      int h = getHeight() - 1;
      Color dark = HSystemColor.control.darker();
      Color light = HSystemColor.control.brighter();
      g.setColor(dark);
      g.drawLine(0, 0, 0, h);
      if (!tabsEnabled)
         g.drawLine(0, 0, w, 0);
      g.setColor(light);
      g.drawLine(w, 0, w, h);
      g.drawLine(0, h, w, h);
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

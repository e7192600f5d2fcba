package com.ibm.eNetwork.HOD.awt.statusbar;

import com.ibm.eNetwork.HOD.common.gui.HCanvas;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * The image field of a StatusBarItem; a new image lays the status bar out again.
 */
public class StatusBarImage extends HCanvas
{
   private Image image;
   private StatusBar statusBar;

   public StatusBarImage(Image image)
   {
      super();
      this.image = image;
   }

   public void setStatusBar(StatusBar statusBar)
   {
      this.statusBar = statusBar;
   }

   public void setImage(Image image)
   {
      this.image = image;
      if (statusBar != null)
         statusBar.revalidate();
      repaint();
   }

   public Dimension getPreferredSize()
   {
      if (image == null)
         return new Dimension(0, 0);
      return new Dimension(image.getWidth(this) + 2, image.getHeight(this) + 2);
   }

   protected void myPaint(Graphics g)
   {
      if (image != null)
         g.drawImage(image, 1, 1, this);
   }
}

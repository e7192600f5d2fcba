/*
 * Shows an image in a status bar and sizes itself to that image.
 */
package com.ibm.eNetwork.HOD.awt.statusbar;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;

/**
 * The image of a status-bar item; it takes no room while it has none.
 */
public class StatusBarImage extends JComponent
{
   private Image image;
   private StatusBar statusBar;

   public StatusBarImage(Image image)
   {
      this.image = image;
   }

   public void setStatusBar(StatusBar statusBar)
   {
      this.statusBar = statusBar;
   }

   public void setImage(Image image)
   {
      this.image = image;
      // The preferred size follows the image, so the bar lays its items out again for a new image
      // to get its room.
      if (statusBar != null)
         statusBar.revalidate();
      repaint();
   }

   public Dimension getPreferredSize()
   {
      // Passing this component as observer lets it be told the size once the image has loaded.
      return image == null ? new Dimension(0, 0) : new Dimension(image.getWidth(this), image.getHeight(this));
   }

   protected void paintComponent(Graphics g)
   {
      if (image != null)
         g.drawImage(image, 0, 0, this);
   }
}

package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.gui.HPanel;

import java.awt.Graphics;
import java.awt.Image;

/**
 * A panel that draws an image at its top left corner; nothing when the image is null.
 */
public class ImagePanel extends HPanel
{
   private Image image;

   public ImagePanel(Image image)
   {
      this.image = image;
   }

   protected void paintComponent(Graphics g)
   {
      super.paintComponent(g);
      if (image != null)
         g.drawImage(image, 0, 0, this);
   }
}

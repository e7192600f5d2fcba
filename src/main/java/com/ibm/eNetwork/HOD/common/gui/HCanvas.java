package com.ibm.eNetwork.HOD.common.gui;

import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;

/**
 * A drawing surface: subclasses paint in myPaint and hear their own focus changes.
 */
public class HCanvas extends JComponent implements FocusListener
{
   public HCanvas()
   {
      super();
      addFocusListener(this);
   }

   protected void paintComponent(Graphics g)
   {
      if (isOpaque())
      {
         g.setColor(getBackground());
         g.fillRect(0, 0, getWidth(), getHeight());
      }
      myPaint(g);
   }

   /**
    * Draws the content; the base draws nothing beyond the background.
    */
   protected void myPaint(Graphics g)
   {
   }

   public void focusGained(FocusEvent fe)
   {
   }

   public void focusLost(FocusEvent fe)
   {
   }
}

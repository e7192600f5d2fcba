package com.ibm.eNetwork.HOD.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * Helpers for placing windows and finding their frames.
 */
public class AWTUtil
{
   /**
    * Centres the window on the screen.
    */
   public static void center(Window w)
   {
      Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension size = w.getSize();
      w.setLocation(Math.max(0, (screen.width - size.width) / 2), Math.max(0, (screen.height - size.height) / 2));
   }

   /**
    * Centres the window over the component; on the screen when the component is not showing.
    */
   public static void center(Window w, Component over)
   {
      if (over == null || !over.isShowing())
      {
         center(w);
         return;
      }
      Point p = over.getLocationOnScreen();
      Dimension o = over.getSize();
      Dimension size = w.getSize();
      w.setLocation(Math.max(0, p.x + (o.width - size.width) / 2), Math.max(0, p.y + (o.height - size.height) / 2));
   }

   /**
    * Returns the frame that holds the component (or the component itself), or null.
    */
   public static Frame findParentFrame(Component c)
   {
      while (c != null && !(c instanceof Frame))
         c = c.getParent();
      return (Frame)c;
   }

   /** Shows a window centred on the screen. */
   public static void show(Window w)
   {
      w.pack();
      center(w);
      w.setVisible(true);
   }

   public static void setWaitCursor(Frame f)
   {
      f.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
   }

   public static void setReadyCursor(Frame f)
   {
      f.setCursor(java.awt.Cursor.getDefaultCursor());
   }

   /**
    * A panel with the text broken into lines no wider than the width (in pixels, by the font
    * metrics); the panel is at least minWidth wide. A "\n" in the text starts a new line.
    */
   public static com.ibm.eNetwork.HOD.common.gui.HPanel createTextPanel(String text, java.awt.FontMetrics fm, int width, int minWidth)
   {
      java.util.Vector lines = new java.util.Vector();
      java.util.StringTokenizer paras = new java.util.StringTokenizer(text == null ? "" : text, "\n");
      while (paras.hasMoreTokens())
      {
         String line = "";
         java.util.StringTokenizer words = new java.util.StringTokenizer(paras.nextToken(), " ");
         while (words.hasMoreTokens())
         {
            String w = words.nextToken();
            if (line.length() > 0 && fm.stringWidth(line + " " + w) > width)
            {
               lines.addElement(line);
               line = w;
            }
            else
               line = line.length() == 0 ? w : line + " " + w;
         }
         lines.addElement(line);
      }
      com.ibm.eNetwork.HOD.common.gui.HPanel p = new com.ibm.eNetwork.HOD.common.gui.HPanel(new java.awt.GridLayout(lines.size(), 1));
      for (int i = 0; i < lines.size(); i++)
         p.add(new com.ibm.eNetwork.HOD.common.gui.HLabel((String)lines.elementAt(i)));
      Dimension d = p.getPreferredSize();
      p.setPreferredSize(new Dimension(Math.max(d.width, minWidth), d.height));
      return p;
   }

   /** Shows the wait cursor over the window of the component. */
   public static void setWaitCursor(Component c)
   {
      c.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
   }

   /** Shows the normal cursor again. */
   public static void setReadyCursor(Component c)
   {
      c.setCursor(java.awt.Cursor.getDefaultCursor());
   }

   /**
    * Lays the component's container out again after the component was shown, hidden or resized.
    */
   public static void validateComponent(Component c)
   {
      Container parent = c.getParent();
      c.invalidate();
      if (parent != null)
         parent.validate();
      else
         c.validate();
   }
}

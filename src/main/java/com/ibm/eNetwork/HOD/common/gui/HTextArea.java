/*
 * Wraps a JTextArea in a JScrollPane. Text, font, editability, focus listeners and the caret are
 * forwarded to the inner area, so callers can use it as they would a java.awt.TextArea.
 */
package com.ibm.eNetwork.HOD.common.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.FocusListener;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.Caret;

/**
 * A multi-line text area in its own scroll pane; the scroll bar constants are those of
 * java.awt.TextArea.
 */
public class HTextArea extends JScrollPane
{
   public static final int SCROLLBARS_BOTH = 0;
   public static final int SCROLLBARS_VERTICAL_ONLY = 1;
   public static final int SCROLLBARS_HORIZONTAL_ONLY = 2;
   public static final int SCROLLBARS_NONE = 3;

   private JTextArea area;

   public HTextArea(String text, int rows, int columns, int scrollbars)
   {
      super();
      area = new JTextArea(text, rows, columns);
      setViewportView(area);
      // Each bar is either always shown or never shown: SCROLLBARS_VERTICAL_ONLY (1) gives a
      // vertical bar only, and any value outside 0 to 2, such as SCROLLBARS_NONE (3), shows
      // neither.
      boolean v = scrollbars == SCROLLBARS_BOTH || scrollbars == SCROLLBARS_VERTICAL_ONLY;
      boolean h = scrollbars == SCROLLBARS_BOTH || scrollbars == SCROLLBARS_HORIZONTAL_ONLY;
      setVerticalScrollBarPolicy(v ? VERTICAL_SCROLLBAR_ALWAYS : VERTICAL_SCROLLBAR_NEVER);
      setHorizontalScrollBarPolicy(h ? HORIZONTAL_SCROLLBAR_ALWAYS : HORIZONTAL_SCROLLBAR_NEVER);
   }

   public void setTextFont(Font f)
   {
      area.setFont(f);
   }

   public void setEditable(boolean b)
   {
      area.setEditable(b);
   }

   /**
    * The scroll pane's own construction can call setBackground before area is assigned, hence the
    * null check.
    */
   public void setBackground(Color c)
   {
      super.setBackground(c);
      if (area != null)
         area.setBackground(c);
   }

   /**
    * Focus listeners go to the inner area, since it, not the scroll pane, takes the keyboard
    * focus.
    */
   public void addFocusListener(FocusListener l)
   {
      area.addFocusListener(l);
   }

   public Caret getCaret()
   {
      return area.getCaret();
   }

   public String getText()
   {
      return area.getText();
   }

   public void setText(String s)
   {
      area.setText(s);
   }

   public void append(String s)
   {
      area.append(s);
   }
}

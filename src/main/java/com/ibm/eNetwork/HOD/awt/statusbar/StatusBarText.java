package com.ibm.eNetwork.HOD.awt.statusbar;

import com.ibm.eNetwork.HOD.common.gui.HLabel;

import java.util.Locale;

/**
 * The text of a status-bar item.
 */
public class StatusBarText extends HLabel
{
   private StatusBar statusBar;

   protected StatusBarText(String text)
   {
      super(text);
      setOpaque(true);
   }

   public static StatusBarText createInstance(String text, Locale locale)
   {
      return new StatusBarText(text == null ? "" : text);
   }

   public void setStatusBar(StatusBar statusBar)
   {
      this.statusBar = statusBar;
   }

   /** The new text may be wider, so the bar lays its items out again. */
   public void setText(String text)
   {
      super.setText(text);
      if (statusBar != null)
         statusBar.revalidate();
   }
}

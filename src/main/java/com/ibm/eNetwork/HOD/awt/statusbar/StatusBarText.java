package com.ibm.eNetwork.HOD.awt.statusbar;

import com.ibm.eNetwork.HOD.common.gui.HLabel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Locale;

/**
 * The text of a status-bar item. Each text it shows goes to its status bar's history, and a
 * double click opens that history.
 */
public class StatusBarText extends HLabel
{
   private StatusBar statusBar;

   protected StatusBarText(String text)
   {
      super(text);
      setOpaque(true);
      addMouseListener(new MouseAdapter()
      {
         public void mouseClicked(MouseEvent e)
         {
            if (e.getClickCount() == 2 && statusBar != null)
               statusBar.showHistory();
         }
      });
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
      {
         statusBar.addHistory(text);
         statusBar.revalidate();
      }
   }
}

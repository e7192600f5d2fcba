package com.ibm.eNetwork.HOD.awt.statusbar;

import com.ibm.eNetwork.HOD.common.gui.HLabel;

import java.awt.ComponentOrientation;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Locale;

/**
 * The text field of a StatusBarItem. Each text it shows goes to its status bar's history, and a
 * double click opens that history.
 */
public class StatusBarText extends HLabel
{
   private StatusBar statusBar;

   StatusBarText(String text)
   {
      super(text);
      addMouseListener(new MouseAdapter()
      {
         public void mouseClicked(MouseEvent e)
         {
            if (e.getClickCount() == 2 && statusBar != null)
               statusBar.showHistory();
         }
      });
   }

   /**
    * Makes the text field for the locale: right to left for Arabic and Hebrew.
    */
   public static StatusBarText createInstance(String text, Locale locale)
   {
      StatusBarText t = new StatusBarText(text);
      t.setComponentOrientation(ComponentOrientation.getOrientation(locale));
      return t;
   }

   public void setStatusBar(StatusBar statusBar)
   {
      this.statusBar = statusBar;
   }

   public void setText(String text)
   {
      super.setText(text);
      if (statusBar != null)
         statusBar.addHistory(text);
   }
}

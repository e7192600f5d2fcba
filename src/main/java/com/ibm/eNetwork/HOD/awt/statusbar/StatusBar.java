package com.ibm.eNetwork.HOD.awt.statusbar;

import com.ibm.eNetwork.HOD.common.gui.HPanel;

import java.awt.FlowLayout;

/**
 * A row of status-bar items along the bottom of a window. Every text its items show is kept as
 * the message history, which showHistory opens in a StatusHistoryDialog.
 */
public class StatusBar extends HPanel
{
   private StringBuffer history = new StringBuffer();
   private StatusHistoryDialog historyDialog;

   public StatusBar()
   {
      setLayout(new FlowLayout(FlowLayout.LEFT, 2, 1));
   }

   public void addItem(StatusBarItem item)
   {
      item.setStatusBar(this);
      add(item);
   }

   void addHistory(String text)
   {
      if (text != null && text.length() > 0)
         history.append(text).append('\n');
   }

   public String getHistory()
   {
      return history.toString();
   }

   /**
    * Opens the message history; the texts move to the dialog, whose Clear and Close drop them.
    */
   public StatusHistoryDialog showHistory()
   {
      if (historyDialog == null)
         historyDialog = new StatusHistoryDialog();
      historyDialog.clearText();
      historyDialog.addText(history.toString());
      history.setLength(0);
      historyDialog.setVisible(true);
      return historyDialog;
   }
}

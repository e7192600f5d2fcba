package com.ibm.eNetwork.HOD.awt.statusbar;

import com.ibm.eNetwork.HOD.common.gui.HPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * A row of StatusBarItems. Every text its items show is kept as the message history, which
 * showHistory opens in a StatusHistoryDialog.
 */
public class StatusBar extends HPanel
{
   private StringBuffer history = new StringBuffer();
   private StatusHistoryDialog historyDialog;

   public StatusBar()
   {
      super(new GridBagLayout());
   }

   /**
    * Adds the item to the right of the others; weight is its share of extra width.
    */
   public void addStatusBarItem(StatusBarItem item, double weight)
   {
      GridBagConstraints c = new GridBagConstraints();
      c.fill = GridBagConstraints.BOTH;
      c.weightx = weight;
      item.setStatusBar(this);
      add(item, c);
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
    * Opens the message history; clearing or closing the dialog also clears the history kept
    * here.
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

package com.ibm.eNetwork.beans.HOD.database;

import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Shows the result of an SQL statement as a table. Opened by a macro (FROM_MACRO), it has three
 * buttons whose actions the macro handles: Continue (the dialog stays open while the macro goes
 * on), Close and continue, and Close.
 */
public class SQLResultDialog extends HDialog
{
   public static final int FROM_MACRO = 1;

   public HButton btnContinue;
   public HButton btnCloseContinue;
   public HButton btnClose;
   private JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));

   public SQLResultDialog(Frame owner, String[] title, String[][] data, int from, boolean modal)
   {
      super(owner, Environment.createEnvironment().getMessage("dba", "SQL_RESULT_TITLE"), modal);
      Environment env = Environment.createEnvironment();
      JTable table = new JTable(data, title);
      table.setEnabled(false);
      getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
      btnContinue = new HButton(env.getMessage("dba", "KEY_CONTINUE"));
      btnCloseContinue = new HButton(env.getMessage("dba", "KEY_CLOSE_CONTINUE"));
      btnClose = new HButton(env.nls("KEY_CLOSE"));
      if (from == FROM_MACRO)
      {
         buttons.add(btnContinue);
         buttons.add(btnCloseContinue);
      }
      buttons.add(btnClose);
      getContentPane().add(buttons, BorderLayout.SOUTH);
      pack();
      AWTUtil.center(this);
   }

   /** Once the macro goes on, Continue has no more use. */
   public void set2ButtonsForMacroMode()
   {
      buttons.remove(btnContinue);
      buttons.revalidate();
   }
}

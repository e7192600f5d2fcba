package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HDialog;

import java.awt.Font;
import java.awt.Frame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A window that shows the host's directory listing as the host sent it.
 */
public class HostDirectoryDialog extends HDialog
{
   private JTextArea text = new JTextArea(20, 70);

   public HostDirectoryDialog(Environment env)
   {
      super((Frame)null, env.getMessage("ftp", "FTPSCN_HostDirTitle"), false);
      text.setEditable(false);
      text.setFont(new Font("Monospaced", Font.PLAIN, 12));
      getContentPane().add("Center", new JScrollPane(text));
      pack();
   }

   /** Shows the text in place of the former listing. */
   public void addLine(String s)
   {
      text.setText(s);
      text.setCaretPosition(0);
   }
}

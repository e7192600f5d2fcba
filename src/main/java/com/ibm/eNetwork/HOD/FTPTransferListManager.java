package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.beans.HOD.ButtonBar;
import com.ibm.eNetwork.beans.HOD.ThemeItem;
import com.ibm.eNetwork.beans.HOD.event.FTPCommandEvent;
import com.ibm.eNetwork.beans.HOD.event.FTPCommandListener;
import com.ibm.eNetwork.beans.HOD.event.FTPStatusEvent;
import com.ibm.eNetwork.beans.HOD.event.FTPStatusListener;

import java.awt.Frame;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
 * The transfer lists of an FTP window: named lists of files (local name, host name, transfer
 * mode), kept in the session's "TransferList" stanza. Its bar chooses a list, adds the selected
 * files of the active viewer to it, and sends or receives all the files of a list as one command.
 */
public class FTPTransferListManager
{
   private static final String STANZA = "TransferList";

   private FTPPanel panel;
   private Config config;
   private Frame frame;
   private Environment env;
   private ButtonBar transferBar;
   private JComboBox lists = new JComboBox();
   private Vector commandListeners = new Vector();
   private Vector statusListeners = new Vector();

   public FTPTransferListManager(FTPPanel panel, Config config, Frame frame, Environment env)
   {
      this.panel = panel;
      this.config = config;
      this.frame = frame;
      this.env = env;
      transferBar = new ButtonBar(panel.getFunctionMgr());
      lists.setEditable(true);
      lists.setToolTipText(env.getMessage("ftp", "XFERLIST_CHOOSE"));
      String[] names = getListNames();
      for (int i = 0; i < names.length; i++)
         lists.addItem(names[i]);
      transferBar.add(lists);
      HODThemeItems(panel);
   }

   private void HODThemeItems(FTPPanel panel)
   {
      Vector v = panel.getHODTheme().getTransferButtons();
      for (int i = 0; i < v.size(); i++)
         transferBar.addItem((ThemeItem)v.elementAt(i));
   }

   public ButtonBar getTransferBar()
   {
      return transferBar;
   }

   public void addFTPCommandListener(FTPCommandListener l) { commandListeners.addElement(l); }

   public void addFTPStatusListener(FTPStatusListener l) { statusListeners.addElement(l); }

   /** Whether a list is chosen (or a new name typed) in the bar. */
   public boolean isListSelected()
   {
      return getSelectedList().length() > 0;
   }

   private String getSelectedList()
   {
      Object o = lists.getEditor().getItem();
      if (o == null || o.toString().trim().length() == 0)
         o = lists.getSelectedItem();
      return o == null ? "" : o.toString().trim();
   }

   public String[] getListNames()
   {
      String names = config.getProperty(STANZA, "names", "");
      StringTokenizer st = new StringTokenizer(names, ",");
      String[] r = new String[st.countTokens()];
      for (int i = 0; i < r.length; i++)
         r[i] = st.nextToken();
      return r;
   }

   /** The entries of a list: String[] {local file, host file, mode}. */
   public Vector getList(String name)
   {
      Vector v = new Vector();
      StringTokenizer st = new StringTokenizer(config.getProperty(STANZA, "list." + name, ""), "\n");
      while (st.hasMoreTokens())
         v.addElement(st.nextToken().split("\t", 3));
      return v;
   }

   /**
    * Adds files to the chosen list (made when new).
    * @param entries String[] {local file, host file, mode} entries
    * @param remote  whether they were chosen in the host's viewer (they are kept the same way)
    */
   public void addFileEntries(Vector entries, boolean remote)
   {
      String name = getSelectedList();
      if (name.length() == 0 || name.indexOf(',') >= 0)
         return;
      StringBuffer sb = new StringBuffer(config.getProperty(STANZA, "list." + name, ""));
      for (int i = 0; i < entries.size(); i++)
      {
         String[] e = (String[])entries.elementAt(i);
         sb.append(e[0]).append('\t').append(e[1]).append('\t').append(e[2] == null ? "Auto" : e[2]).append('\n');
      }
      config.putProperty(STANZA, "list." + name, sb.toString());
      String[] names = getListNames();
      if (!java.util.Arrays.asList(names).contains(name))
      {
         String all = config.getProperty(STANZA, "names", "");
         config.putProperty(STANZA, "names", all.length() == 0 ? name : all + "," + name);
         lists.addItem(name);
      }
      fireStatus(new FTPStatusEvent(panel, "XFERLIST_ADDED", "XFERLIST_ADDED",
                                    new String[] { String.valueOf(entries.size()), name }, 0));
   }

   public void sendListDialog()
   {
      transfer(false);
   }

   public void recvListDialog()
   {
      transfer(true);
   }

   /** Asks which list to transfer, then sends or receives all its files. */
   private void transfer(boolean receive)
   {
      String[] names = getListNames();
      if (names.length == 0)
      {
         JOptionPane.showMessageDialog(frame, env.getMessage("ftp", "XFERLIST_NONE"));
         return;
      }
      Object chosen = JOptionPane.showInputDialog(frame, env.getMessage("ftp", receive ? "XFERLIST_RECEIVE" : "XFERLIST_SEND"),
                                                  env.getMessage("ftp", "XFERLIST_TITLE"), JOptionPane.QUESTION_MESSAGE,
                                                  null, names, isListSelected() ? getSelectedList() : names[0]);
      if (chosen != null)
         transferList((String)chosen, receive);
   }

   /** Sends (or receives) the files of a list; the panel counts the errors until the end. */
   public void transferList(String name, boolean receive)
   {
      Vector v = getList(name);
      if (v.isEmpty())
         return;
      fireStatus(new FTPStatusEvent(this, "XFERLIST_START", "XFERLIST_START", new String[] { name }, 0));
      FTPCommandEvent e = new FTPCommandEvent(this, receive ? "getFile&list" : "putFile&list", v, true);
      Vector l = (Vector)commandListeners.clone();
      for (int i = 0; i < l.size(); i++)
         ((FTPCommandListener)l.elementAt(i)).command(e);
   }

   private void fireStatus(FTPStatusEvent e)
   {
      Vector l = (Vector)statusListeners.clone();
      for (int i = 0; i < l.size(); i++)
         ((FTPStatusListener)l.elementAt(i)).FTPStatus(e);
   }
}

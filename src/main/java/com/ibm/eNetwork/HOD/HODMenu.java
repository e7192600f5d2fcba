package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HMenuBar;
import com.ibm.eNetwork.beans.HOD.HODTheme;
import com.ibm.eNetwork.beans.HOD.ThemeItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * The menu bar of a session window. Each item carries a function number and sends it to the
 * function listeners: 3 exit, 18 connect, 19 disconnect, 20 the scratch pad, 21 the screen text
 * into the scratch pad, 22 the URL and hotspot options.
 */
public class HODMenu extends HMenuBar implements ActionListener, ItemListener
{
   private Vector listeners = new Vector();
   private Hashtable items = new Hashtable();
   private Environment env;
   private JPopupMenu popup;
   private boolean checking;

   public HODMenu(HODTheme theme, String sessionType, Environment env)
   {
      this.env = env;
      if (theme != null && theme.getMenuCount() > 0)
      {
         // The theme names the menus of its session type (the file-transfer window's).
         for (int m = 0; m < theme.getMenuCount(); m++)
         {
            JMenu menu = new JMenu(theme.getMenuName(m));
            Vector v = theme.getMenuItems(m);
            for (int i = 0; i < v.size(); i++)
            {
               ThemeItem t = (ThemeItem)v.elementAt(i);
               if (t.isSeparator())
                  menu.addSeparator();
               else
                  addItem(menu, t.getLabel(), t.getFunction(), t.getType() == ThemeItem.CHECK_ITEM);
            }
            add(menu);
         }
         return;
      }
      JMenu file = addMenu("KEY_MENU_FILE");
      addItem(file, "KEY_MENU_EXIT", 3, false);
      JMenu edit = addMenu("KEY_MENU_EDIT");
      addItem(edit, "KEY_MENU_SCRATCH_PAD", 20, true);
      addItem(edit, "KEY_MENU_URL_OPTIONS", 22, false);
      addItem(edit, "KEY_MENU_APPEND_SCRATCH", 21, false);
      JMenu comm = addMenu("KEY_MENU_COMMUNICATION");
      addItem(comm, "KEY_MENU_CONNECT", 18, false);
      addItem(comm, "KEY_MENU_DISCONNECT", 19, false);
      JMenu actions = addMenu("KEY_MENU_ACTIONS");
      addItem(actions, "KEY_MENU_PLAY_MACRO", 30, false);
   }

   private String text(String key)
   {
      return env == null ? key : env.getMessage("session", key);
   }

   private JMenu addMenu(String key)
   {
      JMenu m = new JMenu(text(key));
      add(m);
      return m;
   }

   private void addItem(JMenu m, String key, int function, boolean check)
   {
      addItem(m, text(key), (short)function, check);
   }

   private void addItem(JMenu m, String label, short function, boolean check)
   {
      JMenuItem item = check ? new JCheckBoxMenuItem(label) : new JMenuItem(label);
      item.setActionCommand(String.valueOf(function));
      if (check)
         ((JCheckBoxMenuItem)item).addItemListener(this);
      else
         item.addActionListener(this);
      m.add(item);
      items.put(Short.valueOf((short)function), item);
   }

   public void addFunctionListener(FunctionListener l)
   {
      if (!listeners.contains(l))
         listeners.addElement(l);
   }

   public void removeFunctionListener(FunctionListener l)
   {
      listeners.removeElement(l);
   }

   public void actionPerformed(ActionEvent e)
   {
      fire(Integer.parseInt(e.getActionCommand()), true);
   }

   public void itemStateChanged(ItemEvent e)
   {
      if (checking)
         return;
      JCheckBoxMenuItem item = (JCheckBoxMenuItem)e.getSource();
      fire(Integer.parseInt(item.getActionCommand()), item.getState());
   }

   private void fire(int function, boolean state)
   {
      fireFunctionEvent(new FunctionEvent(this, FunctionEvent.MENU_ACTION, "", function, state));
   }

   /** Hands a function to every listener, as if its item were chosen. */
   public void fireFunctionEvent(FunctionEvent fe)
   {
      Vector v = (Vector)listeners.clone();
      for (int i = 0; i < v.size(); i++)
         ((FunctionListener)v.elementAt(i)).HODFunction(fe);
   }

   public void checkMenuItem(short id, boolean flag)
   {
      Object item = items.get(Short.valueOf(id));
      if (item instanceof JCheckBoxMenuItem)
      {
         // a check set by the program is no choice of the user: it fires no function
         checking = true;
         ((JCheckBoxMenuItem)item).setState(flag);
         checking = false;
      }
   }

   /** Checks the item activeID among the items ids and clears the others (or sets them all to state). */
   public void checkMultipleMenuItems(short[] ids, short activeID, boolean state)
   {
      for (int i = 0; i < ids.length; i++)
         checkMenuItem(ids[i], ids[i] == activeID && state);
   }

   public void enableMenuItem(short id, boolean flag)
   {
      JMenuItem item = (JMenuItem)items.get(Short.valueOf(id));
      if (item != null)
         item.setEnabled(flag);
   }

   public void enableMenuItem(short id, boolean flag, String displayName)
   {
      enableMenuItem(id, flag);
      JMenuItem item = (JMenuItem)items.get(Short.valueOf(id));
      if (item != null && displayName != null)
         item.setText(displayName);
   }

   /** Whether the item of the function is there and enabled. */
   public boolean getEnableState(short id)
   {
      JMenuItem item = (JMenuItem)items.get(Short.valueOf(id));
      return item != null && item.isEnabled();
   }

   /** Enables or disables every item except those of the given functions. */
   public void setEnabled(boolean enable, int[] exceptions)
   {
      for (java.util.Enumeration e = items.keys(); e.hasMoreElements();)
      {
         Short id = (Short)e.nextElement();
         boolean skip = false;
         for (int i = 0; exceptions != null && i < exceptions.length; i++)
            skip |= exceptions[i] == id.shortValue();
         if (!skip)
            ((JMenuItem)items.get(id)).setEnabled(enable);
      }
   }

   /**
    * For an embedded session: the same menus as a popup menu, which the session panel shows on
    * the right mouse button.
    */
   public JPopupMenu createPopupMenuBar()
   {
      if (popup == null)
      {
         popup = new JPopupMenu();
         while (getMenuCount() > 0)
         {
            JMenu m = getMenu(0);
            remove(0);
            popup.add(m);
         }
      }
      return popup;
   }
}

/*
 * Builds one shared AWT popup menu whose items hand the chosen action to an IconListener. Each
 * show records the icon under the mouse as the target and enables the icon-only items to match,
 * and a later choice acts on that target. Paste and arrange need no target and stay enabled.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.Environment;

import java.awt.Component;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The desktop's popup menu. Over an icon it offers the icon's actions; over the free space of the
 * icon panel only paste and arrange.
 */
public class HODPopupMenu extends PopupMenu implements ActionListener
{
   private IconListener listener;
   private Environment env;
   private IconPanel iconPanel;
   /**
    * The icon the menu was last shown over, or null. Every icon action uses it, so show must have
    * run before a choice is made.
    */
   private Icon target;

   private MenuItem start, properties, duplicate, copy, paste, delete, export, arrange;

   public HODPopupMenu(IconListener listener, Environment env)
   {
      this.listener = listener;
      this.env = env;
      start = addItem("KEY_START");
      properties = addItem("KEY_PROPERTIES");
      addSeparator();
      duplicate = addItem("KEY_DUPLICATE");
      copy = addItem("KEY_COPY");
      paste = addItem("KEY_PASTE");
      delete = addItem("KEY_DELETE");
      addSeparator();
      export = addItem("KEY_EXPORT");
      arrange = addItem("KEY_ARRANGE");
   }

   private MenuItem addItem(String key)
   {
      // Labels are looked up in env, so the constructor must assign env before it adds any item.
      MenuItem item = new MenuItem(env.nls(key));
      item.addActionListener(this);
      add(item);
      return item;
   }

   /**
    * Must be called before paste is chosen, since paste hands this panel to the listener.
    */
   void setIconPanel(IconPanel iconPanel)
   {
      this.iconPanel = iconPanel;
   }

   /**
    * Shows the menu for the icon under the mouse, or for the panel when the origin is no icon.
    */
   public void show(Component origin, int x, int y)
   {
      target = (origin instanceof Icon) ? (Icon)origin : null;
      boolean onIcon = (target != null);
      start.setEnabled(onIcon);
      properties.setEnabled(onIcon);
      duplicate.setEnabled(onIcon);
      copy.setEnabled(onIcon);
      delete.setEnabled(onIcon);
      export.setEnabled(onIcon);
      super.show(origin, x, y);
   }

   public void actionPerformed(ActionEvent e)
   {
      Object src = e.getSource();
      // Paste and arrange are tested first because they need no icon. Any other item is ignored
      // when target is null.
      if (src == paste)
         listener.pasteEvent(iconPanel);
      else if (src == arrange)
         listener.arrangeEvent(1);
      else if (target == null)
         return;
      else if (src == start)
         listener.startEvent(target);
      else if (src == properties)
         listener.propertiesEvent(target);
      else if (src == duplicate)
         listener.duplicateEvent(target);
      else if (src == copy)
         listener.copyEvent(target);
      else if (src == delete)
         listener.deleteEvent(target);
      else if (src == export)
         listener.exportEvent(target);
   }
}

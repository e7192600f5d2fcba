/*
 * Lays out the profile's sessions as a column of buttons, one for each icon of a desktop it builds
 * but does not show. Pressing a button starts that session through the desktop.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HPanel;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The simple desktop: one button per session of the user's profile, each starting its session.
 */
public class HODSimpleGUI extends HPanel implements ActionListener
{
   private HODMainGUI desktop;
   private Hashtable icons = new Hashtable();

   public HODSimpleGUI(Environment env)
   {
      // Runs before the desktop is built, because the desktop reads env's configurations as it is
      // built.
      env.initializeUser();
      desktop = new HODMainGUI(env);
      Vector all = desktop.getIconPanel().getIcons();
      setLayout(new GridLayout(0, 1, 5, 5));
      for (int i = 0; i < all.size(); i++)
      {
         Icon icon = (Icon)all.elementAt(i);
         HButton b = new HButton(icon.getName());
         b.addActionListener(this);
         // Keyed by button, so that actionPerformed finds the icon from the event source.
         icons.put(b, icon);
         add(b);
      }
   }

   public void actionPerformed(ActionEvent e)
   {
      Icon icon = (Icon)icons.get(e.getSource());
      if (icon != null)
         desktop.startEvent(icon);
   }
}

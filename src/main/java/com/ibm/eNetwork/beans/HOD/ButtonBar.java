/*
 * Holds a row of ImageButtons; pressing one sends a FunctionEvent with that button's function
 * number to the single FunctionListener given to the constructor. Buttons are also kept in a table
 * keyed by function number, so they can be looked up, enabled or disabled by function, and the
 * first one added is remembered. Mouse listeners added to the bar also go to every child present,
 * and addButton copies them to buttons added later.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.FunctionEvent;
import com.ibm.eNetwork.HOD.FunctionListener;
import com.ibm.eNetwork.HOD.awt.ImageButton;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * A row of buttons, each running one function of the session window.
 */
public class ButtonBar extends JPanel
{
   /**
    * The first button added since construction or the last removeAll; null when there is none.
    */
   private ImageButton first;
   private FunctionListener listener;
   /**
    * Maps function number to button. A second button with the same function replaces the first in
    * the table, though both stay on the bar.
    */
   private Hashtable buttons = new Hashtable();

   public ButtonBar(FunctionListener listener)
   {
      super(new FlowLayout(FlowLayout.LEFT, 2, 2));
      this.listener = listener;
   }

   public void addButton(String label, final int function)
   {
      addButton(new ImageButton(label), function);
   }

   /** The button is the source of the function event it fires. */
   public void addButton(final ImageButton b, final int function)
   {
      // Clicking a button does not take the keyboard focus.
      b.setFocusable(false);
      b.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            listener.HODFunction(new FunctionEvent(b, FunctionEvent.MENU_ACTION, "", function, true));
         }
      });
      if (first == null)
         first = b;
      buttons.put(Integer.valueOf(function), b);
      // Gives the new button the mouse listeners already on the bar, so listeners added earlier
      // also reach buttons added afterwards.
      MouseListener[] ml = getMouseListeners();
      for (int i = 0; i < ml.length; i++)
         b.addMouseListener(ml[i]);
      add(b);
   }

   /** Adds the item of a theme: a button, or a separator. */
   public void addItem(ThemeItem item)
   {
      if (item.isSeparator())
      {
         JSeparator s = new JSeparator(SwingConstants.VERTICAL);
         // A 6 by 20 pixel vertical line; it is not entered in the table, so the function-based
         // methods never touch it.
         s.setPreferredSize(new java.awt.Dimension(6, 20));
         add(s);
         return;
      }
      ImageButton b = new ImageButton(item.getImage(), item.getLabel(), String.valueOf(item.getFunction()),
                                      item.getHelp(), null, 0, true);
      addButton(b, item.getFunction());
   }

   public void removeAll()
   {
      super.removeAll();
      if (buttons != null)
         buttons.clear();
      // getFirstImageButton returns null until another button is added.
      first = null;
   }

   public ImageButton getFirstImageButton()
   {
      return first;
   }

   public ImageButton getImageButton(int function)
   {
      return (ImageButton)buttons.get(Integer.valueOf(function));
   }

   public void enableComponent(int function, boolean enable)
   {
      ImageButton b = getImageButton(function);
      if (b != null)
         b.setEnabled(enable);
   }

   /** Enables or disables every button except those of the given functions. */
   public void setEnabled(boolean enable, int[] exceptions)
   {
      for (java.util.Enumeration e = buttons.keys(); e.hasMoreElements();)
      {
         Integer fn = (Integer)e.nextElement();
         boolean skip = false;
         // A null array excludes nothing. With exceptions {3}, the button of function 3 keeps its
         // state and every other button in the table is set.
         for (int i = 0; exceptions != null && i < exceptions.length; i++)
            skip |= exceptions[i] == fn.intValue();
         if (!skip)
            enableComponent(fn.intValue(), enable);
      }
   }

   public void showText(boolean show)
   {
      Component[] c = getComponents();
      // Separators fail the instanceof test and are left alone.
      for (int i = 0; i < c.length; i++)
         if (c[i] instanceof ImageButton)
            ((ImageButton)c[i]).showText(show);
      // Showing or hiding the text changes the buttons' sizes, so the row is laid out again.
      revalidate();
   }

   /** The listener hears the mouse over each button too (a status bar shows the button's help). */
   public void addMouseListener(MouseListener l)
   {
      // Covers only the components present now, separators included; buttons added later get the
      // listener from addButton.
      super.addMouseListener(l);
      Component[] c = getComponents();
      for (int i = 0; i < c.length; i++)
         c[i].addMouseListener(l);
   }

   public void removeMouseListener(MouseListener l)
   {
      // Also removes the listener from buttons that received it when addButton copied it.
      super.removeMouseListener(l);
      Component[] c = getComponents();
      for (int i = 0; i < c.length; i++)
         c[i].removeMouseListener(l);
   }
}

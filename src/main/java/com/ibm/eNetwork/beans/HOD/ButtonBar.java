package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.FunctionEvent;
import com.ibm.eNetwork.HOD.FunctionListener;
import com.ibm.eNetwork.HOD.awt.ImageButton;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * A row of buttons, each running one function of the session window.
 */
public class ButtonBar extends JPanel
{
   private ImageButton first;
   private FunctionListener listener;

   public ButtonBar(FunctionListener listener)
   {
      super(new FlowLayout(FlowLayout.LEFT, 2, 2));
      this.listener = listener;
   }

   public void addButton(String label, final int function)
   {
      ImageButton b = new ImageButton(label);
      b.setFocusable(false);
      b.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            listener.HODFunction(new FunctionEvent(ButtonBar.this, FunctionEvent.MENU_ACTION, "", function, true));
         }
      });
      if (first == null)
         first = b;
      add(b);
   }

   public ImageButton getFirstImageButton()
   {
      return first;
   }
}

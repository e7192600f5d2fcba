/*
 * Makes a focusable tab that holds a TabText for its label and turns clicks, and Space or Enter,
 * into action events for its own list of listeners. Focus changes and setSelected are passed on to
 * the TabText; setSelected is package-visible, so code in this package decides which tab is
 * marked. The panel paints an optional stretched background image and an outline around its label.
 */
package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * One tab of a tab strip. A click, or Space or Enter while it has the focus, fires an action
 * event whose command is the tab's text.
 */
public class Tab extends HPanel
{
   /**
    * Package-visible and read on each paint, where it is stretched to the tab's full width and
    * height.
    */
   Image backgroundImage;
   private TabText text;
   private Vector actionListeners = new Vector();

   public Tab(String label)
   {
      super(new BorderLayout());
      text = new TabText(label);
      add("Center", text);
      setFocusable(true);
      addFocusListener(new FocusListener()
      {
         public void focusGained(FocusEvent fe) { text.focusGained(fe); }
         public void focusLost(FocusEvent fe) { text.focusLost(fe); }
      });
      addMouseListener(new MouseAdapter()
      {
         public void mouseClicked(MouseEvent me) { fireActionEvent(); }
      });
      addKeyListener(new KeyAdapter()
      {
         public void keyPressed(KeyEvent ke)
         {
            if (ke.getKeyCode() == KeyEvent.VK_SPACE || ke.getKeyCode() == KeyEvent.VK_ENTER)
               fireActionEvent();
         }
      });
   }

   public String getText()
   {
      return text.getText();
   }

   void setSelected(boolean b)
   {
      text.setSelected(b);
   }

   public void addActionListener(ActionListener al)
   {
      actionListeners.addElement(al);
   }

   public void removeActionListener(ActionListener al)
   {
      actionListeners.removeElement(al);
   }

   private void fireActionEvent()
   {
      ActionEvent ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getText());
      // The listeners are copied first, so a listener that adds or removes listeners while
      // handling the event does not shift this loop's indexes.
      Vector targets = (Vector)actionListeners.clone();
      for (int i = 0; i < targets.size(); i++)
         ((ActionListener)targets.elementAt(i)).actionPerformed(ae);
   }

   protected void paintComponent(Graphics g)
   {
      super.paintComponent(g);
      if (backgroundImage != null)
         g.drawImage(backgroundImage, 0, 0, getWidth(), getHeight(), this);
      // Light lines on the left and top and a dark one on the right, with the top corners cut by 2
      // pixels; no bottom edge is drawn.
      int w = getWidth() - 1;
      g.setColor(HSystemColor.control.brighter());
      g.drawLine(0, getHeight() - 1, 0, 2);
      g.drawLine(2, 0, w - 2, 0);
      g.setColor(HSystemColor.control.darker());
      g.drawLine(w, 2, w, getHeight() - 1);
   }
}

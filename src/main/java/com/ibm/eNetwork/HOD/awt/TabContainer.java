package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.gui.HPanel;

import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Vector;

/**
 * The strip of tabs above a tab panel; it knows which tab is selected. Selecting a tab here
 * only marks it; showing its card is the panel's part.
 */
class TabContainer extends HPanel
{
   private Vector tabs = new Vector();
   private Tab selected;
   private Image backgroundImage;

   TabContainer()
   {
      super(new FlowLayout(FlowLayout.LEFT, 0, 0));
   }

   void addTab(Tab tab)
   {
      tabs.addElement(tab);
      add(tab);
      if (selected == null)
         setSelectedTab(tab);
   }

   void removeTab(Tab tab)
   {
      tabs.removeElement(tab);
      remove(tab);
      if (selected == tab)
         selected = null;
      reset();
   }

   Tab getTab(String text)
   {
      for (int i = 0; i < tabs.size(); i++)
      {
         Tab t = (Tab)tabs.elementAt(i);
         if (t.getText().equals(text))
            return t;
      }
      return null;
   }

   int tabsSize()
   {
      return tabs.size();
   }

   int indexOf(Tab tab)
   {
      return tabs.indexOf(tab);
   }

   Tab getSelectedTab()
   {
      return selected;
   }

   void setSelectedTab(Tab tab)
   {
      if (tab == null)
         return;
      if (selected != null)
         selected.setSelected(false);
      selected = tab;
      tab.setSelected(true);
      tab.requestFocus();
   }

   /**
    * The tab before the selected one, the last one after the first.
    */
   Tab previousTab()
   {
      if (tabs.isEmpty())
         return null;
      int i = tabs.indexOf(selected);
      return (Tab)tabs.elementAt(i <= 0 ? tabs.size() - 1 : i - 1);
   }

   /**
    * The tab after the selected one, the first one after the last.
    */
   Tab nextTab()
   {
      if (tabs.isEmpty())
         return null;
      int i = tabs.indexOf(selected);
      return (Tab)tabs.elementAt(i + 1 >= tabs.size() ? 0 : i + 1);
   }

   /**
    * Lays the strip out again after tabs came or went.
    */
   void reset()
   {
      revalidate();
      repaint();
   }

   void setBackgroundImage(Image image)
   {
      backgroundImage = image;
      repaint();
   }

   protected void paintComponent(Graphics g)
   {
      super.paintComponent(g);
      if (backgroundImage != null)
         g.drawImage(backgroundImage, 0, 0, getWidth(), getHeight(), this);
   }
}

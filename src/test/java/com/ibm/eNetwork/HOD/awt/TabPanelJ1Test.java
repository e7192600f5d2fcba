/*
 * Builds a TabPanelJ1 with two tab–card pairs, then selects a tab by name, selects one by a mouse
 * click and removes a card. After each change it checks the selected tab, the action command
 * fired, and which card's parent is visible.
 */
package com.ibm.eNetwork.HOD.awt;

import static org.junit.Assert.*;

import com.ibm.eNetwork.HOD.common.gui.HLabel;

import java.awt.event.MouseEvent;
import java.util.Vector;

import org.junit.Test;

public class TabPanelJ1Test
{
   @Test
   public void tabsShowTheirCards()
   {
      TabPanelJ1 panel = new TabPanelJ1();
      Vector commands = new Vector();
      panel.addActionListener(e -> commands.addElement(e.getActionCommand()));
      Tab one = new Tab("One");
      Tab two = new Tab("Two");
      HLabel card1 = new HLabel("first");
      HLabel card2 = new HLabel("second");
      panel.addCard(one, card1);
      panel.addCard(two, card2);
      panel.setSize(300, 200);
      panel.doLayout();
      assertEquals(2, panel.getTabCount());
      assertSame(one, panel.getSelectedTab());

      panel.setSelectedTab("Two");
      assertEquals(1, panel.getSelectedIndex());
      assertEquals("Two", commands.lastElement());
      // Visibility is read from each card's parent, the container the panel shows or hides for
      // that card.
      assertTrue(card2.getParent().isVisible());
      assertFalse(card1.getParent().isVisible());

      // The click goes straight to the tab with dispatchEvent, and selecting the tab fires its
      // name as the command.
      one.dispatchEvent(new MouseEvent(one, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false));
      assertEquals("One", commands.lastElement());
      assertTrue(card1.getParent().isVisible());

      panel.removeCard("Two");
      assertEquals(1, panel.getTabCount());
      // Removing the unselected "Two" leaves "One" selected.
      assertSame(one, panel.getSelectedTab());
   }
}

package com.ibm.eNetwork.HOD.awt;

import java.awt.Component;
import java.awt.event.ActionListener;

/**
 * A panel of cards chosen by a row of tabs.
 */
public interface TabPanelInterface
{
   public void addCard(Tab tab, Component cardPanel);

   public void removeCard(String cardName);

   public void setSelectedTab(String name);

   public Tab getSelectedTab();

   public void addActionListener(ActionListener al);

   public void removeActionListener(ActionListener al);
}

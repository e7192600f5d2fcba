package com.ibm.eNetwork.HOD.common.gui;

import javax.swing.ButtonGroup;

/**
 * A group of radio buttons of which one at a time is on.
 */
public class HCheckboxGroup extends ButtonGroup
{
   public HCheckboxGroup()
   {
      super();
   }
}

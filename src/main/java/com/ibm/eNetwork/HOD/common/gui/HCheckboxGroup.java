package com.ibm.eNetwork.HOD.common.gui;

import javax.swing.ButtonGroup;

/**
 * A group of radio buttons of which only one is selected.
 */
public class HCheckboxGroup extends ButtonGroup
{
}

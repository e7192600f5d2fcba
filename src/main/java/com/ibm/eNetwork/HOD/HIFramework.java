package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.gui.HPanel;

/**
 * The indicator panel of a session window, handed to custom code (CustomInterface) when the
 * panel is set up and each time it changes.
 */
public class HIFramework extends HPanel
{
}

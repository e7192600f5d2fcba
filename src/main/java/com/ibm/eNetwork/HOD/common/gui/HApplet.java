package com.ibm.eNetwork.HOD.common.gui;

import java.applet.Applet;

/**
 * Base of the program's applets.
 */
public class HApplet extends Applet
{
}

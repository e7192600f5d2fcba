/*
 * Copies six java.awt.SystemColor values into constants, so code paints controls, windows, text
 * and highlighted text in the platform's colours.
 */
package com.ibm.eNetwork.HOD.common.gui;

import java.awt.Color;
import java.awt.SystemColor;

/**
 * The system colours the desktop paints with.
 */
public class HSystemColor
{
   public static final Color control = SystemColor.control;
   public static final Color controlText = SystemColor.controlText;
   public static final Color window = SystemColor.window;
   public static final Color textText = SystemColor.textText;
   public static final Color textHighlight = SystemColor.textHighlight;
   public static final Color textHighlightText = SystemColor.textHighlightText;
}

package com.ibm.eNetwork.HOD.common.gui;

import javax.swing.JTextField;

/**
 * Single-line text entry field.
 */
public class HTextField extends JTextField
{
   public HTextField(int columns)
   {
      super(columns);
   }
}

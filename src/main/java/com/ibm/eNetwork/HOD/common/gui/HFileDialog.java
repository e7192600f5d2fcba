package com.ibm.eNetwork.HOD.common.gui;

import java.awt.FileDialog;
import java.awt.Frame;

/**
 * Dialog for choosing a file to open.
 */
public class HFileDialog extends FileDialog
{
   public HFileDialog(Frame parent, String title)
   {
      super(parent, title, FileDialog.LOAD);
   }
}

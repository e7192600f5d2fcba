package com.ibm.eNetwork.HOD.common.gui;

import java.awt.FileDialog;
import java.awt.Frame;

/**
 * The platform's dialog for choosing a file to open or save.
 */
public class HFileDialog extends FileDialog
{
   public HFileDialog(Frame parent)
   {
      super(parent);
   }

   public HFileDialog(Frame parent, String title)
   {
      super(parent, title, FileDialog.LOAD);
   }

   public HFileDialog(Frame parent, String title, int mode)
   {
      super(parent, title, mode);
   }
}

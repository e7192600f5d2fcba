/*
 * Wraps JDialog with constructors that accept a Frame or a Dialog as owner, passing title and
 * modality straight through, plus a setter for the description that assistive technologies read.
 */
package com.ibm.eNetwork.HOD.common.gui;

import java.awt.Dialog;
import java.awt.Frame;
import javax.swing.JDialog;

/**
 * Dialog of the desktop; modal when asked.
 */
public class HDialog extends JDialog
{
   public HDialog(Frame parent)
   {
      super(parent);
   }

   public HDialog(Frame parent, boolean modal)
   {
      super(parent, modal);
   }

   public HDialog(Dialog parent, boolean modal)
   {
      super(parent, modal);
   }

   public HDialog(Frame parent, String title, boolean modal)
   {
      super(parent, title, modal);
   }

   public HDialog(Dialog parent, String title, boolean modal)
   {
      super(parent, title, modal);
   }

   public void setAccessDesc(String desc)
   {
      getAccessibleContext().setAccessibleDescription(desc);
   }
}

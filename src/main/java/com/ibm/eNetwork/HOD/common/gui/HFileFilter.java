package com.ibm.eNetwork.HOD.common.gui;

import javax.swing.filechooser.FileFilter;

/**
 * File filter of the desktop's file choosers; subclasses decide which files are accepted.
 */
public abstract class HFileFilter extends FileFilter
{
   protected String desc;

   public HFileFilter(String desc)
   {
      this.desc = desc;
   }
}

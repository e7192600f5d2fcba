package com.ibm.eNetwork.HOD.awt;

import javax.swing.JProgressBar;

/**
 * A bar that shows how much of a task is done, in percent.
 */
public class ProgressBar extends JProgressBar
{
   public ProgressBar()
   {
      super(0, 100);
      setStringPainted(true);
   }

   public void setPercent(int percent)
   {
      setValue(Math.max(0, Math.min(100, percent)));
   }

   public void reset()
   {
      setValue(0);
   }
}

package com.ibm.eNetwork.HOD.common.gui;

import javax.swing.JFrame;

/**
 * Top-level window of the desktop and its session windows.
 */
public class HFrame extends JFrame
{
   public HFrame()
   {
      super();
   }

   public HFrame(String title)
   {
      super(title);
   }

   /**
    * Shows the menu bar above the frame's content.
    */
   public void setMenuBar(HMenuBar menuBar)
   {
      setJMenuBar(menuBar);
   }

   /**
    * Sets the accessible description read by assistive technologies.
    */
   public void setAccessDesc(String desc)
   {
      getAccessibleContext().setAccessibleDescription(desc);
   }
}

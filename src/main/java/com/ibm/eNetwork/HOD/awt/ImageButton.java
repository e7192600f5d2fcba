package com.ibm.eNetwork.HOD.awt;

import javax.swing.JButton;

/**
 * A button of a session window's button bar.
 */
public class ImageButton extends JButton
{
   public ImageButton(String label)
   {
      super(label);
   }
}

package com.ibm.eNetwork.HOD.awt;

import java.awt.Insets;

/**
 * The frame drawn around a group of fields, with its title in the top edge.
 */
public class LabelPanel
{
   /**
    * The room the frame takes at each edge, for a title font of the given height. With a title
    * the top edge holds the whole title line.
    */
   public static Insets getInsets(int fontHeight, boolean titled, String title)
   {
      int top = (titled && title != null) ? fontHeight + 4 : 8;
      return new Insets(top, 8, 8, 8);
   }
}

package com.ibm.eNetwork.HOD.common.gui;

import java.awt.ScrollPane;

/**
 * Scroll pane with scroll bars shown as needed.
 */
public class HScrollPane extends ScrollPane
{
   public HScrollPane()
   {
      super(ScrollPane.SCROLLBARS_AS_NEEDED);
   }
}

package com.ibm.eNetwork.HODUtil.services.ras;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.TextArea;

/**
 * A window that shows the trace administrator's state and its log.
 */
public class AutoTraceGUI extends Frame
{
   public AutoTraceGUI(Object rasAdmin, Object log)
   {
      super("Trace");
      TextArea text = new TextArea(rasAdmin + "\n" + log);
      text.setEditable(false);
      add("Center", text);
      setSize(500, 300);
      setVisible(true);
   }
}

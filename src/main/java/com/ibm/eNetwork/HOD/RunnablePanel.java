package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.beans.HOD.HODTheme;

import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.common.gui.HFrame;

import java.awt.BorderLayout;
import java.awt.LayoutManager;

/**
 * The panel that fills a session window: the session's terminal with its bars.
 */
public abstract class RunnablePanel extends HPanel
{
   public RunnablePanel()
   {
      setLayout(new BorderLayout());
   }

   public RunnablePanel(LayoutManager layout)
   {
      setLayout(layout);
   }

   /** The session window that holds the panel. */
   public HFrame getParentFrame()
   {
      java.awt.Frame f = AWTUtil.findParentFrame(this);
      return f instanceof HFrame ? (HFrame)f : null;
   }

   public abstract HODTheme getHODTheme();

   /** Starts the session once its window shows. */
   public abstract void autoStart();

   public abstract void dispose();
}

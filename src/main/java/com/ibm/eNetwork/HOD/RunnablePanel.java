package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.beans.HOD.HODTheme;

import java.awt.BorderLayout;

/**
 * The panel that fills a session window: the session's terminal with its bars.
 */
public abstract class RunnablePanel extends HPanel
{
   public RunnablePanel()
   {
      setLayout(new BorderLayout());
   }

   public abstract HODTheme getHODTheme();

   /** Starts the session once its window shows. */
   public abstract void autoStart();

   public abstract void dispose();
}

package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.awt.statusbar.StatusBar;
import com.ibm.eNetwork.HOD.awt.statusbar.StatusBarItem;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.event.CommListener;

/**
 * The status bar of a session window: the state of the connection, with the error of a failed
 * one.
 */
public class HODStatusBar extends StatusBar implements CommListener
{
   protected Environment env;
   private StatusBarItem commStatus;

   public HODStatusBar(Environment env)
   {
      this.env = env;
      commStatus = new StatusBarItem(text("KEY_COMM_2"));
      addItem(commStatus);
   }

   private String text(String key, Object... args)
   {
      return env == null ? key : env.getMessage("session", key, args);
   }

   public void CommEvent(CommEvent evt)
   {
      String s = text("KEY_COMM_" + evt.getCommStatus());
      if (evt.getECLErr() != null)
         s = s + ": " + evt.getECLErr().GetMsgText();
      commStatus.setText(s);
   }
}

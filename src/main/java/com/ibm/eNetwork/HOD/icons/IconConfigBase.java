package com.ibm.eNetwork.HOD.icons;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.help.HelpEvent;
import com.ibm.eNetwork.HOD.help.HelpListener;

/**
 * What the configuration dialogs of the session types share: one help listener, help context 0
 * and no keyboard remap window.
 */
public abstract class IconConfigBase implements IconConfigIntf
{
   private HelpListener helpListener;

   /**
    * Leaves a new session name of the stanza in Icon/changeName for the desktop to rename the icon.
    */
   protected static void changeName(Config config, String stanza)
   {
      String name = config.getProperty(stanza, "sessionName");
      if (name != null && !name.equals(config.getProperty("Icon", "name")))
         config.putProperty("Icon", "changeName", name);
   }

   public HDialog getKeyRemapFrame()
   {
      return null;
   }

   public void addHelpListener(HelpListener hl)
   {
      helpListener = hl;
   }

   public void removeHelpListener(HelpListener hl)
   {
      if (helpListener == hl)
         helpListener = null;
   }

   public void fireHelpEvent()
   {
      if (helpListener != null)
         helpListener.helpRequest(new HelpEvent(this, getHelpContext()));
   }

   public int getHelpContext()
   {
      return 0;
   }
}

package com.ibm.eNetwork.HOD.icons;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.ConfigDialogIntf;
import com.ibm.eNetwork.HOD.IconInterfaceValidate;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.help.HelpSource;

/**
 * The configuration dialog of a session type: configDialogOpen builds the panel that edits the
 * configuration, validateData checks the values when OK is pressed, and configDialogUpdate writes
 * accepted values into the configuration.
 */
public interface IconConfigIntf extends HelpSource
{
   public Object configDialogOpen(ConfigDialogIntf dialog, Config config, Environment env);

   public IconInterfaceValidate validateData(Environment env);

   public void configDialogUpdate(ConfigDialogIntf dialog, Config config);

   /**
    * The keyboard remap window opened from the dialog, or null.
    */
   public HDialog getKeyRemapFrame();
}

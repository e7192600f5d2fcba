/*
 * Validates the settings of a CICS session icon. configDialogOpen builds the session panel through
 * the parent class and keeps the host data object for validateData, so it must run first.
 */
package com.ibm.eNetwork.HOD.icons.config;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.ConfigDialogIntf;
import com.ibm.eNetwork.HOD.IconInterfaceValidate;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.beans.HOD.Data;
import com.ibm.eNetwork.beans.HOD.DataPanelSession;

public class IconCICSConfig
	extends TerminalIconConfig
	{
	
	private Data host;
	
	public Object configDialogOpen(ConfigDialogIntf dialog, Config config, Environment env)
		{

		DataPanelSession dps;
		dps = (DataPanelSession) super.configDialogOpen(dialog, config, env);

		// host ID
		host = dps.getDataPanelConnection().getDataObject("host");
		
		dps.done();

		return dps;
		}
	public IconInterfaceValidate validateData(Environment env)
		{
		IconInterfaceValidate rc = new IconInterfaceValidate();

		// If the host object was not found when the dialog opened, validation always passes.
		if( host != null)
		    {
		    // The host is required only when its admin value is "true" in any case. An empty host
		    // then gives a message chosen by capability 23.
		    if( host.getAdminValue().equalsIgnoreCase("true"))
				{
				if (host.getValue().equals("") || host.getValue() == null) 
				    {
				    if (PkgCapability.hasSupport(23))
					rc = new IconInterfaceValidate(env.getMessage("hod", "KEY_HOST_SLP_NEEDED"));
				    else
					rc = new IconInterfaceValidate(env.getMessage("hod", "KEY_HOST_NEEDED"));
				    }
				}
			}

		return rc;
		}
	}

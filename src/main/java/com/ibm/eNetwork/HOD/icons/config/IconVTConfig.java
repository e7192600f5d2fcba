/*
 * Validates the settings of a VT session icon. configDialogOpen builds the session panel through
 * the parent class, stores the config, records whether the protocol was SSL at open and keeps the
 * host data object. validateData depends on these fields, so configDialogOpen must run first. It
 * reports a missing host when the admin requires one. Under capability 7 it returns a level-3
 * warning when SSL was switched on during this edit, and that warning replaces any host message.
 */
package com.ibm.eNetwork.HOD.icons.config;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.ConfigDialogIntf;
import com.ibm.eNetwork.HOD.IconInterfaceValidate;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.beans.HOD.Data;
import com.ibm.eNetwork.beans.HOD.DataPanelConnection;
import com.ibm.eNetwork.beans.HOD.DataPanelSession;

public class IconVTConfig
	extends TerminalIconConfig
	{
	
	private Config config;
	private Environment environment;
	private boolean bOldSSLData;
	private Data host;
	private DataPanelSession dps;

	public Object configDialogOpen(ConfigDialogIntf dialog, Config configIn, Environment env)
		{

		dps = (DataPanelSession) super.configDialogOpen(dialog, configIn, env);
		
		
		config = configIn;
		environment = env;
		// The SSL state at open is the baseline that validateData compares against.
		if (PkgCapability.hasSupport(7))
			bOldSSLData = ((DataPanelConnection)dps.getDataPanelConnection()).getDataChoiceProtocol().isSSL();
				
		host = dps.getDataPanelConnection().getDataObject("host");
		
		dps.done();

		return dps;
		}
	public IconInterfaceValidate validateData(Environment env)
		{
		IconInterfaceValidate rc = new IconInterfaceValidate();

		if( host != null)
		    {
		    if( host.getAdminValue().equalsIgnoreCase("true") )
				{
				if (host.getValue().equals("") || host.getValue() == null) 
				    rc = new IconInterfaceValidate(env.getMessage("hod", "KEY_HOST_NEEDED"));
				}
			}

			if (PkgCapability.hasSupport(7))
		{
			boolean bNewSSLData = ((DataPanelConnection)dps.getDataPanelConnection()).getDataChoiceProtocol().isSSL();
			
			boolean bDisableSSLFilter = false;
			String disableSSLFilter = null;
			
			// The FTPTerminal SSL property, when it is "true" in any case, switches the warning
			// off; a missing section leaves the warning on.
			if (null != config.getNoCreate("FTPTerminal"))
			{
				disableSSLFilter = config.getProperty("FTPTerminal","SSL");
				bDisableSSLFilter = (new Boolean(disableSSLFilter)).booleanValue();
			}

			// For example, opened with SSL off and saved with SSL on gives the warning, but opened
			// and saved with SSL on does not. Unlike the 5250 check, the transfer type plays no
			// part here.
			if (bNewSSLData && (bNewSSLData != bOldSSLData))
				// add FTP and S/FTP warning if: 1) Your new setting is S/FTP 2) You hadn't previously configured the S/FTP
				// setting  AND
				// 3) You hadn't previously turned off the FTP and S/FTP warning in FTPIcon
				if (!bDisableSSLFilter)
					rc = new IconInterfaceValidate(3, env.getMessage("hod", "KEY_IIS_INSECURE_FTP_VT"));
		}

		return rc;
		}
	}

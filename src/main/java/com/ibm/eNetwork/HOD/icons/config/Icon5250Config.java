/*
 * Validates the settings of a 5250 display session icon. configDialogOpen builds the session panel
 * through the parent class. It records whether the protocol was SSL and whether the transfer type
 * was FTP when the dialog opened, and it keeps handles to the host, workstation ID and SLP data
 * objects. validateData reads all of these fields, so configDialogOpen must run first. Each
 * failing check replaces the result, so only the last failing check's message is returned.
 */
package com.ibm.eNetwork.HOD.icons.config;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.ConfigDialogIntf;
import com.ibm.eNetwork.HOD.IconInterfaceValidate;
import com.ibm.eNetwork.HOD.acs.AcsHod;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.beans.HOD.Data;
import com.ibm.eNetwork.beans.HOD.DataChoice;
import com.ibm.eNetwork.beans.HOD.DataPanelConnection;
import com.ibm.eNetwork.beans.HOD.DataPanelSession;
import com.ibm.eNetwork.beans.HOD.Session;

public class Icon5250Config
    extends TerminalIconConfig
    {
	
	private Config config;
	private Data as400Name;
	private Data scope;
	private Data workstationID;
	private Data host;
	private boolean bOldSSLData;
	private boolean bOldFTPData;
	/**
	 * Being static, this is shared by every instance and by other classes; it is set and read only
	 * under capability 7.
	 */
	public static DataChoice fileTransferType = null;
	private DataPanelSession dps;

	public Object configDialogOpen(ConfigDialogIntf dialog, Config configIn, Environment envIn)
	{
		dps = (DataPanelSession)super.configDialogOpen(dialog, configIn, envIn);
		
		config = configIn;
		
		if (PkgCapability.hasSupport(7))
		{
			// These values are taken when the dialog opens so that validateData can tell whether
			// SSL or FTP was switched on during this edit.
			bOldSSLData = ((DataPanelConnection)dps.getDataPanelConnection()).getDataChoiceProtocol().isSSL();
			fileTransferType = (DataChoice)dps.getDataPanelRootFileTransfer().getDataObject("FileTransferType");
			bOldFTPData = "FTPFileTransfer".equals(fileTransferType.getValue());
		}
		as400Name = dps.getDataPanelConSLP().getDataObject("SLPAS400Name");
		scope = dps.getDataPanelConSLP().getDataObject("SLPScope");
		workstationID = dps.getDataPanelConnection().getDataObject("workstationID");
		host = dps.getDataPanelConnection().getDataObject("host");
		
		dps.done();
		return dps;
	}

	public IconInterfaceValidate validateData(Environment env)
	{
		IconInterfaceValidate rc = new IconInterfaceValidate();

		// the host is required in the ACS package or when the administrator requires it
		boolean bHostRequired = Environment.isAcsPackage() ? true : host != null && host.getAdminValue().equalsIgnoreCase("true");

		// Outside the ACS package, an admin value of "TRUE" or "true" makes the host required; a
		// null host object skips the check in all cases.
		if(host != null && bHostRequired)
		{
			if (host.getValue().equals("") || host.getValue() == null) 
			{
				// Capability 23 also enables the SLP checks below, so it picks the message that
				// also mentions SLP.
				if (PkgCapability.hasSupport(23))
				{
					rc = new IconInterfaceValidate(env.getMessage("hod", "KEY_HOST_SLP_NEEDED"));
				}
				else
				{
					rc = new IconInterfaceValidate(env.getMessage("hod", "KEY_HOST_NEEDED"));
				}
			}
		}
			
		if (PkgCapability.hasSupport(23))
		{		
			if(scope.isEnabled()) 
			{
				// The as400 name is checked only when the scope field is enabled; an invalid name
				// is cleared as well as reported.
				if(Session.isValidSLPAS400Name(as400Name.getValue()) == false)
				{
					String msg = AcsHod.getMessage("KEY_SLP_SERVER_NAME_INCORRECT", as400Name.getValue());
					rc = new IconInterfaceValidate(msg);
					as400Name.setValue("");
				}
			} 
			
			if (scope.isEnabled() )
			{
				if (Session.isValidSLPScope(scope.getValue()) == false)
					rc = new IconInterfaceValidate(env.getMessage("hod", "KEY_BAD_SLPSCOPE"));
			}
			
			if (workstationID.isEnabled() )
			{	
				if (Session.isValidWorkstationID(workstationID.getValue()) == false)
					rc = new IconInterfaceValidate(env.getMessage("hod", "KEY_BAD_WORKSTATION_ID"));
			}
		}

		if (PkgCapability.hasSupport(7))
		{
			boolean bNewSSLData = ((DataPanelConnection)dps.getDataPanelConnection()).getDataChoiceProtocol().isSSL();
			boolean bFTPValue = "FTPFileTransfer".equals(fileTransferType.getValue());


			boolean bDisableSSLFilter = false;
			String disableSSLFilter = null;

			// The warning can be switched off only through the FTPTerminal SSL property, which is
			// read only if that section exists. Boolean parsing turns anything but "true" in any
			// case, including null, into false.
			if (null != config.getNoCreate("FTPTerminal")) 
			{
				disableSSLFilter = config.getProperty("FTPTerminal","SSL");
				bDisableSSLFilter = (new Boolean(disableSSLFilter)).booleanValue();
			}

			// For example, a session opened with SSL off and a non-FTP transfer type, then saved
			// with SSL on and FTP, gives the level-3 warning. A session opened already using SSL
			// with FTP gives no warning, because neither flag changed.
			if (bNewSSLData && bFTPValue && (bNewSSLData != bOldSSLData || bFTPValue != bOldFTPData))
				// add FTP and S/FTP warning if: 1) Your new setting is S/FTP 2) You hadn't previously configured the S/FTP
				// setting  AND
				// 3) You hadn't previously turned off the FTP and S/FTP warning in FTPIcon
				if (!bDisableSSLFilter)				
					rc = new IconInterfaceValidate(3, env.getMessage("hod", "KEY_IIS_INSECURE_FTP"));
		}
		
		return rc;
	}
}

/*
 * Builds the FTP client panel around an FTPTerminal, with the button bar, transfer list bar and
 * quick connect above it and the status bar below, and turns the terminal's status events into
 * dialogs. FTPStatus is the hub: FTPLOGIN opens the logon dialog, SSHLOGIN maps a prompt code to a
 * PasswordDialog, READY caches SSH credentials, and a transfer list run switches into
 * error-collecting mode until PROE_NOT_BUSY shows a summary. The logon and password dialogs call
 * back through ftpLogonAction and passwordDialogAction, which push the entered values into the
 * terminal and then resume or stop communication. Progress events are handed to a ProgressQueue
 * running on its own daemon thread. Sub-components are created lazily by their getters and torn
 * down together in dispose, under the same lock that addNotify uses.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.awt.HODDialog;
import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.Credentials;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PasswordCipher;
import com.ibm.eNetwork.HOD.common.PasswordDialog;
import com.ibm.eNetwork.HOD.common.PasswordDialogListener;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;
import com.ibm.eNetwork.HOD.common.gui.HTextArea2;
import com.ibm.eNetwork.beans.HOD.BeanUtil;
import com.ibm.eNetwork.beans.HOD.ButtonBar;
import com.ibm.eNetwork.beans.HOD.FTPDefineAsciiTypes;
import com.ibm.eNetwork.beans.HOD.FTPSession;
import com.ibm.eNetwork.beans.HOD.FTPTerminal;
import com.ibm.eNetwork.beans.HOD.HODTheme;
import com.ibm.eNetwork.beans.HOD.event.FTPFileProgressEvent;
import com.ibm.eNetwork.beans.HOD.event.FTPFileProgressListener;
import com.ibm.eNetwork.beans.HOD.event.FTPStatusEvent;
import com.ibm.eNetwork.beans.HOD.event.FTPStatusListener;
import com.ibm.eNetwork.security.intf.HODSSLIntf;
import com.ibm.eNetwork.security.intf.SSHIntf;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyVetoException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Listens to the terminal's progress and status events, to the transfer list manager's status
 * events, and to the logon and password dialogs it opens itself.
 */
public class FTPPanel extends RunnablePanel implements FTPFileProgressListener, FTPStatusListener, FTPLogonListener, PasswordDialogListener
{
	/**
	 * Held by addNotify and dispose so that function initialization and teardown cannot
	 * interleave.
	 */
	private Object lock;
    private FTPTerminal terminal;
    private FTPStatusBar statusBar;
    private ButtonBarMgr buttonBarMgr;
    private FTPTransferListManager transferListManager;
    /**
     * True from the start of a transfer list run until PROE_NOT_BUSY; while set, errors are
     * gathered in transferErrors instead of each getting its own popup.
     */
    private boolean collectingErrors;
    private HODTheme hodTheme;
    private FunctionMgrFTP functionMgr;
	private FTPFrame frame;
	private BaseEnvironment baseEnv;
	private Config config; // hidden properties
	private HPanel topPanel;
	private HPanel bottomPanel;
	/**
	 * Set to null by dispose; FTPFileProgress checks for null so late events are dropped.
	 */
	private ProgressQueue progressQueue=null;
	private FTPLogon logonDialog=null;
	private PasswordDialog passwordDialog=null;
	/**
	 * Written by handleSshPrompt and read by passwordDialogAction when the dialog returns. The
	 * switch has no default, so an unlisted prompt code leaves the previous value in place.
	 */
	int passwordDialogType;
	/**
	 * When true, cached SSO credentials are neither reused in handleSshPrompt nor stored in
	 * cacheCredentials.
	 */
	private boolean blockCredentials = false;
	/**
	 * Holds the first response typed into a type 6 password dialog; cacheCredentials stores it
	 * once the terminal reports READY.
	 */
	private String cachedPassword = null; // only use if ssoType = ssoKeepCreds
	private QuickConnectFTP quickConnect;
	protected Environment en = Environment.createEnvironment();

	/**
	 * 0 while a transfer list run is active; PROE_NOT_BUSY at 0 shows the summary and increments
	 * it, so the summary appears once per run.
	 */
	private int transferState = 1;
	/**
	 * Counts errors during a run, not counting ERR_LIST_ENTRY and the two directory messages;
	 * reset to 0 after the summary dialog closes.
	 */
	private int failureCount = 0;
	/**
	 * Formatted messages of the current run; replaced by a new Vector when a run starts.
	 */
	private Vector transferErrors = new Vector();
	private HDialog errorsDialog;	        


public FTPPanel(FTPFrame frame0) throws Exception
 { super(new BorderLayout());
	 
   frame = frame0;   
   collectingErrors = false;
   lock = new Object();
   baseEnv = frame.env;
   baseEnv.setSocks();
   config = frame.config;
   
   // The terminal is built from a copy of the FTPTerminal config section, which
   // getTerminalProperties may alter for one-time credential blocking.
   terminal = new FTPTerminal(getTerminalProperties());    
   terminal.addFTPFileProgressListener(this);
   terminal.addFTPStatusListener(this);

   topPanel = new HPanel(new BorderLayout());
   bottomPanel = new HPanel(new BorderLayout());
   setBackground(HSystemColor.control);
   add("North", topPanel);
   add("Center", terminal);
   add("South", bottomPanel);

   /* We have to create the Function Manager before the Status Bar
      So its visibility gets set properly
   */
   getFunctionMgr();
   getFTPStatusBar();
   // The button bar manager hooks itself to the function manager and status bar only if they
   // already exist, so it must come after both.
   getButtonBarMgr();
   // Creates the transfer list manager, which registers the status bar as a status listener, so
   // the status bar must already exist.
   getTransferBar();  
   
   //Perform File Transfer Progress Updates in a Thread.
   progressQueue = new ProgressQueue(100, frame, terminal);
   Thread prog = new Thread(progressQueue);
   // Daemon so the progress thread never keeps the JVM alive; dispose stops the queue.
   prog.setDaemon(true);
   prog.start();   
 }

/**
 * Starts communication only when the terminal is configured for auto connect; otherwise a connect
 * waits for the user.
 */
public void autoStart() {
	if (terminal.isAutoConnect())
		terminal.startCommunication();
}

/**
 * Function initialization runs once the peer exists and under the lock, so it cannot overlap
 * dispose.
 */
public void addNotify()
 { synchronized(lock)
    { super.addNotify();
      functionMgr.initializeFunctions();
    }
 }

 /**
  * The dialog is modal, so show() blocks until it closes. Only on OK does the terminal get the new
  * list; it is then saved under FTPTerminal/asciiTypes so terminals built later from config pick
  * it up. A veto skips the save because putProperty comes after setAsciiTypes.
  */
 public void asciiTypes()
 { 
   Frame frame = AWTUtil.findParentFrame(this);
   FTPDefineAsciiTypes dialog = new FTPDefineAsciiTypes(en, frame);
   AWTUtil.center(dialog, frame);
   dialog.setAsciiTypes(terminal.getAsciiTypes());
   dialog.pack();
   dialog.show();

   if (dialog.isOK())
    { String asciiTypesStg = dialog.getAsciiTypes();
      try 
       { terminal.setAsciiTypes(asciiTypesStg);
         config.putProperty("FTPTerminal", "asciiTypes", asciiTypesStg);
       } 
      catch(PropertyVetoException e) 
       { System.out.println("PropertyVetoException");
       }
    }    
 }

/**
 * The logon dialog is modal and reports back through ftpLogonAction. Non-anonymous logons get the
 * userid prefilled, and non-SSH ones also get the stored password decrypted from config; anonymous
 * logons get the email address. Host and port are prefilled in every case.
 */
private void showLogonDialog() {
	Environment en0 = Environment.createEnvironment();
	logonDialog = new FTPLogon(en0,frame, terminal.isAnonymousLogin(), terminal.isSSH());
	logonDialog.setModal(true);
	logonDialog.addFTPLogonListener(this);
	if (!terminal.isAnonymousLogin()) {
		logonDialog.setUserId(terminal.getUserid());
		//If "useridAdmin" or "passwordAdmin" is "true", the field stays editable only while it is empty.
		if("true".equalsIgnoreCase(config.getProperty("FTPTerminal", "useridAdmin"))){
			// For example, with useridAdmin set to true, an empty configured userid stays
			// editable, while a non-empty one is locked.
			if(logonDialog.getUserId().equals(""))
				logonDialog.enableUserId(true);
			else
				logonDialog.enableUserId(false);			
		}
		// SSH logons get no prefilled password here; SSH passwords are asked for later through
		// handleSshPrompt.
		if(!terminal.isSSH())
		{
        	logonDialog.setPassword(PasswordCipher.decrypt(config.getProperty("FTPTerminal", "password")));
			if("true".equalsIgnoreCase(config.getProperty("FTPTerminal", "passwordAdmin"))){
				if(logonDialog.getPassword().equals(""))
					logonDialog.enablePassword(true);
				else
					logonDialog.enablePassword(false);
			}
        }
	}
	else
		logonDialog.setEmailAddress(terminal.getEmailAddress());
	logonDialog.setHost(terminal.getHost());
	logonDialog.setPort(terminal.getPort());
	logonDialog.setVisible(true);
}
 
 /**
  * Any action other than OK cancels the login. On OK the credentials, host and port are copied
  * first and startCommunication runs last so the connection uses the new values; a veto from any
  * setter skips the connect.
  */
 public void ftpLogonAction(String action) {
     if (action.equalsIgnoreCase("OK") && logonDialog != null) {
     	try {
	if (!terminal.isAnonymousLogin()) {
					terminal.setUserid(logonDialog.getUserId());
					terminal.setPassword(logonDialog.getPassword());
		} else
			terminal.setEmailAddress(logonDialog.getEmailAddress());
					terminal.setHost(logonDialog.getHost());
					terminal.setPort(logonDialog.getPort());
					terminal.startCommunication();
			} catch (PropertyVetoException pve) { /* Don't need to handle this in GUI */
	}
	} else {
		terminal.cancelLogin();
 	}
}

/**
 * The type is the numeric code parsed from an SSHLOGIN event. Code 508 shows a non-modal error
 * dialog and returns. The other codes select a dialog type, and the dialog's result comes back
 * through passwordDialogAction.
 */
private void handleSshPrompt(int type) {
	Properties connStatus = null;
	String reason = "";
	String desc = "";
	
	// SSH disconnect: report the reason and description
	if (type == 508) {
		
		connStatus = terminal.getFTPSession().getHODSSHIntf().getConnectionStatus();
		Object obj = null;
		// A missing property leaves reason or desc as an empty string, so the message still
		// formats.
		obj = connStatus.getProperty("KEY_SSH_DISCONNECT_REASON");
		if (obj != null)
			reason = (String) obj;
		
		obj = null;
		obj = connStatus.getProperty("KEY_SSH_DISCONNECT_DESC");
		
		if (obj != null)
			desc = (String) obj;
				
		String message = baseEnv.getMessage("hod", "KEY_SSH_ERROR_003", new String[] {reason, desc});  
		String sshDialogTitle = baseEnv.getMessage("hod", "KEY_SSH");
		HODDialog errorDialog = new HODDialog(message, frame);
		errorDialog.setTitle(sshDialogTitle);
		errorDialog.setModal(false);
		HButton OKButton = new HButton(baseEnv.nls("KEY_OK"));// only Ok button
		errorDialog.addButton(OKButton);
		errorDialog.pack();
		AWTUtil.center(errorDialog);
		errorDialog.setVisible(true);
		return;
	}

    // map the prompt type to a password dialog type
    switch (type) 
    { case 500:
      
        passwordDialogType = 0;        
		break;
      // Codes 501 and 502 share dialog type 1, and codes 505 and 506 share type 4.
      case 501:
      case 502:
        passwordDialogType = 1;                
		break;
      case 503:
        passwordDialogType = 2;                
		break;
      case 504:        
        passwordDialogType = 3;                
		break;
      case 505:
      case 506:
        passwordDialogType = 4;                
		break;
      case 507:
        passwordDialogType = 5;                
		break;
      case 509:
        passwordDialogType = 6;                
        break;
    }
    Environment en0 = Environment.createEnvironment();
	// Type 6 shows the server's userauth info request prompts instead of fixed fields.
	if (passwordDialogType == 6) {
        // Cached credentials are looked up by host and reused only when reuse is not blocked and
        // ssoType is ssoKeepCreds.
        if(!blockCredentials && isSsoKeepCreds()){
            Credentials cred = Credentials.getFromCache(terminal.getHost());
            //Check if we have cached credentials that we can use
            //If so send those and don't show the dialog
            if(cred != null && cred.areCredsUseful(terminal.getUserid(), terminal.isAnonymousLogin())){
                    try{
                        SSHIntf sshSession = terminal.getFTPSession().getHODSSHIntf();
                        // Sends the decrypted cached password as a one-element response and then
                        // performs the same notifications as passwordDialogAction case 6, without
                        // showing a dialog. Any exception falls through to prompting the user.
                        sshSession.setUserauthInfoResponse(new String[] {PasswordCipher.decrypt(cred.getPassword())});
                        sshSession.notifyUserAction();
                        terminal.notifyFromSSHPrompt();
                        return;
                    }catch(Throwable t){t.printStackTrace();/* continue with prompting user */}                    
                    
            }
        }
		Object[] prompts = terminal.getFTPSession().getHODSSHIntf().getUserauthInfoRequest();
        passwordDialog = new PasswordDialog(en0, frame, passwordDialogType, prompts);
      } else {
						passwordDialog = new PasswordDialog(en0, frame, passwordDialogType);
      }
	passwordDialog.setModal(true);
	passwordDialog.addPasswordDialogListener(this);

	String password = null;
	// set user's initial password, if any
	switch (passwordDialogType) {
			case 0:
              passwordDialog.setUserId(terminal.getUserid());
			break;
			case 1:
			case 2:
			case 3:
              passwordDialog.setUserId(terminal.getUserid());
              password = PasswordCipher.decrypt(config.getProperty("FTPTerminal", "password"));
              passwordDialog.setPassword(password);
			break;
			case 4:
              password = PasswordCipher.decrypt(terminal.getKeyStorePassword());
              passwordDialog.setPassword(password);
			break;
			case 5:
              password = PasswordCipher.decrypt(terminal.getKeyAliasPassword());
              passwordDialog.setPassword(password);
			break;
		}
		passwordDialog.setVisible(true);
}

/**
 * Interprets the dialog using the passwordDialogType chosen in handleSshPrompt. After any OK the
 * terminal is told to continue through notifyFromSSHPrompt. CANCEL or CLOSE stops communication,
 * and any other action does nothing.
 */
public void passwordDialogAction(String action)
{ if (action.equalsIgnoreCase("OK") && passwordDialog != null)
	{	try
		{ switch (passwordDialogType)
			{ case 0:
              terminal.setUserid(passwordDialog.getUserId());                
				break;
		  	case 1:
		  	case 3:
              terminal.passPassword(passwordDialog.getPassword());
					break;
				case 2:
              terminal.setUserid(passwordDialog.getUserId());
              terminal.passPassword(passwordDialog.getPassword());
				break;
				case 4:
            	terminal.passKeyStorePassword(passwordDialog.getPassword());
				break;
				case 5:
		    	terminal.passKeyAliasPassword(passwordDialog.getPassword());
				break;
            case 6:
              SSHIntf sshSession = terminal.getFTPSession().getHODSSHIntf();
              String[] resps = passwordDialog.getUserauthInfoResponse();
              // Only the first response is kept for caching; a null response array leaves the
              // earlier cachedPassword unchanged.
              if (resps != null)
                  this.cachedPassword = resps[0];
              sshSession.setUserauthInfoResponse(passwordDialog.getUserauthInfoResponse());
              sshSession.notifyUserAction();
                    break;
			}
			terminal.notifyFromSSHPrompt();
		}
		catch(PropertyVetoException pve)
		{ /* Don't need to handle this in GUI */			
		}
	} else if ((action.equalsIgnoreCase("CANCEL")|| action.equalsIgnoreCase("CLOSE")) && passwordDialog != null) {
			terminal.stopCommunication();
		}
}

/**
 * Works on a clone so that the override below does not change the config's own FTPTerminal
 * section. For example, with Volatile blockReuseCredentials set to "true" and ssoType set to
 * ssoKeepCreds, the copy gets ssoType ssoTypeNone; with "false" the key is still removed, but
 * nothing else changes.
 */
private Properties getTerminalProperties()
{ Properties props = (Properties)config.get("FTPTerminal").clone();

    //Special case for transient property:
    String blocking = config.getNoCreateProperty("Volatile", "blockReuseCredentials");
    if(blocking != null){

        //remove it so it is used only once
        config.removeProperty("Volatile", "blockReuseCredentials");

        //if blocked, don't use cached credential
        String keepCreds = config.getProperty("FTPTerminal", "ssoType");
        if(Boolean.valueOf(blocking) && "ssoKeepCreds".equals(keepCreds)){
            props.put("ssoType", "ssoTypeNone");
        }
    }
	return props;
}


public FTPTerminal getFTPTerminal(){return(terminal);}

/**
 * Stops communication before disposing. Afterwards terminal is null, so in dispose it must follow
 * every step that still touches the terminal.
 */
public void disposeFTPTerminal()
 { terminal.stopCommunication();
   terminal.dispose();
   terminal = null;
 }
 
public HFrame getFrame()
{ return(getParentFrame());
}
 
public FunctionMgrFTP getFunctionMgr()
 { if (functionMgr == null)
    { functionMgr = FunctionMgrFTP.createInstance(frame, this);
    }
   return(functionMgr);
 }
 
 private void disposeFunctionMgr()
 { functionMgr.dispose();
   functionMgr = null;
 }

/**
 * Built once and reused until clearHODTheme; only the embedded flag from the Volatile section and
 * the SSO keep-credentials flag come from runtime state.
 */
public HODTheme getHODTheme()
 { if (hodTheme == null)
    { 
	    hodTheme = HODTheme.createInstance((Environment)baseEnv,
		    						   "7",
										   "0",
										   "false",                                           
                                           config.getProperty("Volatile", "Embedded"),
										   "FTPFileTransfer",
										   "VISUAL_DISP",
                                           isSsoKeepCreds()
	    						   );
    }
   return(hodTheme);
 }
 
 private void clearHODTheme()
 { hodTheme = null;
 }
 
/**
 * Registers the status bar for the terminal's communication and status events and for the screen's
 * status events, then places it at the bottom. Its visibility is set only if the function manager
 * already exists.
 */
public FTPStatusBar getFTPStatusBar()
 { if (statusBar == null)
    { statusBar = new FTPStatusBar((Environment)baseEnv);
      statusBar.setValidationParameters(false,"com.ibm.eNetwork.HOD.FTPStatusBar");
      statusBar.session = terminal.getFTPSession();
    	terminal.addCommListener(statusBar);
      terminal.addFTPStatusListener(statusBar);  
      terminal.getFTPScreen().addFTPStatusListener(statusBar); // Added to receive files list errors
      bottomPanel.add("South", statusBar);

      if(functionMgr != null)
			statusBar.setVisible(functionMgr.isVisible("ftpStatusBarVisible"));
    }
   return(statusBar);
 }

private void disposeStatusBar()
 { if (statusBar != null)
    { terminal.removeCommListener(statusBar);
      statusBar.dispose();
      statusBar = null;
    }
 }
 
/**
 * Hooks up the function manager and status bar only if they exist when the manager is first
 * created, then places the button bar at the top.
 */
public ButtonBarMgr getButtonBarMgr()
 { if (buttonBarMgr == null)
    { buttonBarMgr = new ButtonBarMgr(getHODTheme(), false, (Environment)baseEnv, config, this);
      if(functionMgr != null)
        buttonBarMgr.addFunctionListener(functionMgr);

      if (statusBar != null)
         buttonBarMgr.addMouseListener(statusBar);

      topPanel.add("North", buttonBarMgr.getButtonBar());
    }
   return(buttonBarMgr);
 }
 
private void disposeButtonBarMgr()
 { if (buttonBarMgr != null)
    { if(functionMgr != null)
        buttonBarMgr.removeFunctionListener(functionMgr);
      if (statusBar != null)
      buttonBarMgr.removeMouseListener(statusBar);
      buttonBarMgr = null;
    }
 }
 
/**
 * Commands from the transfer list go to the terminal, and its status events go both to this panel,
 * where their source starts error collection, and to the status bar. Each call makes a new manager
 * and adds another bar, so callers call it only when the field is null.
 */
private void createTransferListManager()
{
	transferListManager = new FTPTransferListManager(this, config, frame, en);
	transferListManager.addFTPCommandListener(terminal);
	transferListManager.addFTPStatusListener(this);
	transferListManager.addFTPStatusListener(statusBar);
	topPanel.add("Center", transferListManager.getTransferBar() );
}

public ButtonBar getTransferBar()
{ if (transferListManager == null)
  {
    createTransferListManager();

    if (statusBar != null)
        transferListManager.getTransferBar().addMouseListener(statusBar);
  }
  return transferListManager.getTransferBar();
}

public void disposeTransferBar()
 { transferListManager = null;
 }

/**
 * Assumes the transfer list manager exists, which the constructor ensures; passes the terminal's
 * selected entries and whether the remote side is selected.
 */
public void addFileToTransferList()
{
	transferListManager.addFileEntries(terminal.getFileEntries(), terminal.isRemoteSelected());
}

/**
 * Creates the manager on demand if the transfer bar was disposed.
 */
public void sendListDialog()
{
	if (transferListManager != null)
	{
		transferListManager.sendListDialog();
	}
	else
	{
		createTransferListManager();
		transferListManager.sendListDialog();
	}
}

public void recvListDialog()
{
	if (transferListManager != null)
	{
		transferListManager.recvListDialog();
	}
	else
	{
		
		createTransferListManager();
		transferListManager.recvListDialog();
	}
}
/**
 * Needs the transfer list manager to be present.
 */
public boolean isListSelected()
 {
   return(transferListManager.isListSelected());
 }

public boolean isTextShowing()
{ return(functionMgr.isVisible("ftpButtonTextVisible"));
}

public ButtonBar getButtonBar()
{ return(getButtonBarMgr().getButtonBar());
}

private void resetFrame()
{
}

/**
 * Placed below the button bar; needs the function manager to exist, since that decides its initial
 * visibility.
 */
public QuickConnectFTP getQuickConnect()
 { if (quickConnect == null)
    { quickConnect = new QuickConnectFTP(frame.getIcon(), baseEnv);
      topPanel.add("South", quickConnect);
      quickConnect.setStripes(true);
      quickConnect.setVisible(functionMgr.isVisible("QuickConnectVisible"));
    }
   return(quickConnect);
 }

 public void disposeQuickConnect()
 { if(quickConnect != null)
   { quickConnect = null;
   }
 }

/**
 * Does nothing before the button bar exists or after dispose.
 */
protected void setStickyDown(short fcnNbr, boolean stickyDown)
 { if (buttonBarMgr != null)
      buttonBarMgr.stickyDown(fcnNbr, stickyDown);
 }

protected void enableButton(short fcnNbr, boolean enabled)
 { if (buttonBarMgr != null)
      buttonBarMgr.enableButton(fcnNbr, enabled);
 }

/**
 * The status bar goes first because it removes its listener from the terminal, and the terminal
 * goes after the managers that use it. The progress thread is shut down last.
 */
public void dispose()
{ synchronized(lock)
 { disposeStatusBar();
   resetFrame();
   disposeButtonBarMgr();
   clearHODTheme();
   disposeTransferBar();
   disposeFunctionMgr();
   disposeFTPTerminal();
   disposeQuickConnect();
   frame = null;
   config = null;
   baseEnv = null;
   topPanel = null;
   bottomPanel = null;   
   removeAll();
   //Shutdown the Progress Queue Thread.
	if(progressQueue != null){
	   progressQueue.dispose();
	   progressQueue = null;
	}
	
 }
}

//Hands progress events to the progress queue thread.
public void FTPFileProgress(FTPFileProgressEvent evt){
	if(progressQueue != null)
		progressQueue.queueEvent(evt);
}

/* FTPStatusListener */
/**
 * Reports errors, collects transfer list errors and reacts to logon, SSH prompt and ready states of the terminal.
 * */
public void FTPStatus(FTPStatusEvent evt){
	// Error Handling
	if(evt.isError()){
		// Only errors above level 1 are reported. During a run they are collected and shown in a
		// dialog only when transferListError is PROMPT; outside a run, every error except
		// ERR_LIST_ENTRY gets its own dialog.
		if(evt.getErrorLevel() > 1){
			if(collectingErrors){
			    if(!evt.getID().equalsIgnoreCase("ERR_LIST_ENTRY") &&
			    		!evt.getID().equalsIgnoreCase("LCLI_MKD_OK_1") &&
			    		!evt.getID().equalsIgnoreCase("LCLE_DIR_EXISTS_1")){
			    	failureCount++;
			    }

				//Convert the message's "\n" into a more readable format, we precede the message and each "\n" with "-->".
			    String errorMsg = baseEnv.getMessage("ftp", evt.getID(), evt.getArg(0), evt.getArg(1), evt.getArg(2));
			    String formattedErrorMsg = "";
			    if (!evt.getID().equalsIgnoreCase("ERR_LIST_ENTRY")) {
				    formattedErrorMsg = "-->";
				    StringTokenizer tokenizer = new StringTokenizer(errorMsg, "\n", true);
				    while(tokenizer.hasMoreTokens()){
				       String wToken = tokenizer.nextToken();
				       if(wToken.equals("\n"))
				    	   formattedErrorMsg += wToken + "-->";
				       else formattedErrorMsg += wToken;
				    }
			    }
			    else {
			    	formattedErrorMsg = errorMsg;
			    }
			    // Directory creation and directory-exists messages are neither counted nor
			    // recorded.
			    if(!evt.getID().equalsIgnoreCase("LCLI_MKD_OK_1") && 
	               !evt.getID().equalsIgnoreCase("LCLE_DIR_EXISTS_1")) {
			    	transferErrors.addElement(formattedErrorMsg);
			    }
			    Properties terminalProps = (Properties) config.get("FTPTerminal");
			    boolean popup = terminalProps.getProperty("transferListError").equalsIgnoreCase("PROMPT");
                if(popup &&
                		!evt.getID().equalsIgnoreCase("ERR_LIST_ENTRY") &&
                		!evt.getID().equalsIgnoreCase("LCLI_MKD_OK_1") &&
                		!evt.getID().equalsIgnoreCase("LCLE_DIR_EXISTS_1")){
                    showStatusErrorDialog(evt);
                }
			}
			else
				if(!evt.getID().equalsIgnoreCase("ERR_LIST_ENTRY"))
					showStatusErrorDialog(evt);

		}
	}else if(evt.getID()!= null){
		// Non-error events are matched in order, so FTPLOGIN and PROE_NOT_BUSY are handled before
		// the check on the transfer list source.
		if(evt.getID().equals("FTPLOGIN"))
			showLogonDialog();
		else if(evt.getID().equals("PROE_NOT_BUSY")){
			collectingErrors = false;
			if(transferState == 0){
				showTransferListFinished();
				transferState++;
				failureCount = 0;
			}
		} 
		else if(evt.getSource() instanceof FTPTransferListManager)
		{
			collectingErrors = true;
			transferErrors = new Vector();

			transferState = 0;
		}
		else if(evt.getID().equals("SSHLOGIN")){
			int type=0;
			try{
				// If the argument is not a number, the exception is swallowed and no prompt is
				// shown.
				type = Integer.valueOf(evt.getArg(0)).intValue();
				handleSshPrompt(type);
			}catch(Exception e){}
		}
        else if(evt.getID().equals("READY")){
            cacheCredentials();
        }
	}
}

/**
 * Caches only for SSH sessions that are not blocked, that use ssoKeepCreds, that have a userid,
 * and that captured a password from a type 6 prompt.
 */
private void cacheCredentials(){
    FTPSession session = terminal.getFTPSession();

    if(terminal.isSSH() && 
            !blockCredentials &&
            isSsoKeepCreds() &&
            session.getUserid() != null &&
            cachedPassword != null){

        Credentials.addToCache(session.getHost(), session.getUserid(), cachedPassword);
    }
}

/**
 * Modal, so FTPStatus resets failureCount only after the user closes it. The Show errors button
 * reads the transferErrors field when clicked and opens the details as a second dialog.
 */
private void showTransferListFinished()
{
	HButton OKButton = new HButton(baseEnv.getMessage("hod", "KEY_OK"));
	HButton showErrors = new HButton(baseEnv.getMessage("ftp", "FTPSCN_SHOW_ERRORS"));
	HODDialog dialog = new HODDialog(baseEnv.getMessage("ftp","FTPSCN_TRANS_LIST_FIN", String.valueOf(failureCount)),frame);
	dialog.addButton(OKButton);
	dialog.addButton(showErrors);
	showErrors.addActionListener(new ActionListener()
									{
										public void actionPerformed(ActionEvent e)
										{
											showTransferListErrors(transferErrors);
										}
									});

	String title = 		baseEnv.getMessage("ftp","FTPSCN_TRANS_LIST_STATUS");
	dialog.setTitle(title);

	dialog.setModal(true);
	dialog.pack();
	AWTUtil.center(dialog);
	dialog.show();
}

/**
 * Entries containing "-->" are shown in bold red. The range comes from the text length before and
 * after appending: for example, with 10 characters present, appending "-->X\n" gives begin 10 and
 * end 14.
 */
public void showTransferListErrors(Vector trans_errors)
{	errorsDialog = new HDialog(frame);
	errorsDialog.setTitle(baseEnv.getMessage("ftp","FTPSCN_TRANS_LIST_STATUS"));
	HTextArea2 errorBox = new HTextArea2("");
	errorBox.setFont(new Font("Monospaced",Font.PLAIN,12));
	errorBox.setEditable(false);
	errorBox.setBackground(Color.white);

	for(int i=0; i < trans_errors.size(); i++)
	{
		String temp = (String)trans_errors.elementAt(i) + "\n";
		if(temp.indexOf("-->") != -1)
		{
			int begin = errorBox.getText().length();
			errorBox.appendText(temp);
			int end = errorBox.getText().length() - 1;
			errorBox.setSubStrColor(Color.red, begin, end);
			errorBox.setSubStrFontStyle(HTextArea2.BOLD, begin, end);
		}
		else errorBox.appendText(temp);
	}
	errorsDialog.add(errorBox, "Center");
	errorsDialog.pack();
	// The fixed 350 by 200 size replaces the packed size.
	errorsDialog.setSize(350, 200);
	AWTUtil.center(errorsDialog);

	errorsDialog.addWindowListener(new WindowListener()
	{ public void windowOpened(WindowEvent e){ /* Don't do anything yet */;}
		// Closing hides and disposes the dialog and clears the field; each call builds a new
		// dialog.
		public void windowClosing(WindowEvent e)
		{ errorsDialog.setVisible(false);
        	errorsDialog.dispose();
        	errorsDialog = null;
		}
		public void windowActivated(WindowEvent e) { /* Nothing needs to be done yet */; }
		public void windowClosed(WindowEvent e) { /* Nothing needs to be done yet */; }
		public void windowIconified(WindowEvent e) { /* Nothing needs to be done yet */; }
		public void windowDeiconified(WindowEvent e) { /* Nothing needs to be done yet */; }
		public void windowDeactivated(WindowEvent e) { /* Nothing needs to be done yet */; }
	});

	errorsDialog.show();
}

/**
 * Formats the event's message from the ftp bundle with up to three arguments and titles it with
 * KEY_HOD. Because show() on a modal dialog blocks, ERR_LOGIN_FAILED restarts communication only
 * after the user dismisses the dialog.
 */
private  void showStatusErrorDialog(FTPStatusEvent evt){
		String mID = "ftp";
		int i = 0;
		String errorMsg = baseEnv.getMessage(mID, evt.getID(), evt.getArg(0), evt.getArg(1), evt.getArg(2));
		String title = ((evt.getID() == null) ? "" : "");
		HButton OKButton = new HButton(baseEnv.getMessage("hod", "KEY_OK"));
		HODDialog dialog = new HODDialog(errorMsg, frame);
		dialog.addButton(OKButton);
		title = baseEnv.getMessage("hod", "KEY_HOD");
		dialog.setTitle(title);
		if(Environment.isOS2()) {
			;
		}
		// RECONNECTED indicates that the reconnect succeeded.  Any message for
		// this issue should not be modal.
		dialog.setModal(!evt.getID().equals("RECONNECTED"));
		dialog.pack();
		AWTUtil.center(dialog);
		dialog.show();
		if(evt.getID().equals("ERR_LOGIN_FAILED"))
		{
			terminal.startCommunication();
		}
	}
	
	/**
	 * An SSH session takes precedence over SSL. Either dialog class is loaded by name through
	 * BeanUtil with a (Frame, interface, Environment, Boolean) constructor, and any failure yields
	 * an empty HDialog. The Boolean reports whether communication has started.
	 */
	public HDialog getSecurityInfo() {
		Frame parentFrame = getParentFrame();
		if (parentFrame == null) {
			parentFrame = AWTUtil.findParentFrame(this);
		}		
		Object[] args = new Object[4];
		Class[] classes = new Class[4];
		HDialog secInfo = null;
		
		Boolean connected = Boolean.FALSE;
		
		HODSSLIntf ssl = terminal.getFTPSession().getHODSSLIntf();		
		

		if (terminal.isCommStarted()) {
			connected = Boolean.TRUE;
		}
		
        // Make sure this is an SSH object
        SSHIntf ssh = terminal.getFTPSession().getHODSSHIntf();
        if (ssh != null) {
        
            classes[0] = Frame.class;
            args[0] = parentFrame;
            classes[1] = com.ibm.eNetwork.security.intf.SSHIntf.class;
            args[1] = ssh;
            classes[2] = com.ibm.eNetwork.HOD.common.Environment.class;
            args[2] = (com.ibm.eNetwork.HOD.common.Environment)baseEnv;
            classes[3] = Boolean.class;
            args[3] = connected;

            try {
                    secInfo = (HDialog)BeanUtil.createInstance(
                    "com.ibm.eNetwork.HOD.ssh.SSHSecurityInfo", args, classes);
            } catch (Exception e) {
                    secInfo = new HDialog(parentFrame);
            }		
            return secInfo;
        }	
		
		classes[0] = Frame.class;
		args[0] = parentFrame;
		classes[1] = com.ibm.eNetwork.security.intf.HODSSLIntf.class;
		args[1] = (com.ibm.eNetwork.security.intf.HODSSLIntf)ssl;
		classes[2] = com.ibm.eNetwork.HOD.common.Environment.class;
		args[2] = (com.ibm.eNetwork.HOD.common.Environment)baseEnv;
		classes[3] = Boolean.class;
		args[3] = connected;
		
		
		try {
			secInfo = (HDialog)BeanUtil.createInstance(
			"com.ibm.eNetwork.HOD.ssl.HODSSLReqTokenImplSI", args, classes);
		} catch (Exception e) {
			secInfo = new HDialog(parentFrame);
		}		
		return secInfo;
	}

    /**
     * Sets both the panel flag and the session flag, so the cache lookup, the cache write and the
     * session all follow the same setting.
     */
    void setBlockCredentials(boolean blockCredentials) {
        this.blockCredentials = blockCredentials;
        terminal.getFTPSession().setBlockReuseCredentials(blockCredentials);
    }

    /**
     * Reads the terminal's current properties, so the ssoTypeNone override from
     * getTerminalProperties makes this false.
     */
    private boolean isSsoKeepCreds() {
        Properties props = terminal.getProperties();
        return "ssoKeepCreds".equals(props.getProperty("ssoType"));
    }

}

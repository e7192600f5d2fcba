/*
 * Routes menu, toolbar and terminal events for an FTP window to the FTPTerminal bean, and keeps
 * menu items and buttons in step with the terminal's state. The constructor copies the frame's
 * config and environment. When the FTPTerminal DisplaySessionName property is non-empty, it also
 * looks up a second Config by that name, which then takes precedence for Icon visibility keys.
 * initializeFunctions must follow construction to register this object as a listener and set the
 * initial check and enable states. dispose removes those registrations and nulls the references,
 * after which only queryScreenStatus guards against the null panel. HODFunction dispatches on each
 * FunctionEvent's function number, while CommEvent, ftpScreenEvent and propertyChange react to
 * terminal notifications by re-enabling items or saving settings.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.awt.HODConfirmDialog;
import com.ibm.eNetwork.HOD.awt.HODDialog;
import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.Credentials;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.HODVersion;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.help.HelpEvent;
import com.ibm.eNetwork.HODUtil.services.ras.DebugFlag;
import com.ibm.eNetwork.beans.HOD.BeanUtil;
import com.ibm.eNetwork.beans.HOD.ButtonBar;
import com.ibm.eNetwork.beans.HOD.FTPSession;
import com.ibm.eNetwork.beans.HOD.FTPTerminal;
import com.ibm.eNetwork.beans.HOD.ThemeItem;
import com.ibm.eNetwork.beans.HOD.ToolbarDialogIntf;
import com.ibm.eNetwork.beans.HOD.cpc.ConverterDialog;
import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.event.CommListener;
import com.ibm.eNetwork.beans.HOD.event.FTPScreenEvent;
import com.ibm.eNetwork.beans.HOD.event.FTPScreenListener;
import com.ibm.eNetwork.beans.HOD.event.FTPStatusEvent;
import com.ibm.eNetwork.beans.HOD.event.FTPStatusListener;
import com.ibm.network.ftp.protocol.ProxyConnection;
import com.ibm.network.ftp.protocol.SecureConnection;
import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.awt.Component;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Implements five listener interfaces so that one instance receives function requests from the
 * menu bar and terminal, connection changes, FTP status, property changes and screen-state
 * changes.
 */
public class FunctionMgrFTP
      implements FunctionListener,	// companion interface to FunctionEvent
                  CommListener,		// companion interface to CommEvent
                  FTPStatusListener,
                  FTPScreenListener,
                  PropertyChangeListener

{
   /**
    * Frame and panel that own the bars and menus this manager updates; dispose sets both to null.
    */
   protected FTPFrame ftpFrame;
   protected FTPPanel ftpPanel;
   /**
    * The frame's config. Icon keys go here unless dispConfig is set, and FTPTerminal keys are
    * always written here.
    */
   protected Config config;
   protected BaseEnvironment env;
   /**
    * Last state passed to enableFunctions. It starts true, so a first call asking to enable
    * returns without touching the bars and menus.
    */
   private boolean functionsEnabled = true;
   /**
    * Function number of the most recent cut (83) or copy (84) request; it stays 0 until one
    * occurs, and paste acts only on 83 or 84.
    */
   private int copyOperation = 0;
   /**
    * Selection captured from the terminal at cut or copy time. It is cleared after a cut is
    * pasted, while copied data stays for repeated pastes.
    */
   private Object copyInfo = null;
   /**
    * Config of the session named by DisplaySessionName, or null when that name is empty; when set,
    * isVisible reads Icon keys from it and toggles write them to it.
    */
   private Config dispConfig = null;
   /**
    * Flipped by function 209 and pushed to the panel; it starts false in every new manager.
    */
   private boolean isBlockCredentials = false;

   /**
    * Requires a frame whose config and env are already set, since both are copied here before
    * anything else reads them.
    */
   public FunctionMgrFTP(FTPFrame ftpFrame, FTPPanel ftpPanel)
   {
      this.ftpFrame=ftpFrame;
      this.ftpPanel=ftpPanel;
      config=ftpFrame.config;
      env=ftpFrame.env;
      String displaySessionName = config.getProperty("FTPTerminal", "DisplaySessionName");

      // An empty name leaves dispConfig null, so every Icon setting then comes from the frame's
      // own config; a non-empty name needs env to be an Environment for the cast.
      if(!displaySessionName.equals("")) {
         dispConfig = ((Environment)env).getConfigByName(displaySessionName);
      }
   }


  /**
   *  Allow for extensibility
   */
  public static FunctionMgrFTP createInstance(FTPFrame ftpFrame, FTPPanel ftpPanel)
  {
    // Builds the manager reflectively through its two-argument constructor, matched by these
    // parameter types in this order.
    Class[] classArgs = new Class [] { FTPFrame.class, FTPPanel.class };
    Object args [] = new Object [] { ftpFrame, ftpPanel };

    StringBuffer className = new StringBuffer( "com.ibm.eNetwork.HOD." );
    className.append("FunctionMgrFTP");

    try
    {
       Class classObject = Class.forName( className.toString() );
       Constructor fmConstructor = classObject.getConstructor( classArgs );
       return (FunctionMgrFTP)fmConstructor.newInstance( args );
    }
    catch( Exception e )
    {
       // Any reflective failure, such as a missing class or constructor or a constructor that
       // throws, is printed here and then falls through to direct construction.
       e.printStackTrace();
    }

    // Reached only when the reflective path threw, so callers get an instance unless the direct
    // constructor itself throws.
    return new FunctionMgrFTP(ftpFrame, ftpPanel);
  }


   public void initializeFunctions()
   {
      // The menu bar is optional; when present it is cast to HODMenu to accept function listeners.
      if(ftpFrame.getHMenuBar()!=null)
          ((HODMenu)ftpFrame.getHMenuBar()).addFunctionListener(this);

      FTPTerminal ftpTerminal = ftpPanel.getFTPTerminal();

      ftpTerminal.addCommListener(this);
      ftpTerminal.addFTPStatusListener(this);
      ftpTerminal.addPropertyChangeListener(this);
      ftpTerminal.addFTPScreenListener(this);
      ftpTerminal.addFunctionListener(this);

      // Only with capability 7 and an SSL or proxy terminal does this also listen to the
      // underlying session, so that session's comm events reach CommEvent and its SSL and proxy
      // authentication error handling.
      if (PkgCapability.hasSupport(7)) {

         if (ftpTerminal.isSSL() || ftpTerminal.isProxy()) {
            ftpTerminal.getSession().addCommListener(this);

            FTPSession ftpSession =  ftpTerminal.getFTPSession();

            ftpSession.getECLSession();

            // A vetoed display-session name is ignored, leaving the terminal's previous name in
            // place.
            try {
               ftpTerminal.setDisplaySessionName(config.getProperty("FTPTerminal", "DisplaySessionName"));

            } catch (PropertyVetoException e) {
            }

         }
      }

      if (ftpPanel.getButtonBar() != null)
      {

        // A bar configured as visible only gets its check mark. A hidden one is hidden here and
        // theme 14, the button-text toggle that HODFunction handles, is disabled.
        if (isVisible("ftpButtonBarVisible"))
        {
           checkFunction((short) 13, true);
        }
        else
        {
           ftpPanel.getButtonBar().setVisible(false);
           enableFunction((short) 14, false);
        }

        // Customize the ButtonBar and Panel
        if (ftpPanel.getButtonBarMgr() != null)
        {
           // Button text is shown or hidden according to ftpButtonTextVisible; the repaint after
           // either branch redraws the panel with the new label layout.
           if (isVisible("ftpButtonTextVisible"))
           {
              checkFunction((short) 14, true);
              ftpPanel.getButtonBarMgr().showText(true);
           }
           else
           {
              ftpPanel.getButtonBarMgr().showText(false);
           }

           ftpPanel.repaint();
        }
      }

      if (ftpPanel.getFTPStatusBar() != null)
      {
        // Only the check mark is set here; when the key is false nothing is unchecked or hidden,
        // because the status bar reads its own settings.
        if (isVisible("ftpStatusBarVisible"))
        {
           //Status Bar handles its own settings
           ftpPanel.getFTPStatusBar();
           checkFunction((short) 60, true);
        }
      }

      if (ftpPanel.getTransferBar() != null)
      {
        // Items go onto the transfer list only while the bar is visible and the panel reports a
        // list selection. Hiding the bar also disables theme 153, which case 153 uses to add a
        // file to the list.
        if (isVisible("transferBarVisible"))
        {
           checkFunction((short) 146, true);
           ftpPanel.getFTPTerminal().setAddToTransferList(ftpPanel.isListSelected());
        }
        else
        {
           ftpPanel.getTransferBar().setVisible(false);
           enableFunction((short) 153, false);
           ftpPanel.getFTPTerminal().setAddToTransferList(false);
        }
        ftpPanel.repaint();
      }

      if (ftpPanel.getQuickConnect() != null)
      {
        if (isVisible("QuickConnectVisible"))
        {
           //quick connect handles its own settings
           checkFunction((short) 221, true);
        }
      }

      // The view is the string form of a boolean. "false" checks theme 95 (side-by-side) and any
      // other value checks 96 (stacked), matching cases 95 and 96, which save false and true.
      String view = ftpTerminal.getView();
      boolean side = view.equals("false");
      checkFunction((short) 96, !side);
      checkFunction((short) 95, side);

      checkFunction((short) 136, isVisible("confirmExitOn"));

      // Exactly one of 90, 91 and 92 is checked when the default mode is AUTO, ASCII or BINARY;
      // any other string leaves all three unchecked.
      String transferMode = ftpTerminal.getDefaultMode();

      checkFunction((short) 90, transferMode.equals("AUTO"));
      checkFunction((short) 91, transferMode.equals("ASCII"));
      checkFunction((short) 92, transferMode.equals("BINARY"));

      // turn off support if the DisableSupport parameter is set
      String disableSupport = env.getParameter("DisableSupport");
      // Only the literal true, in any case, disables theme 41, which HODFunction uses to open
      // SupportHTML or help.
      if ( disableSupport != null && disableSupport.equalsIgnoreCase("true") )
         enableFunction( (short) 41, false );


     // Update the enabled state of the file operations
     queryScreenStatus();

     // if remote file browsing is disabled, disable the view host and remote sort options
     if (env.isDisableFTPRemoteFileBrowse()) {
       // queryScreenStatus never touches theme 139 or the remote sort themes 166 to 169, so once
       // disabled here they stay disabled through later screen events.
       enableFunction((short) 139, false);
       // sort remote file
       enableFunction((short) 166, false);
       enableFunction((short) 167, false);
       enableFunction((short) 168, false);
       enableFunction((short) 169, false);
     }
   }


   /**
    * This removes the listeners registered in initializeFunctions, then clears the frame, panel,
    * config and env references.
    */
   public void dispose()
   {
      if(ftpFrame.getHMenuBar()!=null)
       ((HODMenu)ftpFrame.getHMenuBar()).removeFunctionListener(this);

      FTPTerminal ftpTerminal = ftpPanel.getFTPTerminal();

      ftpTerminal.removeCommListener(this);
      ftpTerminal.removeFTPStatusListener(this);
      ftpTerminal.removePropertyChangeListener(this);
      ftpTerminal.removeFTPScreenListener(this);
      ftpTerminal.removeFunctionListener(this);
      // The session listener is removed under the same capability and connection test that added
      // it in initializeFunctions, so that test must still give the same answer here.
      if (PkgCapability.hasSupport(7) && (ftpTerminal.isSSL() || ftpTerminal.isProxy()))
         ftpTerminal.getSession().removeCommListener(this);
      // After these assignments, handlers other than queryScreenStatus would fail on the null
      // panel, frame or config if they were invoked.
      ftpPanel=null;
      ftpFrame=null;
      config=null;
      env=null;
   }


/**
* To toggle the status of a menu item and set the check and the configuration
* @param component Component to apply the state change to
* @param key String representing the key into the configuration parameters for this component
* @param themeID Theme ID of the item to be checked
*/
public void toggleFunction(Component component, String key, short themeID) {
  // The new state inverts the stored key, not the component's current visibility. For example, a
  // key of "false" yields true, so the component is shown and "true" is saved to whichever config
  // isVisible reads.
  boolean visible = !isVisible(key);
  component.setVisible(visible);

  if (dispConfig != null) {
     dispConfig.putProperty("Icon", key, String.valueOf(visible));
  }
  else {
     config.putProperty("Icon", key, String.valueOf(visible));
  }

  // A shown component is validated on its own. After hiding, the whole panel is validated instead,
  // because a hidden AWT component no longer takes part in layout.
  if (visible) {
    AWTUtil.validateComponent(component);
  } else {
    AWTUtil.validateComponent(ftpPanel);

  }

  checkFunction(themeID, visible);
}


   /**
   * To enable/disable a menu item by the language-neutral theme number.
   * @param themeID     the item's theme ID
   * @param enable      true to enable the menu item; false to disable it
   */
   public void enableFunction(short themeID, boolean enable)
   {
      //-----------------------------------------------------------------------
      //  Force an update to both the button bar and menubar.  The function will
      //  ignore any button/menu items that aren't present
      //-----------------------------------------------------------------------
      if ( PkgCapability.hasSupport( 74 ) )
         ftpPanel.enableButton( themeID, enable );

      // The menu update depends on capability 58 and the button update on capability 74,
      // independently, so either can apply without the other.
      if ( PkgCapability.hasSupport( 58 ) )
         ftpFrame.enableMenuItem( themeID, enable );

   } // enableFunction()


   /**
   * To select/deselect a menu item by the language-neutral theme number.
   * @param themeID     the item's theme ID
   * @param check       true to select the menu item; false to deselect it
   */
   public void checkFunction(short themeID, boolean check)
   {
      //-----------------------------------------------------------------------
      //  Force an update to both the button bar and menubar.  The function will
      //  ignore any button/menu items that aren't present
      //-----------------------------------------------------------------------
      if ( PkgCapability.hasSupport( 74 ) )
         ftpPanel.setStickyDown(themeID, check);

      // The same capability split as enableFunction: button sticky state under 74, menu check mark
      // under 58.
      if ( PkgCapability.hasSupport( 58 ) )
         ftpFrame.checkMenuItem(themeID, check);

   } // checkFunction()


   /**
    * To check multiple menu items to reflect the state of a set of related functions, and to deselect
    * all other items in  the set.
    * @param themeID     array of theme ID numbers
    * @param activeID    the theme ID of the selected item
    * @param check       true to select the menu item; false deselect it
    */
   public void checkMultipleMenus(short[] themeID, short activeID, boolean check)
   {
      // Delegates entirely to the frame, which applies the check state across the given theme set.
      ftpFrame.checkMultipleMenus(themeID, activeID, check);
   } // checkMultipleMenus()

   /**
    * To enable/disable all menu items and buttons except those specified.
    */
   public synchronized void enableFunctions (boolean enable, int[] exceptions)
   {
      // A repeated request for the current state returns at once, so the exceptions passed with
      // that call are not applied.
      if (functionsEnabled == enable)
         return;

      functionsEnabled = enable;
      ButtonBarMgr buttonBar;
      ButtonBar sendList;

      // Each of the three targets (button bar manager, transfer bar, menu bar) is optional and
      // skipped when absent.
      buttonBar = ftpPanel.getButtonBarMgr();
      if (buttonBar != null)
         buttonBar.setEnabled(enable, exceptions);

      sendList = ftpPanel.getTransferBar();
      if (sendList != null)
        sendList.setEnabled(enable, exceptions);

      HODMenu menus = (HODMenu)ftpFrame.getHMenuBar();
      if (menus != null)
         menus.setEnabled(enable, exceptions);
   } // enableFunctions()

   /**
   * To get the status of a menu item
   * @param key String representing the key into the configuration parameters for this component
   */
   protected boolean isVisible(String key)
   {
      // Boolean.valueOf yields true only for "true" in any case, so a missing or different value
      // reads as hidden.
      if (dispConfig != null) {
         return (Boolean.valueOf(dispConfig.getProperty("Icon", key))).booleanValue();
      } else {
         return (Boolean.valueOf(config.getProperty("Icon", key))).booleanValue();
      }
   }


   // CommListener Event  (for the theme connect/disconnect graphics)
   public void CommEvent(CommEvent e)
   {
      // Any status other than 0 and 2 counts as connected. For example, status 1 disables theme 18
      // (case 18 starts communication) and enables 19 (case 19 stops it).
      boolean connected = e.getCommStatus() != 0 &&
                          e.getCommStatus() != 2;
      // A NullPointerException anywhere in this block, including inside the handlers below, is
      // swallowed without output.
      try
      {

       enableFunction((short) 18, !connected);
       enableFunction((short) 19, connected);

      ECLErr commEventErr=null;
      commEventErr = e.getECLErr();

	  // Handlers are loaded by class name and used only through their interfaces. A load, cast or
	  // instantiation failure is printed, and the error is then not handled any further.
	  if (commEventErr!=null) {
      
     // A client-authentication error goes to the SSL handler with the terminal as its source and
     // the panel's parent frame for any dialog.
     if (SecureConnection.isClientAuthErr(commEventErr.GetMsgNumber())) {

      try {
      Class classObject = null;
      HODSSLCESourceIntf src = null;
      classObject = Class.forName("com.ibm.eNetwork.HOD.ssl.HODSSLCESourceImplFTPTerminal");
      src = (HODSSLCESourceIntf)classObject.newInstance();
      src.setSource(ftpPanel.getFTPTerminal());

      classObject = Class.forName("com.ibm.eNetwork.HOD.ssl.HODSSLCommEventImpl");
      HODSSLCommEventIntf sslCommEventImpl =
        (HODSSLCommEventIntf)classObject.newInstance();

       sslCommEventImpl.handleCommEvent(e.getECLErr(), (Environment)env, AWTUtil.findParentFrame(ftpPanel), src);
      }
      catch (Exception newe) {
         System.out.println("FunctionMgrFTP.CommEvent(): Exception=" + newe);
      }
     }
     else if (ProxyConnection.isSocksV5AuthErr(commEventErr.GetMsgNumber())
      			   || ProxyConnection.isHTTPProxyAuthErr(commEventErr.GetMsgNumber())) {

      // SOCKS v5 and HTTP proxy authentication errors share the proxy handler; any other error
      // number gets no handling in this method.
      try {
      Class classObject = null;
      HODProxyCESourceIntf src = null;
      classObject = Class.forName("com.ibm.eNetwork.HOD.proxy.HODProxyCESourceImplFTPTerminal");
      src = (HODProxyCESourceIntf)classObject.newInstance();
      if (src != null) {
      src.setSource(ftpPanel.getFTPTerminal());
  
      classObject = Class.forName("com.ibm.eNetwork.HOD.proxy.HODProxyCommEventImpl");
      HODProxyCommEventIntf proxyCommEventImpl =
        (HODProxyCommEventIntf)classObject.newInstance();

       proxyCommEventImpl.handleCommEvent(e.getECLErr(), (Environment)env, AWTUtil.findParentFrame(ftpPanel), src);
      }
      }
      
      catch (Exception newe) {
         System.out.println("FunctionMgrFTP.CommEvent(): Exception=" + newe);
      }
     }
	}
      }
      catch (NullPointerException newe) {
      }
   } // CommEvent

   // FTPStatusListener   (for FTP-specific status (graphics and such))
   //
   public void FTPStatus (FTPStatusEvent e)  {
   }

   /**
    * Dispatches one function number per event. Cases 1, 2, 3, 59, 122, 178 and 179 first ask the
    * download manager whether the function may run, passing a separate feature number rather than
    * the case number. Numbers with no case are ignored.
    */
   public void HODFunction(FunctionEvent e)
   {
      FTPTerminal ftpTerminal = ftpPanel.getFTPTerminal();

         FunctionDownloadMgr downloadMgr = FunctionDownloadMgr.createFunctionDownloadMgr();

         switch(e.getFunction())
         {
            case 1:
               if (downloadMgr.canRunFunction(50, true, ftpFrame))
                  ftpFrame.jumpToNext(ftpFrame);
               break;
            case 2:
               if (downloadMgr.canRunFunction(60, true, ftpFrame))
                  ftpFrame.runTheSame(ftpFrame);
               break;
            case 3:
               if (downloadMgr.canRunFunction(77, true, ftpFrame))
                  ftpFrame.close(ftpFrame);
               break;

            //Toggle button bar
            case 13:
               if (ftpPanel.getButtonBar() != null)
               {
                  toggleFunction(ftpPanel.getButtonBar(),"ftpButtonBarVisible", (short) 13);
                  // Theme 14 stays enabled while either bar is visible; for example, hiding the
                  // button bar with the transfer bar still shown leaves it enabled.
                  enableFunction((short) 14, ftpPanel.getButtonBar().isVisible() || ftpPanel.getTransferBar().isVisible());
               }
               break;

            case 14:
               if (ftpPanel.getButtonBarMgr() != null)
               {
                  // As in toggleFunction, the new value inverts the stored key; the text setting
                  // is then applied to both the button bar manager and the transfer bar.
                  boolean visible = !isVisible("ftpButtonTextVisible");

                  checkFunction((short) 14, visible);

                  if (dispConfig != null) {
                     dispConfig.putProperty("Icon", "ftpButtonTextVisible", String.valueOf(visible));
                  }
                  else {
                     config.putProperty("Icon", "ftpButtonTextVisible", String.valueOf(visible));
                  }

                  ftpPanel.getButtonBarMgr().showText(visible);
                  ftpPanel.getTransferBar().showText(visible);

                  if(ftpPanel.getButtonBar() != null)
                     AWTUtil.validateComponent(ftpPanel.getButtonBar());

                  if(ftpPanel.getTransferBar() != null)
                     AWTUtil.validateComponent(ftpPanel.getTransferBar());

               }
               break;

            //-----------------------------------------------------------------------
            //  Socket connection events
            //-----------------------------------------------------------------------
            case 18:
               // Connect disables itself and enables disconnect immediately, before any outcome is
               // known; CommEvent later sets both from the reported status.
               enableFunction((short) 18, false);
               enableFunction((short) 19, true);

               // set our status line
               if (ftpPanel.getFTPStatusBar() != null)
                  ftpPanel.getFTPStatusBar().setConnecting();

               // Focus moves to the terminal once communication has been started.
               ftpTerminal.startCommunication();
               ftpTerminal.requestFocus();

               break;

            case 19:
               if (ftpPanel.getFTPStatusBar() != null)
                  ftpPanel.getFTPStatusBar().setDisconnecting();

               // Buttons are not changed here; CommEvent updates 18 and 19 when the comm status
               // changes.
               ftpTerminal.stopCommunication();
               break;

            case 22:
            case 94:
            case 103:
            case 106:
               System.out.println("Function not yet supported.");
               break;

            //-----------------------------------------------------------------------
            //  Debug events
            //-----------------------------------------------------------------------
            case 31:
               // Debug functions do nothing unless the DebugFlag.DEBUG constant is true.
               if (DebugFlag.DEBUG)
                  FunctionMgr.doRASFunc(e.getFunction());
               break;
            case 32:
               if (DebugFlag.DEBUG)
                  FunctionMgr.doRASFunc(e.getFunction());
               break;

            case 64:
               if (DebugFlag.DEBUG)
                  FunctionMgr.logSystemProperties (env, AWTUtil.findParentFrame(ftpPanel));
               break;

            //-----------------------------------------------------------------------
            //  And so the real menu events come schlurping in!
            //-----------------------------------------------------------------------
            case 37:
               env.helpRequest(new HelpEvent(this, 0));
               break;

            case 39:
               env.helpRequest(new HelpEvent(this, 3));
               break;
            case 40:
               env.helpRequest(new HelpEvent(this, 4));
               break;
            case 41:
               // When SupportHTML is set it opens in a new window, and a malformed URL or display
               // failure is only printed. Help event 2 is used only when the parameter is absent.
               if (env.getParameter("SupportHTML") != null) {
                  try {
                     env.showDocument(new URL(env.getParameter("SupportHTML")), "_blank");
                  }
                  catch (Exception exc) {
                     System.out.println(exc);
                  }
               }
               else {
                 env.helpRequest(new HelpEvent(this, 2));
               }
               break;
            case 42:
               HODVersion.showAboutDialog((Environment)env);
               break;

            case 59:
               if (downloadMgr.canRunFunction(103, true, ftpFrame))
                  AWTUtil.show(ftpPanel.getSecurityInfo());
               break;

            case 60:
               // toggleFunction has already set the check for 60; this second call sets it again
               // from the bar's actual visibility.
               toggleFunction(ftpPanel.getFTPStatusBar(), "ftpStatusBarVisible", (short) 60);
               checkFunction((short) 60, ftpPanel.getFTPStatusBar().isVisible()) ;
               break;

            case 221:
               toggleFunction(ftpPanel.getQuickConnect(), "QuickConnectVisible", (short) 221);
               checkFunction((short) 221, ftpPanel.getQuickConnect().isVisible()) ;
               break;

            //Toggle Tile/Stack view

            case 95:
               checkFunction((short) 96, false);
               checkFunction((short) 95, true);
               // Side-by-side is saved as FTPview false and stacked as true, consistent with
               // initializeFunctions checking 95 when getView returns "false".
               config.putProperty("FTPTerminal", "FTPview", String.valueOf(false));
               ftpTerminal.sideBySideView();
               break;

            case 96:
               checkFunction((short) 95, false);
               checkFunction((short) 96, true);
               config.putProperty("FTPTerminal", "FTPview", String.valueOf(true));
               ftpTerminal.stackedView();
               break;

            //Transfer List
            case 146:
               if (ftpPanel.getTransferBar() != null)
               {
                  ButtonBar sendList = ftpPanel.getTransferBar();
                  toggleFunction(sendList, "transferBarVisible", (short) 146);
                  // Adding to the transfer list needs the bar on screen and a list selection.
                  // isShowing also requires the enclosing window to be displayed, which isVisible
                  // alone does not.
                  enableFunction((short) 153, sendList.isShowing() && ftpPanel.isListSelected());
                  enableFunction((short) 14, ftpPanel.getButtonBar().isVisible() || ftpPanel.getTransferBar().isVisible());
                  ftpPanel.getFTPTerminal().setAddToTransferList(sendList.isShowing() && ftpPanel.isListSelected());
               }
               break;

            case 153:
               ftpPanel.addFileToTransferList();
               break;

            case 148:
               ftpPanel.sendListDialog();
               break;

            case 149:
               ftpPanel.recvListDialog();
               break;

            //FTP Menu
            case 122:
               if (downloadMgr.canRunFunction(133, true, AWTUtil.findParentFrame(ftpPanel)))
                  buttonAdd();
               break;

            case 133:
               // Appends a button for theme 115 to the bar directly, with no dialog.
               ftpPanel.getButtonBarMgr().addComponent(new ThemeItem((short) 115, (short) 3, (short) 1, null, null, null, null, null));
               break;

            case 178:
               if (downloadMgr.canRunFunction(133, true, AWTUtil.findParentFrame(ftpPanel)))
                  ftpPanel.getButtonBarMgr().load();
               break;

            case 179:
               if (downloadMgr.canRunFunction(133, true, AWTUtil.findParentFrame(ftpPanel)))
                  ftpPanel.getButtonBarMgr().saveAs();
               break;

            case 208:
            	Credentials.clearAll();
            	break;
            case 209:

            	// The flag, the menu check and the panel setting are flipped together, so they
            	// stay in step as long as only this case changes them.
            	isBlockCredentials = !isBlockCredentials;
            	checkFunction((short) 209, isBlockCredentials);

            	ftpPanel.setBlockCredentials(isBlockCredentials);
            	break;

           case 125:
               // The confirmation dialog offers to reset the toolbar, and the bar is reset to its
               // defaults only when isOK reports confirmation.
               HODConfirmDialog confirmDialog = new HODConfirmDialog((Environment)env,
                                                                      AWTUtil.findParentFrame(ftpPanel),
                                                                      "hod",
                                                                      "KEY_TB_CONFIRMTITLE",
                                                                      "KEY_TB_CONFIRMMSG",
                                                                      false,
                                                                      false);

               confirmDialog.setHelpContext(4);
               confirmDialog.pack();
               AWTUtil.center(confirmDialog,AWTUtil.findParentFrame(ftpPanel));
               confirmDialog.show();

               if (confirmDialog.isOK())
                   ftpPanel.getButtonBarMgr().setToDefault();

               break;

           case 136:
               // With a display-session config present, the exit-confirmation setting is written
               // to it and to the frame config. Other Icon keys go to only one of them, and
               // isVisible reads this key back preferring dispConfig.
               boolean isvisible = !isVisible("confirmExitOn");

               checkFunction((short) 136, isvisible);

               if (dispConfig != null) {
                  dispConfig.putProperty("Icon", "confirmExitOn", String.valueOf(isvisible));
                  config.putProperty("Icon", "confirmExitOn", String.valueOf(isvisible));
               }
               else {
                  config.putProperty("Icon", "confirmExitOn", String.valueOf(isvisible));
               }

               break;

           //Edit Menu
           case 116:

              // A SecurityException from building or showing the code-page converter is reported
              // in an OK dialog using the ERR_CODEPAGE_CONVERTER message.
              try {
                 ConverterDialog cd = new ConverterDialog();

                 cd.init();
                 cd.show();
              } catch (SecurityException se) {
                 HODDialog errorDialog = new HODDialog(env.getMessage("ftp", "ERR_CODEPAGE_CONVERTER"), ftpFrame);
                 errorDialog.addButton(new HButton(env.getMessage("hod","KEY_OK")));
                 errorDialog.pack();
                 AWTUtil.center(errorDialog);
                 errorDialog.show();
              }

              break;

            case 83:
            case 84:
              // Cut and copy only record which one happened and capture the current selection;
              // nothing else in this class changes until paste.
              copyOperation = e.getFunction();
              copyInfo = ftpTerminal.getCopyInfo();
              break;
            case 85:
                // Paste uses the recorded operation. After a cut, the stored info is cleared while
                // copyOperation stays 83. After a copy, the same info can be pasted again. With no
                // prior cut or copy (0), nothing is pasted.
                if (copyOperation == 83) {
                  ftpTerminal.paste("CUT", copyInfo);
                  copyInfo = null;
                }
                else if (copyOperation == 84)
                  ftpTerminal.paste("COPY", copyInfo);

                  break;
            case 86:
               ftpTerminal.selectAll();
               break;
            case 87:
               ftpTerminal.deselectAll();
               break;
            case 89:
              ftpPanel.asciiTypes();
              break;

            //FILE Menu
            case 100: // Upload
               ftpTerminal.upload();
               break;
            case 101: // Download
               ftpTerminal.download();
               break;
            case 138:
               ftpTerminal.downloadAs();
               break;
            case 137: // Upload file as
               ftpTerminal.uploadAs();
               break;
            case 139: // View host files
               ftpTerminal.viewHost();
               break;


            //FTP Actions Menu
            case 102:
               ftpTerminal.stopTransfer();
               break;

            case 109:
               ftpTerminal.chdir();
               break;

            case 108:
               ftpTerminal.mkdir();
               break;

            case 104:
               ftpTerminal.rename();
               break;

            case 105:
               ftpTerminal.delete();
               break;

            case 110:
               ftpTerminal.quote();
               break;


            case 107:
               ftpTerminal.refresh();
               break;

            case 92:
            case 91:
            case 90:
               // The chosen number maps to a mode name, and exactly one of 90, 91 and 92 is
               // checked; for example, 91 checks only 91 and sets ASCII. If the terminal then
               // fires a defaultTransferMode change, propertyChange saves it.
               int transferMode = e.getFunction();
               checkFunction((short) 90, transferMode == 90);
               checkFunction((short) 91, transferMode == 91);
               checkFunction((short) 92, transferMode == 92);
               String mode =  (transferMode == 90 ? "AUTO" :
                              (transferMode == 91 ? "ASCII" : "BINARY"));

               try {
                  ftpTerminal.setDefaultMode( mode );
               } catch (Exception exp) {  } //if the mode is wrong, we won't get to this point.

               break;

            case 162:
               // Local sorts act on the local viewer of the terminal's screen; the remote sorts
               // 166 to 169 act on the remote viewer.
               ftpTerminal.getFTPScreen().getLocalViewer().sortListByName();
               break;
            case 163:
               ftpTerminal.getFTPScreen().getLocalViewer().sortListBySize();
               break;
            case 164:
               ftpTerminal.getFTPScreen().getLocalViewer().sortListByDate();
               break;
            case 165:
               ftpTerminal.getFTPScreen().getLocalViewer().sortListByAttributes();
               break;

            // sort remote file
            case 166:
               ftpTerminal.getFTPScreen().getRemoteViewer().sortListByName();
               break;
            case 167:
               ftpTerminal.getFTPScreen().getRemoteViewer().sortListBySize();
               break;
            case 168:
               ftpTerminal.getFTPScreen().getRemoteViewer().sortListByDate();
               break;
            case 169:
               ftpTerminal.getFTPScreen().getRemoteViewer().sortListByAttributes();
               break;

            // Toolbar Run Application/URL
           case 120:

            // The command comes from the toolbar button manager. Under the IE security manager it
            // first goes through the permission-asserting wrapper, and any failure shows
            // KEY_TB_NOAPPLICATION with the command.
            String application = ftpPanel.getButtonBarMgr().getApplication();
                try {
                    if ((Environment.getUseSecurityManager()).equals("IE")) {  // if running inside IE
                        HODTheme_TID_APPLICATION_IE(application);
                    }else {
                        HODTheme_TID_APPLICATION_tail(application);
                    }

               } catch (Throwable tfirst) {
                  System.out.println("Caught Exception: " + tfirst);
                  popupMsgDialog(env.getMessage("hod", "KEY_TB_NOAPPLICATION", application));
               }
            break;

         case 119:
            String html = ftpPanel.getButtonBarMgr().getHtml();
            URL myURL;

            try {
               myURL = new URL((String)html);

               // In an applet the page opens in a new browser window; otherwise it is passed to
               // the Windows rundll32 URL handler, and failures there are only printed.
               if (env.isApplet()) {
                  env.showDocument(myURL, "_blank");
               } else {
                  //URL may contain windows file path, like C:\MyDirectory\index.html,
                  //runtime exec needs to use rundll32 url.dll,FileProtocolHandler command.
                  try{
                     Runtime rt = Runtime.getRuntime();
                     rt.exec("rundll32 url.dll,FileProtocolHandler " + myURL);
                  }catch(Exception ee){
                     ee.printStackTrace();
                  }
               }
            } catch (MalformedURLException MURLe) {
                if (((String)html).indexOf(":/") == -1 && ((String)html).indexOf(":\\") == -1) {
                    try {
                        myURL = new URL("http://".concat((String)html));

                        if (env.isApplet()) {
                            env.showDocument(myURL, "_blank");
                        } else {
                            //URL may contain windows file path, like C:\MyDirectory\index.html,
                            //runtime exec needs to use rundll32 url.dll,FileProtocolHandler command.
                            try{
                                Runtime rt = Runtime.getRuntime();
                                rt.exec("rundll32 url.dll,FileProtocolHandler " + myURL);
                            }catch(Exception ee){
                               ee.printStackTrace();
                            }
                        }
                    } catch (MalformedURLException MURLe2) {

                    }
                } else {
                    HODDialog d;
            
                    d = new HODDialog(env.getMessage("hod","KEY_TB_URLERROR"), AWTUtil.findParentFrame(ftpPanel));
                    d.setModal(false);
                    d.addButton(new HButton(env.nls("KEY_OK")));
                    d.pack();
                    AWTUtil.center(d);
            
                    d.show();
                }
            }
            break;
            case 207:

                // Toggles the main panel's parent frame, hiding it when showing and showing it
                // otherwise; with no frame, nothing happens.
                Frame frame = null;
                frame = AWTUtil.findParentFrame(env.getMainPanel());
                if (frame == null )
                    break;
                else if (frame.isShowing()) {
                    frame.hide();
                }else frame.show();

                break;
      } // switch

   } // HODFunction


    // try to change to IE security manager
    // define in a separate method: we want to be able
    // to turn on/off security manager.
    private void HODTheme_TID_APPLICATION_IE(String application)
    {
      // Asserts the EXEC permission through the com.ms.security policy engine before running the
      // command. Any throwable, including a refused assertion, shows the not-available dialog.
      try {
          PermissionID pid = PermissionID.EXEC;
      	  PolicyEngine.assertPermission(pid);
          HODTheme_TID_APPLICATION_tail(application);
      } catch (Throwable okicanthisapplication) {
          System.out.println("Caught Exception: " + okicanthisapplication);
          popupMsgDialog(env.getMessage("hod", "KEY_TB_NOAPPLICATION", application));
      }
    }

    private void HODTheme_TID_APPLICATION_tail(String application) {

        // Outer handler: any failure to run the command shows KEY_TB_NOAPPLICATION with the
        // command text.
        try {
            // The inner block asks for UniversalExecAccess by reflection only under the NS
            // security manager. A failure there is printed, and execution is still attempted.
            try {
               // running an application needs security permission
               if ((Environment.getUseSecurityManager()).equals("NS")) {  // if running inside Netscape
                  //Trying to turn on NS privileges and avoid IE security
                  Class dirClass=Class.forName("netscape.security.PrivilegeManager");
                  Class[] parmTypes=new Class[1];
                  String a="";
                  parmTypes[0]=a.getClass();
                  Method m=dirClass.getMethod("enablePrivilege", parmTypes);
                  Object[] argparms=new Object[1]; 
                  argparms[0]="UniversalExecAccess";
                  m.invoke(dirClass, argparms);
               }
            }catch (Throwable texec) {
               System.out.println("Caught Exception: " + texec);
                  }
            // Runtime.exec(String) splits the whole string on whitespace into the program and its
            // arguments.
            Runtime.getRuntime().exec(application);
        } catch (Throwable tlast) {
                popupMsgDialog(env.getMessage("hod", "KEY_TB_NOAPPLICATION", application));
        }
    }

    /**
     * Shows msg in a non-modal, centered dialog with a single OK button, parented to the panel's
     * frame.
     */
    private void popupMsgDialog(String msg) {
        HODDialog d;

        d = new HODDialog(msg, AWTUtil.findParentFrame(ftpPanel));
        d.setModal(false);
        d.addButton(new HButton(env.nls("KEY_OK")));
        d.pack();
        AWTUtil.center(d);

        d.show();
    }

   /**
    * The toolbar dialog is created by class name through BeanUtil, using a constructor matching
    * these five types in order.
    */
   private void buttonAdd()
   {
      String title = env.nls("KEY_TBDIALOG_ADD_BUTTON");

      Class  classArgs[] = new Class[]{ Environment.class,
                                        Frame.class,
                                        String.class,
                                        RunnablePanel.class,
                                        ButtonBarMgr.class};

      Object args[] = new Object[]{ (Environment) env,
                                    AWTUtil.findParentFrame(ftpPanel),
                                    title,
                                    (RunnablePanel)ftpPanel,
                                    ftpPanel.getButtonBarMgr()};

       try {
            ToolbarDialogIntf toolbarD = (ToolbarDialogIntf) BeanUtil.createInstance("com.ibm.eNetwork.beans.HOD.ToolbarDialog", args, classArgs);

            toolbarD.pack();
            AWTUtil.center(toolbarD.getDialog());

            // The dialog is shown only if it reports it should launch. Properties are stored here
            // only when it ended with OK and had not already saved them itself.
            if(toolbarD.isLaunchDialog()) {
               toolbarD.show();

               if(toolbarD.isOK() && !(toolbarD.isSavedWithOK()))
                  ftpPanel.getButtonBarMgr().putProperties();
            }
       }
       catch (Exception e) {
       }
   }

   /**
    * To respond to property changes in file tranfer ...
    */
   public synchronized void propertyChange(PropertyChangeEvent e)
   {
      // Only defaultTransferMode is handled, matched in any case; the saved value is read back
      // from the terminal rather than taken from the event.
      if(e.getPropertyName().equalsIgnoreCase("defaultTransferMode")) {
         FTPTerminal ftpTerminal = ftpPanel.getFTPTerminal();
         String transferMode = ftpTerminal.getDefaultMode();

         config.putProperty("FTPTerminal", "defaultTransferMode", transferMode);
      }
   }

   /**
    * To respond to the FTPScreenEvent.
    * Changes in the screen status will require an update to the enabled status of
    * menu items and toolbar buttons appropriately.
    */
   public synchronized void ftpScreenEvent(FTPScreenEvent ftpevent) {
      // Every screen event re-derives all status-dependent enable states from the terminal.
      queryScreenStatus();
   }

   /**
    * If the FTPTerminalBean property spec in FTPScreen -- STATUS is changed, the FTPFrame must query the panel
    * for this property as needed.
    */
   private synchronized void queryScreenStatus() {
      // Returns early once dispose has set ftpPanel to null, because a screen event fired before
      // dispose removed this listener can still arrive here afterwards.
      if (ftpPanel == null) {
         return;
      }

      FTPTerminal ftp = ftpPanel.getFTPTerminal();
      if (ftp == null) {
         return;
      }

      // Each string names a status flag queried on the terminal; for example, when .CAN_DELETE is
      // false, theme 105 (case 105 deletes) is disabled.
      enableFunction((short) 105, ftp.checkStatus(".CAN_DELETE"));
      enableFunction((short) 104, ftp.checkStatus(".CAN_RENAME"));
      enableFunction((short) 101, ftp.checkStatus(".CAN_DOWNLOAD"));
      enableFunction((short) 100, ftp.checkStatus(".CAN_UPLOAD"));

      enableFunction((short) 138, ftp.checkStatus(".CAN_DOWNLOAD_AS"));
      enableFunction((short) 137, ftp.checkStatus(".CAN_UPLOAD_AS"));

      enableFunction((short) 110, ftp.checkStatus(".CAN_QUOTE"));
      enableFunction((short) 108, ftp.checkStatus(".CAN_MAKEDIR"));
      enableFunction((short) 109, ftp.checkStatus(".CAN_CHANGEDIR"));

      // Adding to the transfer list needs the button bar on screen, a list selection and the
      // rename status. The transfer bar's own 153 button below uses the same test with the
      // transfer bar's visibility instead.
      enableFunction((short) 153,
                     ftpPanel.getButtonBar().isShowing() &&
                     ftpPanel.isListSelected()&&
                     ftp.checkStatus(".CAN_RENAME"));

      enableFunction((short) 148, ftpPanel.getButtonBar().isShowing());
      enableFunction((short) 149, ftpPanel.getButtonBar().isShowing());

      // Runs after the enables above, so for SSH it overrides 110, which was just set from
      // .CAN_QUOTE.
      disableForSSH();

      ftpPanel.getTransferBar().enableComponent(153,
                        ftpPanel.getTransferBar().isShowing() &&
                        ftpPanel.isListSelected() &&
                        ftp.checkStatus(".CAN_RENAME"));
   }

   /**
    * To disable the following features for SSH.
    * 1. Invoke the converter.
    * 2. Change the transfer mode.
    * 3. Send a quote command to the host.
    */
   private void disableForSSH() {
      // This method only disables. In this class, only 110 is ever re-enabled, by
      // queryScreenStatus, which calls this method again right afterwards.
      if (isSSH()) {
         enableFunction((short) 89, false);
         enableFunction((short) 90, false);
         enableFunction((short) 91, false);
         enableFunction((short) 92, false);
         enableFunction((short) 88, false);
         enableFunction((short) 110, false);
         enableFunction((short) 116, false);
      }
   }

   private boolean isSSH() {
      // Putting the constant first means a missing SecurityProtocol property yields false rather
      // than an exception.
      return ("SESSION_PROTOCOL_SSH".equals(config.getProperty("FTPTerminal", "SecurityProtocol")));
   }
}

package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.awt.ImageButton;
import com.ibm.eNetwork.HOD.awt.statusbar.StatusBarItem;
import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.beans.HOD.HostTerminal;
import com.ibm.eNetwork.beans.HOD.SessionInterface;
import com.ibm.eNetwork.beans.HOD.Terminal;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

/**
 * SessionFrame represents the frame that contains a session.
 */
public class SessionFrame extends RunnableSession2
{
   private SessionPanel sessionPanel;
   private Icon icon;
   private ScratchPad scratchPad;
   HWatermark watermark;
   private String BOOLEAN_TRUE = "true";
   private String BOOLEAN_FALSE = "false";

   /**
    * SessionFrame constructor.
    */
   public SessionFrame()
   {
   }


   /**
    * SessionFrame constructor.
    * @param config Config : the session configuration.
    * @param env Environment : the HOD environment.
    */
   public SessionFrame(Config config, Environment env) throws Exception
   {
      super(config, env);
   }

   /**
    @param config Config : the session configuration.
    @param env BaseEnvironment : the HOD environment.
    */
   public void init(Config config, BaseEnvironment env) throws Exception
   {
      super.init(config, env);
      config.putProperty("Terminal", "sessionID", getIDToUse());

      sessionPanel = new SessionPanel(this);
      add("Center", sessionPanel);
      HODMenu menuBar = null;
      // If HODMenu construction fails, the error is printed and menuBar stays null for the steps
      // below.
      try
      {
         menuBar = new HODMenu(sessionPanel.getHODTheme(), sessionPanel.getHostTerminal().getSessionType(), (Environment) env);
      }
      catch(Exception e)
      {
         System.out.println("Exception Occurred!");
    	 e.printStackTrace();
      }
      boolean hodMenubarDisabled = false;
      // The menu bar is suppressed only when the environment value equals "true", ignoring case. A
      // null env or a null value keeps the menu bar.
      if (env != null)
      {
         if (env.getDisableHODMenuBar() != null)	  
         {
            if ((env.getDisableHODMenuBar()).equalsIgnoreCase("true"))
               hodMenubarDisabled = true;
         }
      }
      if(!hodMenubarDisabled)
         setMenuBar(menuBar);
      // do not show watermark for embedded sessions or for WCT deployments
      String sEmbed = config.getProperty("Icon", "Embedded");
      // A missing Embedded value counts as not embedded. Boolean.valueOf is true only for "true",
      // ignoring case.
      if (sEmbed == null) sEmbed = "false";
      Boolean isPlugin = Boolean.valueOf(sEmbed);
      // A watermark is created only when all of these hold: not embedded, not in WCT, Terminal
      // Watermark is "true", and not the ACS package.
      if (!isPlugin.booleanValue() && !(Environment.inWCT()))
      {
         //added watermark
         if (config.getProperty("Terminal", "Watermark", "").equalsIgnoreCase("true"))  
         {
            if(!BaseEnvironment.isAcsPackage())
            {
               watermark = new HWatermark(this,env,sessionPanel, hodMenubarDisabled, config);
            }
         }
      }
      // When Volatile Embedded is "true", the environment decides between a menu bar inside the
      // session panel and a popup menu bar.
      if (((Boolean.valueOf(config.getProperty("Volatile", "Embedded"))).booleanValue()))
      {
         // for Bean level fix
         if(env.isAssociateEmbeddedMenuBar())
         {
           sessionPanel.addMenuBar();
         }
         else
         {  
        	 if (menuBar != null)
        	    menuBar.createPopupMenuBar();
         }
      }
      // key events are swallowed by processKeyEvent
      enableEvents(AWTEvent.KEY_EVENT_MASK);
      // detect focus event
      enableEvents(AWTEvent.FOCUS_EVENT_MASK);
   }

   /**
    * Invoked when a menu item is checked or un-checked.
    * @param id short : the ID of the menu item.
    * @param flag boolean : the check/un-check status.
    */
   protected void checkMenuItem(short id, boolean flag)
   {
      // These menu calls do nothing when getHMenuBar returns null, for example when the menu bar
      // is disabled.
      if (getHMenuBar() != null)
         ((HODMenu)getHMenuBar()).checkMenuItem(id, flag);
   }

   /**
    * Invoked when multiple menu items with the same IDs 
    * are checked. (or un-checked)
    * @param ids short[] : the array of IDs to check
    * @param flag short : the menu item ID passed on to the menu bar.
    * @param state boolean : the check/un-check status.
    */
   public void checkMultipleMenus(short[] ids, short flag, boolean state)
   {
      if (getHMenuBar() != null) 
         ((HODMenu)getHMenuBar()).checkMultipleMenuItems(ids, flag, state);
   }

   /**
    * To enable menu items with parameter as ID and 
    * name appearing on screen
    * @param id short : the ID of the menu item.
    * @param flag boolean : the menu item status.
    * @param displayName String : the name appearing on menu screen
    */
   protected void enableMenuItem(short id, boolean flag, String displayName)
   {
      if (getHMenuBar() != null)
         ((HODMenu)getHMenuBar()).enableMenuItem(id, flag, displayName);
   }

   /**
    * For bean support
    */
   public SessionInterface getSessionInterface()
   {
      return sessionPanel.getHostTerminal();
   }

   public RunnablePanel getRunnablePanel()
   {
      return sessionPanel;
   }

   /**
    * Sets the icon for this session.
    * @param icon Icon : the icon for the session that caused this session to start.
    */
   public void setIcon(Icon icon)
   {
      this.icon = icon;
   }

   /**
    * Gets the icon for this session.
    * @return : the icon for the session that caused this session to start.
    */
   public Icon getIcon()
   {
      return icon;
   }

   /**
    * Below major version 14 focus goes straight to the host terminal. From 14 on, the frame takes
    * focus and processFocusEvent hands it to a child.
    */
   public void requestFocus()
   {
      if (HODJVMProperties.getMajorVersion() < 14)
      {
         if (sessionPanel.getHostTerminal() != null)
            sessionPanel.getHostTerminal().requestFocus();
      }
      else
         super.requestFocus();
   }

   // When the frame gains focus, hand it on to a child depending on
   // which component lost focus.
   protected void processFocusEvent(FocusEvent e)
   {
      // Focus is routed by where it came from. From the first button-bar button it goes to the
      // status bar, and from any other ImageButton to the terminal. From a StatusBarItem it goes
      // to the first button-bar button, and from anything else to the terminal. With no button
      // bar, focus coming from an ImageButton stays on the frame. FOCUS_GAINED never reaches the
      // superclass.
      if (e.getID() == FocusEvent.FOCUS_GAINED)
      {
         HostTerminal terminal = sessionPanel.getHostTerminal();
         if (HODJVMProperties.getMajorVersion() >= 14)
         {
            try
            {
               // Reflection avoids linking directly to getOppositeComponent, which older runtimes
               // lack. Any failure is printed and focus is not forwarded.
               java.lang.reflect.Method m = e.getClass().getMethod("getOppositeComponent", new Class[] {});
               if (m!=null)
               {
                  Component prevComp = (Component) m.invoke(e, new Object[] {});

                  if (prevComp instanceof ImageButton )
                  {
                     if(sessionPanel.getButtonBar() != null )
                     {
                        if(prevComp.equals(sessionPanel.getButtonBar().getFirstImageButton()))
                        {
                           if(sessionPanel.getHODStatusBar()!= null )
                           {
                              sessionPanel.getHODStatusBar().requestFocus();
                           }
                        }
                        else
                        {
                           if (terminal != null )
                              terminal.requestFocus();
                        }
                     }
                  }
                  else if (prevComp instanceof StatusBarItem ) 
                  {
                     if(sessionPanel.getButtonBar() != null )
                        sessionPanel.getButtonBar().getFirstImageButton().requestFocus();
                  }
                  else
                  {
                     if (terminal != null) 
                        terminal.requestFocus();      
                  }
               }
            }
            catch (Exception ne)
            {
               ne.printStackTrace();
            }
         }
         else
         {
            if (terminal != null) 
               terminal.requestFocus();
         }
      }
      else
         super.processFocusEvent(e);
   }

   /**
    * Disposes of this session. Removes all associations
    * with this session.
    */
   public void dispose()
   {
      try
      {
         // isDisposed makes repeat calls skip this teardown. The comm listener is removed before
         // the session panel is disposed.
         if (!isDisposed)
         {
            setVisible(false); // to avoid the flickers on cross platforms
            disableEvents(AWTEvent.KEY_EVENT_MASK);
            if (!"IE".equals(Environment.getUseSecurityManager()))
               removeAll();
            if (scratchPad != null)
            {
               scratchPad.dispose();
               scratchPad = null;
            }
            if (sessionPanel != null) // none when init failed before building it
            {
               sessionPanel.getHostTerminal().removeCommListener(this);
               sessionPanel.dispose();
            }
            super.dispose();
         }
      }
      catch (IllegalStateException ise)
      {
         // The exception is printed only while the host terminal still exists; otherwise it is
         // silently dropped.
         if (sessionPanel.getHostTerminal() != null)
            System.out.println("IllegalStateException:" + ise);
      }
      // Watermark, drop target and accessible context are cleared on every call, including repeat
      // calls and calls that hit an IllegalStateException.
      if (watermark != null)
      {
         watermark.dispose();
         watermark = null;
      }
      setDropTarget(null);
      accessibleContext = null;
   }

   /*
    * Overridden to stop KeyEvents from propagating to the top level HOD window.
    * */  	  	
   protected void processKeyEvent(KeyEvent e)
   {
		//ignore the event.
		return;
    	 		
   }
   /**
    * When the window is activated, focus is handed to the host terminal.
    * @see java.awt.Window#processWindowEvent(java.awt.event.WindowEvent)
    */
   protected void processWindowEvent(WindowEvent e)
   {
      // enableTempFocus is reset to false in both branches, so it affects one activation only,
      // while bookmarked is never reset. From major version 17, either flag makes this a temporary
      // focus request. super.processWindowEvent runs for every event.
      if (e.getID() == WindowEvent.WINDOW_ACTIVATED)
      {
         if (sessionPanel.getHostTerminal() != null)
         {
            String checkFocus = config.getProperty("Icon", "enableTempFocus");
            if(checkFocus == null) 
            {
               config.putProperty("Icon", "enableTempFocus", BOOLEAN_FALSE);
               checkFocus = BOOLEAN_FALSE;
            }
            String bookmarked =config.getProperty("Icon", "bookmarked");
            if (HODJVMProperties.getMajorVersion() >= 17 && 
                  (BOOLEAN_TRUE.equalsIgnoreCase(checkFocus) || 
                        BOOLEAN_TRUE.equalsIgnoreCase(bookmarked)))
            {
               sessionPanel.getHostTerminal().requestFocus(true);
               config.putProperty("Icon", "enableTempFocus", BOOLEAN_FALSE);
            }
            else
            {
               sessionPanel.getHostTerminal().requestFocus();
               config.putProperty("Icon", "enableTempFocus", BOOLEAN_FALSE);
            }
         }
      }
      super.processWindowEvent(e);
   }

   /**Api provided to show Scratch Pad.
    * Saves the visibility state of the scratch pad in the config.
    * If ScratchPad is already visible it is removed, after the save warning has been accepted.
    */

   public ScratchPad showScratchPad()
   {
      // Toggles the scratch pad. The first call opens it. The next call closes it only if
      // throwWarning returns true, and then returns null. Embedded sessions use a tab in the
      // session panel, and others go through the host terminal.
      if (sessionPanel.isEmbedded())
      {
         if (scratchPad == null)
         {
            scratchPad = sessionPanel.showScratchPad();
            config.putProperty("Icon", "scratchPadVisible", "true");
            if(!Boolean.valueOf(config.getProperty("Icon", "scratchSave")).booleanValue())
               scratchPad.disableSave();
         }
         else
         {
            if (throwWarning())
            {
               sessionPanel.removeScratchPad();
               scratchPad = null;
               config.putProperty("Icon", "scratchPadVisible", "false");
            }
         }
      }
      else
      {
         boolean maximized = false;
         try 
		  {
			 // Any failure reading the window state counts as not maximized.
			 Integer graphicsState = (Integer)GET_EXTENDED_STATE.invoke(this, (Object[])null);
		      if(graphicsState.intValue() == MAXIMIZED_FIELD_VALUE)
		        	maximized = true;
		 } catch (Throwable ex) {
		 }

        
         
         if (scratchPad == null)
         {
            if (!maximized)
            {
               if (Boolean.valueOf(config.getProperty("Icon", "scratchPadMini")).booleanValue())
                  scratchPad = ((Terminal) sessionPanel.getHostTerminal()).showScratchPad(this, false, true);
               else
                  scratchPad = ((Terminal) sessionPanel.getHostTerminal()).showScratchPad(this, false, false);
               // The max and min flags record how the pad was opened. On close, the min flag is
               // cleared only on the non-maximized path, while the max flag is always cleared.
               setMaxWithScratch(false);                                     
               setMinWithScratch(true); 
            }
            else
            {
               if (Boolean.valueOf(config.getProperty("Icon", "scratchPadMini")).booleanValue())
                  scratchPad = sessionPanel.getHostTerminal().showScratchPad(this, true, true); //true indicates call from maximized.
               else
                  scratchPad = sessionPanel.getHostTerminal().showScratchPad(this, true, false); //true indicates call from maximized.
               setMaxWithScratch(true);                 

            }
            config.putProperty("Icon", "scratchPadVisible", "true");
            // Saving is disabled unless scratchSave is "true", ignoring case; a missing value also
            // disables it.
            if(!Boolean.valueOf(config.getProperty("Icon", "scratchSave")).booleanValue())
               scratchPad.disableSave();
         }
         else
         {
            if (throwWarning())
            {
               if (!maximized)
               {
                  sessionPanel.getHostTerminal().removeScratchPad(this, false);
                  setMinWithScratch(false);                                     
               }
               else
               {
                  sessionPanel.getHostTerminal().removeScratchPad(this, true); // true indicates call from maximized.
               }
               setMaxWithScratch(false);
               scratchPad.dispose();
               scratchPad = null;
               config.putProperty("Icon", "scratchPadVisible", "false");
            }
         }
      }
      return scratchPad;
   }

   /**Api provided to append text to the scratch pad, showing it first if needed.
    */

   public void setScratchPadText()
   {
      // With no pad, the embedded path opens one without recording scratchPadVisible in the
      // config, unlike showScratchPad. The non-embedded path always opens a pad, because
      // showScratchPad warns only when a pad already exists.
      if (scratchPad == null)
      {
         if(sessionPanel.isEmbedded())
            scratchPad = sessionPanel.showScratchPad();
         else
            showScratchPad();
      }
      scratchPad.appendText();
      if(sessionPanel.isEmbedded())
         sessionPanel.selectScratchTab();
   }
   
   public ScratchPad getScratchPad()
   {
   	  return scratchPad;
   }

   /**
    * This method checks whether the Scratch Pad is dirty or not, throws the warning or not.  
    * @return : boolean , to throw the warning or not.
    */
   public boolean throwWarning()
   {
      // Requires an open scratch pad; with none, this throws NullPointerException.
      return scratchPad.fileSaveWarning();
   }
   
     

}

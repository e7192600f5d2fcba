package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.awt.ImageButton;
import com.ibm.eNetwork.HOD.awt.statusbar.StatusBarItem;
import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.beans.HOD.SessionInterface;
import com.ibm.eNetwork.beans.HOD.keyremap.Data;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Session frame that hosts an FTPPanel. It registers itself as key listener on every
 * focus-traversable component inside the panel so the shortcut keys work wherever the focus is.
 */
public class FTPFrame extends RunnableSession implements KeyListener
{


   /**
    * Default Constructor
    */
   public FTPFrame() {
   }

   public FTPFrame(Config oConfig, Environment env)
      throws Exception
   {
      super(oConfig, env);
   }

   /**
    * This will initialize the Runnable Session
    * by instantiating an FTP panel and HOD
    * menu for this session.
    * @param oConfig Session Configuration instance
    * @param env Base Environment of the session
    */
   public void init(Config oConfig, BaseEnvironment env )
      throws Exception
   {
      super.init(oConfig, env);

      /* Add SessionID to Config instance */
      oConfig.putProperty("FTPTerminal", "sessionID", getIDToUse());

      // Create FTP Terminal Panel & Layout
      ftpPanel = new FTPPanel(this);
      add("Center", ftpPanel);

      // Add Key Listeners to all
      // "focus-traversable" components of the FTP Panel
      focusableComponents = new Vector();
      // Runs once, during init. Components added to the panel after this point get no key listener
      // and so no shortcut handling.
      collectFocusable( ftpPanel );
      for(int i=0; i<focusableComponents.size(); i++)
      {
         ((Component)(focusableComponents.elementAt(i))).addKeyListener(this);
      }

      // Initialize the shortcut key hash table
      MENU_ACTION = new Hashtable();

      // Each shortcut is registered only when its package capability check passes. Without
      // capability 58 the table stays empty, and keyPressed never runs a function.
      if ( PkgCapability.hasSupport(58) )
      {
         if ( PkgCapability.hasSupport(50) )
         {
            MENU_ACTION.put(env.getMessage("menushortcuts","MENU_JUMP"),
                            new FunctionEvent(this,
                                              FunctionEvent.MENU_ACTION,
                                              "",
                                              1,
                                              true));
            // The table is keyed by the message text, so MENU_JUMP and MENU_JUMP_B both reach the
            // same function. If two messages resolve to the same string, the later put replaces
            // the earlier entry.
            MENU_ACTION.put(env.getMessage("menushortcuts","MENU_JUMP_B"),
                            new FunctionEvent(this,
                                              FunctionEvent.MENU_ACTION,
                                              "",
                                              1,
                                              true));
         }
         if ( PkgCapability.hasSupport(77) )
         {
            MENU_ACTION.put(env.getMessage("menushortcuts","MENU_EXIT"),
                            new FunctionEvent(this,
                                              FunctionEvent.MENU_ACTION,
                                              "",
                                              3,
                                              true));
         }
         if ( PkgCapability.hasSupport(74) )
         {
            MENU_ACTION.put(env.getMessage("menushortcuts","MENU_HELP"),
                             new FunctionEvent(this,
                                               FunctionEvent.MENU_ACTION,
                                               "",    // syntax
                                               37,
                                               true));
         }
      }

      // The menu helpers below cast getHMenuBar() to HODMenu, so the menu bar set here must stay
      // an HODMenu.
      setMenuBar(new HODMenu(ftpPanel.getHODTheme(), "7", (Environment)env));

      // Enabling these masks makes AWT deliver key and focus events to this frame's process
      // methods even though no listener is registered on the frame itself.
      enableEvents(AWTEvent.KEY_EVENT_MASK);
      enableEvents(AWTEvent.FOCUS_EVENT_MASK);
   }

   /**
    * Starts the FTP panel of this session.
    */
   public void autoStart()
   {
      ftpPanel.autoStart();
   }


   protected void checkMenuItem(short item, boolean setting)
   {
      ((HODMenu)getHMenuBar()).checkMenuItem(item, setting);
   }

   public void checkMultipleMenus(short[] list,
                           short selected,
                           boolean enabled)
   {
      ((HODMenu)getHMenuBar()).checkMultipleMenuItems( list,
                                               selected,
                                               enabled );
   }

   protected void enableMenuItem(short menuItem, boolean setting)
   {
      ((HODMenu)getHMenuBar()).enableMenuItem(menuItem, setting);
   }


   public SessionInterface getSessionInterface() {
      return ftpPanel.getFTPTerminal();
   }

   public RunnablePanel getRunnablePanel() {
      return ftpPanel;
   }

   protected void processFocusEvent(FocusEvent ev) {

      // On focus gained the frame never keeps the focus; it hands it to a child. All other focus
      // events go to the superclass.
      if ( ev.getID() == ev.FOCUS_GAINED )
      {
         // FocusEvent.getOppositeComponent exists only from Java 1.4 on, so it is looked up by
         // reflection. On older runtimes the focus always goes to the terminal.
         if ( HODJVMProperties.getMajorVersion() >= 14 )
         {
            try
            {
               Class[] method_args = new Class[0];
               Method oppositeComp = ev.getClass().getMethod("getOppositeComponent", method_args);

               if ( oppositeComp != null )
               {
                  Object[] obj = new Object[0];
                  Component comp =(Component)oppositeComp.invoke(ev, obj);

                  // Focus arriving from an image button moves on to the status bar, and focus
                  // arriving from a status bar item moves to the first button. Traversal therefore
                  // passes through the frame to the next group.
                  if ( comp instanceof ImageButton )
                  {
                     if ( ftpPanel.getFTPStatusBar() != null )
                     {
                        ftpPanel.getFTPStatusBar().requestFocus();
                     }
                  }
                  else if ( comp instanceof StatusBarItem )
                  {
                     if ( ftpPanel.getButtonBar() != null )
                     {
                        ftpPanel.getButtonBar().getFirstImageButton().requestFocus();
                     }
                  }
                  else if ( ftpPanel != null
                            && ftpPanel.getFTPTerminal() != null )
                  {
                     ftpPanel.getFTPTerminal().requestFocus();
                  }
               }
            }
            catch (Exception e)
            {
               // Any reflection failure is only printed, and the focus stays on the frame.
               e.printStackTrace();
            }
         }
         else
         {
            if ( ftpPanel != null
                 && ftpPanel.getFTPTerminal() != null )
            {
               ftpPanel.getFTPTerminal().requestFocus();
            }
         }

      }
      else
      {
         super.processFocusEvent (ev);
      }
   }

  public void dispose()
  {
     // The body runs only while isDisposed is false, so a repeated call does nothing once the flag
     // is set.
     if(!isDisposed)
     {
        setVisible(false);
        disableEvents(AWTEvent.KEY_EVENT_MASK);
        removeAll();
        // The terminal is reached through the panel, so the comm listener must be removed before
        // the panel is disposed.
        if (ftpPanel != null) // none when init failed before building it
        {
           ftpPanel.getFTPTerminal().removeCommListener(this);
           ftpPanel.dispose();
        }
        try
        {
           // An exception from the superclass dispose is printed and not passed to the caller.
           super.dispose();
        }
        catch(Exception e)
        {
           System.out.println("FTPFrame.dispose(): Exception: " + e.toString());
        }
     }
  }

   //
   // This method collects the focus-traversable components
   // of the given container, recursively.
   //
   private void collectFocusable( Container c )
   {
      Component acomp[] = c.getComponents();
      for( int i=0; i<acomp.length; i++ )
      {
         // Containers are searched before they are tested themselves. Nested components therefore
         // appear in the vector ahead of their parent container.
         if ( acomp[i] instanceof Container )
         {
            collectFocusable((Container)acomp[i] );
         }
         if ( acomp[i].isFocusTraversable() )
         {
            focusableComponents.addElement( acomp[i] );
         }
      }
   }

   /**
    * KeyListener method.  Ignore this event.
    * @param e Key event
    */
   public void keyTyped(KeyEvent e)
   {
   }

   /**
    * KeyListener method.  Looks up the pressed key in the
    * shortcut table and runs the associated function.
    * @param e Key event
    */
   public void keyPressed(KeyEvent e)
   {
      // Determine the hash code of the entered key
      // Check whether this is in the hash table of valid (defined) keys
      String hashCode = Data.hashKey( e );
      // A key with no entry in the table returns null and is ignored.
      FunctionEvent functionEvent =
         (FunctionEvent) MENU_ACTION.get(hashCode);

      // This key is in the hash table of known keys
      if ( functionEvent != null )
      {
         ftpPanel.getFunctionMgr().HODFunction(functionEvent);
      }
   }  /**
    * KeyListener method.  Ignore this event.
    * @param e Key event
    */
   public void keyReleased(KeyEvent e)
   {
   }

   /**
    * Stores the Icon instance for this FTP session.
    * @param ic FTP Icon for this session
    */
   public void setIcon(Icon ic) {
      icon = ic;
   }

   /**
    * Returns the Icon instance of this FTP session.
    * @return FTP Icon for this session
    */
   public Icon getIcon() {
      return icon;
   }

   // Stores the method association to each "shortcut" key
   private Hashtable   MENU_ACTION;

   /**
    * Set in init. Most methods use it without a null check, so they must not be called before
    * init.
    */
   private FTPPanel    ftpPanel;
   private Icon        icon;
   private Vector      focusableComponents = null;
}

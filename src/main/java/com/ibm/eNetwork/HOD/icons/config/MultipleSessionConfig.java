package com.ibm.eNetwork.HOD.icons.config;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.ConfigDialog;
import com.ibm.eNetwork.HOD.ConfigDialogIntf;
import com.ibm.eNetwork.HOD.IconInterfaceValidate;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.help.HelpEvent;
import com.ibm.eNetwork.HOD.help.HelpListener;
import com.ibm.eNetwork.HOD.icons.IconConfigIntf;
import com.ibm.eNetwork.beans.HOD.DataPanelBatch;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/***********************************************************************
	Configuration used in the Multiple Session Configuration dialog box.
		
***********************************************************************/
public class MultipleSessionConfig extends Object 
	implements WindowListener, ActionListener, IconConfigIntf
	{
	public final static String START_LIST = "startSessions";
	public final static String NO_START_LIST = "nostartSessions";
	
	private DataPanelBatch batch;
	private ConfigDialog dialog;
	private Config config;
	private Environment environment;
	private HelpListener helpListener;
	
	// Icon Config Interface methods
  	public Object configDialogOpen(ConfigDialogIntf dialog, Config config, Environment environment)
    	{
    	// A null dialog is allowed: the batch panel is still built, filled and returned, but not
    	// added to any dialog.
    	if(dialog != null)
    		this.dialog = (ConfigDialog)dialog.getDialog();
    	this.config = config;
    	this.environment = environment;
    	
		//---> Create the Batch Data Panel
		batch = new DataPanelBatch(environment);

		if(dialog != null)
			this.dialog.add("Center", batch);
		
		// Put the properties in
		batch.setProperties(config.get("Batch"));
    	return batch;
	    }

   	public IconInterfaceValidate validateData(Environment env)
      	{
    	IconInterfaceValidate rc = new IconInterfaceValidate();
    	// The configuration is rejected only when the batch in-list is empty; no other field is
    	// checked.
    	if(batch.isInListEmpty() == true)
	    	{
	    	rc =
	    		new IconInterfaceValidate(env.getMessage(
                        "hod", "KEY_BATCH_EMPTY"));
            }
    	return rc;
       	}
    	
 	public void configDialogUpdate(ConfigDialogIntf dialogIntf, Config config)
    	{
    	// batch is set in configDialogOpen, so that must run first, and the panel properties must
    	// hold sessionName.
    	String s = batch.getProperties().getProperty("sessionName");
    	
    	// We need to find out if the name of this icon has changed.
    	// If so, set that change so that Icon.applyConfig can update it. 
    	if(!s.equals(config.getProperty("Icon", "name")))
    	    config.putProperty("Icon", "changeName", s);    	
    	    
    	}
    
    // HelpClient Interface methods
    public void addHelpListener(HelpListener hl) 
    	{
    	// Only one help listener is held; adding another replaces the first.
    	helpListener = hl;
    	}
    public void removeHelpListener(HelpListener hl)
    	{
  		// A listener other than the one held is ignored.
  		if(helpListener == hl)
  			helpListener = null;
		}
	public void fireHelpEvent()
		{
		if(helpListener != null)
			helpListener.helpRequest(new HelpEvent(this, getHelpContext()));
		}
 	public int getHelpContext()
   		{
   		// no help context is defined for this dialog
   		return 0;
		}
    
    // IconConfigInterface methods
    public HDialog getKeyRemapFrame()
        {
        // we return null because a panel is returned in configDialogOpen()
    	return null;
        }
    
    
     /**
     * Invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent e)
    {	
    }

    /**
     * Invoked the first time a window is made visible.
     */
    public void windowOpened(WindowEvent e)
        {	
        }

     /**
     * Invoked when a window is in the process of being closed.
     */
    public void windowClosing(WindowEvent e)
        {	
        // Closing disposes whichever window sent the event. The other window and action events are
        // ignored.
        Window w = (Window)e.getSource();
        w.dispose();
        }

     /**
      * Invoked when a window has been closed.
     */
    public void windowClosed(WindowEvent e)
        {	
        }

    /**
     * The following methods are invoked when the window
     * is minimized, maxmimized, etc.
     */
    public void windowIconified(WindowEvent e)
        {	
        }

    public void windowDeiconified(WindowEvent e)
        {	
        }

    public void windowActivated(WindowEvent e)
        {	
        }

    public void windowDeactivated(WindowEvent e)
        {	
        }
    } // end class MultipleSessionConfig

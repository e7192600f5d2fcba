/*
 * A modal-style warning with OK and Cancel buttons. Each constructor stores the environment and
 * owner before calling init, because init reads both. isOK reports whether OK was pressed.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.awt.HODDialog;
import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HFrame;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;

public class WarningDialog extends HODDialog {

	private BaseEnvironment environment;
	private Window owner;
	private HButton okButton;
	private HButton cancelButton;
	private boolean okSelected = false;
	
	public WarningDialog(BaseEnvironment env, String title, HFrame frame) {
		super(title, frame);
		environment = env;
		owner = frame;
		init();
	}

	public WarningDialog(BaseEnvironment env, String title, HDialog dialog) {
		super(title, dialog);
		environment = env;
		owner = dialog;
		init();
	}

	/**
	 * Here the frame goes to the superclass, but the dialog is the owner used for centering.
	 */
	public WarningDialog(BaseEnvironment env, String title, Frame parent, HDialog dialog) {
		super(title, parent);
		environment = env;
		owner = dialog;
		init();
	}
	
	public void init() {
		// The title passed to the constructor is replaced by the localized warning title.
		setTitle(environment.nls("KEY_WARNING"));
       
		okButton = new HButton(environment.nls("KEY_OK"));
        okButton.setAccessDesc(environment.getMessage("hod","KEY_OK_DESC"));
        
        cancelButton = new HButton(environment.nls("KEY_CANCEL"));
        cancelButton.setAccessDesc(environment.getMessage("hod", "KEY_CANCEL_DESC"));

        addButton(okButton);
        addButton(cancelButton);

        // The dialog is packed before centering, so AWTUtil.center works from the final size.
        pack();
        AWTUtil.center(this, owner);
	}
	
    public void actionPerformed(ActionEvent e) 
    {
		// The choice is recorded before the superclass handles the event, so isOK is already
		// correct when that handling finishes.
		if (e.getSource() == okButton)
		{
			okSelected = true;
		}
		super.actionPerformed(e);
    }
    
    public boolean isOK() {
    	return okSelected;
    }

}

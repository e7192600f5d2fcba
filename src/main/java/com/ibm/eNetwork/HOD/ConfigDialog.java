package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.awt.HODDialog;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.icons.FTPIcon;
import com.ibm.eNetwork.HOD.icons.HostPrintIcon;
import com.ibm.eNetwork.HOD.icons.TerminalIcon;
import com.ibm.eNetwork.HOD.icons.config.TerminalIconConfig;
import com.ibm.eNetwork.beans.HOD.DataPanel;
import com.ibm.eNetwork.beans.HOD.DataPanelConnection;
import com.ibm.eNetwork.beans.HOD.DataPanelHPrintSession;
import com.ibm.eNetwork.beans.HOD.DataPanelSession;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;

/**
 * The standard HOD GUI to edit the configuration object. The passed in icon determines which GUI is
 * provided.
 * 
 * @see Icon
 * @see com.ibm.eNetwork.HOD.icons.TerminalIcon
 * @see com.ibm.eNetwork.HOD.icons.FTPIcon
 * @see com.ibm.eNetwork.HOD.icons.HostPrintIcon
 */
public class ConfigDialog extends HDialog implements ActionListener, KeyListener, ConfigDialogIntf {
	private HButton ok, cancel, help;

	private IconInterface iconInterface;

	private DataPanel dataPanel;

	private boolean okPressed;

	private Config config;

	private Icon icon;

	private Environment env;

	public HPanel buttons;

	public ConfigDialog(Frame parent, String title, Icon icon, Environment env) {
		super(parent, title, true);
		init(icon, env);
	}

	public ConfigDialog(HDialog parent, String title, Icon icon, Environment env) {
		super(parent, title, true);
		init(icon, env);
	}

	/**
	 * Puts a session data panel into ACS console mode.
	 */
	public void setAcsConsoleMode() throws Throwable {

		if (dataPanel instanceof DataPanelSession) {
			((DataPanelSession) dataPanel).setAcsConsoleMode();
		}
	}

	/**
	 * The steps run in order: the config must be read before the interface lookup, and the
	 * interface must exist before the data panel is built.
	 */
	private void init(Icon icon, Environment env) {

		// Save the icon and env in instance variables
		this.icon = icon;
		this.env = env;

		// Extract the config object from the icon
		config = icon.getConfig();

		// Turn off autoUpdate
		DataPanel.setAutoUpdate(false);

		// Set resizability
		setResizable(false);

		// Create the buttons
		ok = new HButton(env.nls("KEY_OK")); //$NON-NLS-2$//$NON-NLS-1$
		ok.setAccessDesc(env.getMessage("hod", "KEY_OK_DESC")); //$NON-NLS-1$ //$NON-NLS-2$
		cancel = new HButton(env.nls("KEY_CANCEL")); //$NON-NLS-1$
		cancel.setAccessDesc(env.getMessage("hod", "KEY_CANCEL_DESC")); //$NON-NLS-1$ //$NON-NLS-2$
		help = new HButton(env.nls("KEY_HELP")); //$NON-NLS-1$
		help.setAccessDesc(env.getMessage("hod", "KEY_HOD_HELP_DESC")); //$NON-NLS-1$ //$NON-NLS-2$

		// Register to receive action events from the buttons
		ok.addActionListener(this);
		cancel.addActionListener(this);
		help.addActionListener(this);

		// Create the button panel
		buttons = new HPanel();
		buttons.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		buttons.add(ok);
		buttons.add(cancel);

		// Create the IconInterface from the icon
		try {
			iconInterface = Icon.getInterface(config.getProperty("Icon", "interface")); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (Exception e) {
		}

		setLayout(new BorderLayout(5, 5));

		// Create the data panel from the iconInterface
		dataPanel = (DataPanel) iconInterface.configDialogOpen(this, config, env);

		iconInterface.addHelpListener(env);

		dataPanel.addKeyListener(this);
		// The help button is added only when the package capability check passes; the OK and
		// Cancel buttons are always shown.
		if (PkgCapability.hasSupport(105)) {
			buttons.add(help);
		}
		add("Center", dataPanel);
		add("South", buttons);
	}

	/**
	 * @return The icon being configured.
	 */
	public Icon getIcon() {
		return icon;
	}

	/**
	 * Handles the dispose of the config dialog.
	 */
	public void dispose() {
		// Closes the key remap frame opened for a terminal icon, so that it does not outlive this
		// dialog.
		if (iconInterface instanceof TerminalIcon) {
			if (((TerminalIcon) iconInterface).getKeyRemapFrame() != null) {
				((TerminalIcon) iconInterface).getKeyRemapFrame().dispose();
			}
		}
		dataPanel.removeKeyListener(this);
		super.dispose();
	}

	/**
	 * @return true - If the user clicks ok to accept the changes, false - If the user clicks cancel
	 */
	public boolean ok() {
		return okPressed;
	}

	/**
	 * Handles Ok, Cancel, Help.
	 */
	public void actionPerformed(ActionEvent ae) {
		HODDialog about;
		// If ok, then dismiss the dialog
		if (ae.getSource() == ok) {
			boolean okFlag = true;
			// Validate the DataPanel
			IconInterfaceValidate ivm = iconInterface.validateData(env);
			String returnMsg = ivm.getMessage();
			switch (ivm.getStatus()) {
			// Status 1 shows a message but still accepts the changes.
			case 1:
				okFlag = true;
				about = new HODDialog(returnMsg, AWTUtil.findParentFrame(this));
				about.addButton(new HButton(env.getMessage("hod", "KEY_OK"))); //$NON-NLS-1$ //$NON-NLS-2$

				about.setTitle(env.getMessage("hod", "KEY_IIV_TITLE")); //$NON-NLS-1$ //$NON-NLS-2$
				about.pack();
				AWTUtil.center(about, this);
				about.show();
				break;
			// Status 2 shows a message and keeps the dialog open.
			case 2:
				okFlag = false;
				about = new HODDialog(returnMsg, AWTUtil.findParentFrame(this));
				about.addButton(new HButton(env.getMessage("hod", "KEY_OK"))); //$NON-NLS-1$ //$NON-NLS-2$
				about.setTitle(env.getMessage("hod", "KEY_IIV_TITLE")); //$NON-NLS-1$ //$NON-NLS-2$
				about.pack();
				AWTUtil.center(about, this);
				about.show();
				break;
			// Status 3 lets the user choose; pressing the button with exit code 2 keeps the dialog
			// open for changes.
			case 3:
				about = new HODDialog(returnMsg, AWTUtil.findParentFrame(this));
				about.addButton(new HButton(env.getMessage("hod", "KEY_OK")), 1); //$NON-NLS-1$ //$NON-NLS-2$
				about.addButton(new HButton(env.getMessage("hod", "KEY_IIS_CHANGE")), 2); //$NON-NLS-1$ //$NON-NLS-2$

				about.setTitle(env.getMessage("hod", "KEY_IIV_TITLE")); //$NON-NLS-1$ //$NON-NLS-2$
				about.pack();
				AWTUtil.center(about, this);
				about.show();
				if (about.getExitCode() == 2)
					okFlag = false;
				about.dispose();
				break;
			// Any other status accepts without showing a message.
			default:
				break;
			}
			if (okFlag) {
				// okPressed is set before the config is updated, so ok() reports true once the
				// dialog closes.
				okPressed = true;
				iconInterface.configDialogUpdate(this, config);
				// Closing through a WINDOW_CLOSING event lets registered window listeners react as
				// if the user had closed the window.
				processEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
			}
		} // If cancel, then dismiss the dialog

		else if (ae.getSource() == cancel) {
			// Cancel closes the dialog without updating the config, so okPressed stays false.
			processEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		} else if (ae.getSource() == help) {
			// Call the Help API of the selected Interface
			iconInterface.fireHelpEvent();
		}
	}

	/**
	 * Removes the stanza properties associated with this icon from the config object.
	 */
	public void cleanUp() {
		if (iconInterface instanceof TerminalIcon) {
			TerminalIconConfig.deletePropsFromStanza(config, "Terminal"); //$NON-NLS-1$
			// The FTPTerminal stanza is removed only when the icon's file transfer type is
			// FTPFileTransfer.
			if (config.getProperty("Icon", "FileTransferType").equals("FTPFileTransfer")) { //$NON-NLS-1$ //$NON-NLS-2$
				TerminalIconConfig.deletePropsFromStanza(config, "FTPTerminal"); //$NON-NLS-1$
			}
		} else if (iconInterface instanceof HostPrintIcon) {
			TerminalIconConfig.deletePropsFromStanza(config, "HostPrintTerminal"); //$NON-NLS-1$
		} else if (iconInterface instanceof FTPIcon) {
			TerminalIconConfig.deletePropsFromStanza(config, "FTPTerminal"); //$NON-NLS-1$
		}
	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			actionPerformed(new ActionEvent(ok, java.awt.event.ActionEvent.ACTION_PERFORMED, ""));
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	public HDialog getDialog() {
		return this;
	}

	/**
	 * Set the initial focus for the ConfigDialog
	 */
	public void setInitialFocus() {
		// Focus goes to the host server field, but only for session and host print panels.
		if (dataPanel instanceof DataPanelSession) {

			((DataPanelConnection) ((DataPanelSession) dataPanel).getDataPanelConnection()).getHostServer().getDataField()
					.requestFocusInWindow();
		} else if (dataPanel instanceof DataPanelHPrintSession) {

			((DataPanelConnection) ((DataPanelHPrintSession) dataPanel).getDataPanelConnection()).getHostServer().getDataField()
					.requestFocusInWindow();
		}
	}

}

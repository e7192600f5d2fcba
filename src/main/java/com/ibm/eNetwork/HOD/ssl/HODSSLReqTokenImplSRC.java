/*
 * Modal dialog that asks the user whether to send a client certificate when a server requests one,
 * and where that certificate comes from. The certificate can come from a PKCS#12/PFX file or URL
 * with a password, or from a named certificate in the local crypto store, with PKCS#11 setup. The
 * constructor builds a grid of controls from the configured values in the HODSSLIntf. Item, text,
 * key and action events route through updateEnabledState, updateFields and refreshCertNames to
 * keep controls enabled consistently. OK writes the choices into the token from
 * intf.getHODSSLTokenIntf() and closes only when a private certificate can be loaded or none is
 * wanted. The prompt list is rebuilt only after windowOpened sets dialogOpened.
 */
package com.ibm.eNetwork.HOD.ssl;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.awt.ImagePanel;
import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HCanvas;
import com.ibm.eNetwork.HOD.common.gui.HCheckbox;
import com.ibm.eNetwork.HOD.common.gui.HCheckboxGroup;
import com.ibm.eNetwork.HOD.common.gui.HChoice;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HFileDialog;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HPasswordField;
import com.ibm.eNetwork.HOD.common.gui.HTextField;
import com.ibm.eNetwork.HOD.help.HelpEvent;
import com.ibm.eNetwork.HOD.help.HelpListener;
import com.ibm.eNetwork.HOD.help.HelpSource;
import com.ibm.eNetwork.security.intf.HODSSLCertIntf;
import com.ibm.eNetwork.security.intf.HODSSLIntf;
import com.ibm.eNetwork.security.intf.HODSSLTokenIntf;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Class for server request dialog
 */
public class HODSSLReqTokenImplSRC extends HDialog
        implements WindowListener, ActionListener, ItemListener, KeyListener, TextListener, HODSSLReqTokenSCLIntf, HelpSource {

    /**
     * Told through setDlgCancelClicked(true) when the user cancels or closes the window; OK never
     * touches it.
     */
    private HODSSLReqTokenImpl owner;
    /**
     * Parent for every message box, file dialog and settings dialog opened from here.
     */
    private Frame frame;
    /**
     * Source of the configured certificate settings, the allow-modify flags and the token that OK
     * writes into.
     */
    private HODSSLIntf intf;

    /**
     * Centre region of the dialog; holds the description text (added in addNotify) above
     * fieldsPanel.
     */
    private HPanel directoryPanel;
    private HPanel buttonPanel;
    private HPanel fieldsPanel;
    /**
     * Supplies localized messages from the "hod" and "filex" groups, the image, and the
     * hide-certificate-source setting; it is also registered as the help listener.
     */
    private Environment env;

    private HButton okButton;
    private HButton cancelButton;
    private HButton helpButton;
    private HFileDialog fileDialog;

    private GridBagLayout gridLayout;
    private GridBagConstraints defaultConstraints;

    private HLabel serverLabel;
    private HButton detailsButton;

    // what to do section component definition
    private HLabel whatToDoLabel;
    /**
     * Groups noCertCheckbox and myCertCheckbox so that exactly one of them is selected.
     */
    private HCheckboxGroup sendGroup;
    private HCheckbox noCertCheckbox;
    private HCheckbox myCertCheckbox;

    // certificate source section component definition

    private HLabel certSourceLabel;
    /**
     * Groups urlCheckbox and cspCheckbox into one radio choice between the file/URL source and the
     * crypto-store source.
     */
    private HCheckboxGroup sourceGroup;
    private HCheckbox urlCheckbox;
    private HLabel urlLabel;
    private HTextField urlField;
    private HButton browseButton;

    private HLabel passwordLabel;
    private HPasswordField passwordField;

    private HButton viewButton;
    private HButton viewNameButton;
    private HCheckbox cspCheckbox;
    private HLabel certNameLabel;
    private HChoice certNameChoice;

    // how often to prompt section component definition
    private HLabel promptLabel;
    /**
     * Item order must match the prompt array in applySettings, which maps the selected index to a
     * setting name.
     */
    private HChoice promptChoice;
    private HCheckbox promptBeforeCheckbox;

    /**
     * Blank placeholder labels in grid columns 0 to 2 give those columns width, so deeper rows are
     * indented further.
     */
    private HLabel col0Label;
    private HLabel col1Label;
    private HLabel col2Label;
    /**
     * True when the environment's hide-certificate-source value is "true", ignoring case; the URL
     * field then shows asterisks and stays disabled.
     */
    private boolean hideCertSource = false;
    private HButton pkcs11Button;
    /**
     * PKCS#11 module, label and password. setupPkcs11 fills them from its dialog, applySettings
     * reloads them from intf, and viewCertificate uses them on Linux.
     */
    private String module = "";
    private String label = "";
    private String pwd = "";
    /**
     * Set only by windowOpened; until then selectPromptOption returns without touching
     * promptChoice.
     */
    private boolean dialogOpened = false;
    /**
     * At most one listener; addHelpListener replaces it and fireHelpEvent sends help requests to
     * it.
     */
    private HelpListener helpListener;


    /**
     * HODSSLReqTokenImplSRC constructor for the sever request token dialog
     *
     * @param  owner is the instance of HODSSLReqTokenImpl
     * @param  parent is the instance of the main session window's parent frame
     * @param  intf is the instance of the HODSSLIntf
     * @param  env is the instance of the presentations interface
     */
    public HODSSLReqTokenImplSRC(HODSSLReqTokenImpl owner, Frame parent, HODSSLIntf intf, Environment env) {

        // The true flag makes the dialog modal, so showing it blocks the owner frame until the
        // dialog is hidden.
        super(parent, true);

        this.owner = owner;
        this.frame = parent;
        this.intf = intf;
        this.env = env;

        String s = env.getHideCertSource();

        // Any value other than a case-insensitive "true", including null, leaves the certificate
        // source visible.
        if (s != null && s.equalsIgnoreCase("true")) {
            hideCertSource = true;
        }
        // The environment itself receives the help requests fired from the Help button.
        addHelpListener(env);
        setVisible(false);
        // Provisional size only; pack and setSize(getPreferredSize()) later replace it.
        this.setSize(530, 340);
        this.setResizable(false);

        setTitle(env.getMessage("hod", "KEY_SSL_SVR_REQ_CERTIFICATE"));
        this.setBackground(SystemColor.control);

        gridLayout = new GridBagLayout();
        defaultConstraints = new GridBagConstraints();
        setLayout(new BorderLayout(10, 10));

        // Left column: the image sits inside a BorderLayout panel, with 1-pixel canvases on its
        // north and west edges that act as spacing.
        Image image = env.getImage("reqclientcert.gif");

        ImagePanel imagcanvas = new ImagePanel(image);
        imagcanvas.setSize(87, 194);

        HPanel leftCanvas = new HPanel(new BorderLayout());

        HCanvas newCanvas = new HCanvas();
        newCanvas.setSize(87, 1);
        leftCanvas.add("North", newCanvas);

        newCanvas = new HCanvas();
        newCanvas.setSize(1, 194);
        leftCanvas.add("West", newCanvas);

        leftCanvas.add("Center", imagcanvas);

        add("West", leftCanvas);

        // Dialog layout: image on the west, fields and description in the centre, OK/Cancel/Help
        // on the south.
        directoryPanel = new HPanel();
        add("Center", directoryPanel);
        buttonPanel = new HPanel();
        add("South", buttonPanel);

        // add all the components to the directoryPanel
        directoryPanel.setLayout(new BorderLayout(10, 10));

        fieldsPanel = new HPanel();
        directoryPanel.add("Center", fieldsPanel);

        // add all the components to the fieldsPanel
        GridBagLayout gridBag = new GridBagLayout();
        GridBagConstraints c;
        fieldsPanel.setLayout(gridBag);
        // Grid rows, top to bottom: 0 server and Details, 1 prompt text, 2 and 3 send choice, 4
        // source heading, 5 URL source, 6 URL field and Browse, 7 password and View, 8
        // crypto-store source and PKCS#11 button, 9 certificate name, 10 prompt-before, 11
        // how-often.
        fieldsPanel.setSize(575, 816);

        final int fullPlane = GridBagConstraints.BOTH;
        final int westAnchor = GridBagConstraints.WEST;
        final int eastAnchor = GridBagConstraints.EAST;
        // Each allow flag gates whether the user may change the matching setting; a false flag
        // keeps that control disabled whatever else is chosen.
        boolean canProvideCert = intf.getAllowCertificateProvidedModify();
        boolean canSetCertSource = intf.getAllowCertificateSourceModify();
        boolean canSetCertURL = intf.getAllowCertificateURLModify();
        boolean canSetCertPrompt = intf.getAllowCertificatePromptBeforeConnectModify();

        String serverName;
        // first line -- Requesting server:  <server name>
        HODSSLCertIntf serverCert = intf.getServerCertificate();

        // The server row is added only when the server certificate exists and has a non-empty full
        // name; otherwise row 0 holds just the Details button.
        if (serverCert != null) {
            serverName = serverCert.getFullName();
            if (serverName != null && !serverName.equals("")) {
                serverLabel = new HLabel();
                c = new GridBagConstraints();
                c.gridx = 0;
                c.gridy = 0;
                c.gridwidth = 6;
                c.anchor = westAnchor;
                gridBag.setConstraints(serverLabel, c);
                serverLabel.setName("labRequestingServer");
                // The label shows getName() of the server certificate, although the check above
                // tested getFullName().
                serverLabel.setText(env.getMessage("hod", "KEY_SSL_REQUESTING_SVR") + " " + intf.getServerCertificate().getName());
                fieldsPanel.add(serverLabel);
            }
        }

        // Details button
        detailsButton = new HButton();
        c = new GridBagConstraints();
        c.gridx = 6;
        c.gridy = 0;
        c.anchor = eastAnchor;
        c.fill = fullPlane;
        gridBag.setConstraints(detailsButton, c);
        detailsButton.setLabel(env.getMessage("hod", "KEY_SSL_DETAILS"));
        detailsButton.setName("btnDetails");
        fieldsPanel.add(detailsButton);

        // second line -- What would you like to do
        whatToDoLabel = new HLabel();
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 7;
        c.anchor = westAnchor;
        gridBag.setConstraints(whatToDoLabel, c);
        whatToDoLabel.setText(env.getMessage("hod", "KEY_SSL_WHAT_TO_DO"));
        fieldsPanel.add(whatToDoLabel);

        // third line -- send no certificate
        sendGroup = new HCheckboxGroup();
        // The two radio states are opposite views of the single configured certificate-provided
        // flag, so exactly one starts selected.
        noCertCheckbox =
                new HCheckbox(env.getMessage("hod", "KEY_SSL_SEND_NO_CERTIFICATE"), sendGroup, !intf.getConfiguredCertificateProvided());
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 7;
        c.anchor = GridBagConstraints.WEST;
        gridBag.setConstraints(noCertCheckbox, c);
        noCertCheckbox.setEnabled(canProvideCert);
        noCertCheckbox.addKeyListener(this);
        fieldsPanel.add(noCertCheckbox);

        // fourth line -- send my certificate
        myCertCheckbox =
                new HCheckbox(env.getMessage("hod", "KEY_SSL_SEND_MY_CERTIFICATE"), sendGroup, intf.getConfiguredCertificateProvided());
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 7;
        c.anchor = westAnchor;
        gridBag.setConstraints(myCertCheckbox, c);
        myCertCheckbox.setEnabled(canProvideCert);
        myCertCheckbox.addKeyListener(this);
        fieldsPanel.add(myCertCheckbox);

        // fifth line

        certSourceLabel = new HLabel();
        c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 6;
        c.anchor = westAnchor;
        gridBag.setConstraints(certSourceLabel, c);
        certSourceLabel.setName("labCertSource");
        certSourceLabel.setText(env.getMessage("hod", "KEY_SSL_CERTIFICATE_SOURCE"));
        fieldsPanel.add(certSourceLabel);

        // sixth line -- which certificate source to use
        sourceGroup = new HCheckboxGroup();
        // Starts selected only when the configured source equals the URL source name; cspCheckbox
        // does the same test for the crypto-store name.
        urlCheckbox = new HCheckbox(env.getMessage("hod", "KEY_SSL_PKCS12_OR_PFX_FILE"), sourceGroup,
                intf.getConfiguredCertificateSource().equals("SESSION_SSL_CERTIFICATE_IN_URL"));
        c = new GridBagConstraints();
        c.gridx = 2;
        c.gridy = 5;
        c.gridwidth = 5;
        c.anchor = westAnchor;
        gridBag.setConstraints(urlCheckbox, c);
        // Enabled only if the source may be changed and the user currently chooses to send a
        // certificate.
        urlCheckbox.setEnabled(canSetCertSource && myCertCheckbox.getState());
        fieldsPanel.add(urlCheckbox);

        // seventh line -- view specify certificate source
        urlLabel = new HLabel();
        c = new GridBagConstraints();
        c.ipadx = 10;
        c.gridx = 3;
        c.gridy = 6;
        c.anchor = westAnchor;
        gridBag.setConstraints(urlLabel, c);
        urlLabel.setName("labURLOrPath");
        urlLabel.setText(env.getMessage("hod", "KEY_SSL_CERTIFICATE_URL"));

        fieldsPanel.add(urlLabel);

        // When the source is hidden, the field keeps the real value in hiddenText and always
        // displays asterisks.
        if (!hideCertSource) {
            urlField = new HTextField();
        } else {
            urlField = new HTextField() {
                // The real URL or path, returned by getText outside addNotify.
                private String hiddenText;
                // True only while the native peer is being created.
                private boolean inAddNotify = false;
                // While the peer is created this returns the displayed asterisks, so the peer is
                // initialised with the masked text; at all other times it returns the stored
                // value.
                public String getText() {
                    if (inAddNotify) {
                        return super.getText();
                    }
                    return hiddenText;
                }
                // Stores the value and replaces the visible text with a fixed run of asterisks,
                // whatever the value's length.
                public void setText(String t) {
                    hiddenText = t;
                    super.setText("*********");
                }
                // Wraps the superclass call so getText reports the displayed text during peer
                // creation.
                public void addNotify() {
                    inAddNotify = true;
                    super.addNotify();
                    inAddNotify = false;
                }
            };
        }

        c = new GridBagConstraints();
        c.gridx = 4;
        c.gridy = 6;
        c.gridwidth = 2;
        c.fill = fullPlane;
        gridBag.setConstraints(urlField, c);
        urlField.setName("txtURLOrPath");
        // With the source hidden, this call goes through the override above, so only asterisks
        // become visible.
        urlField.setText(intf.getConfiguredCertificateURL());
        // A hidden source keeps the field disabled permanently; updateFields also skips it in that
        // case.
        if (!hideCertSource) {
            urlField.setEnabled(canSetCertURL && urlCheckbox.getState());
        } else {
            urlField.setEnabled(false);
        }
        urlField.addKeyListener(this);
        fieldsPanel.add(urlField);

        // Browse button
        browseButton = new HButton();
        c = new GridBagConstraints();
        c.insets.left = 5;
        c.gridx = 6;
        c.gridy = 6;
        c.anchor = eastAnchor;
        c.fill = fullPlane;
        gridBag.setConstraints(browseButton, c);
        browseButton.setLabel(env.getMessage("hod", "KEY_SSL_BROWSE"));
        browseButton.setName("btnBrowse");
        fieldsPanel.add(browseButton);

        // view certificate source's password
        passwordLabel = new HLabel();
        c = new GridBagConstraints();
        c.ipadx = 10;
        c.gridx = 3;
        c.gridy = 7;
        c.anchor = westAnchor;
        gridBag.setConstraints(passwordLabel, c);
        passwordLabel.setName("labCertPassword");
        passwordLabel.setText(env.getMessage("hod", "KEY_SSL_CERTIFICATE_PASSWORD"));

        fieldsPanel.add(passwordLabel);

        passwordField = new HPasswordField();

        c = new GridBagConstraints();
        c.gridx = 4;
        c.gridy = 7;
        c.gridwidth = 2;
        c.ipadx = 50;
        c.fill = fullPlane;
        gridBag.setConstraints(passwordField, c);
        passwordField.setName("txtCertPassword");
        passwordField.setEchoChar('*');
        passwordField.setText(intf.getConfiguredCertificatePassword());
        // Initial enablement follows only the URL source choice; updateEnabledState later applies
        // the send-certificate state as well.
        passwordField.setEnabled(urlCheckbox.getState());
        passwordField.addKeyListener(this);

        fieldsPanel.add(passwordField);

        // View button
        viewButton = new HButton();
        c = new GridBagConstraints();

        c.insets.left = 5;
        c.gridx = 6;
        c.gridy = 7;
        c.anchor = eastAnchor;
        c.fill = fullPlane;
        gridBag.setConstraints(viewButton, c);
        viewButton.setLabel(env.getMessage("hod", "KEY_SSL_VIEW_CERTIFICATE"));
        viewButton.setName("btnView");
        fieldsPanel.add(viewButton);

        // check box to indicate that the certificate source is in CSPs
        cspCheckbox = new HCheckbox(env.getMessage("hod", "KEY_SSL_CERTIFICATE_IN_CSP"), sourceGroup,
                intf.getConfiguredCertificateSource().equals("SESSION_SSL_CERTIFICATE_IN_CSP"));
        // cspCheckbox joins sourceGroup, so selecting it deselects urlCheckbox and the reverse.
        c = new GridBagConstraints();
        c.gridx = 2;
        c.gridy = 8;
        c.gridwidth = 5;
        c.anchor = westAnchor;
        gridBag.setConstraints(cspCheckbox, c);
        cspCheckbox.setEnabled(canSetCertSource);
        fieldsPanel.add(cspCheckbox);

        // Button for the PKCS#11 setup
        pkcs11Button = new HButton();
        c = new GridBagConstraints();
        c.insets.left = 5;
        c.gridx = 6;
        c.gridy = 8;
        c.gridwidth = 1;
        c.fill = fullPlane;
        c.ipadx = 25;
        gridBag.setConstraints(pkcs11Button, c);
        pkcs11Button.setLabel(env.getMessage("hod", "KEY_SSL_PKCS11_SETUP"));
        pkcs11Button.setAccessDesc(env.getMessage("hod", "KEY_SSL_PKCS11_SETUP_DESC"));
        // The PKCS#11 button starts enabled only when the crypto-store source is configured.
        if (!cspCheckbox.getState()) {
            pkcs11Button.setEnabled(false);
        }
        fieldsPanel.add(pkcs11Button);

        // select which certificate the user wishes to send
        certNameLabel = new HLabel();
        c = new GridBagConstraints();
        c.ipadx = 10;
        c.gridx = 3;
        c.gridy = 9;
        c.gridwidth = 1;
        c.fill = fullPlane;
        gridBag.setConstraints(certNameLabel, c);
        certNameLabel.setName("labCertName");
        certNameLabel.setText(env.getMessage("hod", "KEY_SSL_CERTIFICATE_NAME"));
        fieldsPanel.add(certNameLabel);

        // Starts empty; refreshCertNames fills it with the "any certificate" entry and the names
        // that have private keys, or with a "no certificates" entry.
        certNameChoice = new HChoice();

        c = new GridBagConstraints();
        c.gridx = 4;
        c.gridy = 9;
        c.gridwidth = 2;
        c.fill = fullPlane;
        gridBag.setConstraints(certNameChoice, c);
        certNameChoice.setName("chCertName");
        // Changeable only when name edits are allowed, the crypto-store source is chosen and a
        // certificate is to be sent.
        certNameChoice.setEnabled(intf.getAllowCertificateNameModify() && cspCheckbox.getState() && myCertCheckbox.getState());
        fieldsPanel.add(certNameChoice);

        // View button
        viewNameButton = new HButton();
        c = new GridBagConstraints();

        c.insets.left = 5;
        c.gridx = 6;
        c.gridy = 9;
        c.gridwidth = 1;
        c.fill = fullPlane;
        gridBag.setConstraints(viewNameButton, c);
        viewNameButton.setLabel(env.getMessage("hod", "KEY_SSL_VIEW_CERTIFICATE"));
        viewNameButton.setName("btnView1");
        // The choice is still empty here; isCertNameSelected treats a null selection as an empty
        // name, which is neither placeholder, so this can start enabled.
        viewNameButton.setEnabled(myCertCheckbox.getState() && isCertNameSelected());
        fieldsPanel.add(viewNameButton);

        // how often to prompt
        promptLabel = new HLabel();
        c = new GridBagConstraints();
        c.ipadx = 10;
        c.gridx = 1;
        c.gridy = 11;
        c.gridwidth = 3;
        c.fill = fullPlane;
        gridBag.setConstraints(promptLabel, c);
        promptLabel.setText(env.getMessage("hod", "KEY_SSL_HOW_OFTEN_TO_PROMPT"));
        fieldsPanel.add(promptLabel);

        // Populated with all five options here; once the window opens, selectPromptOption rebuilds
        // the list and selects the configured option.
        promptChoice = new HChoice();
        c = new GridBagConstraints();
        c.gridx = 4;
        c.gridy = 11;
        c.gridwidth = 2;
        c.fill = fullPlane;
        gridBag.setConstraints(promptChoice, c);
        promptChoice.setEnabled(intf.getAllowCertificatePromptHowOftenModify() && myCertCheckbox.getState());
        promptChoice.addItem(env.getMessage("hod", "KEY_SSL_PROMPT_EACH_CONNECT"));
        promptChoice.addItem(env.getMessage("hod", "KEY_SSL_PROMPT_FIRST_CONNECT"));
        promptChoice.addItem(env.getMessage("hod", "KEY_SSL_PROMPT_ONLY_ONCE"));
        promptChoice.addItem(env.getMessage("hod", "KEY_SSL_DO_NOT_PROMPT"));
        promptChoice.addItem(env.getMessage("hod", "KEY_SSL_PROMPT_FIRST_CERTIFICATE"));
        fieldsPanel.add(promptChoice);

        // prompt before connect
        promptBeforeCheckbox = new HCheckbox(env.getMessage("hod", "KEY_SSL_PROMPT_BEFORE_CONNECT"), intf.getConfiguredCertificatePromptBeforeConnect());
        // Lives in row 10, above the how-often controls in row 11, although it is created after
        // them.
        c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = 10;
        c.gridwidth = 8;
        c.anchor = westAnchor;
        gridBag.setConstraints(promptBeforeCheckbox, c);
        promptBeforeCheckbox.setEnabled(canSetCertPrompt);
        promptBeforeCheckbox.addKeyListener(this);
        fieldsPanel.add(promptBeforeCheckbox);

        // Add the dummy column and rows
        // 0-width column
        col0Label = new HLabel();
        // Width placeholders sit in different rows (4, 5, 6) so that each gives width to its own
        // column.
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 4;
        c.fill = fullPlane;
        gridBag.setConstraints(col0Label, c);
        col0Label.setName("labCol0Wid");
        col0Label.setText(" ");
        fieldsPanel.add(col0Label);

        // 1-width column
        col1Label = new HLabel();
        c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = 5;
        gridBag.setConstraints(col1Label, c);
        col1Label.setName("labCol1Wid");
        col1Label.setText(" ");
        fieldsPanel.add(col1Label);

        // 2-width column
        col2Label = new HLabel();
        c = new GridBagConstraints();
        c.gridx = 2;
        c.gridy = 6;
        gridBag.setConstraints(col2Label, c);
        col2Label.setName("labCol2Wid");
        col2Label.setText(" ");
        fieldsPanel.add(col2Label);

        // add all the components to the buttonPanel
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));
        // OK, Cancel and Help sit centred in a FlowLayout with 10-pixel gaps.
        okButton = new HButton(env.getMessage("hod", "KEY_OK"));
        buttonPanel.add(okButton);

        cancelButton = new HButton(env.getMessage("hod", "KEY_CANCEL"));
        buttonPanel.add(cancelButton);

        helpButton = new HButton(env.getMessage("hod", "KEY_HELP"));
        buttonPanel.add(helpButton);

        // Make sure that the view button state is appropriate
        viewButton.setEnabled(canViewCertificate());
        // updateEnabledState applies the full enablement rules for the configured send choice,
        // recomputing viewButton along the way.
        boolean currentCertState = intf.getConfiguredCertificateProvided();
        updateEnabledState(currentCertState);

        // The final size comes from the packed preferred size. The listeners below are attached
        // only after every control has its initial value, so setup does not run the event
        // handlers.
        pack();
        setSize(getPreferredSize());

        // add all of the listeners to the dialog components
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        helpButton.addActionListener(this);
        detailsButton.addActionListener(this);
        browseButton.addActionListener(this);
        viewButton.addActionListener(this);
        viewNameButton.addActionListener(this);
        pkcs11Button.addActionListener(this);
        urlField.addTextListener(this);
        passwordField.addTextListener(this);
        noCertCheckbox.addItemListener(this);
        myCertCheckbox.addItemListener(this);
        urlCheckbox.addItemListener(this);
        cspCheckbox.addItemListener(this);
        certNameChoice.addItemListener(this);

        addWindowListener(this);
        toFront();
    }

    /**
     * Runs after super.addNotify so the wrapped description text is measured with the dialog's
     * font metrics once the peer exists. The text panel takes the north slot of directoryPanel.
     */
    public void addNotify() {
        super.addNotify();
        // add the description to the top of the panel
        HPanel descPanel =
                AWTUtil.createTextPanel(env.getMessage("hod", "KEY_SSL_WHY_SVR_REQ"), getFontMetrics(getFont()), 400, 500);

        directoryPanel.add("North", descPanel);
    }

    /**
     * ActionListener method to process button events and set the current certificate settings
     *
     * @param event the event to evaluate
     */
    public void actionPerformed(ActionEvent event) {
        // Buttons are matched by identity. Any other source applies the settings, which is how
        // Enter in a checkbox or text field acts as OK through keyPressed.
        Object source = event.getSource();

        if (source == okButton) {
            applySettings();
        } else if (source == cancelButton) {
            cancel();
        } else if (source == helpButton) {
            showHelp();
        } else if (source == detailsButton) {
            showDetails();
        } else if (source == browseButton) {
            browseCertificate();
        } else if (source == viewButton) {
            viewCertificate();
        } else if (source == viewNameButton) {
            viewTokenCertificate();
        } else if (source == pkcs11Button) {
            setupPkcs11();
        } else {
            applySettings();
        }
    }

    /**
     * Apply the changes the user made to the certificate selection
     */
    private void applySettings() {
        // Starts at 1 (stay open); only a successful check sets 0, and the dialog hides only then.
        int returnCode = 1;
        String sCertName = "";
        try {
            // The settings are written into the configured token before validation, so a failed
            // check leaves the token holding the user's values while the dialog stays open.
            HODSSLTokenIntf designToken = intf.getHODSSLTokenIntf();

            // Index order matches the items added to promptChoice; for example, selected index 3
            // gives the do-not-prompt setting.
            String[] prompt = {"SESSION_SSL_CERTIFICATE_PROMPT_EACH_CONNECT", "SESSION_SSL_CERTIFICATE_PROMPT_FIRST_CONNECT",
                    "SESSION_SSL_CERTIFICATE_PROMPT_ONLY_ONCE", "SESSION_SSL_CERTIFICATE_DO_NOT_PROMPT",
                    "SESSION_SSL_CERTIFICATE_PROMPT_FIRST_CERTIFICATE"};

            boolean provideCertificate = myCertCheckbox.getState();

            // Each field is written whether or not a certificate is sent, so choosing not to send
            // still stores the other choices.
            designToken.setCertificateProvided(provideCertificate);

            if (urlCheckbox.getState()) {
                designToken.setCertificateSource("SESSION_SSL_CERTIFICATE_IN_URL");
            } else if (cspCheckbox.getState()) {
                designToken.setCertificateSource("SESSION_SSL_CERTIFICATE_IN_CSP");
                sCertName = certNameChoice.getHSelectedItem();
                if (sCertName.equals(env.getMessage("hod", "KEY_SSL_ANY_CERT"))) {
                    sCertName = "";
                }
            }

            designToken.setCertificateURL(urlField.getText().trim());
            designToken.setCertificatePassword(passwordField.getText());
            designToken.setCertificateName(sCertName);
            // The selected index picks the setting name. On Linux with the crypto-store source,
            // selectPromptOption leaves a single item, so index 0 maps to prompt-each-connect.
            designToken.setCertificatePromptHowOften(prompt[promptChoice.getSelectedIndex()]);
            designToken.setCertificatePromptBeforeConnect(promptBeforeCheckbox.getState());
            // The crypto settings come from the configured values in intf, not from the fields set
            // by the PKCS#11 dialog, and the fields are overwritten with them.
            module = intf.getConfiguredCryptoModule();
            label = intf.getConfiguredCryptoLabel();
            pwd = intf.getConfiguredCryptoPwd();
            designToken.setCryptoModule(module);
            designToken.setCryptoLabel(label);
            designToken.setCryptoPwd(pwd);


            // Not sending a certificate always succeeds and closes the dialog.
            if (provideCertificate) {
                // Make sure that the source is appropriate
                String certificateSource = designToken.getCertificateSource();
                String url = designToken.getCertificateURL();
                String pass = designToken.getCertificatePassword();
                if (url == null) {
                    url = "";
                }
                if (pass == null) {
                    pass = "";
                }
                // Reads back from the token with nulls turned into empty strings; the URL source
                // needs both a location and a password.
                if (certificateSource.equals("SESSION_SSL_CERTIFICATE_IN_URL") && (url.equals("") || pass.equals(""))) {
                    new HODSSLReqTokenImplMB(env.getMessage("hod", "KEY_SSL_NEED_BOTH_LOC_N_PWD"), frame, env).show();
                    returnCode = 1;
                } else {
                    // A null private certificate means loading failed. The message depends on the
                    // source: invalid password for the URL source, ECL0045 with the name when a
                    // crypto-store name is set, and ECL0044 for an unnamed crypto-store
                    // certificate.
                    try {
                        // The OK was clicked....check to make sure that the certificate is OK.
                        if (intf.getHODSSLTokenIntf().getPrivateCertificate() == null) {
                            if (designToken.getCertificateSource().equals("SESSION_SSL_CERTIFICATE_IN_URL")) {
                                new HODSSLReqTokenImplMB(env.getMessage("hod", "KEY_SSL_INVALID_PASSWORD"), frame, env).show();
                                returnCode = 1;
                            } else if (designToken.getCertificateSource().equals("SESSION_SSL_CERTIFICATE_IN_CSP")) {
                                if (designToken.getCertificateName() != null && !designToken.getCertificateName().equals("")) {
                                    new HODSSLReqTokenImplMB(
                                            env.getMessage("hod",
                                                    "ECL0045",
                                                    designToken.getCertificateName()),
                                            frame, env)
                                            .show();
                                    returnCode = 1;
                                } else {
                                    new HODSSLReqTokenImplMB(env.getMessage("hod", "ECL0044"), frame, env).show();
                                    returnCode = 1;
                                }
                            }
                        } else {
                            returnCode = 0;
                        }
                    } catch (ECLErr eErr) {
                        // An ECLErr is shown through getMsgText, and returnCode stays 1 so the
                        // user can correct the input.
                        String msgText = getMsgText(eErr);
                        new HODSSLReqTokenImplMB(msgText, frame, env).show();
                    }
                }
            } else {
                returnCode = 0;
            }

        } catch (Throwable t) {
            // Any other failure is shown as ECL0036, with the exception text and "-1" as its
            // arguments and the code appended.
            String errorMessage = env.getMessage("hod", "ECL0036", t.toString(), "-1");
            errorMessage += " (ECL0036)";
            new HODSSLReqTokenImplMB(errorMessage, frame, env).show();
        }
        // Hiding the modal dialog returns control to whoever showed it.
        if (returnCode == 0) {
            setVisible(false);
        }
    }

    /**
     * Cancels the input form and closes the dialog box
     */
    private void cancel() {
        // The owner learns about the cancel through this flag before the dialog is hidden.
        owner.setDlgCancelClicked(true);
        setVisible(false);
    }

    /**
     * Forwards to the single registered help listener with help context 0.
     */
    private void showHelp() {
        fireHelpEvent();
    }

    /**
     * Creates the Settings Inspector dialog to display information about SSL settings
     * etc. for the current connection
     */
    private void showDetails() {
        // Settings dialog in mode 4 for the current connection, with no token. This dialog is
        // registered so tokenSettingsChanged can copy URL and password changes back.
        HODSSLReqTokenImplSI siDialog =
                new HODSSLReqTokenImplSI(4, 0, frame, intf, null, env);
        siDialog.addSettingsChangeListeners(this);
        siDialog.show();
    }

    /**
     * Displays a file browser dialog so that the user may select a certificate source
     */
    private void browseCertificate() {
        // A fresh file dialog is built on each Browse click.
        fileDialog =
                new HFileDialog(frame);
        fileDialog.setMode(0);
        fileDialog.setTitle(env.getMessage("filex", "KEY_FILE_OPEN"));
        String file = null;
        // The field text is read first as a URL; if that fails it is used as a plain path. For
        // example, a file: URL gives its path part, while "C:\certs\a.p12" is used as it is.
        String url = urlField.getText();

        if (url == null) {
            url = "";
        }

        // Only MalformedURLException is caught here; any other failure leaves the method.
        try {
            URL localURL = new URL(url);
            file = localURL.getFile();
        } catch (MalformedURLException e) {
            file = url;
        }

        // Canonicalising can fail; then the path becomes "" and the dialog starts with an empty
        // name and a null parent directory.
        if (file != null) {
            File userDirFile = new File(file);
            String userDir = null;

            try {
                userDir = userDirFile.getCanonicalPath();
            } catch (Throwable t) {
                userDir = "";
            }

            File userFile = new File(userDir);
            String fileName = userFile.getName();
            String fileDir = userFile.getParent();

            fileDialog.setFile(fileName);
            fileDialog.setDirectory(fileDir);
        }

        fileDialog.show();

        // Reads the result after the dialog returns; a cancelled dialog leaves an empty file name
        // and the field unchanged.
        String dir = fileDialog.getDirectory();
        String fname = fileDialog.getFile();
        if (dir == null) {
            dir = "";
        }

        if (fname == null) {
            fname = "";
        }
        // The separator is added only when missing; for example, "C:\certs" and "a.p12" become
        // "C:\certs\a.p12" on Windows.
        String sep = System.getProperty("file.separator");

        if (!dir.endsWith(sep)) {
            dir += sep;
        }
        // The View button is re-evaluated here because the field text has just changed.
        if (!fname.equals("")) {
            urlField.setText(dir + fname);
            viewButton.setEnabled(canViewCertificate());
        }
    }

    /**
     * View the certificate specified by the selected source, url, password and certificate name
     */
    private void viewCertificate() {
        // Builds a temporary token from the controls' current values, not the saved configuration,
        // and shows its certificate if one loads.
        boolean provideCertificate = myCertCheckbox.getState();
        boolean certSourceSelected = urlCheckbox.getState();
        String url = urlField.getText().trim();
        String password = passwordField.getText().trim();
        boolean certSourceInCSP = cspCheckbox.getState();
        String certName = "";
        String imsgW2 = "";

        // The name is read only for the crypto-store source, and the "any certificate" entry
        // becomes an empty name.
        if (certSourceInCSP) {
            certName = certNameChoice.getHSelectedItem().trim();
        }
        if (certName.equals(env.getMessage("hod", "KEY_SSL_ANY_CERT"))) {
            certName = "";
        }
        // A fixed prompt value for the temporary token; the user's how-often choice plays no part
        // in viewing.
        String promptBefore = "SESSION_SSL_CERTIFICATE_PROMPT_ONLY_ONCE";

        // Check to make sure that the user isn't clicking View if both the url and the password are needed
        if (provideCertificate && certSourceSelected && (url.equals("") || password.equals(""))) {
            // Same rule as applySettings: when sending a certificate from the URL source, both
            // location and password must be non-empty.
            new HODSSLReqTokenImplMB(env.getMessage("hod", "KEY_SSL_NEED_BOTH_LOC_N_PWD"), frame, env).show();
        } else {
            // When the URL source is not selected, the crypto-store source is passed, even if the
            // user chose not to send a certificate.
            try {
                HODSSLTokenIntf token = intf.getHODSSLTokenIntf(provideCertificate,
                        certSourceSelected ? "SESSION_SSL_CERTIFICATE_IN_URL" : "SESSION_SSL_CERTIFICATE_IN_CSP", url, password, certName,
                        promptBefore, false, imsgW2);
                // The module and label have not been passed to the intf, on the linux platform
                if (certSourceInCSP && BaseEnvironment.isLinux()) {
                    // On Linux the crypto settings are applied to the temporary token by hand from
                    // the current fields, and only after that are the fields reloaded from the
                    // configured values in intf.
                    token.setCryptoLabel(label);
                    token.setCryptoModule(module);
                    token.setCryptoPwd(pwd);
                    module = intf.getConfiguredCryptoModule();
                    label = intf.getConfiguredCryptoLabel();
                    pwd = intf.getConfiguredCryptoPwd();
                }
                // The wait cursor covers the certificate load and is reset to the ready cursor on
                // every path out of this block.
                AWTUtil.setWaitCursor(this);
                // A null token or a null private certificate both give the not-found message
                // instead of the settings dialog.
                if (token != null && token.getPrivateCertificate() != null) {
                    AWTUtil.setReadyCursor(this);
                    HODSSLReqTokenImplSI siDialog =
                            new HODSSLReqTokenImplSI(5, 0, frame, intf,
                                    token, env);
                    siDialog.addSettingsChangeListeners(this);
                    siDialog.show();
                    viewButton.setEnabled(canViewCertificate());
                    viewNameButton.setEnabled(isCertNameSelected());
                } else {
                    AWTUtil.setReadyCursor(this);
                    new HODSSLReqTokenImplMB(env.getMessage("hod", "KEY_SSL_CERTIFICATE_NOT_FOUND"), frame, env).show();
                }
            } catch (ECLErr eErr) {
                AWTUtil.setReadyCursor(this);
                String msgText = getMsgText(eErr);
                new HODSSLReqTokenImplMB(msgText, frame, env).show();
            } catch (Throwable t) {
                AWTUtil.setReadyCursor(this);
                String errorMsg = env.getMessage("hod", "ECL0036", t.toString(), "-1");
                errorMsg += " (ECL0036)";
                new HODSSLReqTokenImplMB(errorMsg, frame, env).show();
            }
        }
        // Recomputed on every path, since the settings dialog may have changed URL or password
        // through tokenSettingsChanged.
        viewButton.setEnabled(canViewCertificate());
        viewNameButton.setEnabled(isCertNameSelected());
    }

    /**
     * View the certificate specified by url, password, and certificate name
     */
    private void viewTokenCertificate() {

        // Any source other than URL is treated as the crypto store.
        String selectedCertificateSource =
                urlCheckbox.getState() ? ("SESSION_SSL_CERTIFICATE_IN_URL") : ("SESSION_SSL_CERTIFICATE_IN_CSP");
        HODSSLTokenIntf tempToken = null;
        String certURL = urlField.getText();
        String certPass = passwordField.getText();
        String certName = certNameChoice.getHSelectedItem();
        String cryptoModule = "";
        String cryptoLabel = "";
        String cryptoPwd = "";

        // Null text is kept as null; non-null values are trimmed. The name becomes "" when null or
        // when it is the "any certificate" entry.
        if (certURL != null) {
            certURL = certURL.trim();
        }
        if (certPass != null) {
            certPass = certPass.trim();
        }
        if (certName != null) {
            certName = certName.trim();
        } else {
            certName = "";
        }
        if (certName.equals(env.getMessage("hod", "KEY_SSL_ANY_CERT"))) {
            certName = "";
        }

        // The token class is loaded by name through reflection; if that fails, the user sees a
        // message and nothing is viewed.
        try {
            tempToken = (HODSSLTokenIntf) Class.forName("com.ibm.eNetwork.security.ssl.HODSSLTokenImpl").newInstance();
        } catch (Exception cnfe) {
            System.out.println("com.ibm.eNetwork.security.ssl.HODSSLTokenImpl not created," + cnfe.toString());
            new HODSSLReqTokenImplMB("com.ibm.eNetwork.security.ssl.HODSSLTokenImpl instance not created.", frame, env).show();
            return;
        }

        // The temporary token always claims a certificate is provided, whatever the send choice,
        // so loading is attempted.
        tempToken.setCertificateProvided(true);
        tempToken.setCertificateSource(selectedCertificateSource);
        tempToken.setCertificateURL(certURL);
        tempToken.setCertificatePassword(certPass);
        tempToken.setCertificateName(certName);

        // Crypto settings come from the configured token when it exists; otherwise they come from
        // the configured values in intf.
        HODSSLTokenIntf configuredToken = intf.getHODSSLTokenIntf();

        if (configuredToken != null) {
            cryptoModule = configuredToken.getCryptoModule();
            cryptoLabel = configuredToken.getCryptoLabel();
            cryptoPwd = configuredToken.getCryptoPwd();
        } else if (intf != null) {
            cryptoModule = intf.getConfiguredCryptoModule();
            cryptoLabel = intf.getConfiguredCryptoLabel();
            cryptoPwd = intf.getConfiguredCryptoPwd();
        }

        tempToken.setCryptoModule(cryptoModule);
        tempToken.setCryptoLabel(cryptoLabel);
        tempToken.setCryptoPwd(cryptoPwd);

        // The load result is not kept; this call only proves that the certificate can be loaded
        // before the settings dialog is shown.
        try {
            AWTUtil.setWaitCursor(this);
            tempToken.getPrivateCertificate();
            AWTUtil.setReadyCursor(this);
        } catch (ECLErr npe) {
            AWTUtil.setReadyCursor(this);
            String errMsgText = npe.GetMsgText();
            // An empty message is replaced by the error code padded to four digits: 7 gives
            // "ECL0007", 45 gives "ECL0045", 123 gives "ECL0123", and 1234 stays "ECL1234".
            if (errMsgText == null || errMsgText.equals("")) {
                int errorNumber = npe.GetMsgNumber();
                if (errorNumber < 10) {
                    errMsgText = "ECL000" + errorNumber;
                } else if (errorNumber < 100) {
                    errMsgText = "ECL00" + errorNumber;
                } else if (errorNumber < 1000) {
                    errMsgText = "ECL0" + errorNumber;
                } else {
                    errMsgText = "ECL" + errorNumber;
                }
            }
            new HODSSLReqTokenImplMB(errMsgText, frame, env).show();
            return;
        } catch (Throwable t) {
            AWTUtil.setReadyCursor(this);
            String errMsgText = env.getMessage("hod", "ECL0036", t.toString(), "-1");
            new HODSSLReqTokenImplMB(errMsgText, frame, env).show();
            return;
        }

        // View the certificate
        HODSSLReqTokenImplSI siDialog =
                new HODSSLReqTokenImplSI(5, 0, frame, null, tempToken, env);

        // Mode 5 with the temporary token and no intf, so the dialog shows this certificate rather
        // than the connection's.
        siDialog.addSettingsChangeListeners(this);
        siDialog.show();
    }

    /**
     * Displays the dialog for the setup of the PKCS#11 module and label
     */
    private void setupPkcs11() {
        // The dialog is pre-filled with the configured token's module and label when they are
        // non-empty; the password is never pre-filled.
        HODSSLPKCS11SetupDialog dlg = new HODSSLPKCS11SetupDialog(frame, intf, env);

        module = intf.getHODSSLTokenIntf().getCryptoModule();
        label = intf.getHODSSLTokenIntf().getCryptoLabel();

        if (module != null && !module.equals("")) {
            dlg.setModule(module);
        }

        if (label != null && !label.equals("")) {
            dlg.setLabel(label);
        }

        dlg.show();

        // Action 1 keeps the entered module, label and password in the fields and reloads the
        // names, since a different module can hold different certificates. Any other action keeps
        // the values read above from the token.
        if (dlg.getAction() == 1) {
            module = dlg.getModule();
            label = dlg.getLabel();
            pwd = dlg.getPwd();
            refreshCertNames();
        }
    }

    /**
     * ItemListener method to process checkbox events and update the state of the current selections
     *
     * @param event the event to evaluate
     */
    public void itemStateChanged(ItemEvent event) {
        // Send-choice events drive the full enablement update. Source events update only the
        // source-dependent controls, and a name change only re-evaluates the name View button.
        Object source = event.getSource();
        if (source == myCertCheckbox) {
            updateEnabledState(true);
        } else if (source == noCertCheckbox) {
            updateEnabledState(false);
        } else if (source == urlCheckbox) {
            // The second argument says whether the URL source is now the selected one.
            updateFields(myCertCheckbox.getState(), true);
        } else if (source == cspCheckbox) {
            updateFields(myCertCheckbox.getState(), false);
        } else if (source == certNameChoice) {
            viewNameButton.setEnabled(isCertNameSelected());
        }
    }

    /**
     * Used to evaluate the state of the checkboxes to determine if the controls are enabled
     *
     * @param status the status of the controls
     */
    private void updateEnabledState(boolean status) {
        // The source-dependent controls are handled first; the prompt controls below then follow
        // both the send choice and their allow flags.
        updateFields(status, urlCheckbox.getState());

        // prompt controls
        promptBeforeCheckbox.setEnabled(status && intf.getAllowCertificatePromptBeforeConnectModify());
        promptLabel.setEnabled(status && intf.getAllowCertificatePromptHowOftenModify());
        promptChoice.setEnabled(status && intf.getAllowCertificatePromptHowOftenModify());
    }

    /**
     * Used to evaluate the state of the certificate source checkbox to determine if the controls are enabled
     *
     * @param certSelected whether a certificate is to be sent
     * @param urlSelected the status of the certificate source controls
     */
    private void updateFields(boolean certSelected, boolean urlSelected) {
        // Controls for the unselected source are disabled. The URL field, Browse button and
        // certificate-name choice also need their allow flags.
        boolean canSetCertURL = intf.getAllowCertificateURLModify();
        certSourceLabel.setEnabled(certSelected);
        urlCheckbox.setEnabled(certSelected && intf.getAllowCertificateSourceModify());
        urlLabel.setEnabled(certSelected && urlSelected);
        if (!hideCertSource) {
            urlField.setEnabled(certSelected && urlSelected && canSetCertURL);
        }
        passwordLabel.setEnabled(certSelected && urlSelected);
        browseButton.setEnabled(certSelected && urlSelected && canSetCertURL);
        passwordField.setEnabled(certSelected && urlSelected);
        viewButton.setEnabled(canViewCertificate());
        // The crypto-store radio follows the URL radio's enablement, so both sources are editable
        // or locked together.
        cspCheckbox.setEnabled(urlCheckbox.isEnabled());

        // Reloads the names whenever the crypto-store source is active and enabled on Windows or
        // Linux. On Linux this may open the PKCS#11 setup dialog if module or password is missing,
        // even during construction.
        if (cspCheckbox.isEnabled() && cspCheckbox.getState()) {
            if (BaseEnvironment.isWindows() || BaseEnvironment.isLinux()) {
                refreshCertNames();
            }
        }

        // These controls belong to the crypto-store source, so they need a certificate to be sent
        // and the URL source to be unselected.
        pkcs11Button.setEnabled(certSelected && !urlSelected);
        certNameLabel.setEnabled(certSelected && !urlSelected);
        certNameChoice.setEnabled(certSelected && !urlSelected && intf.getAllowCertificateNameModify());
        viewNameButton.setEnabled(certSelected && !urlSelected && isCertNameSelected());

        // Rebuilds the prompt list for the source now chosen; before the window opens this does
        // nothing.
        if (urlSelected) {
            // the certificate source has been set to in URL
            selectPromptOption("SESSION_SSL_CERTIFICATE_IN_URL");
        } else {
            // the certificate source has been set to in CSP
            selectPromptOption("SESSION_SSL_CERTIFICATE_IN_CSP");
        }
    }

    /**
     * Refreshes the certificate names that are associated with private keys on the local machine
     */
    private void refreshCertNames() {

        // nameIndex ends as the choice position to select; -1 means the configured name has not
        // been matched yet.
        int count, nameIndex = -1;

        String certName = intf.getConfiguredCertificateName();

        // On Linux, when the configured module or password is empty, the setup dialog opens
        // instead and the list is left as it is; a confirmed setup calls back into this method.
        if (BaseEnvironment.isLinux() && (intf.getConfiguredCryptoModule().equals("") || intf.getConfiguredCryptoPwd().equals(""))) {
            setupPkcs11();
            return;
        }
        // The old items are removed only after the Linux check passes.
        String[] certNames = intf.getPrivateCertNames();
        certNameChoice.removeAll();

        // add in all the certificate names that have private keys associated with them.
        if (certNames != null && certNames.length > 0) {
            // The "any certificate" entry takes position 0, so each store name sits one place
            // after its array index.
            certNameChoice.addItem(env.getMessage("hod", "KEY_SSL_ANY_CERT"));

            // Names match ignoring case; with names {"A","B"} and configured "b", the last match
            // sets nameIndex to 2.
            for (count = 0; count < certNames.length; count++) {
                certNameChoice.addItem(certNames[count]);
                if (certNames[count].equalsIgnoreCase(certName)) {
                    nameIndex = count + 1;
                }
            }
            // An unmatched non-empty configured name is appended and selected, e.g. position 3 for
            // two store names. An empty configured name selects "any certificate".
            if (nameIndex == -1) {
                if (!certName.equalsIgnoreCase("")) {
                    certNameChoice.addItem(certName);
                    nameIndex = (certNames.length) + 1;
                } else {
                    nameIndex = 0;
                }
            }
        } else {
            // With no store names, a single "no certificates" entry is shown and selected;
            // isCertNameSelected treats it as no selection.
            certNameChoice.addItem(env.getMessage("hod", "KEY_SSL_NO_CERTS_FOUND"));
            nameIndex = 0;
        }
        // An out-of-range index is ignored and the selection stays as it is.
        try {
            certNameChoice.select(nameIndex);
        } catch (IllegalArgumentException iae) {
        }
    }

    /**
     * Used to determine if the view button can be enabled
     *
     * @return true if the certificate source contains proper information
     */
    private boolean canViewCertificate() {
        // True only when the trimmed URL is non-empty and has no asterisk, and the password
        // (untrimmed) is non-empty. The asterisk test rejects the masked display text.
        String url = urlField.getText().trim();
        return (url != null ? ((!url.equals("")) && url.indexOf("*") == -1) : true)
                && (passwordField.getText() != null ? !passwordField.getText().equals("") : false);
    }

    /**
     * Used to determine if a certificate name in the choice box is selected.
     *
     * @return true if a certificate name is selected (ie, there are certs to select from)
     */
    private boolean isCertNameSelected() {
        // False for the "any certificate" and "no certificates" placeholders; any other selection,
        // including none, counts as a real name.
        String selName = certNameChoice.getHSelectedItem();
        String anyCert = env.getMessage("hod", "KEY_SSL_ANY_CERT");
        String noCerts = env.getMessage("hod", "KEY_SSL_NO_CERTS_FOUND");
        if (selName == null) {
            selName = "";
        }
        return !(selName.equals(anyCert) || selName.equals(noCerts));
    }

    /**
     * Display the dialog box
     */
    public void show() {
        // Delegates to the superclass; for this modal dialog the call returns once the dialog is
        // hidden.
        super.show();
    }

    /**
     * WindowListener method for opening the dialog box
     *
     * @param event the event to evaluate
     */
    public void windowOpened(WindowEvent event) {
        // Set first so that selectPromptOption below actually rebuilds the list.
        dialogOpened = true;

        // Only Windows reloads names here; on Linux the names are reloaded through updateFields
        // when the source controls change.
        if ((BaseEnvironment.isWindows() && cspCheckbox.getState())) {
            refreshCertNames();
        }
        // Uses the configured source, not the radio state, to pick the prompt options on first
        // display.
        selectPromptOption(intf.getConfiguredCertificateSource());
    }

    /**
     * WindowListener method for closing the dialog box
     *
     * @param event the event to evaluate
     */
    public void windowClosing(WindowEvent event) {
        // Closing the window counts as Cancel, so the owner's cancel flag is set.
        cancel();
    }

    /**
     * WindowListener method, not used
     *
     * @param event the event to evaluate
     */
    public void windowClosed(WindowEvent event) {
    }

    /**
     * WindowListener method, not used
     *
     * @param event the event to evaluate
     */
    public void windowIconified(WindowEvent event) {
    }

    /**
     * WindowListener method, not used
     *
     * @param event the event to evaluate
     */
    public void windowDeiconified(WindowEvent event) {
    }

    /**
     * WindowListener method, not used
     *
     * @param event the event to evaluate
     */
    public void windowActivated(WindowEvent event) {
    }

    /**
     * WindowListener method, not used
     *
     * @param event the event to evaluate
     */
    public void windowDeactivated(WindowEvent event) {
    }

    /**
     * For text that starts with "ECL" and contains a space, the code is taken from the start of the text up to, but not
     * including, the character just before the first space. It is then appended in parentheses
     * after the rest of the text. For example, "ECL0045: Not found" becomes "Not found (ECL0045)".
     * Any other text is returned unchanged.
     */
    static String getMsgText(ECLErr ee1) {
        // Null message text is returned as null. The text is trimmed before the "ECL" and space
        // checks.
        String text = ee1.GetMsgText();
        if (text != null) {
            text = text.trim();
        }
        String errorMessage = null;

        // Text without a space, or not starting with "ECL", is returned trimmed but otherwise
        // unchanged.
        if (text != null && text.startsWith("ECL") && text.indexOf(" ") != -1) {
            String number;
            String value;

            int spaceIndex = text.indexOf(" ");

            number = text.substring(0, spaceIndex - 1);

            value = text.substring(spaceIndex + 1);

            value = value + " (" + number + ")";
            errorMessage = value;
        } else {
            // Covers null, non-ECL text and ECL text with no space.
            errorMessage = text;
        }
        return errorMessage;
    }

    /**
     * KeyListener method
     *
     * @param event the event to evaluate
     */
    public void keyTyped(KeyEvent event) {
    }

    /**
     * KeyListener method
     *
     * @param event the event to evaluate
     */
    public void keyPressed(KeyEvent event) {
        // Enter is turned into an action event whose source is the focused field or checkbox.
        // Since that source is not a button, actionPerformed applies the settings.
        if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            actionPerformed(new ActionEvent(event.getSource(), ActionEvent.ACTION_PERFORMED, ""));
        }
    }

    /**
     * KeyListener method
     *
     * @param event the event to evaluate
     */
    public void keyReleased(KeyEvent event) {
    }

    /**
     * @see HelpSource#addHelpListener
     */
    public void addHelpListener(HelpListener hl) {
        // Replaces any earlier listener; only one is kept.
        helpListener = hl;
    }

    /**
     * @see HelpSource#removeHelpListener
     */
    public void removeHelpListener(HelpListener hl) {
        // Removes only if the given listener is the one registered.
        if (helpListener == hl) {
            helpListener = null;
        }
    }

    /**
     * Fires a help event.
     */
    public void fireHelpEvent() {
        // With no listener, a help request does nothing.
        if (helpListener != null) {
            helpListener.helpRequest(new HelpEvent(this, getHelpContext()));
        }
    }

    /**
     * @see HelpSource#getHelpContext
     */
    public int getHelpContext() {
        // Always context 0; there are no per-control help topics.
        return (0);
    }

    /**
     * Fires for both the URL and password fields, keeping View in step with canViewCertificate
     * while typing.
     */
    public void textValueChanged(TextEvent e) {
        viewButton.setEnabled(canViewCertificate());
    }

    /**
     * Called by settings dialogs this dialog registered with; copies the token's URL and password
     * into the fields and re-lays them out. With a hidden source, the URL goes through the masking
     * override.
     */
    public void tokenSettingsChanged(HODSSLTokenIntf token) {
        urlField.setText(token.getCertificateURL());
        urlField.invalidate();
        urlField.validate();
        passwordField.setText(token.getCertificatePassword());
        passwordField.invalidate();
        passwordField.validate();

    }

    private void selectPromptOption(String whichSource) {
        // Before windowOpened sets the flag this is a no-op, so the constructor's calls leave the
        // initial five items in place.
        if (!dialogOpened) {
            // only done once the dialog is open
            return;
        }
        // The list is rebuilt from scratch on every call, and the selection is reset to the
        // configured option rather than the user's last pick.
        promptChoice.removeAll();
        try {
            // display the prompt options.
            promptChoice.addItem(env.getMessage("hod", "KEY_SSL_PROMPT_EACH_CONNECT"));
            // On Linux with the crypto-store source only prompt-each-connect is offered, so
            // applySettings can only map index 0.
            if (BaseEnvironment.isLinux() && whichSource.equals("SESSION_SSL_CERTIFICATE_IN_CSP")) {
                promptChoice.select(0); // automatically select the first one.
            } else {
                promptChoice.addItem(env.getMessage("hod", "KEY_SSL_PROMPT_FIRST_CONNECT"));
                promptChoice.addItem(env.getMessage("hod", "KEY_SSL_PROMPT_ONLY_ONCE"));
                promptChoice.addItem(env.getMessage("hod", "KEY_SSL_DO_NOT_PROMPT"));
                promptChoice.addItem(env.getMessage("hod", "KEY_SSL_PROMPT_FIRST_CERTIFICATE"));
                // if we are not in linux or cert source is not CSP, select
                // the specified option, if it exists.
                String promptOpt = intf.getConfiguredCertificatePromptHowOften();
                // The configured name maps to its position in the list; an unknown value leaves
                // the choice's default selection.
                if (promptOpt.equals("SESSION_SSL_CERTIFICATE_PROMPT_EACH_CONNECT")) {
                    promptChoice.select(0);
                } else if (promptOpt.equals("SESSION_SSL_CERTIFICATE_PROMPT_FIRST_CONNECT")) {
                    promptChoice.select(1);
                } else if (promptOpt.equals("SESSION_SSL_CERTIFICATE_PROMPT_ONLY_ONCE")) {
                    promptChoice.select(2);
                } else if (promptOpt.equals("SESSION_SSL_CERTIFICATE_DO_NOT_PROMPT")) {
                    promptChoice.select(3);
                } else if (promptOpt.equals("SESSION_SSL_CERTIFICATE_PROMPT_FIRST_CERTIFICATE")) {
                    promptChoice.select(4);
                }
            }
        } catch (IllegalArgumentException ie) {
        }
    }
}

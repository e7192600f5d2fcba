/*
 * Builds a modal AWT dialog that reports the state of an SSL session and lets the user step
 * through the fields of one certificate in a chain. Both constructors set the mode and depth and
 * then call init. init picks and walks to the certificate, lays out the panels and buttons, fills
 * a values array that runs parallel to the field choice, and registers listeners. addNotify adds
 * the description text, show fills the value field and centers the dialog, and actionPerformed
 * opens child dialogs, including a new instance of this class one step up the issuer chain.
 */
package com.ibm.eNetwork.HOD.ssl;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.HOD.FunctionDownloadMgr;
import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.awt.LabelPanel;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HChoice;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HTextField;
import com.ibm.eNetwork.HOD.help.HelpEvent;
import com.ibm.eNetwork.HOD.help.HelpListener;
import com.ibm.eNetwork.HOD.help.HelpSource;
import com.ibm.eNetwork.security.intf.HODSSLCertIntf;
import com.ibm.eNetwork.security.intf.HODSSLIntf;
import com.ibm.eNetwork.security.intf.HODSSLTokenIntf;
import com.ibm.eNetwork.security.ssl.HODSSLImpl;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

/**
  * Displays SSL security information dialog
  */

public class HODSSLReqTokenImplSI extends HDialog implements WindowListener,
        ActionListener, ItemListener, HelpSource {
    // display mode: 1 connected with SSL, 2 connected without SSL,
    // 3 no connection, 4 connection view, 5 private token certificate
    private int mode;
    /**
     * Chain position: init climbs one issuer per step for k from 1 while k < depth, so depths 0
     * and 1 both show the starting certificate, depth 2 shows its issuer and depth 3 the issuer's
     * issuer.
     */
    private int depth;
    /**
     * Kept so the client certificate button can pass it to FunctionDownloadMgr.canRunFunction.
     */
    private Frame owner;
    /**
     * Supplies the server certificate, cipher suite and protocol code, and is handed on to the
     * child dialogs.
     */
    private HODSSLIntf sslIntf;
    /**
     * Read only in mode 5 and by the settings dialog; the second constructor leaves it null.
     */
    private HODSSLTokenIntf tokenIntf;
    private Environment env;
    /**
     * A null cipher suite is what selects mode 2 (connected without SSL) in the second
     * constructor.
     */
    private String cipherSuite;
    /**
     * Numeric protocol code from getSecurityProtocolUsed, turned into protocolName by the switch
     * in the second constructor.
     */
    private int protocol;
    private String protocolName;
    /**
     * Scratch string reused in turn for the subject label, the label panel title and the validity
     * range.
     */
    private String text;
    private HPanel mainPanel;
    private HPanel bottomPanel;
    private HPanel subjectPanel;
    private HPanel buttonPanel;
    /**
     * Created only when a certificate is shown, and its presence decides whether the Settings and
     * Extract buttons exist.
     */
    private HPanel extractPanel;
    private HPanel detailPanel;
    private LabelPanel labelPanel;
    private HButton okButton;
    private HButton helpButton;
    private HButton showClientCertButton;
    private HButton showClientTrustButton;
    private HButton showIssuerButton;
    private HButton settingsButton;
    private HButton extractButton;
    /**
     * Shared by addToGrid; only detailPanel uses this layout, so addToGrid only works for children
     * of detailPanel.
     */
    private GridBagLayout gridLayout;
    /**
     * One constraints object reused for every grid child; GridBagLayout.setConstraints stores a
     * copy, so overwriting it later does not change components already placed.
     */
    private GridBagConstraints constraints;
    private HLabel subjectLabel;
    private HLabel fieldLabel;
    private HLabel valueLabel;
    private HChoice fieldChoice;
    private HTextField valueField;
    /**
     * No-padding insets given to every grid cell.
     */
    private Insets zeroInsets;
    /**
     * Entry i holds the text for item i of fieldChoice; init fills the first 11 of 20 slots, and
     * any slot may be null.
     */
    private String[] values;
    /**
     * The certificate actually displayed, after the issuer walk; null when none was received or
     * the token lookup failed.
     */
    private HODSSLCertIntf certificate;
    /**
     * HODSSLReqTokenSCLIntf objects told about settings changes after the Settings dialog returns.
     */
    private Vector listeners = new Vector();
    /**
     * Only one help listener is kept; adding another replaces it.
     */
    private HelpListener helpListener;

    /**
     * The caller sets mode and depth directly; openIssuerDialog uses this form to open the next
     * certificate up the chain.
     */
    public HODSSLReqTokenImplSI(int mode, int depth, Frame owner,
            HODSSLIntf sslIntf, HODSSLTokenIntf tokenIntf,
            Environment env) {
        // Create dialog
        super(owner, true);  // modal
        this.mode = mode;
        this.depth = depth;
        this.owner = owner;
        this.sslIntf = sslIntf;
        this.tokenIntf = tokenIntf;
        this.env = env;
        // init reads every field assigned above, so it must run last.
        init();
        return;
    }

    /**
     * Works out the mode from the live connection and always shows the first certificate, at depth
     * 0.
     */
    public HODSSLReqTokenImplSI(Frame owner,
            HODSSLIntf sslIntf, Environment env, Boolean showAll) {
        super(owner, true);  // modal
        this.owner = owner;
        this.env = env;
        // With no interface passed, the default one is fetched and the dialog reports that there
        // is no connection yet.
        if (sslIntf == null) {
            try {
                this.sslIntf = HODSSLImpl.getHODSSLIntf();
                mode = 3;  // no connection yet
            }
            catch (ECLErr r) {
                // leave the SSL interface unset
            }
        }
        else {
            this.sslIntf = sslIntf;
            // Read before the mode is chosen, because a null cipher suite means the session is not
            // using SSL.
            cipherSuite = this.sslIntf.getCipherSuite();
            protocol = this.sslIntf.getSecurityProtocolUsed();
            // Maps the three known protocol codes to display names; any other code leaves
            // protocolName empty, so the mode 1 status message gets a blank protocol.
            switch(protocol) {
                case 512 :
                    protocolName = "SSL v2.0";
                    break;
                case 768 :
                    protocolName = "SSL v3.0";
                    break;
                case 769 :
                    protocolName = "SSL v3.1";
                    break;
                default :
                    protocolName = "";
            }
            // With showAll equal to Boolean.FALSE the dialog reports no connection even when one
            // exists; any other value, including null, picks mode 1 or 2 from the cipher suite.
            if (showAll == Boolean.FALSE)
                mode = 3;  // shown as no connection
            else {
                if (cipherSuite != null)
                    mode = 1;  // connection with SSL
                else
                    mode = 2;  // connection without SSL
            }
        }
        // Depth 0 shows the server certificate itself, and tokenIntf is cleared because modes 1 to
        // 3 never read it.
        depth = 0;
        tokenIntf = (HODSSLTokenIntf)null;
        init();
        return;
    }

   /**
    * Runs once from each constructor. The certificate is chosen and walked up the chain first,
    * because almost every later layout decision depends on whether it is null.
    */
   private void init() {
        // The Environment is registered as the help listener, so Help requests go to it.
        addHelpListener(env);
        // Set certificate
        switch (mode) {
            case 1 :
            case 2 :
            case 3 :
            case 4 :
                certificate = sslIntf.getServerCertificate();
                break;
            case 5 :
                try {
                    certificate = tokenIntf.getPrivateCertificate();
                }
                catch (ECLErr r) {
                    certificate = (HODSSLCertIntf)null;
                }
                break;
        }
        // If we want the 2nd, 3rd, etc. issuer, move up the issuer chain
        for (int k = 1; certificate != null && k < depth; ++k)
            certificate = certificate.getIssuerCertificate();
        // Create dialog
        setVisible(false);
        // Only a starting size; pack and getPreferredSize replace it once all components are
        // added.
        setSize(530, 340);
        setResizable(true);
        setTitle(env.getMessage("hod",
                "KEY_SSL_SECURITY_INFO"));
        setBackground(SystemColor.control);
        gridLayout = new GridBagLayout();
        constraints = new GridBagConstraints();
        zeroInsets = new Insets(0, 0, 0, 0);
        // Add the parent container
        setLayout(new BorderLayout(10, 10));
        mainPanel = new HPanel();
        add("Center", mainPanel);
        bottomPanel = new HPanel();
        add("South", bottomPanel);
        // Add the sub-containers
        mainPanel.setLayout(new BorderLayout(0, 0));
        subjectPanel = new HPanel();
        mainPanel.add("Center", subjectPanel);
        buttonPanel = new HPanel();
        mainPanel.add("South", buttonPanel);
        // Add the "OK" and "Help" buttons to the bottom panel
        bottomPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        okButton = new HButton(env.getMessage("hod",
                "KEY_OK"));
        okButton.setAccessDesc(env.getMessage("hod", "KEY_OK_DESC"));
        bottomPanel.add(okButton);
        helpButton = new HButton(env.getMessage("hod",
                "KEY_HELP"));
        helpButton.setAccessDesc(env.getMessage("hod", "KEY_HOD_HELP_DESC"));
        // The Help button is shown only when this package capability is supported, but its action
        // listener is attached further down either way.
        if (PkgCapability.hasSupport(105))
            bottomPanel.add(helpButton);


        // show the command buttons
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        // Only the session views (modes 1 to 3) get the client certificate and trust buttons; in
        // modes 4 and 5 those fields stay null, which is why actionPerformed checks them for null.
        if (mode <= 3) {
            // add the "Show Client Certificate" button
            showClientCertButton = new HButton(env.getMessage("hod",
                    "KEY_SSL_SHOW_CLIENT_CERTIFICATE"));
            buttonPanel.add(showClientCertButton);
            // add the "Show Client Trust Files" button
            showClientTrustButton = new HButton(env.getMessage("hod",
                    "KEY_SSL_SHOW_CLIENT_TRUST"));
            buttonPanel.add(showClientTrustButton);
        }
        // add the "Show Issuer Certificate" button
        showIssuerButton = new HButton(env.getMessage("hod",
                "KEY_SSL_SHOW_ISSUER_CERTIFICATE"));
        buttonPanel.add(showIssuerButton);
        // The issuer button is enabled only when an issuer exists, its full name is non-empty and
        // it differs from this certificate's full name. A self-signed root names itself as issuer,
        // so its button is disabled and the chain cannot be walked past it.
        showIssuerButton.setEnabled(certificate != null
                && certificate.getIssuerCertificate() != null
                && !certificate.getIssuerCertificate().getFullName().equals("")
                && !certificate.getFullName().equals(
                        certificate.getIssuerCertificate().getFullName()));  // ensure root issuer button disabled
        // Show information in subject panel
        subjectPanel.setLayout(new BorderLayout(0, 10));
        subjectLabel = new HLabel();
        // An issuer view (depth 1 or more) or a private certificate shows the subject name; every
        // other case shows the connection status.
        if ((depth > 0 || mode == 5) && certificate != null)
            text = env.getMessage("hod", "KEY_SSL_SUBJECT") + " " +
                    certificate.getSubject();
        else {
            text = env.getMessage("hod", "KEY_SSL_CONN_STATUS") + " ";
            // Mode 1 puts the cipher suite and protocol name into the message. Mode 4 clears the
            // whole line, prefix included. Mode 5 without a certificate keeps only the status
            // prefix.
            switch (mode) {
                case 1 :
                    text += env.getMessage("hod",
                       "KEY_SSL_CONN_WITH_SSL", cipherSuite, protocolName);
                    break;
                case 2 :
                    text += env.getMessage("hod",
                            "KEY_SSL_CONN_NO_SSL");
                    break;
                case 3 :
                    text += env.getMessage("hod",
                            "KEY_SSL_NO_CONN");
                    break;
                case 4 :
                    text = "";
            }
        }
        subjectLabel.setText(text);
        subjectPanel.add("North", subjectLabel);
        // Create the extract panel only when there is a certificate
        if (certificate != null) {
            text = env.getMessage("hod", "KEY_SSL_ISSUER_CERTIFICATE_INFO");
            if (depth == 0)
                if (mode == 5)
                    text = env.getMessage("hod", "KEY_SSL_CLIENT_CERTIFICATE_INFO");
                else
                    text = env.getMessage("hod", "KEY_SSL_SERVER_CERTIFICATE_INFO");
            if (certificate != null)
                extractPanel = new HPanel();
        }
        else
            text = (String)null;
        // The label panel is created even without a certificate, with a null title, because
        // addNotify still needs it for the no-certificate message.
        labelPanel = new LabelPanel(text);
        subjectPanel.add("Center", labelPanel);
        if (extractPanel != null) {
            // Show "Settings" button and "Extract" buttons
            extractPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
            // Settings appears only on the private certificate itself (mode 5, depth 0), and only
            // when the token reports that this certificate source string matches.
            if (mode == 5 && depth == 0 && tokenIntf.getCertificateSource().equals("SESSION_SSL_CERTIFICATE_IN_URL") ) {
                // add the "Settings" button
                settingsButton = new HButton(env.getMessage("hod",
                    "KEY_SSL_SETTINGS"));
                extractPanel.add(settingsButton);
            }
            // add the "Extract" button
            extractButton = new HButton(env.getMessage("hod",
                "KEY_SSL_EXTRACT"));
            extractPanel.add(extractButton);
        }
        // The detail grid has row 0 for the Field and Value headings and row 1 for the choice and
        // the value text field.
        if (labelPanel != null && certificate != null) {
            // Show certificate details in label panel
            labelPanel.setLayout(new BorderLayout(10, 10));
            detailPanel = new HPanel();
            labelPanel.add("Center", detailPanel);
            labelPanel.add("South", extractPanel);
            detailPanel.setLayout(gridLayout);
            // Add the field label
            fieldLabel = new HLabel(env.getMessage("hod",
                        "KEY_SSL_FIELD"), 2);
            // Anchor code 'C' places the heading at the south-west corner of its cell and 'H'
            // stretches it horizontally; the large weighty value gives the extra vertical space to
            // this row.
            addToGrid(fieldLabel, detailPanel, 0, 0, 1, 1, 10.0, 10.0, 'C', 'H');
            valueLabel = new HLabel(env.getMessage("hod",
                        "KEY_SSL_VALUE"), 2);
            addToGrid(valueLabel, detailPanel, 1, 0, 1, 1, 30.0, 0.0, 'C', 'H');
            // Add the field choice
            fieldChoice = new HChoice();
            // Each addItem below is paired with a write to the same index, so the choice index
            // selects the matching value in showSelectedField.
            values = new String[20];
            int fieldNo = 0;
            // Tracks the first non-null value among the first six fields, name through issuer. For
            // example, with a null name and an organizational unit present, item 1 is preselected.
            int firstNonBlankField = -1;
            fieldChoice.addItem(env.getMessage("hod",
                        "KEY_SSL_NAME"));
            values[fieldNo] = certificate.getName();
            if (values[fieldNo] != null && firstNonBlankField == -1)
                firstNonBlankField = fieldNo;
            ++fieldNo;
            fieldChoice.addItem(env.getMessage("hod",
                        "KEY_SSL_ORGAN_UNIT"));
            values[fieldNo] = certificate.getOrganizationalUnit();
            if (values[fieldNo] != null && firstNonBlankField == -1)
                firstNonBlankField = fieldNo;
            ++fieldNo;
            fieldChoice.addItem(env.getMessage("hod",
                        "KEY_SSL_ORGAN"));
            values[fieldNo] = certificate.getOrganization();
            if (values[fieldNo] != null && firstNonBlankField == -1)
                firstNonBlankField = fieldNo;
            ++fieldNo;
            fieldChoice.addItem(env.getMessage("hod",
                        "KEY_SSL_LOCATION"));
            values[fieldNo] = certificate.getLocation();
            if (values[fieldNo] != null && firstNonBlankField == -1)
                firstNonBlankField = fieldNo;
            ++fieldNo;
            fieldChoice.addItem(env.getMessage("hod",
                        "KEY_SSL_COUNTRY"));
            values[fieldNo] = certificate.getCountry();
            if (values[fieldNo] != null && firstNonBlankField == -1)
                firstNonBlankField = fieldNo;
            fieldNo++;
            fieldChoice.addItem(env.getMessage("hod",
                        "KEY_SSL_ISSUER"));
            values[fieldNo] = certificate.getIssuer();
            if (values[fieldNo] != null && firstNonBlankField == -1)
                firstNonBlankField = fieldNo;
            ++fieldNo;
            fieldChoice.addItem(env.getMessage("hod",
                        "KEY_SSL_FINGER_PRINT"));
            // Fingerprints, key info, validity and serial number are stored without updating
            // firstNonBlankField, so they are never preselected.
            values[fieldNo++] = certificate.getFingerPrint();
            fieldChoice.addItem(env.getMessage("hod",
                        "KEY_SSL_SHA_FINGER_PRINT"));
            values[fieldNo++] = certificate.getSHAFingerPrint();
            fieldChoice.addItem(env.getMessage("hod",
                        "KEY_SSL_KEY_INFO"));
            values[fieldNo++] = certificate.getKeyInfo();
            fieldChoice.addItem(env.getMessage("hod", "KEY_SSL_VALIDITY"));
            // A non-null validity shows its first date, plus " - " and the second date when there
            // are at least two, both in the default locale's date format; a null validity gives an
            // empty string.
            Date[] validity = certificate.getValidity();
            DateFormat fmt = DateFormat.getDateInstance();
            text = "";
            if (validity != null) {
                text = fmt.format(validity[0]);
                if (validity.length >= 2)
                    text += " - " + fmt.format(validity[1]);
            }
            values[fieldNo++] = text;
            fieldChoice.addItem(env.getMessage("hod", "KEY_SSL_SERIAL_NUM"));
            values[fieldNo++] = certificate.getSerialNumber();
            // If all six name fields are null, the first item (name) is selected.
            if (firstNonBlankField < 0)
                firstNonBlankField = 0;
            // Choice.select throws IllegalArgumentException for an out-of-range index; it is
            // caught so the layout still completes.
            try {
                fieldChoice.select(firstNonBlankField);
            }
            catch (IllegalArgumentException e) {
                // ignore an invalid initial selection
            }
            addToGrid(fieldChoice, detailPanel, 0, 1, 1, 1, 0.0, 10.0, 'D', 'H');
            // Add the field value display
            valueField = new HTextField(28);
            addToGrid(valueField, detailPanel, 1, 1, 1, 1, 0.0, 0.0, 'D', 'H');
        }
        // Arrange, size, and locate dialog
        pack();
        setSize(getPreferredSize());
        // Add action listeners to the buttons
        okButton.addActionListener(this);
        helpButton.addActionListener(this);
        if (showIssuerButton != null)
            showIssuerButton.addActionListener(this);
        if (showClientCertButton != null)
            showClientCertButton.addActionListener(this);
        if (showClientTrustButton != null)
            showClientTrustButton.addActionListener(this);
        if (settingsButton != null)
            settingsButton.addActionListener(this);
        if (extractButton != null)
            extractButton.addActionListener(this);
        if (fieldChoice != null)
            fieldChoice.addItemListener(this);
        // Add listener for window events
        addWindowListener(this);
        return;
    }

    /**
     * Add the certificate description text to the label panel
     **/
   public void addNotify() {
        // Runs after super.addNotify so the description text is built with the dialog's font
        // metrics.
        super.addNotify();
        String msg;
        if (labelPanel != null) {
            // With a certificate, mode 5 picks the client message and any other mode the server
            // message, and depth 0 picks the root wording over the signer wording. Without a
            // certificate the no-server-certificate message is used, even in mode 5.
            if (certificate != null)
                if (mode == 5)
                    if (depth == 0)
                        msg = env.getMessage("hod",
                                "KEY_SSL_CLIENT_ROOT_DESC");
                    else
                        msg = env.getMessage("hod",
                                "KEY_SSL_CLIENT_SIGNER_DESC");
                else
                    if (depth == 0)
                        msg = env.getMessage("hod", "KEY_SSL_SERVER_ROOT_DESC");
                    else
                        msg = env.getMessage("hod", "KEY_SSL_SERVER_SIGNER_DESC");
            else
                msg = env.getMessage("hod", "KEY_SSL_NO_SERVER_CERTIFICATE_RCVD");
            // The wrapped description goes in the north of the label panel, above the detail grid
            // added in init.
            labelPanel.add("North", AWTUtil.createTextPanel(msg,
                getFontMetrics(getFont()), 400, 500));
        }
        return;
    }


    /**
     * Add a component to the grid, using grid bag constraints
     */
    private void addToGrid(Component component, Container parent, int x, int y,
            int width, int height, double wx, double wy, char anchor, char fill) {
        // Anchor codes: 'W' is WEST, 'E' is EAST, 'C' is SOUTHWEST, 'D' is NORTHWEST, and anything
        // else is WEST. Fill 'N' is NONE; every other code is HORIZONTAL.
        constraints.gridx = x;
        constraints.gridy = y;
        constraints.gridwidth = width;
        constraints.gridheight = height;
        constraints.weightx = wx;
        constraints.weighty = wy;
        if (anchor == 'W')
            constraints.anchor = GridBagConstraints.WEST;
        else if (anchor == 'E')
            constraints.anchor = GridBagConstraints.EAST;
        else if (anchor == 'C')
            constraints.anchor = GridBagConstraints.SOUTHWEST;
        else if (anchor == 'D')
            constraints.anchor = GridBagConstraints.NORTHWEST;
        else
            constraints.anchor = GridBagConstraints.WEST;
        if (fill == 'N')
            constraints.fill = GridBagConstraints.NONE;
        else if (fill == 'H')
            constraints.fill = GridBagConstraints.HORIZONTAL;
        else
            constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = zeroInsets;
        gridLayout.setConstraints(component, constraints);
        parent.add(component);
        return;
    }


    /**
     * Handle button clicks
     */
    public void actionPerformed(ActionEvent e) {
        // Dispatch is by object identity. The null checks matter because the client, trust,
        // settings and extract buttons exist only in some modes.
        Object source = e.getSource();
        if (source == okButton)
            onOk();
        else if (source == helpButton)
            showHelp();
        else if (showClientCertButton != null
                && source == showClientCertButton) {
            // The client certificate dialog opens only if the download manager allows function 102
            // for the owner frame; otherwise nothing happens here.
            FunctionDownloadMgr mgr = FunctionDownloadMgr.createFunctionDownloadMgr();

            if (mgr.canRunFunction(102, true, owner))
            {
                openDownloadDialog();
            }
        }
        else if (showClientTrustButton != null && source == showClientTrustButton)
            openTextDialog();
        else if (source == showIssuerButton)
            openIssuerDialog();
        else if (settingsButton != null && source == settingsButton)
            openSettingsDialog();
        else if (extractButton != null && source == extractButton)
            openExtractDialog();
        return;
    }

    /**
     * Handle OK button
     */
   private void onOk() {
        // Disposing the modal dialog closes it, so a caller blocked in show can continue.
        dispose();
        return;
    }

    /**
     * Show help
     */
    private void showHelp() {
        // Delegates to fireHelpEvent, which does nothing when no help listener is set.
        fireHelpEvent();
    }

    /**
     * Show the "download client certificate" dialog
     */
    private void openDownloadDialog() {
        // Looks for the nearest HFrame ancestor, starting from the parent so this dialog is not
        // tested itself; if there is none, a new HFrame becomes the owner. The other open methods
        // repeat the same search.
        Container parent = this;
        do {
            parent = parent.getParent();
        } while (parent != null && (! (parent instanceof HFrame)));
        if (parent == null)
            parent = new HFrame();
        new HODSSLReqTokenImplCC((HFrame)parent, sslIntf, "", env).show();
        return;
    }

    /**
     * Show the "client trust file" dialog
     */
    private void openTextDialog() {
        Container parent = this;
        do {
            parent = parent.getParent();
        } while (parent != null && (! (parent instanceof HFrame)));
        if (parent == null)
            parent = new HFrame();
        new HODSSLReqTokenImplCT((HFrame)parent, sslIntf, env).show();
        return;
    }

    /**
     * Show the certificate dialog for the next issuer up the chain,
     * keeping the same mode
     */
    private void openIssuerDialog() {
        Container parent = this;
        do {
            parent = parent.getParent();
        } while (parent != null && (! (parent instanceof HFrame)));
        if (parent == null)
            parent = new HFrame();
        // Depth 0 jumps to 2 because depths 0 and 1 show the same certificate. For example, from
        // depth 0 the new dialog walks one step to the issuer; from depth 2 it goes to depth 3,
        // the issuer's issuer.
        int issuerDepth = (depth == 0? 2:depth + 1);
        // The child keeps this dialog's mode and token, so its descriptions and help context stay
        // client or server as before.
        new HODSSLReqTokenImplSI(mode, issuerDepth, (HFrame)parent,
                sslIntf, tokenIntf, env).show();
    }

    /**
     * Show the "settings" dialog
     * Raise a private certificate update event after return
     */
    private void openSettingsDialog() {
        Container parent = this;
        do {
            parent = parent.getParent();
        } while (parent != null && (! (parent instanceof HFrame)));
        if (parent == null)
            parent = new HFrame();
        // Once the Settings dialog's show returns, every registered listener gets the same token,
        // in the order added, whether or not anything was changed.
        new HODSSLReqTokenImplCP((HFrame)parent, tokenIntf, env).show();
        for(int i=0; i < listeners.size(); i++)
        {
            ((HODSSLReqTokenSCLIntf)listeners.elementAt(i)).tokenSettingsChanged(tokenIntf);
        }
        return;
    }

    /**
     * Show the "extract" dialog
     */
    private void openExtractDialog() {
        Container parent = this;
        do {
            parent = parent.getParent();
        } while (parent != null && (! (parent instanceof HFrame)));
        if (parent == null)
            parent = new HFrame();
        // The extract dialog receives the certificate currently displayed, which is the one
        // reached after the issuer walk.
        new HODSSLReqTokenImplEC((HFrame)parent, sslIntf,
                certificate, env).show();
        return;
    }

    /**
     * Handle field choice selection events
     */
    public void itemStateChanged(ItemEvent e) {
        // Only the field choice raises item events here; anything else is ignored.
        if (e.getSource() == fieldChoice)
            showSelectedField();
        return;
    }

   /**
     * Show the value for the selected field
     */
    private void showSelectedField() {
        // The index is checked against the values array, and the field is relaid out after the
        // text changes.
        int fieldNo = fieldChoice.getSelectedIndex();
        if (fieldNo >= 0 && fieldNo < values.length) {
            valueField.setText(values[fieldNo]);
            valueField.invalidate();
            valueField.validate();
        }
        return;
    }

    /**
     * Show the dialog
     * Center it on the parent
     */
    public void show() {
        // Selecting an item in code does not fire an ItemEvent, so the value for the preselected
        // field is filled in here before the dialog appears.
        if (this.fieldChoice != null) {
            showSelectedField();
        }
        // Centers the dialog on its parent and clamps it at 0. For example, a parent at x 100 and
        // width 800 with a 530-wide dialog gives x = 100 + 270/2 = 235.
        Rectangle parentRect = getParent().getBounds();
        Dimension dlgSize = getSize();
        int x = parentRect.x + (parentRect.width - dlgSize.width) / 2;
        int y = parentRect.y + (parentRect.height - dlgSize.height) / 2;
        if (x < 0)
            x = 0;
        if (y < 0)
            y = 0;
        setLocation(x, y);
        // For a modal dialog, super.show blocks until the dialog is disposed.
        super.show();
        requestFocus();
        return;
    }

    /**
     * Handle window events
     */
    public void windowOpened(WindowEvent w) {
        return;
    }
    /**
     * Closing from the window frame disposes the dialog, the same as pressing OK.
     */
    public void windowClosing(WindowEvent w) {
        dispose();
        return;
    }
    public void windowClosed(WindowEvent w) {
        return;
    }
    public void windowIconified(WindowEvent w) {
        return;
    }
    public void windowDeiconified(WindowEvent w) {
        return;
    }
    public void windowActivated(WindowEvent w) {
        return;
    }
    public void windowDeactivated(java.awt.event.WindowEvent w) {
        return;
    }

   /**
     * Implementation of addHelpListener method
     */
    public void addHelpListener(HelpListener l) {
        // Replaces any earlier listener rather than adding to a list.
        helpListener = l;
    }

    /**
     * Implementation of removeHelpListener method
     */

    public void removeHelpListener(HelpListener l) {
        // Clears the listener only when it is the one currently set.
        if (helpListener == l)
            helpListener = null;
    }

    /**
     * Implementation of fireHelpEvent method
     */

    public void fireHelpEvent() {
        // The help event carries the context number for this dialog's mode.
        if (helpListener != null)
            helpListener.helpRequest(new HelpEvent(this, getHelpContext()));
    }

    /**
     * Implementation of getHelpContext
     */
    public int getHelpContext() {
        // Modes 1 to 3 and any unknown mode map to context 0, mode 4 to 1 and mode 5 to 2.
        switch (mode) {
            case 1 :
            case 2 :
            case 3 :
                return 0;
            case 4 :
                return 1;
            case 5 :
                return 2;
            default :
                return 0;
        }
    }

    /**
     * Adds a settings change listener
     *
     * @param      listener - listener to add
     */
    public void addSettingsChangeListeners(HODSSLReqTokenSCLIntf listener)
    {
        // Duplicates are not filtered, so a listener added twice is notified twice by
        // openSettingsDialog.
        listeners.addElement(listener);
    }


}

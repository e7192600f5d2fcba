/*
 * Dialog for choosing how a host terminal marks URLs and hotspots, backed by string properties in
 * the Terminal section of the session config. resetConfig copies config values into the checkboxes
 * and radio buttons, saveConfig writes the widget states back as mode strings, and updateTerminal
 * pushes the stored values onto the HostTerminal bean. OK runs save then update, while Cancel and
 * window close only reload the widgets. The numbered and macro hotspot widgets exist only for
 * non-VT sessions, and every use of them is guarded by isSupported. A recordingMacro flag, set by
 * disableHotspots and cleared by enablePreviousHotspots, switches the terminal's hotspots off
 * without touching config and makes OK skip saving until the previous settings are restored.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.awt.InsetPanel;
import com.ibm.eNetwork.HOD.awt.LabelPanel;
import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.HODFunctionTable;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HCheckbox;
import com.ibm.eNetwork.HOD.common.gui.HCheckboxGroup;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HRadioButton;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;
import com.ibm.eNetwork.HOD.help.HelpEvent;
import com.ibm.eNetwork.beans.HOD.HostTerminal;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyVetoException;

/**
 * The dialog listens to its own buttons, its checkboxes and its window, so user interaction
 * reaches actionPerformed, itemStateChanged or windowClosing.
 */
public class ShowURLOptions extends HDialog implements ActionListener, ItemListener, WindowListener
{
    private HButton             butOK;
    private HButton             butCancel;
    private HButton             butHelp;
    private HButton             butDefault;
    private HRadioButton        tabUnderline;
    private HRadioButton        tabBox;
    /**
     * Master switch for URL marking; when unchecked, the two style radios and the unprotected
     * option are disabled, and saving writes disableURLs while keeping the chosen style under
     * oldShowURLsMode.
     */
    private HCheckbox           showIt;
    private HCheckbox           tabUnprotected;

    /**
     * This checkbox and the numbered, 3D, macro and enter checkboxes below are created only when
     * the session is not VT, so they stay null otherwise.
     */
    private HCheckbox           PFnn;
    private HCheckbox           FPnn;
    private HCheckbox           Fnn;
    private HCheckbox           nn;
    private HCheckbox           nn_buttons_3d;
    private HCheckbox           macro;
    private HCheckbox           macro_3d_button;
    private HCheckbox           enterString;
    private HCheckbox           enterCursor;

    private static final String HOD_MSG_FILE = "hod"; // Translated messages

    private Config              config;
    private HostTerminal        terminal;
    private FunctionMgr         functionMgr;
    private BaseEnvironment     envi;
    /**
     * Fixed at construction; isSupported returns its negation, and it decides whether the hotspot
     * widgets exist at all.
     */
    private boolean             isVTSession = false;
    /**
     * True between a successful disableHotspots and the next enablePreviousHotspots; while set, OK
     * hides the dialog without saving and closing the window skips the Cancel reload.
     */
    private boolean             recordingMacro = false;

    public ShowURLOptions( FunctionMgr functionMgr, Environment envi,
                           Config config, HostTerminal terminal,
                           boolean isVTSession, Frame owner )
    {
        super(owner);
        setBackground(HSystemColor.control);
        this.terminal = terminal;
        this.config = config;
        this.functionMgr = functionMgr;
        this.envi = envi;
        this.isVTSession = isVTSession;

        // create the "OK" and "Cancel" buttons
        butOK = new HButton(envi.getMessage(HOD_MSG_FILE, "KEY_OK"));
        butOK.setAccessDesc(envi.getMessage(HOD_MSG_FILE, "KEY_OK_DESC"));
        butOK.addActionListener(this);
        butCancel = new HButton(envi.getMessage(HOD_MSG_FILE, "KEY_CANCEL"));
        butCancel.setAccessDesc(envi.getMessage(HOD_MSG_FILE, "KEY_CANCEL_DESC"));
        butCancel.addActionListener(this);
        butDefault = new HButton(envi.getMessage(HOD_MSG_FILE,
                                         "KEY_HOTSPOTS_DEFAULTS"));
        butDefault.setAccessDesc(envi.getMessage(HOD_MSG_FILE,
                                         "KEY_HOTSPOTS_DEFAULTS"));
        butDefault.addActionListener(this);
        butHelp = new HButton(envi.getMessage(HOD_MSG_FILE, "KEY_HELP"));
        butHelp.setAccessDesc(envi.getMessage(HOD_MSG_FILE, "KEY_HOD_HELP_DESC"));
        butHelp.addActionListener(this);

        // add the "OK" and "Cancel" to a bottom panel
        HPanel bottomPanel = new HPanel(new FlowLayout(FlowLayout.CENTER));
        bottomPanel.add(butOK);
        bottomPanel.add(butCancel);
        bottomPanel.add(butDefault);
        // The Help button is built and wired above in every case but only placed in the row when
        // this capability check passes.
        if (PkgCapability.hasSupport(105))
            bottomPanel.add(butHelp);

        // lay out the panel holding all the components
        HPanel mainPanel = new HPanel(new BorderLayout());

        // In the ACS package the main panel is replaced by an inset panel with 10-pixel margins
        // and gaps; the plain panel created just above is discarded.
        if( BaseEnvironment.isAcsPackage() )
        {
            mainPanel = new InsetPanel(10,10,10,10);
            mainPanel.setLayout(new BorderLayout(10,10));
        }

        // VT sessions get two explanatory labels in the SOUTH slot; non-VT sessions use that slot
        // for the macro hotspot panel instead.
        if( isVTSession )
        {
            HLabel hlbl1 = new HLabel(envi.getMessage(HOD_MSG_FILE,
                                                    "KEY_URL_TEXT1"));
            HLabel hlbl2 = new HLabel(envi.getMessage(HOD_MSG_FILE,
                                                    "KEY_URL_TEXT2"));
            HPanel textPanel = new HPanel(new GridLayout(2, 1));
            textPanel.add(hlbl1);
            textPanel.add(hlbl2);
            mainPanel.add(textPanel, BorderLayout.SOUTH);
        }

        LabelPanel urlPanel = new LabelPanel(envi.nls("KEY_URL"));

        // use grid bag layout
        GridBagLayout gbag = new GridBagLayout();
        // One constraints object is reused for every cell; GridBagLayout.setConstraints stores a
        // copy, so later edits to gbc do not move components already placed.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        urlPanel.setLayout(gbag);

        showIt = new HCheckbox(envi.getMessage(HOD_MSG_FILE,
                                    "KEY_URL_DISPLAY"), true);

        showIt = new HCheckbox(envi.getMessage(HOD_MSG_FILE,
                                    "KEY_URL_DISPLAY"), true);

        gbc.gridx = 0;
        gbc.gridy = 0;

        gbag.setConstraints(showIt, gbc);
        urlPanel.add(showIt);


        tabUnprotected = new HCheckbox(envi.getMessage(HOD_MSG_FILE,
                                    "KEY_URL_UNPROTECTED"), false);

        gbc.gridy = 1;
        gbc.gridx = 0;
        // The 30-pixel left inset indents the unprotected option under the display checkbox, and
        // because gbc is reused the radio row below keeps the same indent.
        gbc.insets = new Insets(0, 30, 0, 0);
        gbag.setConstraints(tabUnprotected, gbc);
        // The checkbox is still created for VT sessions because resetConfig, saveConfig and the
        // listeners use it without a session check; it is just never shown.
        if( !isVTSession )
            urlPanel.add(tabUnprotected);


        // Both radios join one group so only one style can be selected; both start unselected and
        // resetConfig picks one.
        HCheckboxGroup checkBoxGroup = new HCheckboxGroup();

        tabUnderline = new HRadioButton(envi.getMessage(HOD_MSG_FILE,
                                    "KEY_URL_UNDERLINE"), checkBoxGroup, false);

        tabBox = new HRadioButton(envi.getMessage(HOD_MSG_FILE,
                                    "KEY_URL_BOX"), checkBoxGroup, false);

        // Among the URL widgets only showIt notifies this dialog; the radios and the unprotected
        // checkbox are simply read when saving.
        showIt.addItemListener(this);


        gbc.gridy = 2;
        gbc.gridx = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbag.setConstraints(tabUnderline, gbc);
        urlPanel.add(tabUnderline);

        // Both radios share cell (0,2); the WEST and EAST anchors place them at opposite sides of
        // that one cell.
        gbc.gridy = 2;
        gbc.gridx = 0;
        gbc.anchor = GridBagConstraints.EAST;
        gbag.setConstraints(tabBox, gbc);
        urlPanel.add(tabBox);

        // Added without a constraint, which BorderLayout treats as CENTER; the re-add further down
        // moves it to NORTH.
        mainPanel.add(urlPanel);

        if( isSupported() )
        {
            LabelPanel hotspotPanel =
                new LabelPanel( envi.nls("KEY_NUMBER_HOTSPOTS"));
            hotspotPanel.setLayout( new BorderLayout());

            // Because the row count is nonzero, GridLayout computes the columns itself, so the
            // fourth checkbox gives a single row of four.
            HPanel hotspotChkBox = new HPanel( new GridLayout( 1, 3 ));
            PFnn = new HCheckbox( envi.getMessage( HOD_MSG_FILE,
                                                   "KEY_HOTSPOTS_PFNN" ), false );
            FPnn = new HCheckbox( envi.getMessage( HOD_MSG_FILE,
                                                  "KEY_HOTSPOTS_FPNN" ), false );
            Fnn = new HCheckbox( envi.getMessage( HOD_MSG_FILE,
                                                 "KEY_HOTSPOTS_FNN" ), false );
            hotspotChkBox.add( PFnn );
            hotspotChkBox.add( FPnn );
            hotspotChkBox.add( Fnn );

            nn = new HCheckbox( envi.getMessage( HOD_MSG_FILE,
                                                 "KEY_HOTSPOTS_NN" ), false );
            hotspotChkBox.add( nn );


            nn_buttons_3d = new HCheckbox( envi.getMessage( HOD_MSG_FILE,
                                                 "KEY_HOTSPOTS_3D" ), false );

            hotspotPanel.add( BorderLayout.NORTH, hotspotChkBox  );
            hotspotPanel.add( BorderLayout.SOUTH, nn_buttons_3d  );

            // All hotspot checkboxes report to itemStateChanged, which keeps each 3D checkbox
            // enabled only while at least one related checkbox is checked.
            PFnn.addItemListener( this );
            Fnn.addItemListener( this );
            FPnn.addItemListener( this );
            nn.addItemListener( this );
            nn_buttons_3d.addItemListener( this );

            LabelPanel macroHotspots =
                new LabelPanel( envi.nls("KEY_MACRO_HOTSPOTS"));
            macroHotspots.setLayout( new BorderLayout());
            macro = new HCheckbox( envi.getMessage( HOD_MSG_FILE,
                                                  "KEY_HOTSPOTS_MACRO" ), false );
            macro_3d_button = new HCheckbox( envi.getMessage( HOD_MSG_FILE,
                                                  "KEY_HOTSPOTS_3D" ), false);

            macroHotspots.add( BorderLayout.NORTH, macro );
            macroHotspots.add( BorderLayout.SOUTH, macro_3d_button );

            macro.addItemListener( this );
            macro_3d_button.addItemListener( this );


            // In a non-VT session the numbered hotspots take CENTER and the macro hotspots take
            // SOUTH, displacing urlPanel from the CENTER slot.
            mainPanel.add( hotspotPanel, BorderLayout.CENTER );
            mainPanel.add( macroHotspots, BorderLayout.SOUTH );


            // A fresh Environment is created only to read the policy table; a value of Disable or
            // IDisable in any letter case greys out the whole macro hotspot panel, while a null or
            // other value leaves it enabled.
            Environment envi2 = Environment.createEnvironment();
            String policyString = (String)envi2.getPolicy().get(HODFunctionTable.
                                                     IDtoString( 56 ));
            if ( policyString != null && (policyString.equalsIgnoreCase("Disable")
                                     || policyString.equalsIgnoreCase("IDisable")))
                macroHotspots.setEnabled( false );
        }


        // Re-adding urlPanel moves it into the NORTH slot, since AWT removes a component from its
        // current parent before adding it again.
        mainPanel.add(urlPanel, BorderLayout.NORTH);

        // add the main panel to the dialog
        add(BorderLayout.NORTH, mainPanel);

        // The point-and-select command panel goes in the dialog's CENTER, between the main panel
        // and the buttons; in the ACS package it is wrapped with 10-pixel side insets.
        if( isSupported() )
        {
            // Display menu  command panel
            LabelPanel menuCommandPanel =
                new LabelPanel( envi.nls("KEY_POINT_AND_SELECT_COMMANDS") );
            menuCommandPanel.setLayout(
                new BorderLayout());

            enterCursor = new HCheckbox( envi.getMessage( HOD_MSG_FILE,
                                                      "KEY_ENTER_AT_CURSOR" ),
                                                           false );
            menuCommandPanel.add( BorderLayout.NORTH, enterCursor );

            enterString = new HCheckbox( envi.getMessage( HOD_MSG_FILE,
                                                      "KEY_HOTSPOTS_ENTER" ),
                                                           false );
            menuCommandPanel.add( BorderLayout.SOUTH, enterString );

            if( BaseEnvironment.isAcsPackage() )
            {
                InsetPanel tmpPanel = new InsetPanel( 0,10,0,10 );
                tmpPanel.setLayout( new BorderLayout() );
                tmpPanel.add( menuCommandPanel, BorderLayout.CENTER );
                add( tmpPanel, BorderLayout.CENTER );
            }
            else
            {
                add( BorderLayout.CENTER, menuCommandPanel );
            }
        }

        // The button row is likewise wrapped with 5-pixel insets in the ACS package.
        if( BaseEnvironment.isAcsPackage() )
        {
            InsetPanel tmpPanel = new InsetPanel(5,5,5,5);
            tmpPanel.setLayout( new BorderLayout() );
            tmpPanel.add(bottomPanel, BorderLayout.CENTER);
            add(tmpPanel, BorderLayout.SOUTH);
        }
        else
        {
            add(BorderLayout.SOUTH, bottomPanel);
        }

        // update the GUI based on the configuration
        resetConfig();

        // add the window listener
        addWindowListener(this);

        // pack it all together
        pack();

    } // constructor

    /**
     * Rebuilds each URL and hotspot widget's enabled and checked state from the Terminal config
     * section; the constructor runs it once and Cancel runs it again, so any unsaved edit is
     * discarded. A missing key reads as an empty string and falls to the last branch of each test.
     */
    public void resetConfig()
    {

        // An empty or unrecognised mode is treated like underlineURLs by the final else.
        String url_mode =
            config.getProperty( "Terminal", "showURLsMode", "" );


        // show the URL tabbing
        if( url_mode.equals( "disableURLs" ))
        {
            showIt.setEnabled(true);
            showIt.setState(false);
            tabBox.setEnabled(false);
            tabUnderline.setEnabled(false);
            tabUnprotected.setEnabled(false);

            // if its disabled, set the box or underline
            String str = config.getProperty("Terminal", "oldShowURLsMode", "");
            // Example: showURLsMode=disableURLs with oldShowURLsMode=buttonURLs leaves showIt
            // unchecked and tabBox selected but greyed; any value other than underlineURLs,
            // including empty, selects the box style.
            if( str.equals( "underlineURLs" ))
            {
                tabBox.setState( false );
                tabUnderline.setState( true );
            }
            else
            {
                tabBox.setState( true );
                tabUnderline.setState( false );
            }
        }
        else if( url_mode.equals( "buttonURLs" ) )
        {
            tabBox.setEnabled(true);
            tabBox.setState( true );
            showIt.setEnabled(true);
            showIt.setState( true );
            tabUnderline.setEnabled(true);
            tabUnderline.setState( false );
            tabUnprotected.setEnabled(true);
        }
        else // default case ( url_mode.equals( "underlineURLs" ) )
        {
            tabUnderline.setEnabled(true);
            tabUnderline.setState( true );
            showIt.setEnabled(true);
            showIt.setState( true );
            tabBox.setEnabled(true);
            tabBox.setState( false );
            tabUnprotected.setEnabled(true);
        }


        // show the URL tabbing
        String show =
            config.getProperty("Terminal", "dontShowUnprotectedURLs", "");
        // Boolean.valueOf yields true only for the text true in any letter case, so an empty or
        // missing value unchecks the option; the two enter options below follow the same rule.
        Boolean b = Boolean.valueOf(show);

        if(b.booleanValue() == true)
            tabUnprotected.setState(true);
        else
            tabUnprotected.setState(false);


        if ( isSupported() )
        {
            String ss = config.getProperty( "Terminal", "showEnterString", "");
            Boolean bb = Boolean.valueOf(ss);
            if ( bb.booleanValue() == true )
                enterString.setState( true );
            else
                enterString.setState( false );

            ss = config.getProperty( "Terminal", "showEnterAtCursor", "");
            bb = Boolean.valueOf(ss);
            if ( bb.booleanValue() == true )
                enterCursor.setState( true );
            else
                enterCursor.setState( false );

        // hotspot
            String nn_show_string = config.getProperty("Terminal", "showPFnn", "");
            String FPnn_show_string = config.getProperty("Terminal", "showFPnn", "");
            String Fnn_show_string = config.getProperty("Terminal", "showFnn", "");
            String nn_show_string2 = config.getProperty("Terminal", "shownn", "");

            // Each numbered key checks its box for its button or normal value and unchecks it for
            // its disable value; any other value, including empty, leaves the checkbox as it was.
            // The disable values end in upper-case NN, matching what saveConfig writes.
            if( nn_show_string.equals( "buttonPFnn" ) || nn_show_string.equals( "normalPFnn" ) ) {
                PFnn.setEnabled(true);
                PFnn.setState(true);
            } else if ( nn_show_string.equals( "disablePFNN" ) )  {
                // hotspot button is not enable
                PFnn.setEnabled(true);
                PFnn.setState( false );
            }

            if( FPnn_show_string.equals( "buttonFPnn" ) || FPnn_show_string.equals( "normalFPnn" ) ) {
                FPnn.setEnabled(true);
                FPnn.setState(true);
            } else if ( FPnn_show_string.equals( "disableFPNN" ) )  {
                // hotspot button is not enable
                FPnn.setEnabled(true);
                FPnn.setState( false );
            }

            if( Fnn_show_string.equals( "buttonFnn" ) || Fnn_show_string.equals( "normalFnn" ) ) {
                Fnn.setEnabled(true);
                Fnn.setState(true);
            } else if ( Fnn_show_string.equals( "disableFNN" ) ) {
                // hotspot button is not enable
                Fnn.setEnabled(true);
                Fnn.setState( false );
            }

            if( nn_show_string2.equals( "buttonnn" ) || nn_show_string2.equals( "normalnn" ) ) {
                nn.setEnabled(true);
                nn.setState(true);
            } else if ( nn_show_string2.equals( "disableNN" ))  {
                // hotspot button is not enable
                nn.setEnabled(true);
                nn.setState( false );
            }

            // The 3D checkbox is shared by the four keys: any button value checks it, otherwise
            // any normal value enables it unchecked, otherwise it is disabled. Example:
            // showPFnn=normalPFnn with showFnn=buttonFnn checks it, because the button test runs
            // first.
            if( nn_show_string.equals( "buttonPFnn" ) || FPnn_show_string.equals( "buttonFPnn" ) || Fnn_show_string.equals( "buttonFnn" ) || nn_show_string2.equals( "buttonnn" )) {
                // 3D hotspot box is checked
                nn_buttons_3d.setEnabled(true);
                nn_buttons_3d.setState(true);
            } else if ( nn_show_string.equals( "normalPFnn" ) || FPnn_show_string.equals( "normalFPnn" ) || Fnn_show_string.equals( "normalFnn" ) || nn_show_string2.equals( "normalnn" ))  {
                // hotspot button is not enable
                nn_buttons_3d.setEnabled(true);
                nn_buttons_3d.setState( false );
            } else {
                // hotspot button is not enable
                nn_buttons_3d.setEnabled(false);
                nn_buttons_3d.setState( false );
            }

            String macro_show_string = config.getProperty("Terminal", "showMacro", "");

            // Unlike the numbered keys, an empty or unknown showMacro value turns macro hotspots
            // on with the 3D box unchecked; only disableMacro switches them off.
            if( macro_show_string.equals( "disableMacro" ) ) {
                macro.setEnabled( true );
                macro.setState( false );
                // 3D hotspot box is unchecked
                macro_3d_button.setEnabled(false);
                macro_3d_button.setState(false);
            } else if ( macro_show_string.equals( "buttonMacro" ) )  {
                // hotspot button is enable
                macro.setEnabled( true );
                macro.setState( true );
                macro_3d_button.setEnabled( true );
                macro_3d_button.setState( true );
            } else {
                macro.setEnabled( true );
                macro.setState( true );
                macro_3d_button.setEnabled( true );
                macro_3d_button.setState( false );
            }

            config.getProperty("Terminal", "shownn", "");
        }

    } // resetConfig method

    /**
     * Writes the widget states into the Terminal config section without touching the terminal; OK
     * follows it with updateTerminal. URL and hotspot keys receive mode strings, while the
     * unprotected and enter options are stored as true or false.
     */
    public void saveConfig()
    {

        // Do they want to show the URLs
        if( showIt.getState() )
        {
            // If showIt is checked but neither radio is selected, the showURLsMode key is left as
            // it was.
            if( tabBox.getState() )
                config.putProperty(null, "Terminal", "showURLsMode", "buttonURLs");
            else if( tabUnderline.getState() )
                config.putProperty(null, "Terminal", "showURLsMode", "underlineURLs");
        }
        else
        {
            // The chosen style goes to oldShowURLsMode so resetConfig can restore it when URLs are
            // turned back on; with tabBox unselected it records underlineURLs.
            config.putProperty(null, "Terminal", "showURLsMode", "disableURLs");
            if( tabBox.getState() )
                config.putProperty(null, "Terminal", "oldShowURLsMode", "buttonURLs");
            else
                config.putProperty(null, "Terminal", "oldShowURLsMode", "underlineURLs");
        }

        // Do they want to show unprotected URLs
        Boolean b = Boolean.valueOf( tabUnprotected.getState() );
        // Boolean.toString gives true or false, the form resetConfig and updateTerminal parse
        // back.
        config.putProperty(null, "Terminal", "dontShowUnprotectedURLs", b.toString() );

        if( isSupported() )
        {
            // The one 3D checkbox decides the style for all four numbered keys, so saving
            // normalises them: with PFnn, Fnn and 3D checked, both are written as buttonPFnn and
            // buttonFnn even if config held a normal value for one.
            if( PFnn.getState() )
            {
                if( nn_buttons_3d.getState() )
                    config.putProperty(null, "Terminal", "showPFnn", "buttonPFnn");
                else
                    config.putProperty(null, "Terminal", "showPFnn", "normalPFnn");
            }
            else
            {
                config.putProperty(null, "Terminal", "showPFnn", "disablePFNN");
            }

            if( Fnn.getState() )
            {
                if( nn_buttons_3d.getState() )
                    config.putProperty(null, "Terminal", "showFnn", "buttonFnn");
                else
                    config.putProperty(null, "Terminal", "showFnn", "normalFnn");
            }
            else
            {
                config.putProperty(null, "Terminal", "showFnn", "disableFNN");
            }


            if( FPnn.getState() )
            {
                if( nn_buttons_3d.getState() )
                    config.putProperty(null, "Terminal", "showFPnn", "buttonFPnn");
                else
                    config.putProperty(null, "Terminal", "showFPnn", "normalFPnn");
            }
            else
            {
                config.putProperty(null, "Terminal", "showFPnn", "disableFPNN");
            }

            if( nn.getState() )
            {
                if( nn_buttons_3d.getState() )
                    config.putProperty(null, "Terminal", "shownn", "buttonnn");
                else
                    config.putProperty(null, "Terminal", "shownn", "normalnn");
            }
            else
            {
                config.putProperty(null, "Terminal", "shownn", "disableNN");
            }

            // Macro style comes from its own 3D checkbox; unchecking macro writes disableMacro
            // whatever that checkbox holds.
            if( macro.getState() )
            {
                if( macro_3d_button.getState() )
                    config.putProperty(null, "Terminal", "showMacro", "buttonMacro");
                else
                    config.putProperty(null, "Terminal", "showMacro", "normalMacro");
            }
            else
            {
                config.putProperty(null, "Terminal", "showMacro", "disableMacro");
            }


            config.putProperty(null, "Terminal", "showEnterString",
                               String.valueOf( enterString.getState() ) );


            config.putProperty(null, "Terminal", "showEnterAtCursor",
                               String.valueOf( enterCursor.getState() ) );

        }
    } // saveConfig method

    /**
     * Copies the stored config values, not the widget states, onto the terminal bean, so it
     * reflects the dialog only after saveConfig has run. A PropertyVetoException from any setter
     * is printed and the remaining setters are skipped, leaving the terminal partly updated.
     */
    public void updateTerminal()
    {
        try
        {
            terminal.setShowURLsMode( config.getProperty( "Terminal",
                                                          "showURLsMode",
                                                          "" ) );
            // An empty or missing value parses as false, so unprotected URLs are then not hidden.
            terminal.setHideUnprotectedURLsMode( Boolean.valueOf(
                                    config.getProperty( "Terminal",
                                                        "dontShowUnprotectedURLs",
                                                        "" )
                                                             ).booleanValue() );
            if( isSupported() )
            {
                terminal.setShowPFnn( config.getProperty( "Terminal",
                                                          "showPFnn",
                                                          "" ) );
                terminal.setShowFnn( config.getProperty( "Terminal",
                                                     "showFnn",
                                                     "" ) );
                terminal.setShownn( config.getProperty( "Terminal",
                                                        "shownn",
                                                        "" ) );
                terminal.setShowFPnn( config.getProperty( "Terminal",
                                                      "showFPnn",
                                                      "" ) );
                terminal.setShowMacro( config.getProperty( "Terminal",
                                                           "showMacro", "" ) );
                terminal.setEnterString(Boolean.valueOf( config.getProperty("Terminal", "showEnterString", "")).booleanValue());
                terminal.setEnterAtCursor(Boolean.valueOf(config.getProperty("Terminal", "showEnterAtCursor", "")).booleanValue());
                // The screen text is redrawn only in the non-VT branch, after all hotspot setters
                // have run.
                terminal.getScreen().getScreenText().refreshScreen();
            }

        }
        catch( PropertyVetoException pve )
        {
            pve.printStackTrace();
        }
    }

    public void actionPerformed(ActionEvent evt)
    {
        Object target = evt.getSource();

        // if they clicked the OK button... update config
        if( target == butOK )
        {
            // While recording, disableHotspots holds the terminal's hotspots off and the widgets
            // are locked, so OK neither saves nor reapplies config and only hides the dialog.
            if ( !recordingMacro ) {
                saveConfig();
                updateTerminal();
            }
            setVisible( false );
        }
        // if they clicked the Cancel button... restore the settings from config
        else if( target == this.butCancel )
        {
            resetConfig();
            setVisible( false );
        }
        else if( target == butHelp )
        {
            HelpEvent helpEvent = new HelpEvent( functionMgr, 9 );
            envi.helpRequest( helpEvent );
            // Help keeps the dialog open and changes nothing.
            return;
        }
        else if( target == butDefault )
        {
            // Defaults only reset the widgets; nothing reaches config or the terminal until OK,
            // and Cancel would reload the saved values.
            defaultConfig();
            setVisible( true );
        }
    } // actionPerfomed method

    /**
     * Handle the ItemListener events
     */
    public void itemStateChanged(ItemEvent evt)
    {
        Object o = evt.getSource();
        if( o == showIt )
        {
            // Turning the display checkbox off greys the style radios and the unprotected option
            // but keeps their selections, so saveConfig can still record the style under
            // oldShowURLsMode.
            if( showIt.getState() )
            {
                tabBox.setEnabled( true );
                tabUnderline.setEnabled( true );
                tabUnprotected.setEnabled( true );
            }
            else
            {
                tabBox.setEnabled( false );
                tabUnderline.setEnabled( false );
                tabUnprotected.setEnabled( false );
            }
        }


        // The hotspot checkboxes are null in VT sessions, so this guard must come before any call
        // on them.
        if ( isSupported() )
        {
            if ( o == PFnn || o == FPnn || o == Fnn || o == nn )  {

                // While at least one numbered checkbox is checked, the shared 3D checkbox is
                // enabled with its state kept; once all four are clear it is unchecked and
                // disabled, so a later save writes only disable values.
                if( PFnn.getState() || FPnn.getState() || Fnn.getState() || nn.getState() ) {
                     nn_buttons_3d.setEnabled( true );
                    if ( nn_buttons_3d.getState() ) {
                        nn_buttons_3d.setState( true );
                    } else {
                        nn_buttons_3d.setState( false );
                    }
                } else if( !PFnn.getState() && !FPnn.getState() && !Fnn.getState() && !nn.getState() ) {
                    if( !PFnn.getState() && !FPnn.getState() && !Fnn.getState() && !nn.getState() ) {
                        nn_buttons_3d.setState( false );
                        nn_buttons_3d.setEnabled( false );
                    }
                }

            }

            if ( o == macro ) {

                // The macro 3D box follows the macro checkbox the same way: unchecking macro also
                // clears the 3D choice.
                if( macro.getState() ) {
                    macro_3d_button.setEnabled( true );
                } else {
                    macro_3d_button.setEnabled( false );
                    macro_3d_button.setState( false );
                }

            }
        }
    }



    /**
     * Sets the widgets to built-in defaults: URLs shown in underline style with unprotected URLs
     * hidden, and in non-VT sessions every hotspot and enter option unchecked with both 3D boxes
     * disabled. The enabled flags of the numbered and macro checkboxes are left as they are.
     */
    public void defaultConfig()
    {
            showIt.setEnabled( true );
            showIt.setState( true );
            tabUnprotected.setEnabled( true );
            tabUnprotected.setState( true );
            tabUnderline.setEnabled( true );
            tabUnderline.setState( true );
            tabBox.setEnabled( true );

            if ( isSupported() )
            {
                PFnn.setState(false);
                FPnn.setState(false);
                Fnn.setState(false);
                nn.setState(false);
                nn_buttons_3d.setState(false);
                nn_buttons_3d.setEnabled( false );
                macro.setState( false );
                macro_3d_button.setState( false );
                macro_3d_button.setEnabled( false );
                enterString.setState( false );
                enterCursor.setState( false );
            }
    }

    public void show()
    {
        super.show();
        // Focus goes to the display checkbox each time the dialog is shown, after super.show has
        // displayed the window.
        showIt.requestFocus();
    }

    //
    // WindowListener Interface Methods
    //
    public void windowOpened( WindowEvent event )       {   }
    /**
     * Closing the window takes the Cancel path, so unsaved edits are discarded and the widgets are
     * reloaded from config. While a macro is being recorded it only hides the dialog.
     */
    public void windowClosing( WindowEvent evt )
    {
        if ( recordingMacro ) {
            setVisible( false );
            return;
        }
        actionPerformed( new ActionEvent(this.butCancel,
                                         ActionEvent.ACTION_PERFORMED,
                                         null));
    }
    public void windowClosed( WindowEvent event )       {   }
    public void windowIconified( WindowEvent event )    {   }
    public void windowDeiconified( WindowEvent event )  {   }
    public void windowActivated( WindowEvent event )    {   }
    public void windowDeactivated( WindowEvent event )  {   }


    /**
     * Switches every URL and hotspot feature off on the terminal and locks the dialog while a
     * macro is recorded. Config is not written, so enablePreviousHotspots can restore the saved
     * settings. Returns false with no change when config already has everything disabled, and true
     * once the terminal has been updated.
     */
    public boolean disableHotspots(){
        if ( checkIfHotspotsIsEnabled() ) {
            // The flag is set before the terminal setters run, so it stays true, with the widgets
            // already locked, even when a veto makes this method return false.
            recordingMacro = true;
            try {
                // Cancel and Defaults are disabled so the locked state cannot be changed from the
                // dialog; OK stays usable and only hides it.
                butCancel.setEnabled( false );
                butDefault.setEnabled( false );
                showIt.setEnabled( false );
                tabBox.setEnabled( false );
                tabUnderline.setEnabled( false );
                tabUnprotected.setEnabled( false );

                terminal.setShowURLsMode("disableURLs");
                terminal.setHideUnprotectedURLsMode( false );

                if ( isSupported() ) {
                    enterString.setEnabled( false );
                    enterCursor.setEnabled( false );
                    PFnn.setEnabled( false );
                    FPnn.setEnabled( false );
                    Fnn.setEnabled( false );
                    nn.setEnabled( false );
                    nn_buttons_3d.setEnabled( false );
                    macro.setEnabled( false );
                    macro_3d_button.setEnabled( false );

                    terminal.setShowPFnn("disablePFNN");
                    terminal.setShowFPnn("disableFPNN");
                    terminal.setShowFnn("disableFNN");
                    terminal.setShownn("disableNN");
                    terminal.setShowMacro("disableMacro");
                    terminal.setEnterString( false );
                    terminal.setEnterAtCursor( false );
                    terminal.getScreen().getScreenText().refreshScreen();
                }
            } catch ( PropertyVetoException pe ){
                pe.printStackTrace();
                return false;
            }
            return true;
        }

        return false;
    }

    /**
     * Returns false only when all eight keys hold their disabled form: the six mode keys must
     * match exactly and the two enter options must not be true in any letter case. An empty mode
     * key counts as enabled, so a config that never set these keys returns true, and the keys are
     * read even for VT sessions.
     */
    public boolean checkIfHotspotsIsEnabled() {
        String showURLsMode = config.getProperty("Terminal", "showURLsMode", "");
        // These locals shadow the widget fields of the same names within this method.
        String PFnn = config.getProperty("Terminal", "showPFnn", "");
        String FPnn = config.getProperty("Terminal", "showFPnn", "");
        String Fnn = config.getProperty("Terminal", "showFnn", "");
        String nn = config.getProperty("Terminal", "shownn", "");
        String macro = config.getProperty("Terminal", "showMacro", "");
        String enterstring = config.getProperty("Terminal", "showEnterString", "");
        String cursor = config.getProperty("Terminal", "showEnterAtCursor", "");

        if ( "disableURLs".equals(showURLsMode) &&
             "disablePFNN".equals(PFnn) &&
             "disableFPNN".equals(FPnn) &&
             "disableFNN".equals(Fnn) &&
             "disableNN".equals(nn) &&
             "disableMacro".equals(macro) &&
             !enterstring.equalsIgnoreCase("true") &&
             !cursor.equalsIgnoreCase("true")
           ) {
            return false;
        }
        return true;

    }

    /**
     * Undoes disableHotspots: re-enables the widgets that config says should be usable, clears the
     * recording flag and reapplies config to the terminal. When recording is not active it has no
     * effect, so repeated calls change nothing.
     */
    public void enablePreviousHotspots() {
        if ( recordingMacro ) {
            butCancel.setEnabled( true );
            butDefault.setEnabled( true );
            String showURLsMode = config.getProperty("Terminal", "showURLsMode", "");
            showIt.setEnabled( true );
            // The style radios and unprotected option stay greyed when config has URLs disabled,
            // matching what resetConfig does.
            if( !showURLsMode.equals("disableURLs") ) {
                tabBox.setEnabled( true );
                tabUnderline.setEnabled( true );
                tabUnprotected.setEnabled( true );
            }

            if ( isSupported() ) {
                enterString.setEnabled( true );
                enterCursor.setEnabled( true );
                PFnn.setEnabled( true );
                FPnn.setEnabled( true );
                Fnn.setEnabled( true );
                nn.setEnabled( true );
                macro.setEnabled( true );

                String PFnn = config.getProperty("Terminal", "showPFnn", "");
                String FPnn = config.getProperty("Terminal", "showFPnn", "");
                String Fnn = config.getProperty("Terminal", "showFnn", "");
                String nn = config.getProperty("Terminal", "shownn", "");
                String macro = config.getProperty("Terminal", "showMacro", "");

                // The shared 3D box is re-enabled unless all four numbered keys hold their disable
                // values.
                if(!(PFnn.equals("disablePFNN") && FPnn.equals("disableFPNN") && Fnn.equals("disableFNN") && nn.equals("disableNN"))) {
                    nn_buttons_3d.setEnabled( true );
                }

                if( !macro.equals("disableMacro") ) {
                    macro_3d_button.setEnabled( true );
                }
            }

            recordingMacro = false;

            // updateTerminal restores the terminal from config, which disableHotspots left
            // untouched.
            updateTerminal();
        }
    }

    /**
     * True for each non-VT session; the hotspot and enter widgets exist only when this returns
     * true.
     */
    private boolean isSupported(){
        if ( this.isVTSession )
            return false;
       else
            return true;
    }

} // ShowURLOptions class

/*
 * Runs one SQL statement as a macro action against a database connection built from a url, driver,
 * user id and password, then sends the result to macro variables, an output file or an on-screen
 * dialog. Every setting is held as a macro evaluable; setAttributes fills them from parsed
 * attributes, format writes them back as an sqlquery element under the same attribute names, and
 * clone and mClone copy them for other variable sets. execute checks the statement's first word
 * against PkgCapability support, opens an HODDatabaseObject (adding BiDi options to the url for
 * AS/400 urls when all nine BiDi settings are present) and hands the ResultSet to
 * SQLResultProcessing. When the result dialog is shown, the connection stays open in dbConnection,
 * and this object, registered as listener on the dialog and its three buttons, closes it when the
 * dialog is dismissed. The password lives both as an evaluable and as an encrypted string, and
 * every setter updates the two together.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.VariableException;
import com.ibm.eNetwork.ECL.macrovariable.MacroComments;
import com.ibm.eNetwork.ECL.macrovariable.MacroValueBoolean;
import com.ibm.eNetwork.ECL.macrovariable.MacroValueInteger;
import com.ibm.eNetwork.ECL.macrovariable.MacroValueString;
import com.ibm.eNetwork.ECL.macrovariable.MacroVariables;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PasswordCipher;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.beans.HOD.database.HODDatabaseObject;
import com.ibm.eNetwork.beans.HOD.database.SQLResultDialog;
import com.ibm.eNetwork.beans.HOD.database.SQLResultProcessing;
import com.ibm.eNetwork.beans.HOD.event.MacroParseEvent;
import com.ibm.eNetwork.dba.util.XMLConverter;
import com.ibm.eNetwork.dba.util.converterBIDI;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.PrintWriter;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Class used for creating and executing SQL Query commands
 */
public class MacroActionSQLQuery extends MacroAction implements ActionListener,
        WindowListener, MacroSQLBIDIServices {
    /**
     * Field TEXT
     */
    public static final String TEXT = "0";

    /**
     * Field CSV
     */
    public static final String CSV = "1";

    /**
     * Field WK1
     */
    public static final String WK1 = "2";

    /**
     * Field BIFF3
     */
    public static final String BIFF3 = "3";

    /**
     * Field BIFF4
     */
    public static final String BIFF4 = "4";

    /**
     * Field XML
     */
    public static final String XML = "5";

    /**
     * Field HTML
     */
    public static final String HTML = "6";

    /**
     * Owner frame handed to SQLResultProcessing. It is created on the first execute and reused by
     * later runs; if the HFrame constructor throws, it stays null and null is passed on.
     */
    private HFrame myFrame = null;

    /**
     * Result dialog from the most recent execute that showed one. actionPerformed, windowClosing
     * and removeSQLResultListeners all read this field, so it must be assigned before this object
     * is registered as a listener on the dialog.
     */
    private SQLResultDialog dlgSQLResult;

    /**
     * Field url
     */
    private MacroEvaluableIntf mUrl;

    /**
     * Field driver
     */
    private MacroEvaluableIntf mDriver;

    /**
     * Field userid
     */
    private MacroEvaluableIntf mUserid;

    /**
     * Field password
     */
    private MacroEvaluableIntf mPassword;

    /**
     * Field strPassword
     */
    private String strPassword = "";

    /**
     * Field statement
     */
    private MacroEvaluableIntf mStatement;

    /**
     * Field outputtype
     */
    private MacroEvaluableIntf mOutputtype;

    /**
     * Field outfilename
     */
    private MacroEvaluableIntf mOutfilename;

    /**
     * Field outfiletype
     */
    private MacroEvaluableIntf mOutfiletype;

    /**
     * Field overwrite
     */
    private MacroEvaluableIntf mOverwrite;

    /**
     * Field inbrowser
     */
    private MacroEvaluableIntf mInbrowser;

    /**
     * Field holdondisplay
     */
    private MacroEvaluableIntf mHoldondisplay;

    /**
     * Field mlprops
     */
    private MacroEvaluableIntf mMLProps;

    /**
     * Field mHostFileOrientation
     */
    private MacroEvaluableIntf mHostFileOrientation;

    /**
     * Field mPCFileOrientation
     */
    private MacroEvaluableIntf mPCFileOrientation;

    /**
     * Field mHostFileType
     */
    private MacroEvaluableIntf mHostFileType;

    /**
     * Field mPCFileType
     */
    private MacroEvaluableIntf mPCFileType;

    /**
     * Field mLamAlefExpand
     */
    private MacroEvaluableIntf mLamAlefExpand;

    /**
     * Field mLamAlefCompress
     */
    private MacroEvaluableIntf mLamAlefCompress;

    /**
     * Field mSymmSwap
     */
    private MacroEvaluableIntf mSymmSwap;

    /**
     * Field mRoundTrip
     */
    private MacroEvaluableIntf mRoundTrip;

    /**
     * Field mNumeralShape
     */
    private MacroEvaluableIntf mNumeralShape;

    /**
     * Field PROP_DELIMITER
     */
    public static final String PROP_DELIMITER = "@@";

    /**
     * Field env
     */
    private Environment env;

    /**
     * Connection for the current execute. The finally block in execute closes it and sets it to
     * null, except when the result dialog is showing. In that case the dialog's button and
     * window-closing handlers close it later and reset the field.
     */
    private HODDatabaseObject dbConnection = null;

    private String[] title;

    private String[] titleWidth;

    private String[][] data;

    private converterBIDI convBIDI = null;

    // Empty constructor
    public MacroActionSQLQuery() {
        // Instantiate the class variables
        mUrl = new MacroValueString("");
        mDriver = new MacroValueString("");
        mUserid = new MacroValueString("");
        mPassword = new MacroValueString("");
        strPassword = "";
        mStatement = new MacroValueString("");
        mOutputtype = new MacroValueInteger(0);
        mOutfilename = new MacroValueString("");
        mOutfiletype = new MacroValueInteger(0);
        mOverwrite = new MacroValueBoolean(false);
        mInbrowser = new MacroValueBoolean(false);
        mHoldondisplay = new MacroValueBoolean(false);
        mMLProps = new MacroValueString("");
        // Every BiDi field starts null. formatBIDIProperties and the AS/400 branch of execute act
        // only when all nine are non-null, so a default instance does no BiDi conversion.
        mSymmSwap = null;
        mRoundTrip = null;
        mPCFileType = null;
        mNumeralShape = null;
        mHostFileType = null;
        mLamAlefExpand = null;
        mLamAlefCompress = null;
        mPCFileOrientation = null;
        mHostFileOrientation = null;

        //
        // get our instance of the environment object
        //
        if (env == null)
            env = Environment.createEnvironment();
    }

    // SQLQuery constructor including the BiDi conversion attributes
    public MacroActionSQLQuery(String url, String driver, String userid, String password, String statement,
            String outputType, String outFileName, String outFileType, String overwrite, String inBrowser,
            String holdOnDisplay, String hostOrientation, String pcOrientation, String hostType, String pcType,
            String lamAlefExpand, String lamAlefCompress, String symmSwap, String roundTrip, String numeralShape) {
        // Instantiate & Set our variables
        mUrl = createEvaluable(url, 0);
        mDriver = createEvaluable(driver, 0);
        mUserid = createEvaluable(userid, 0);
        mPassword = createEvaluable(password, 0);
        // The password argument is taken as plain text here. setPassword(String) and setAttributes
        // instead decrypt their input first. Either way strPassword ends up holding the encrypted
        // form that format writes out.
        strPassword = PasswordCipher.encrypt(mPassword.toRawString());
        mStatement = createEvaluable(statement, 0);
        mOutputtype = createEvaluable(outputType, 1);
        mOutfilename = createEvaluable(outFileName, 0);
        mOutfiletype = createEvaluable(outFileType, 1);
        mOverwrite = createEvaluable(overwrite, 3);
        mInbrowser = createEvaluable(inBrowser, 3);
        mHoldondisplay = createEvaluable(holdOnDisplay, 3);
        // No mlprops argument exists, so this always starts empty; setMLProps,
        // setMLPropsFromWizard or setAttributes fill it later.
        mMLProps = new MacroValueString("");

        // A null argument leaves the matching BiDi field null, which keeps it out of format's
        // output and, unless all nine are set, turns off BiDi handling in execute.
        if (symmSwap != null)
            mSymmSwap = createEvaluable(symmSwap, 3);
        if (roundTrip != null)
            mRoundTrip = createEvaluable(roundTrip, 3);
        if (pcType != null)
            mPCFileType = createEvaluable(pcType, 3);
        if (numeralShape != null)
            mNumeralShape = createEvaluable(numeralShape, 0);
        if (hostType != null)
            mHostFileType = createEvaluable(hostType, 3);
        if (lamAlefExpand != null)
            mLamAlefExpand = createEvaluable(lamAlefExpand, 3);
        if (lamAlefCompress != null)
            mLamAlefCompress = createEvaluable(lamAlefCompress, 3);
        if (pcOrientation != null)
            mPCFileOrientation = createEvaluable(pcOrientation, 3);
        if (hostOrientation != null)
            mHostFileOrientation = createEvaluable(hostOrientation, 3);

        //
        // get our instance of the environment object
        //
        if (env == null)
            env = Environment.createEnvironment();
    }

    // Constructor without the BiDi conversion attributes
    public MacroActionSQLQuery(String xurl, String xdriver, String xuserid, String xpassword, String xstatement,
            String xoutputtype, String xoutfilename, String xoutfiletype, String xoverwrite, String xinbrowser,
            String xholdondisplay) {

        // Passes null for all nine BiDi arguments, so an instance built this way does no BiDi
        // conversion until those setters are called.
        this(xurl, // url
                xdriver, // driver
                xuserid, // userid
                xpassword, // password
                xstatement, // statement
                xoutputtype, // outputtype
                xoutfilename, // outfilename
                xoutfiletype, // outfiletype
                xoverwrite, // overwrite
                xinbrowser, // inbrowser
                xholdondisplay, // holdondisplay
                null, // host orientation - no conversion
                null, // pc orientation - no conversion
                null, // host fileType - no conversion
                null, // pc fileType - no conversion
                null, // lam alef expand - no conversion
                null, // lam alef compress - no conversion
                null, // symmetric swap - no conversion
                null, // round trip - no conversion
                null); // numeral shape - no conversion
    }

    /**
     * execute
     */
    public void execute() {

        // Stays false unless the first word of the statement is one of the four recognised
        // commands and PkgCapability reports support for that command.
        boolean secSupported = false; // SetExecSupport Flag

        // Only the first whitespace-separated word matters. For example, "  select name from t"
        // trims to "select name from t", the tokenizer yields "select", and upper-casing gives
        // "SELECT", so statementType becomes 1.
        String strStatement = getStatement().trim();
        String strCommand = "";
        StringTokenizer st = new StringTokenizer(strStatement);
        int statementType = 0;

        if (st.hasMoreTokens()) {
            strCommand = st.nextToken();
        }

        //
        // validate the command type and save type
        //
        strCommand = strCommand.toUpperCase(Locale.US);

        // startsWith rather than equals, so a first token such as "SELECT*" written without a
        // space still counts as a select. The US locale keeps the upper-casing independent of the
        // user's default locale.
        if (strCommand.startsWith("SELECT")) {
            statementType = 1;
            secSupported = PkgCapability.hasSupport(171);
        } else if (strCommand.startsWith("INSERT")) {
            statementType = 2;
            secSupported = PkgCapability.hasSupport(172);
        } else if (strCommand.startsWith("DELETE")) {
            statementType = 3;
            secSupported = PkgCapability.hasSupport(173);
        } else if (strCommand.startsWith("UPDATE")) {
            statementType = 4;
            secSupported = PkgCapability.hasSupport(174);
        }

        //
        // Dont allow execution of any non-supported
        // SQL commands
        //
        if (secSupported == false) {
            // Reached for an unsupported command, an unrecognised first word such as "CREATE", or
            // an empty statement; in the last case strCommand is empty in the message. The macro
            // is stopped before the error event fires, and nothing is opened, so there is nothing
            // to close.
            mMacro.stop();

            mMacro.fireErrorEvent(env.getMessage("dba", //$NON-NLS-1$
                    "SQLSTATEMENT_TYPE_DISABLED", strCommand), //$NON-NLS-1$
                    1, 8);

            return;
        }

        // The frame is built once and kept across runs. A failure is swallowed so the query can
        // still run with a null owner.
        if (myFrame == null) {
            try {
                myFrame = new HFrame();
            } catch (Throwable excep) {
            }
        }

        // Read by the finally block. Only a dialog that was actually shown may keep the connection
        // open after execute returns.
        boolean resultsShown = false;
        try {

            //
            // The following is for Performing the SQLQuery
            //

            // For an AS/400 url with all BiDi attributes set, the BiDi
            // settings are appended to the url
            if ((getUrl().toLowerCase().indexOf("as400") >= 0) && // $NON-NLS-2$
                    (mHostFileOrientation != null) && (mPCFileOrientation != null) && (mHostFileType != null)
                    && (mPCFileType != null) && (mLamAlefExpand != null) && (mLamAlefCompress != null)
                    && (mSymmSwap != null) && (mRoundTrip != null) && (mNumeralShape != null)) {
                // Append some custom properties to the url
                String tmpUrl = getUrl() + ";bidi string type=5;bidi implicit reordering=false";
                // The round-trip flag alone picks the numeric ordering option. For a url U with
                // round trip true, the connection url becomes U;bidi string type=5;bidi implicit
                // reordering=false;bidi numeric ordering=true.
                if (getRoundTrip())
                    tmpUrl += ";bidi numeric ordering=true";
                else
                    tmpUrl += ";bidi numeric ordering=false";

                // classLoader is an inherited field passed through to the connection object, along
                // with the quote-stripped user id and password.
                dbConnection = new HODDatabaseObject(tmpUrl, getDriver(), getUserid(), getPassword(),
                        classLoader
                );
            } else {
                //
                // let the HODDatabaseObject handle the connection
                // using the info from macro command, standard processing.
                //
                dbConnection = new HODDatabaseObject(getUrl(), getDriver(), getUserid(), getPassword(),
                        classLoader
                );
            }
            // We set the BIDI conversion properties irrespective of the
            // Connectivity method used.
            dbConnection.setBIDIProperties(formatBIDIProperties());

            // getStatement is evaluated again rather than reusing strStatement, so the text sent
            // to the database is untrimmed. statementType tells the connection which of the four
            // commands it is running.
            ResultSet rs = dbConnection.execute(getStatement(), statementType);

            // Process the returned data from the SQL request
            SQLResultProcessing resultProc = new SQLResultProcessing(rs, statementType, dbConnection,
                    formatBIDIProperties(), getOutputtype(), getOutfilename(), getOverwrite(), getOutfiletype(),
                    SQLResultDialog.FROM_MACRO, getHoldondisplay(), myFrame, mlPropsToProperties());

            //
            // let the processor format the data and send it to the
            // user and cleanup as the macro command was requesting.
            //
            resultProc.process();

            //
            // Set the HML SQLUtil stuff
            //
            if (getOutputtype() == 0) {
                // Output type 0 copies the result title and data into macro variables, and only
                // when the macro uses variables.
                toHMLSQLUtil(resultProc);
            }

            //
            // Handle the in browser stuff here.

            if ((getOutputtype() == 1) && getInbrowser()) {
                // Output type 1 with inbrowser set opens the file that SQLResultProcessing saved.
                // Any failure is only printed, so the macro goes on as if the file had been shown.
                try {
                    // Builds a file URL from the saved name. For example, /tmp/r.html becomes
                    // file:/tmp/r.html, which is opened in a new window through env.showDocument.
                    String htmlFile = "file:" + resultProc.getSavedOutputFileName(); // $NON-NLS-1$

                    env.showDocument(new URL(htmlFile), "_blank"); // $NON-NLS-2$

                } catch (Exception ex) {
                    System.out.println(ex);
                }
            } else if (getOutputtype() == 2) {

                //
                // Show the SQL Result and add listeners for
                // the defined result dialog
                //
                dlgSQLResult = resultProc.getResultDialog();

                // All four listeners are added before showResults, so the close and continue
                // handlers are in place when the dialog appears; removeSQLResultListeners removes
                // exactly these four.
                dlgSQLResult.addWindowListener(this);
                dlgSQLResult.btnContinue.addActionListener(this);
                dlgSQLResult.btnCloseContinue.addActionListener(this);
                dlgSQLResult.btnClose.addActionListener(this);

                resultProc.showResults();
                // Set only after showResults returns normally. If it throws, resultsShown stays
                // false and the finally block closes the connection.
                resultsShown = true;
            }
            //
            // handle any exceptions
            //
        } catch (SQLException sqlExcep) {
            // Any SQLException, whether from connecting or from running the statement, gives the
            // same CONNECTION_ERROR message. The return still passes through the finally block,
            // which closes the connection.
            mMacro.stop();
            mMacro.fireErrorEvent(env.getMessage("dba", "CONNECTION_ERROR"), //$NON-NLS-1$
                    1, 8);
            return;
        } catch (Exception ex) {
            // Other exceptions are printed and the macro is stopped, but no error event fires,
            // unlike the SQLException path.
            ex.printStackTrace();
            mMacro.stop();
            return;
        } finally {
            // The dialog output keeps the connection until the dialog goes away
            if (dbConnection != null && !(getOutputtype() == 2 && resultsShown)) {
                // getOutputtype is evaluated again here. Type 2 with a shown dialog keeps the
                // connection for the dialog handlers; every other outcome, including the error
                // returns above, closes it now.
                dbConnection.closeConnection();
                dbConnection = null;
            }
        }
    }

    /**
     * mlPropsToProperties
     * 
     * @return
     */
    private Properties mlPropsToProperties() {
        // mML props represents a character delimited string
        // that should be converted to a Properties object
        Properties prop = new Properties();

        // Turns the mlprops text into alternating key and value tokens. StringTokenizer treats
        // each character of PROP_DELIMITER as a separator, so a single '@' also splits and empty
        // tokens between separators are skipped.
        String key = "";
        String value = "";
        StringTokenizer st = new StringTokenizer(getMLProps(), PROP_DELIMITER); //$NON-NLS-1$
        while (st.hasMoreTokens()) {
            key = st.nextToken();
            if (st.hasMoreTokens()) {
                value = st.nextToken();
                // A key with no value after it is dropped, and a repeated key keeps its last
                // value. For example, a@@b@@c@@d@@e gives a=b and c=d, and e is ignored.
                prop.put(key, value);
            }
        }
        return prop;
    }

    /**
     * string getUrl()
     * 
     * @return
     */
    public String getUrl() {
        // Single quotes become spaces and the result is trimmed. For example, a value of 'x' ends
        // as x; a quote inside the text leaves a space in its place.
        return mUrl.toStr().replace('\'', ' ').trim();
    }

    /**
     * Returns the text as stored, quotes included. format and associateAttributes use this form so
     * that expressions keep their original spelling.
     */
    public String getUrlRaw() {
        return mUrl.toRawString();
    }

    /**
     * setUrl(String)
     * 
     * @param url
     */
    public void setUrl(String url) {
        // If the text is not a valid expression, createEvaluable throws VariableException and this
        // setter passes it on to the caller; setAttributes catches it instead.
        mUrl = createEvaluable(url, 0);
    }

    /**
     * setUrl(MacroEvaluableIntf)
     * 
     * @param mUrl
     */
    public void setUrl(MacroEvaluableIntf mUrl) {
        // Stores the given evaluable itself, not a copy; clone relies on this and shares the
        // instance with the original.
        this.mUrl = mUrl;
    }

    /**
     * string getDriver()
     * 
     * @return string
     */
    public String getDriver() {
        // Same quote stripping and trimming as getUrl; this is the driver value passed to
        // HODDatabaseObject.
        return mDriver.toStr().replace('\'', ' ').trim();
    }

    /**
     * string getDriverRaw()
     * 
     * @return string
     */
    public String getDriverRaw() {
        // Stored driver text before any quote stripping.
        return mDriver.toRawString();
    }

    /**
     * setDriver(String)
     * 
     * @param driver
     */
    public void setDriver(String driver) {
        mDriver = createEvaluable(driver, 0);
    }

    /**
     * setDriver(MacroEvaluableIntf)
     * 
     * @param mDriver
     */
    public void setDriver(MacroEvaluableIntf mDriver) {
        this.mDriver = mDriver;
    }

    /**
     * string getUserid()
     * 
     * @return
     */
    public String getUserid() {
        // Quote-stripped and trimmed user id used when connecting.
        return mUserid.toStr().replace('\'', ' ').trim();
    }

    /**
     * string getUseridRaw()
     * 
     * @return
     */
    public String getUseridRaw() {
        // Stored user id text, as written by format.
        return mUserid.toRawString();
    }

    /**
     * setUserid(String)
     * 
     * @param userid
     */
    public void setUserid(String userid) {
        // Builds a new evaluable from the text; an invalid expression throws as in setUrl.
        mUserid = createEvaluable(userid, 0);
    }

    /**
     * setUserid(MacroEvaluableIntf)
     * 
     * @param mUserid
     */
    public void setUserid(MacroEvaluableIntf mUserid) {
        this.mUserid = mUserid;
    }

    /**
     * string getPassword()
     * 
     * @return
     */
    public String getPassword() {
        // Plain-text password with quotes stripped; this is the form handed to HODDatabaseObject,
        // while format writes only the encrypted strPassword.
        return mPassword.toStr().replace('\'', ' ').trim();
    }

    /**
     * string getPasswordRaw()
     * 
     * @return
     */
    public String getPasswordRaw() {
        // Plain stored text of the password evaluable, before encryption.
        return mPassword.toRawString();
    }

    /**
     * getPasswordDisplay - Get the encrypted password
     * 
     * @return
     */
    public String getPasswordDisplay() {
        // Encrypted copy kept in step with mPassword by every password setter; associateAttributes
        // feeds it back into setPassword(String).
        return strPassword;
    }

    /**
     * setPassword(String) - setup for an encrypted value
     * 
     * @param password
     */
    public void setPassword(String password) {
        // Expects an encrypted value. It is decrypted into the evaluable and then encrypted again,
        // so strPassword always matches the current mPassword.
        mPassword = createEvaluable(PasswordCipher.decrypt(password), 0);
        strPassword = PasswordCipher.encrypt(mPassword.toRawString());
    }

    /**
     * setPassword(MacroEvaluableIntf)
     * 
     * @param mPassword
     */
    public void setPassword(MacroEvaluableIntf mPassword) {
        this.mPassword = mPassword;
        // The caller's evaluable is stored as is, and strPassword is re-derived from its raw text
        // so the two stay consistent.
        strPassword = PasswordCipher.encrypt(this.mPassword.toRawString());
    }

    /**
     * string getStatement()
     * 
     * @return
     */
    public String getStatement() {
        // Unlike the other string getters, quotes are kept and nothing is trimmed, so string
        // literals such as 'abc' in the SQL reach the database unchanged.
        return mStatement.toStr();
    }

    /**
     * string getStatementRaw()
     * 
     * @return
     */
    public String getStatementRaw() {
        // Stored statement text, written as the statement attribute by format.
        return mStatement.toRawString();
    }

    /**
     * setStatement(String)
     * 
     * @param statement
     */
    public void setStatement(String statement) {
        mStatement = createEvaluable(statement, 0);
    }

    /**
     * setStatement(MacroEvaluableIntf)
     * 
     * @param mStatement
     */
    public void setStatement(MacroEvaluableIntf mStatement) {
        this.mStatement = mStatement;
    }

    /**
     * int getOutputtype()
     * 
     * @return
     */
    public int getOutputtype() {
        // execute and format compare this with 0, 1 and 2 to choose between variables, file and
        // dialog handling.
        return mOutputtype.toInteger();
    }

    /**
     * string getOutputtypeRaw()
     * 
     * @return
     */
    public String getOutputtypeRaw() {
        // Raw output type text; format writes the outputtype attribute only when this is
        // non-empty.
        return mOutputtype.toRawString();
    }

    /**
     * setOutputtype(int)
     * 
     * @param outputtype
     */
    public void setOutputtype(int outputtype) {
        // Wraps a literal integer directly, so no expression parsing takes place.
        mOutputtype = new MacroValueInteger(outputtype);
    }

    /**
     * setOutputtype(String)
     * 
     * @param outputtype
     */
    public void setOutputtype(String outputtype) {
        mOutputtype = createEvaluable(outputtype, 1);
    }

    /**
     * setOutputtype(MacroEvaluableIntf)
     * 
     * @param mOutputtype
     */
    public void setOutputtype(MacroEvaluableIntf mOutputtype) {
        this.mOutputtype = mOutputtype;
    }

    /**
     * string getOutfilename()
     * 
     * @return
     */
    public String getOutfilename() {
        // Quote-stripped and trimmed file name passed to SQLResultProcessing.
        return mOutfilename.toStr().replace('\'', ' ').trim();
    }

    /**
     * string getOutfilenameRaw()
     * 
     * @return
     */
    public String getOutfilenameRaw() {
        // Stored file name text. For output type 1, format writes it, or an empty attribute when
        // it is blank.
        return mOutfilename.toRawString();
    }

    /**
     * setOutfilename(String)
     * 
     * @param outfilename
     */
    public void setOutfilename(String outfilename) {
        mOutfilename = createEvaluable(outfilename, 0);
    }

    /**
     * setOutfilename(MacroEvaluableIntf)
     * 
     * @param mOutfilename
     */
    public void setOutfilename(MacroEvaluableIntf mOutfilename) {
        this.mOutfilename = mOutfilename;
    }

    /**
     * int getOutfiletype()
     * 
     * @return
     */
    public int getOutfiletype() {
        // Compared with 5 and 6, the values of the XML and HTML constants, by format and
        // setMLPropsFromWizard.
        return mOutfiletype.toInteger();
    }

    /**
     * string getOutfiletypeRaw()
     * 
     * @return
     */
    public String getOutfiletypeRaw() {
        // Raw file type text, written only for output type 1.
        return mOutfiletype.toRawString();
    }

    /**
     * setOutfiletype(int)
     * 
     * @param outfiletype
     */
    public void setOutfiletype(int outfiletype) {
        // Wraps a literal integer without parsing.
        mOutfiletype = new MacroValueInteger(outfiletype);
    }

    /**
     * setOutfiletype(String)
     * 
     * @param expOutfiletype
     */
    public void setOutfiletype(String expOutfiletype) {
        mOutfiletype = createEvaluable(expOutfiletype, 1);
    }

    /**
     * setOutfiletype(MacroEvaluableIntf)
     * 
     * @param mOutfiletype
     */
    public void setOutfiletype(MacroEvaluableIntf mOutfiletype) {
        this.mOutfiletype = mOutfiletype;
    }

    /**
     * boolean getOverwrite()
     * 
     * @return
     */
    public boolean getOverwrite() {
        // Decides whether SQLResultProcessing may replace an existing output file.
        return mOverwrite.toBoolean();
    }

    /**
     * string getOverwriteRaw()
     * 
     * @return
     */
    public String getOverwriteRaw() {
        return mOverwrite.toRawString();
    }

    /**
     * setOverwrite(boolean)
     * 
     * @param overwrite
     */
    public void setOverwrite(boolean overwrite) {
        // Wraps a literal boolean without parsing.
        mOverwrite = new MacroValueBoolean(overwrite);
    }

    /**
     * setOverwrite(String)
     * 
     * @param expOverwrite
     */
    public void setOverwrite(String expOverwrite) {
        // Parses the text as an expression with the same kind argument the string fields use.
        mOverwrite = createEvaluable(expOverwrite, 0);
    }

    /**
     * setOverwrite(MacroEvaluableIntf)
     * 
     * @param mOverwrite
     */
    public void setOverwrite(MacroEvaluableIntf mOverwrite) {
        this.mOverwrite = mOverwrite;
    }

    /**
     * boolean getInbrowser()
     * 
     * @return
     */
    public boolean getInbrowser() {
        // Only looked at in execute when the output type is 1.
        return mInbrowser.toBoolean();
    }

    /**
     * string getInbrowserRaw()
     * 
     * @return
     */
    public String getInbrowserRaw() {
        return mInbrowser.toRawString();
    }

    /**
     * setInbrowser(boolean)
     * 
     * @param inbrowser
     */
    public void setInbrowser(boolean inbrowser) {
        mInbrowser = new MacroValueBoolean(inbrowser);
    }

    /**
     * setInbrowser(String)
     * 
     * @param expInbrowser
     */
    public void setInbrowser(String expInbrowser) {
        // Parsed with the same kind argument the other flags use.
        mInbrowser = createEvaluable(expInbrowser, 3);
    }

    /**
     * setInbrowser(MacroEvaluableIntf)
     * 
     * @param mInbrowser
     */
    public void setInbrowser(MacroEvaluableIntf mInbrowser) {
        this.mInbrowser = mInbrowser;
    }

    /**
     * boolean getHoldondisplay()
     * 
     * @return
     */
    public boolean getHoldondisplay() {
        // Passed to SQLResultProcessing together with the dialog setup for output type 2.
        return mHoldondisplay.toBoolean();
    }

    /**
     * string getHoldondisplayRaw()
     * 
     * @return
     */
    public String getHoldondisplayRaw() {
        return mHoldondisplay.toRawString();
    }

    /**
     * setHoldondisplay(boolean)
     * 
     * @param holdondisplay
     */
    public void setHoldondisplay(boolean holdondisplay) {
        mHoldondisplay = new MacroValueBoolean(holdondisplay);
    }

    /**
     * setHoldondisplay(String)
     * 
     * @param expHoldondisplay
     */
    public void setHoldondisplay(String expHoldondisplay) {
        // Parsed with the same kind argument as inbrowser.
        mHoldondisplay = createEvaluable(expHoldondisplay, 3);
    }

    /**
     * setHoldondisplay(MacroEvaluableIntf)
     * 
     * @param mHoldondisplay
     */
    public void setHoldondisplay(MacroEvaluableIntf mHoldondisplay) {
        this.mHoldondisplay = mHoldondisplay;
    }

    /**
     * string getMLProps()
     * 
     * @return
     */
    public String getMLProps() {
        // The quote stripping here is what lets setMLPropsFromWizard wrap its value in quotes: the
        // quotes become spaces and are trimmed away before tokenizing.
        return mMLProps.toStr().replace('\'', ' ').trim();
    }

    /**
     * string getMLPropsRaw()
     * 
     * @return
     */
    public String getMLPropsRaw() {
        // Stored mlprops text; format writes it only for XML or HTML file output.
        return mMLProps.toRawString();
    }

    /**
     * setMLProps(MacroEvaluableIntf)
     * 
     * @param mMLProps
     */
    public void setMLProps(MacroEvaluableIntf mMLProps) {
        this.mMLProps = mMLProps;
    }

    /**
     * setMLProps(String)
     * 
     * @param expMLProps
     */
    public void setMLProps(String expMLProps) {
        // Replaces the delimited key/value text that mlPropsToProperties parses at execute time.
        mMLProps = createEvaluable(expMLProps, 0);
    }

    /**
     * Set MLProps depending on the output file type. For XML the encoding property is used, for HTML the given
     * properties are used, otherwise the properties are cleared.
     * 
     * @param mlProps
     */
    public void setMLPropsFromWizard(String mlProps) {
        String metaTyp = "";
        // Builds the single XML pair. With XMLConverter.encoding set to E, the text is
        // xmlencoding@@E, which mlPropsToProperties turns into xmlencoding=E.
        String mlWithEncoding = "xmlencoding" + PROP_DELIMITER + XMLConverter.encoding;

        // Set type based on output file type
        //
        if (getOutfiletype() == 5) {
            // When the macro uses variables, the pair is wrapped in single quotes; getMLProps
            // later removes them, so the parsed pair is the same either way.
            if (macVars != null && macVars.isUseVars())
                metaTyp = "'" + mlWithEncoding + "'";
            else if (macVars == null || (macVars != null && !macVars.isUseVars()))
                metaTyp = mlWithEncoding;
        }

        // For file type 6 (HTML), the caller's text is used as is. Any type other than 5 or 6
        // leaves metaTyp empty, which clears the properties.
        if (getOutfiletype() == 6)
            metaTyp = mlProps;

        mMLProps = createEvaluable(metaTyp, 0);
    }

    /**
     * getHostFileOrientation
     * 
     * @return
     */
    public boolean getHostFileOrientation() {
        // Like every BiDi getter, this returns false when the setting is absent, so a false result
        // cannot tell "absent" from "false"; the raw getter returns an empty string when absent.
        boolean n = false;
        if (mHostFileOrientation != null) {
            n = mHostFileOrientation.toBoolean();
        }
        return n;
    }

    /**
     * getHostFileOrientationRaw
     * 
     * @return
     */
    public String getHostFileOrientationRaw() {
        // Empty when absent; format skips the attribute in that case.
        String n = "";
        if (mHostFileOrientation != null) {
            n = mHostFileOrientation.toRawString();
        }
        return n;
    }

    /**
     * setHostFileOrientation
     * 
     * @param orientation
     */
    public void setHostFileOrientation(boolean orientation) {
        // Any of these setters makes the field non-null, which counts toward the all-nine check in
        // execute and formatBIDIProperties.
        mHostFileOrientation = new MacroValueBoolean(orientation);
    }

    /**
     * setHostFileOrientation
     * 
     * @param expOrientation
     */
    public void setHostFileOrientation(String expOrientation) {
        // Parsed as an expression; the result is stored in the field that format writes as
        // HostOrientationLTR.
        mHostFileOrientation = createEvaluable(expOrientation, 3);
    }

    /**
     * setHostFileOrientation
     * 
     * @param mHostFileOrientation
     */
    public void setHostFileOrientation(MacroEvaluableIntf mHostFileOrientation) {
        this.mHostFileOrientation = mHostFileOrientation;
    }

    /**
     * getPCFileOrientation
     * 
     * @return
     */
    public boolean getPCFileOrientation() {
        // False when absent; becomes PCOrientationLTR in formatBIDIProperties.
        boolean n = false;
        if (mPCFileOrientation != null) {
            n = mPCFileOrientation.toBoolean();
        }
        return n;
    }

    /**
     * getPCFileOrientationRaw
     * 
     * @return
     */
    public String getPCFileOrientationRaw() {
        // Empty when absent, so format leaves out PCOrientationLTR.
        String n = "";
        if (mPCFileOrientation != null) {
            n = mPCFileOrientation.toRawString();
        }
        return n;
    }

    /**
     * setPCFileOrientation
     * 
     * @param orientation
     */
    public void setPCFileOrientation(boolean orientation) {
        mPCFileOrientation = new MacroValueBoolean(orientation);
    }

    /**
     * setPCFileOrientation
     * 
     * @param expOrientation
     */
    public void setPCFileOrientation(String expOrientation) {
        mPCFileOrientation = createEvaluable(expOrientation, 3);
    }

    /**
     * setPCFileOrientation
     * 
     * @param mPCFileOrientation
     */
    public void setPCFileOrientation(MacroEvaluableIntf mPCFileOrientation) {
        this.mPCFileOrientation = mPCFileOrientation;
    }

    /**
     * getHostFileType
     * 
     * @return
     */
    public boolean getHostFileType() {
        // False when absent; becomes HostVisual in formatBIDIProperties.
        boolean n = false;
        if (mHostFileType != null) {
            n = mHostFileType.toBoolean();
        }
        return n;
    }

    /**
     * getHostFileTypeRaw
     * 
     * @return
     */
    public String getHostFileTypeRaw() {
        // Empty when absent, so format leaves out HostVisual.
        String n = "";
        if (mHostFileType != null) {
            n = mHostFileType.toRawString();
        }
        return n;
    }

    /**
     * setHostFileType
     * 
     * @param visual
     */
    public void setHostFileType(boolean visual) {
        mHostFileType = new MacroValueBoolean(visual);
    }

    /**
     * setHostFileType
     * 
     * @param visual
     */
    public void setHostFileType(String visual) {
        mHostFileType = createEvaluable(visual, 3);
    }

    /**
     * setHostFileType
     * 
     * @param mHostFileType
     */
    public void setHostFileType(MacroEvaluableIntf mHostFileType) {
        this.mHostFileType = mHostFileType;
    }

    /**
     * getPCFileType
     * 
     * @return
     */
    public boolean getPCFileType() {
        // False when absent; becomes PCVisual in formatBIDIProperties.
        boolean n = false;
        if (mPCFileType != null) {
            n = mPCFileType.toBoolean();
        }
        return n;
    }

    /**
     * getPCFileTypeRaw
     * 
     * @return
     */
    public String getPCFileTypeRaw() {
        // Empty when absent, so format leaves out PCVisual.
        String n = "";
        if (mPCFileType != null) {
            n = mPCFileType.toRawString();
        }
        return n;
    }

    /**
     * setPCFileType
     * 
     * @param visual
     */
    public void setPCFileType(boolean visual) {
        mPCFileType = new MacroValueBoolean(visual);
    }

    /**
     * setPCFileType
     * 
     * @param expVisual
     */
    public void setPCFileType(String expVisual) {
        mPCFileType = createEvaluable(expVisual, 3);
    }

    /**
     * setPCFileType
     * 
     * @param mPCFileType
     */
    public void setPCFileType(MacroEvaluableIntf mPCFileType) {
        this.mPCFileType = mPCFileType;
    }

    /**
     * getLamAlefExpand
     * 
     * @return
     */
    public boolean getLamAlefExpand() {
        // False when absent; becomes LamAlefExpandOn in formatBIDIProperties.
        boolean n = false;
        if (mLamAlefExpand != null) {
            n = mLamAlefExpand.toBoolean();
        }
        return n;
    }

    /**
     * getLamAlefExpandRaw
     * 
     * @return
     */
    public String getLamAlefExpandRaw() {
        String n = "";
        if (mLamAlefExpand != null) {
            n = mLamAlefExpand.toRawString();
        }
        return n;
    }

    /**
     * setLamAlefExpand
     * 
     * @param on
     */
    public void setLamAlefExpand(boolean on) {
        mLamAlefExpand = new MacroValueBoolean(on);
    }

    /**
     * setLamAlefExpand
     * 
     * @param expOn
     */
    public void setLamAlefExpand(String expOn) {
        mLamAlefExpand = createEvaluable(expOn, 3);
    }

    /**
     * setLamAlefExpand
     * 
     * @param mLamAlefExpand
     */
    public void setLamAlefExpand(MacroEvaluableIntf mLamAlefExpand) {
        this.mLamAlefExpand = mLamAlefExpand;
    }

    /**
     * getLamAlefCompress
     * 
     * @return
     */
    public boolean getLamAlefCompress() {
        // False when absent; becomes LamAlefCompressOn in formatBIDIProperties.
        boolean n = false;
        if (mLamAlefCompress != null) {
            n = mLamAlefCompress.toBoolean();
        }
        return n;
    }

    /**
     * getLamAlefCompressRaw
     * 
     * @return
     */
    public String getLamAlefCompressRaw() {
        String n = "";
        if (mLamAlefCompress != null) {
            n = mLamAlefCompress.toRawString();
        }
        return n;
    }

    /**
     * setLamAlefCompress
     * 
     * @param on
     */
    public void setLamAlefCompress(boolean on) {
        mLamAlefCompress = new MacroValueBoolean(on);
    }

    /**
     * setLamAlefCompress
     * 
     * @param expOn
     */
    public void setLamAlefCompress(String expOn) {
        mLamAlefCompress = createEvaluable(expOn, 3);
    }

    /**
     * setLamAlefCompress
     * 
     * @param mLamAlefCompress
     */
    public void setLamAlefCompress(MacroEvaluableIntf mLamAlefCompress) {
        this.mLamAlefCompress = mLamAlefCompress;
    }

    /**
     * getSymmetricSwap
     * 
     * @return
     */
    public boolean getSymmetricSwap() {
        // False when absent; becomes SymmetricSwap in formatBIDIProperties.
        boolean n = false;
        if (mSymmSwap != null) {
            n = mSymmSwap.toBoolean();
        }
        return n;
    }

    /**
     * getSymmetricSwapRaw
     * 
     * @return
     */
    public String getSymmetricSwapRaw() {
        String n = "";
        if (mSymmSwap != null) {
            n = mSymmSwap.toRawString();
        }
        return n;
    }

    /**
     * setSymmetricSwap
     * 
     * @param on
     */
    public void setSymmetricSwap(boolean on) {
        mSymmSwap = new MacroValueBoolean(on);
    }

    /**
     * setSymmetricSwap
     * 
     * @param expOn
     */
    public void setSymmetricSwap(String expOn) {
        mSymmSwap = createEvaluable(expOn, 3);
    }

    /**
     * setSymmetricSwap
     * 
     * @param mSymmSwap
     */
    public void setSymmetricSwap(MacroEvaluableIntf mSymmSwap) {
        this.mSymmSwap = mSymmSwap;
    }

    /**
     * getRoundTrip
     * 
     * @return
     */
    public boolean getRoundTrip() {
        // False when absent. Besides its property, this value picks the numeric ordering option
        // appended to AS/400 urls in execute.
        boolean n = false;
        if (mRoundTrip != null) {
            n = mRoundTrip.toBoolean();
        }
        return n;
    }

    /**
     * getRoundTripRaw
     * 
     * @return
     */
    public String getRoundTripRaw() {
        String n = "";
        if (mRoundTrip != null) {
            n = mRoundTrip.toRawString();
        }
        return n;
    }

    /**
     * setRoundTrip
     * 
     * @param on
     */
    public void setRoundTrip(boolean on) {
        mRoundTrip = new MacroValueBoolean(on);
    }

    /**
     * setRoundTrip
     * 
     * @param expOn
     */
    public void setRoundTrip(String expOn) {
        mRoundTrip = createEvaluable(expOn, 3);
    }

    /**
     * setRoundTrip
     * 
     * @param mRoundTrip
     */
    public void setRoundTrip(MacroEvaluableIntf mRoundTrip) {
        this.mRoundTrip = mRoundTrip;
    }

    /**
     * getNumeralShape
     * 
     * @return String
     */
    public String getNumeralShape() {

        // The only BiDi setting held as text rather than a flag. It gets the same quote stripping
        // as the url and is empty when absent.
        String n = "";
        if (mNumeralShape != null) {
            n = mNumeralShape.toStr().replace('\'', ' ').trim();
        }
        return n;
    }

    /**
     * getNumeralShapeRaw
     * 
     * @return
     */
    public String getNumeralShapeRaw() {

        // Empty when absent, so format leaves out NumeralShape.
        String n = "";
        if (mNumeralShape != null) {
            n = mNumeralShape.toRawString();
        }
        return n;
    }

    /**
     * setNumeralShape
     * 
     * @param numeralShape
     */
    public void setNumeralShape(String numeralShape) {
        // Parsed with the string kind argument, unlike the boolean BiDi setters.
        mNumeralShape = createEvaluable(numeralShape, 0);
    }

    /**
     * setNumeralShape
     * 
     * @param mNumeralShape
     */
    public void setNumeralShape(MacroEvaluableIntf mNumeralShape) {
        this.mNumeralShape = mNumeralShape;
    }

    /**
     * format
     * 
     * @param level
     * @param strict
     * @return
     */
    public String format(int level, boolean strict) {
        // Builds the element as one string, one attribute at a time with a trailing space. For
        // plain values with url u, statement s, outputtype 0 and strict false, the result is
        // <sqlquery url="u" statement="s" outputtype="0" />, since empty driver, userid and
        // password are skipped.
        String fmt;
        fmt = "<sqlquery ";

        // for url
        if ((mUrl != null && mUrl.toRawString().length() != 0) || strict)
            fmt += "url=\"" + escapeChars(mUrl.toRawString()) + "\" ";
        // for driver
        if ((mDriver != null && mDriver.toRawString().length() != 0) || strict)
            fmt += "driver=\"" + escapeChars(mDriver.toRawString()) + "\" ";
        // userid
        if ((mUserid != null && mUserid.toRawString().length() != 0) || strict)
            fmt += "userid=\"" + escapeChars(mUserid.toRawString()) + "\" ";
        // password
        if ((mPassword != null && mPassword.toRawString().length() != 0) || strict)
            fmt += "password=\"" + escapeChars(strPassword) + "\" ";
        // for statement
        if ((mStatement != null && mStatement.toRawString().length() != 0) || strict)
            fmt += "statement=\"" + escapeChars(mStatement.toRawString()) + "\" ";

        // for outputtype/outfilename/outfiletype/overwrite/inbrowser
        // /holdondisplay attributes
        if (mOutputtype != null && mOutputtype.toRawString().length() != 0) {
            // The other output attributes depend on this one: when the output type text is empty,
            // none of them is written.
            fmt += "outputtype=\"" + escapeChars(mOutputtype.toRawString()) + "\" ";

            // Output type 1 writes the file attributes; output type 2 writes only holdondisplay;
            // any other value writes nothing further.
            if (getOutputtype() == 1) {
                // The filename attribute is always present for file output, even when empty, so
                // the element always carries one.
                if (mOutfilename != null && mOutfilename.toRawString().length() != 0)
                    fmt += "outfilename=\"" + escapeChars(mOutfilename.toRawString()) + "\" ";
                else
                    // Print out an empty filename by default
                    fmt += "outfilename=\"\" ";
                // Each of these optional file attributes appears only when its text is non-empty.
                if (mOutfiletype != null && mOutfiletype.toRawString().length() != 0)
                    fmt += "outfiletype=\"" + escapeChars(mOutfiletype.toRawString()) + "\" ";
                // The raw text is written, so a variable expression keeps its original form.
                if (mOverwrite != null && mOverwrite.toRawString().length() != 0)
                    fmt += "overwrite=\"" + escapeChars(mOverwrite.toRawString()) + "\" ";
                // inbrowser is written only for file output, the only case execute acts on it.
                if (mInbrowser != null && mInbrowser.toRawString().length() != 0)
                    fmt += "inbrowser=\"" + escapeChars(mInbrowser.toRawString()) + "\" ";

                // Include the MLProps only if the output type is file
                // AND the file type is either XML or HTML
                if ((getOutfiletype() == 5 || getOutfiletype() == 6)
                        && (mMLProps != null && mMLProps.toRawString().length() != 0)) {
                    // mlprops goes out only for file types 5 and 6, matching the cases where
                    // setMLPropsFromWizard puts text into it.
                    fmt += "mlprops=\"" + escapeChars(mMLProps.toRawString()) + "\" ";
                }
            } else if (getOutputtype() == 2) {
                // For holdondisplay
                if (mHoldondisplay != null && mHoldondisplay.toRawString().length() != 0)
                    fmt += "holdondisplay=\"" + escapeChars(mHoldondisplay.toRawString()) + "\" ";
            }
        }
        // HostFileOrientation
        if (mHostFileOrientation != null && mHostFileOrientation.toRawString().length() != 0)
            fmt += "HostOrientationLTR=\"" + escapeChars(mHostFileOrientation.toRawString()) + "\" ";
        // PCFileOrientation
        if (mPCFileOrientation != null && mPCFileOrientation.toRawString().length() != 0)
            fmt += "PCOrientationLTR=\"" + escapeChars(mPCFileOrientation.toRawString()) + "\" ";
        // HostFileType
        if (mHostFileType != null && mHostFileType.toRawString().length() != 0)
            fmt += "HostVisual=\"" + escapeChars(mHostFileType.toRawString()) + "\" ";
        // PCFileType
        if (mPCFileType != null && mPCFileType.toRawString().length() != 0)
            fmt += "PCVisual=\"" + escapeChars(mPCFileType.toRawString()) + "\" ";
        // mLamAlefExpandOn
        if (mLamAlefExpand != null && mLamAlefExpand.toRawString().length() != 0)
            fmt += "LamAlefExpandOn=\"" + escapeChars(mLamAlefExpand.toRawString()) + "\" ";
        // mLamAlefCompressOn
        if (mLamAlefCompress != null && mLamAlefCompress.toRawString().length() != 0)
            fmt += "LamAlefCompressOn=\"" + escapeChars(mLamAlefCompress.toRawString()) + "\" ";
        // mSymmSwap
        if (mSymmSwap != null && mSymmSwap.toRawString().length() != 0)
            fmt += "SymmetricSwap=\"" + escapeChars(mSymmSwap.toRawString()) + "\" ";
        // mRoundTrip
        if (mRoundTrip != null && mRoundTrip.toRawString().length() != 0)
            fmt += "roundtrip=\"" + escapeChars(mRoundTrip.toRawString()) + "\" ";
        // mNumeralShape
        if (mNumeralShape != null && mNumeralShape.toRawString().length() != 0)
            fmt += "NumeralShape=\"" + escapeChars(mNumeralShape.toRawString()) + "\" ";

        // close it out
        fmt += "/>";

        // The BiDi attributes above are each written whenever set, independent of the output type;
        // their names are the ones setAttributes reads back.
        return fmt;
    }

    /**
     * Intentionally empty; this action prints nothing.
     */
    public void printAll(String preBuff) {
    }

    /**
     * MacroParseEvent setAttributes(Hashtable)
     * 
     * @param attrs
     * @return MacroParseEvent
     */
    public MacroParseEvent setAttributes(Hashtable attrs) throws MacroException {
        // Reads each attribute by its exact, case-sensitive name. url, driver, statement and
        // outputtype are required: when one is missing, it gets an empty default and setError
        // records a required-parameter message. An expression that fails to parse records an error
        // naming the attribute and leaves that field unchanged.
        String tmp;

        // get url
        tmp = (String) attrs.get("url");
        // A missing url still leaves a usable empty evaluable, so later getters do not fail on
        // null.
        if (tmp == null) {
            mUrl = new MacroValueString("");
            setError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_REQ_PARM") + //$NON-NLS-1$ //$NON-NLS-2$
                    ": <actions> -> <sqlquery> -> url"); //$NON-NLS-1$
        } else {
            // createEvaluable may throw VariableException for a bad expression; the handler only
            // records it and parsing continues with the next attribute.
            try {
                mUrl = createEvaluable(tmp, 0);
            } catch (VariableException e) {
                setError(nls.get("KEY_ERROR") + " -- " + //$NON-NLS-1$ //$NON-NLS-2$
                        nls.get("MACRO_VAR_INVALID_EXPRESSION") + //$NON-NLS-1$
                        ": <actions> -> <sqlquery> -> url -> " + //$NON-NLS-1$
                        e.getMessage());
            }

        }

        // get driver
        tmp = (String) attrs.get("driver");
        // Driver is required like url; the empty default keeps the field non-null.
        if (tmp == null) {
            mDriver = new MacroValueString("");
            setError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_REQ_PARM") + //$NON-NLS-1$ //$NON-NLS-2$
                    ": <actions> -> <sqlquery> -> driver"); //$NON-NLS-1$
        } else {
            try {
                mDriver = createEvaluable(tmp, 0);
            } catch (VariableException e) {
                setError(nls.get("KEY_ERROR") + " -- " + //$NON-NLS-1$ //$NON-NLS-2$
                        nls.get("MACRO_VAR_INVALID_EXPRESSION") + //$NON-NLS-1$
                        ": <actions> -> <sqlquery> -> driver -> " + //$NON-NLS-1$
                        e.getMessage());
            }
        }

        // Get userid
        tmp = (String) attrs.get("userid");
        // User id is optional, so a missing value just becomes empty, with no error.
        if (tmp == null) {
            mUserid = new MacroValueString("");
        } else {
            try {
                mUserid = createEvaluable(tmp, 0);
            } catch (VariableException e) {
                setError(nls.get("KEY_ERROR") + " -- " + //$NON-NLS-1$ //$NON-NLS-2$
                        nls.get("MACRO_VAR_INVALID_EXPRESSION") + //$NON-NLS-1$
                        ": <actions> -> <sqlquery> -> userid -> " + //$NON-NLS-1$
                        e.getMessage());
            }
        }

        // Get password
        tmp = (String) attrs.get("password");
        // A missing password leaves both the evaluable and strPassword empty. When present, the
        // attribute holds the encrypted form written by format and is decrypted before parsing.
        if (tmp == null) {
            mPassword = new MacroValueString("");
            strPassword = mPassword.toRawString();
        } else {
            try {
                mPassword = createEvaluable(PasswordCipher.decrypt(tmp), 0);
                strPassword = PasswordCipher.encrypt(mPassword.toRawString());
            } catch (VariableException e) {
                setError(nls.get("KEY_ERROR") + " -- " + //$NON-NLS-1$ //$NON-NLS-2$
                        nls.get("MACRO_VAR_INVALID_EXPRESSION") + //$NON-NLS-1$
                        ": <actions> -> <sqlquery> -> password -> " + //$NON-NLS-1$
                        e.getMessage());
            }
        }

        // Get statement
        tmp = (String) attrs.get("statement");
        // Statement is required; with the empty default, execute would reject the action because
        // the first word is empty.
        if (tmp == null) {
            mStatement = new MacroValueString("");
            setError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_REQ_PARM") + //$NON-NLS-1$ //$NON-NLS-2$
                    ": <actions> -> <sqlquery> -> statement"); //$NON-NLS-1$
        } else {
            try {
                mStatement = createEvaluable(tmp, 0);
            } catch (VariableException e) {
                setError(nls.get("KEY_ERROR") + " -- " + //$NON-NLS-1$ //$NON-NLS-2$
                        nls.get("MACRO_VAR_INVALID_EXPRESSION") + //$NON-NLS-1$
                        ": <actions> -> <sqlquery> -> statement -> " + //$NON-NLS-1$
                        e.getMessage());
            }
        }

        // Get outputtype
        tmp = (String) attrs.get("outputtype");
        // Output type is required. Besides recording the error, the missing case prints a line to
        // standard output and falls back to integer 0.
        if (tmp == null) {
            System.out.println("outputtype = null"); //$NON-NLS-1$
            mOutputtype = new MacroValueInteger(0);
            setError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_REQ_PARM") + //$NON-NLS-1$ //$NON-NLS-2$
                    ": <actions> -> <sqlquery> -> outputtype"); //$NON-NLS-1$
        } else {
            try {
                mOutputtype = createEvaluable(tmp, 1);
            } catch (VariableException e) {
                setError(nls.get("KEY_ERROR") + " -- " + //$NON-NLS-1$ //$NON-NLS-2$
                        nls.get("MACRO_VAR_INVALID_EXPRESSION") + //$NON-NLS-1$
                        ": <actions> -> <sqlquery> -> outputtype -> " + //$NON-NLS-1$
                        e.getMessage());
            }
        }

        // Get outfilename
        tmp = (String) attrs.get("outfilename");
        // Optional; empty when missing.
        if (tmp == null) {
            mOutfilename = new MacroValueString("");
        } else {
            try {
                mOutfilename = createEvaluable(tmp, 0);
            } catch (VariableException e) {
                setError(nls.get("KEY_ERROR") + " -- " + //$NON-NLS-1$ //$NON-NLS-2$
                        nls.get("MACRO_VAR_INVALID_EXPRESSION") + //$NON-NLS-1$
                        ": <actions> -> <sqlquery> -> outfilename -> " + //$NON-NLS-1$
                        e.getMessage());
            }
        }

        // Get outfiletype
        tmp = (String) attrs.get("outfiletype");
        // Optional; integer 0 when missing.
        if (tmp == null) {
            mOutfiletype = new MacroValueInteger(0);
        } else {
            try {
                mOutfiletype = createEvaluable(tmp, 1);
            } catch (VariableException e) {
                setError(nls.get("KEY_ERROR") + " -- " + //$NON-NLS-1$ //$NON-NLS-2$
                        nls.get("MACRO_VAR_INVALID_EXPRESSION") + //$NON-NLS-1$
                        ": <actions> -> <sqlquery> -> outfiletype -> " + //$NON-NLS-1$
                        e.getMessage());
            }
        }

        // Get overwrite
        tmp = (String) attrs.get("overwrite");
        // Uses the no-argument MacroValueBoolean constructor here, unlike the empty class
        // constructor, which passes false explicitly.
        if (tmp == null) {
            mOverwrite = new MacroValueBoolean();
        } else {
            try {
                mOverwrite = createEvaluable(tmp, 3);
            } catch (VariableException e) {
                setError(nls.get("KEY_ERROR") + " -- " + //$NON-NLS-1$ //$NON-NLS-2$
                        nls.get("MACRO_VAR_INVALID_EXPRESSION") + //$NON-NLS-1$
                        ": <actions> -> <sqlquery> -> overwrite -> " + //$NON-NLS-1$
                        e.getMessage());
            }
        }

        // Get inbrowser
        tmp = (String) attrs.get("inbrowser");
        if (tmp == null) {
            mInbrowser = new MacroValueBoolean();
        } else {
            try {
                mInbrowser = createEvaluable(tmp, 3);
            } catch (VariableException e) {
                setError(nls.get("KEY_ERROR") + " -- " + //$NON-NLS-1$ //$NON-NLS-2$
                        nls.get("MACRO_VAR_INVALID_EXPRESSION") + //$NON-NLS-1$
                        ": <actions> -> <sqlquery> -> inbrowser -> " + //$NON-NLS-1$
                        e.getMessage());
            }
        }

        // Get holdondisplay
        tmp = (String) attrs.get("holdondisplay");
        if (tmp == null) {
            mHoldondisplay = new MacroValueBoolean();
        } else {
            try {
                mHoldondisplay = createEvaluable(tmp, 3);
            } catch (VariableException e) {
                setError(nls.get("KEY_ERROR") + " -- " + //$NON-NLS-1$ //$NON-NLS-2$
                        nls.get("MACRO_VAR_INVALID_EXPRESSION") + //$NON-NLS-1$
                        ": <actions> -> <sqlquery> -> holdondisplay -> " + //$NON-NLS-1$
                        e.getMessage());
            }
        }

        // Get mlprops
        tmp = (String) attrs.get("mlprops");
        // Missing mlprops clears the value, so execute builds an empty Properties object.
        if (tmp == null) {
            mMLProps = new MacroValueString("");
        } else {
            try {
                mMLProps = createEvaluable(tmp, 0);
            } catch (VariableException e) {
                setError(nls.get("KEY_ERROR") + " -- " + //$NON-NLS-1$ //$NON-NLS-2$
                        nls.get("MACRO_VAR_INVALID_EXPRESSION") + //$NON-NLS-1$
                        ": <actions> -> <sqlquery> -> mlprops -> " + //$NON-NLS-1$
                        e.getMessage());
            }
        }

        // HostFileOrientation
        tmp = (String) attrs.get("HostOrientationLTR");
        // BiDi attributes are read only when present. A missing one leaves whatever the field
        // already held, which is null for an instance built with the empty constructor.
        if (tmp != null) {
            try {
                mHostFileOrientation = createEvaluable(tmp, 3);
            } catch (VariableException e) {
                setError(nls.get("KEY_ERROR") + " -- " + //$NON-NLS-1$ //$NON-NLS-2$
                        nls.get("MACRO_VAR_INVALID_EXPRESSION") + //$NON-NLS-1$
                        ": <actions> -> <sqlquery> -> HostOrientationLTR -> " + //$NON-NLS-1$
                        e.getMessage());
            }
        }

        // PCFileOrientation
        tmp = (String) attrs.get("PCOrientationLTR");
        if (tmp != null) {
            try {
                mPCFileOrientation = createEvaluable(tmp, 3);
            } catch (VariableException e) {
                setError(nls.get("KEY_ERROR") + " -- " + //$NON-NLS-1$ //$NON-NLS-2$
                        nls.get("MACRO_VAR_INVALID_EXPRESSION") + //$NON-NLS-1$
                        ": <actions> -> <sqlquery> -> PCOrientationLTR -> " + //$NON-NLS-1$
                        e.getMessage());
            }
        }

        // HostFileType
        tmp = (String) attrs.get("HostVisual");
        if (tmp != null) {
            try {
                mHostFileType = createEvaluable(tmp, 3);
            } catch (VariableException e) {
                setError(nls.get("KEY_ERROR") + " -- " + //$NON-NLS-1$ //$NON-NLS-2$
                        nls.get("MACRO_VAR_INVALID_EXPRESSION") + //$NON-NLS-1$
                        ": <actions> -> <sqlquery> -> HostVisual -> " + //$NON-NLS-1$
                        e.getMessage());
            }
        }

        // PCFileType
        tmp = (String) attrs.get("PCVisual");
        if (tmp != null) {
            try {
                mPCFileType = createEvaluable(tmp, 3);
            } catch (VariableException e) {
                setError(nls.get("KEY_ERROR") + " -- " + //$NON-NLS-1$ //$NON-NLS-2$
                        nls.get("MACRO_VAR_INVALID_EXPRESSION") + //$NON-NLS-1$
                        ": <actions> -> <sqlquery> -> PCVisual -> " + //$NON-NLS-1$
                        e.getMessage());
            }
        }

        // mLamAlefExpandOn
        tmp = (String) attrs.get("LamAlefExpandOn");
        if (tmp != null) {
            try {
                mLamAlefExpand = createEvaluable(tmp, 3);
            } catch (VariableException e) {
                setError(nls.get("KEY_ERROR") + " -- " + //$NON-NLS-1$ //$NON-NLS-2$
                        nls.get("MACRO_VAR_INVALID_EXPRESSION") + //$NON-NLS-1$
                        ": <actions> -> <sqlquery> -> LamAlefExpandOn -> " + //$NON-NLS-1$
                        e.getMessage());
            }
        }

        // mLamAlefCompressOn
        tmp = (String) attrs.get("LamAlefCompressOn");
        if (tmp != null) {
            try {
                mLamAlefCompress = createEvaluable(tmp, 3);
            } catch (VariableException e) {
                setError(nls.get("KEY_ERROR") + " -- " + //$NON-NLS-1$ //$NON-NLS-2$
                        nls.get("MACRO_VAR_INVALID_EXPRESSION") + //$NON-NLS-1$
                        ": <actions> -> <sqlquery> -> LamAlefCompressOn -> " + //$NON-NLS-1$
                        e.getMessage());
            }
        }

        // mSymmSwap
        tmp = (String) attrs.get("SymmetricSwap");
        if (tmp != null) {
            try {
                mSymmSwap = createEvaluable(tmp, 3);
            } catch (VariableException e) {
                setError(nls.get("KEY_ERROR") + " -- " + //$NON-NLS-1$ //$NON-NLS-2$
                        nls.get("MACRO_VAR_INVALID_EXPRESSION") + //$NON-NLS-1$
                        ": <actions> -> <sqlquery> -> SymmetricSwap -> " + //$NON-NLS-1$
                        e.getMessage());
            }
        }

        // mRoundTrip
        tmp = (String) attrs.get("roundtrip");
        // The attribute name here is lowercase roundtrip, matching what format writes.
        if (tmp != null) {
            try {
                mRoundTrip = createEvaluable(tmp, 3);
            } catch (VariableException e) {
                setError(nls.get("KEY_ERROR") + " -- " + //$NON-NLS-1$ //$NON-NLS-2$
                        nls.get("MACRO_VAR_INVALID_EXPRESSION") + //$NON-NLS-1$
                        ": <actions> -> <sqlquery> -> roundtrip -> " + //$NON-NLS-1$
                        e.getMessage());
            }
        }

        // mNumeralShape
        tmp = (String) attrs.get("NumeralShape");
        // Numeral shape is parsed as a string expression, matching setNumeralShape.
        if (tmp != null) {
            try {
                mNumeralShape = createEvaluable(tmp, 0);
            } catch (VariableException e) {
                setError(nls.get("KEY_ERROR") + " -- " + //$NON-NLS-1$ //$NON-NLS-2$
                        nls.get("MACRO_VAR_INVALID_EXPRESSION") + //$NON-NLS-1$
                        ": <actions> -> <sqlquery> -> NumeralShape -> " + //$NON-NLS-1$
                        e.getMessage());
            }
        }

        // Returns the inherited mPE field; errors found above are reported only through setError.
        return mPE;
    }

    /**
     * Compares between two objects
     * 
     * @param ASC
     * @param eList
     * @return
     */
    boolean equals(MacroActionSQLQuery ASC, PrintWriter eList) {
        // Delegates entirely to the superclass comparison; no SQL query field is compared here.
        return super.equals(ASC, eList);
    }

    /**
     * Method associateAttributes
     * 
     */
    public void associateAttributes() {
        // Rebuilds each evaluable from its own raw text, in the same order as the constructor
        // assigns them.
        setUrl(getUrlRaw());
        setDriver(getDriverRaw());
        setUserid(getUseridRaw());
        // getPasswordDisplay is encrypted, and setPassword(String) decrypts it, so the password
        // evaluable is rebuilt from the same plain text.
        setPassword(getPasswordDisplay());
        setStatement(getStatementRaw());
        setOutputtype(getOutputtypeRaw());
        setOutfilename(getOutfilenameRaw());
        setOutfiletype(getOutfiletypeRaw());
        setOverwrite(getOverwriteRaw());
        setInbrowser(getInbrowserRaw());
        setHoldondisplay(getHoldondisplayRaw());
        setMLProps(getMLPropsRaw());

        // Each BiDi raw getter returns an empty string when its field is null, so from here on
        // every BiDi field is rebuilt from createEvaluable, including the absent ones.
        setRoundTrip(getRoundTripRaw()); // BIDI stuff after this
        setPCFileType(getPCFileTypeRaw());
        setNumeralShape(getNumeralShapeRaw());
        setHostFileType(getHostFileTypeRaw());
        setLamAlefExpand(getLamAlefExpandRaw());
        setSymmetricSwap(getSymmetricSwapRaw());
        setLamAlefCompress(getLamAlefCompressRaw());
        setPCFileOrientation(getPCFileOrientationRaw());
        setHostFileOrientation(getHostFileOrientationRaw());
    }

    /**
     * Method convertForVariables
     * 
     * The password is converted as a string and then encrypted again with PasswordCipher.encrypt.
     */
    public void convertForVariables() {
        // Each text field is replaced by a plain string value made from its processed form. Quotes
        // are already stripped for all of them except the statement, and the integer and boolean
        // fields are left as they are.
        mUrl = new MacroValueString(MacroVariables.doConvertForVars(getUrl()));
        mDriver = new MacroValueString(MacroVariables.doConvertForVars(getDriver()));
        mUserid = new MacroValueString(MacroVariables.doConvertForVars(getUserid()));
        mPassword = new MacroValueString(MacroVariables.doConvertForVars(getPassword()));
        // Re-encrypted so strPassword matches the rebuilt password value.
        strPassword = PasswordCipher.encrypt(mPassword.toRawString());
        mStatement = new MacroValueString(MacroVariables.doConvertForVars(getStatement()));
        mOutfilename = new MacroValueString(MacroVariables.doConvertForVars(getOutfilename()));
        mMLProps = new MacroValueString(MacroVariables.doConvertForVars(getMLProps()));
        // getNumeralShape returns an empty string when the field is null, so after this call the
        // numeral shape field is always non-null.
        mNumeralShape = new MacroValueString(MacroVariables.doConvertForVars(getNumeralShape()));
    }

    /**
     * @return Cloned MacroActionSQLQuery
     */
    public Object clone() {
        // Shallow copy: the new action shares this action's variable sets, smartVars list and
        // evaluable instances, because the setters store references.
        MacroActionSQLQuery ASC = base_clone();
        ASC.setVariables(macVars, chainedVars);
        ASC.smartVars = this.smartVars;

        ASC.setUrl(mUrl);
        ASC.setDriver(mDriver);
        ASC.setUserid(mUserid);
        // setPassword re-derives strPassword, and the next line then copies this action's value
        // over it.
        ASC.setPassword(mPassword);
        ASC.strPassword = this.strPassword;
        ASC.setStatement(mStatement);
        ASC.setOutputtype(mOutputtype);
        ASC.setOutfilename(mOutfilename);
        ASC.setOutfiletype(mOutfiletype);
        ASC.setOverwrite(mOverwrite);
        ASC.setInbrowser(mInbrowser);
        ASC.setHoldondisplay(mHoldondisplay);
        ASC.setMLProps(mMLProps);

        ASC.setRoundTrip(mRoundTrip);
        ASC.setPCFileType(mPCFileType);
        ASC.setSymmetricSwap(this.mSymmSwap);
        ASC.setNumeralShape(mNumeralShape);
        ASC.setHostFileType(mHostFileType);
        ASC.setLamAlefExpand(mLamAlefExpand);
        ASC.setLamAlefCompress(mLamAlefCompress);
        ASC.setPCFileOrientation(mPCFileOrientation);
        ASC.setHostFileOrientation(mHostFileOrientation);

        return ASC;
    }

    /**
     * @param vars
     * @param v
     * @return Cloned MacroActionSQLQuery for the given Variables
     */
    public Object mClone(MacroVariables vars, Vector v) {

        // Deep copy for another variable set. Each evaluable is cloned against vars and v, and the
        // clones register into a fresh smartVars list owned by the copy.
        MacroActionSQLQuery ASC = base_clone();
        ASC.setVariables(vars, v);
        ASC.smartVars = new Vector<>();

        // These twelve fields are cloned without a null check; the constructors and setAttributes
        // always give them a value.
        ASC.setUrl((MacroEvaluableIntf) mUrl.mClone(vars, v, ASC.smartVars));
        ASC.setDriver((MacroEvaluableIntf) mDriver.mClone(vars, v, ASC.smartVars));
        ASC.setUserid((MacroEvaluableIntf) mUserid.mClone(vars, v, ASC.smartVars));
        ASC.setPassword((MacroEvaluableIntf) mPassword.mClone(vars, v, ASC.smartVars));
        ASC.strPassword = this.strPassword;
        ASC.setStatement((MacroEvaluableIntf) mStatement.mClone(vars, v, ASC.smartVars));
        ASC.setOutputtype((MacroEvaluableIntf) mOutputtype.mClone(vars, v, ASC.smartVars));
        ASC.setOutfilename((MacroEvaluableIntf) mOutfilename.mClone(vars, v, ASC.smartVars));
        ASC.setOutfiletype((MacroEvaluableIntf) mOutfiletype.mClone(vars, v, ASC.smartVars));
        ASC.setOverwrite((MacroEvaluableIntf) mOverwrite.mClone(vars, v, ASC.smartVars));
        ASC.setInbrowser((MacroEvaluableIntf) mInbrowser.mClone(vars, v, ASC.smartVars));
        ASC.setHoldondisplay((MacroEvaluableIntf) mHoldondisplay.mClone(vars, v, ASC.smartVars));
        ASC.setMLProps((MacroEvaluableIntf) mMLProps.mClone(vars, v, ASC.smartVars));

        // BiDi attributes
        if (mRoundTrip != null)
            ASC.setRoundTrip((MacroEvaluableIntf) mRoundTrip.mClone(vars, v, ASC.smartVars));
        // As with round trip above, a BiDi field that is null here is skipped and stays null on
        // the copy, since base_clone starts from the empty constructor.
        if (mPCFileType != null)
            ASC.setPCFileType((MacroEvaluableIntf) mPCFileType.mClone(vars, v, ASC.smartVars));
        if (mSymmSwap != null)
            ASC.setSymmetricSwap((MacroEvaluableIntf) mSymmSwap.mClone(vars, v, ASC.smartVars));
        if (mNumeralShape != null)
            ASC.setNumeralShape((MacroEvaluableIntf) mNumeralShape.mClone(vars, v, ASC.smartVars));
        if (mHostFileType != null)
            ASC.setHostFileType((MacroEvaluableIntf) mHostFileType.mClone(vars, v, ASC.smartVars));
        if (mLamAlefExpand != null)
            ASC.setLamAlefExpand((MacroEvaluableIntf) mLamAlefExpand.mClone(vars, v, ASC.smartVars));
        if (mLamAlefCompress != null)
            ASC.setLamAlefCompress((MacroEvaluableIntf) mLamAlefCompress.mClone(vars, v, ASC.smartVars));
        if (mPCFileOrientation != null)
            ASC.setPCFileOrientation((MacroEvaluableIntf) mPCFileOrientation.mClone(vars, v, ASC.smartVars));
        if (mHostFileOrientation != null)
            ASC.setHostFileOrientation((MacroEvaluableIntf) mHostFileOrientation.mClone(vars, v, ASC.smartVars));

        // dbConnection, dlgSQLResult and myFrame are not copied; the copy opens its own connection
        // and dialog when executed.
        return ASC;
    }

    /**
     * Helper method to provide access the "base" attributes
     * 
     * @return
     */
    private MacroActionSQLQuery base_clone() {
        // Shared setup for both clone methods: a default instance that takes this action's line
        // number, runtime listeners, session and owning macro.
        MacroActionSQLQuery ASC = new MacroActionSQLQuery();

        ASC.setLineNum(mLineNum);
        ASC.setRuntimeListeners(mRuntimeListeners);
        ASC.setECLSession(mECLSession);
        ASC.setOwner(mMacro);
        // Comments are cloned rather than shared, and only when present.
        if (macComments != null)
            ASC.setComments((MacroComments) macComments.clone());
        return ASC;
    }

    //
    // Handles the buttons of the SQL result dialog
    //
    public void actionPerformed(ActionEvent event) {
        // Handles the three result-dialog buttons registered in execute; any other source is
        // ignored.
        Object obActionWidget = event.getSource();

        // Continue hides the dialog, makes it non-modal and shows it again with two buttons. A
        // dialog's modality can only be changed while it is hidden, and once it is non-modal,
        // showing it no longer blocks, so the macro can go on while the dialog stays open.
        if (obActionWidget == dlgSQLResult.btnContinue) {
            dlgSQLResult.setVisible(false);
            dlgSQLResult.setModal(false);
            dlgSQLResult.set2ButtonsForMacroMode();
            dlgSQLResult.setVisible(true);
        } else if (obActionWidget == dlgSQLResult.btnCloseContinue) {
            // Close-and-continue and Close share the same cleanup here: remove the listeners,
            // dispose the dialog, then close the connection that execute kept open for it.
            removeSQLResultListeners();
            dlgSQLResult.dispose();
            // The null check covers a connection already closed by another handler; the field is
            // then reset so no later handler closes it twice.
            if (dbConnection != null) {
                dbConnection.closeConnection();
                dbConnection = null;
            }
        } else if (obActionWidget == dlgSQLResult.btnClose) {
            removeSQLResultListeners();
            dlgSQLResult.dispose();
            if (dbConnection != null) {
                dbConnection.closeConnection();
                dbConnection = null;
            }
        }
    }

    /**
     * windowClosing Invoked when the user closes the SQL result dialog
     * 
     * @param event
     */
    public void windowClosing(WindowEvent event) {
        // Closing the window by its frame control does the same cleanup as the Close button.
        if (event.getSource() == dlgSQLResult) {
            // cleanup
            removeSQLResultListeners();
            dlgSQLResult.dispose();
            if (dbConnection != null) {
                dbConnection.closeConnection();
                dbConnection = null;
            }
        }
    }

    /**
     * The remaining WindowListener methods are required by the interface and do nothing.
     */
    public void windowOpened(WindowEvent e) {
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowDeactivated(WindowEvent e) {
    }

    /**
     * Undoes exactly the four registrations made in execute, so a disposed dialog no longer holds
     * a reference back to this action.
     */
    private void removeSQLResultListeners() {
        dlgSQLResult.removeWindowListener(this);
        dlgSQLResult.btnContinue.removeActionListener(this);
        dlgSQLResult.btnCloseContinue.removeActionListener(this);
        dlgSQLResult.btnClose.removeActionListener(this);
    }

    /**
     * Copies the result title and data into the macro variables; this runs only when the macro
     * uses variables.
     */
    private void toHMLSQLUtil(SQLResultProcessing resultProc) {
        try {
            // Set HML SQLUtil stuff
            if ((macVars != null) && macVars.isUseVars()) {
                macVars.refreshHMLSQLResultSet(resultProc.getTitle(), // Title
                        resultProc.getData()); // Data
            }

        } catch (Exception ex) {
            // Failures are printed and swallowed, so a problem here does not stop execute or skip
            // its other output handling.
            ex.printStackTrace();
        }
    }

    /**
     * centerDlgOnScreenBySize
     * 
     * @param dlg
     */
    protected void centerDlgOnScreenBySize(HDialog dlg) {
        // Center the dialog on the screen

        try {

            // get the screen size
            Dimension tkSize = Toolkit.getDefaultToolkit().getScreenSize();

            // get the dialog size
            Dimension size = dlg.getSize();

            // Make sure the dialog is not wider than the screen
            //
            if (dlg.getSize().width > tkSize.width)
                size.width = tkSize.getSize().width;

            // set the dialog in the center of the screen
            //
            Point pt = new Point((tkSize.width / 2) - (size.width / 2), (tkSize.height / 2) - (size.height / 2));

            // set the dialog position
            //
            dlg.setBounds(pt.x, pt.y, size.width, size.height);

        } catch (Exception ex) {
            // Any exception from the toolkit or the dialog calls is logged against the macro and
            // the dialog keeps its old bounds. For a 1920x1080 screen and a 600x400 dialog, the
            // code places it at 660,340; a dialog 2500 wide is cut to 1920 and placed at x 0,
            // while height is never limited.
            mMacro.logExceptionEntry("MacroManager.centerDlgOnScreen(): " + //$NON-NLS-1$
                    nls.get("KEY_MM_INTERAL_ERR"), ex, //$NON-NLS-1$
                    10);
        }
    }

    /**
     * formatBIDIProperties
     * 
     * @return Properties
     */
    public Properties formatBIDIProperties() {
        // Returns null unless all nine BiDi fields are set. execute passes the result to both
        // setBIDIProperties and SQLResultProcessing, building a separate object for each call.
        Properties prop = null;

        // Only if all BiDi attributes are set, create and return the properties object
        if ((mHostFileOrientation != null) && (mPCFileOrientation != null) && (mHostFileType != null)
                && (mPCFileType != null) && (mLamAlefExpand != null) && (mLamAlefCompress != null)
                && (mSymmSwap != null) && (mRoundTrip != null) && (mNumeralShape != null)) {
            // The lower-cased url decides isAS400Toolbox, using the same as400 substring test that
            // execute uses to append the url options.
            String tmpUrl = getUrl().toLowerCase();
            prop = new Properties();

            if (tmpUrl.indexOf("as400") >= 0) //$NON-NLS-1$
                prop.put("isAS400Toolbox", new Boolean(true).toString()); //$NON-NLS-1$
            else
                prop.put("isAS400Toolbox", new Boolean(false).toString()); //$NON-NLS-1$

            // Each flag is stored as the string true or false, under the same name format uses for
            // the attribute.
            prop.put("roundtrip", new Boolean(getRoundTrip()).toString()); // String
            prop.put("SymmetricSwap", new Boolean(getSymmetricSwap()).toString()); // String
            prop.put("LamAlefExpandOn", new Boolean(getLamAlefExpand()).toString()); // String
            prop.put("LamAlefCompressOn", new Boolean(getLamAlefCompress()).toString()); // String
            prop.put("PCVisual", new Boolean(getPCFileType()).toString()); // String
            prop.put("HostVisual", new Boolean(getHostFileType()).toString()); // String
            prop.put("PCOrientationLTR", new Boolean(getPCFileOrientation()).toString()); // String
            prop.put("HostOrientationLTR", new Boolean(getHostFileOrientation()).toString()); // String
            // Numeral shape is stored as its quote-stripped text, which is empty if its value is
            // empty.
            prop.put("NumeralShape", getNumeralShape().toString()); // String
            // The DefaultDriver key receives the processed url, not the driver value.
            prop.put("DefaultDriver", getUrl().toString()); // String

            return prop;
        }

        // Reached only when at least one BiDi field is null, so the result is null.
        return prop;
    }
}

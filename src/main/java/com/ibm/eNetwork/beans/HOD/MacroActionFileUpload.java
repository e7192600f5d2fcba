/*
 * Uploads the rows of a local file (text, CSV, worksheet, two spreadsheet formats or XML) into a
 * database table as one step of a host-session macro. execute checks the filename, table and
 * upload type, then dispatches to a create, replace, append or update routine. Each routine runs
 * its setup SQL through runSQLStatementment, which opens one connection on first use and keeps it,
 * and records success in bRC. It then calls startUploadingDataFromFile, which asks the browser
 * security layer for file rights and hands the open file, table and connection settings to a
 * FileUploader. Attributes are evaluable values, possibly holding macro variables: setAttributes
 * reads them from the parsed XML tag and format writes them back. The nine BIDI attributes are
 * optional and take effect only when all nine are present.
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
import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.beans.HOD.database.DBConnection;
import com.ibm.eNetwork.beans.HOD.event.MacroMessageEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroParseEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroRuntimeListener;
import com.ibm.eNetwork.dba.DbaOptions;
import com.ibm.eNetwork.dba.util.FileUploader;
import com.ibm.eNetwork.dba.util.Trace;
import com.ibm.sqlassist.SQLAssistPanel;
import com.ibm.sqlassist.common.SQLAssistQueryObject;
import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Each attribute is held as a MacroEvaluableIntf; the plain getters evaluate it with toStr on
 * every call, replace single quotes with spaces and trim, while the Raw getters return the
 * unevaluated text that format saves and associateAttributes re-parses.
 */
public class MacroActionFileUpload extends MacroAction implements MacroSQLBIDIServices
{
   /**
    * String forms of the filetype codes; execute and startUploadingDataFromFile_work compare
    * getFiletype() against the same numbers 0 to 5 as ints.
    */
   public static final String TEXT = "0";
   public static final String CSV = "1";
   public static final String WK1 = "2";
   public static final String BIFF3 = "3";
   public static final String BIFF4 = "4";
   public static final String XML = "5";

   /**
    * JDBC URL; when it contains "as400" in any case and all nine BIDI fields are set, the
    * connection code appends BIDI options to it.
    */
   private MacroEvaluableIntf mUrl;
   private MacroEvaluableIntf mDriver;
   private MacroEvaluableIntf mUserid;
   private MacroEvaluableIntf mPassword;
   /**
    * Encrypted form of the raw password text, refreshed by every password setter; format saves
    * this value, and setPassword(String) decrypts it again, so it must stay paired with mPassword.
    */
   private String strPassword = "";
   private MacroEvaluableIntf mFilename;
   private MacroEvaluableIntf mFiletype;
   /**
    * Compared case-insensitively with the localized UPLOAD_CREATE, UPLOAD_REPLACE, UPLOAD_APPEND
    * and UPLOAD_UPDATE messages to choose the upload routine.
    */
   private MacroEvaluableIntf mUploadtype;
   private MacroEvaluableIntf mTable;
   /**
    * Table whose column layout runUploadCreate copies into the CREATE TABLE statement; only
    * checked for the create upload type.
    */
   private MacroEvaluableIntf mFieldtable;
   /**
    * Key columns for update uploads; setKeycolumns and setAttributes re-split it into
    * keyColumnNames whenever it is replaced.
    */
   private MacroEvaluableIntf mKeycolumns;
   /**
    * The nine BIDI fields from here on stay null until set; null means "absent", format skips
    * them, and BIDI connection options and DbaOptions are built only when none of the nine is
    * null.
    */
   private MacroEvaluableIntf mHostFileOrientation;
   private MacroEvaluableIntf mPCFileOrientation;
   private MacroEvaluableIntf mHostFileType;
   private MacroEvaluableIntf mPCFileType;
   private MacroEvaluableIntf mLamAlefExpand;
   private MacroEvaluableIntf mLamAlefCompress;
   private MacroEvaluableIntf mSymmSwap;
   private MacroEvaluableIntf mRoundTrip;
   private MacroEvaluableIntf mNumeralShape;

   /**
    * Outcome of the most recent runSQLStatementment call; runUploadCreate and runUploadReplace
    * test it so the file is loaded only after their setup statement succeeded.
    */
   private boolean bRC = true;

   /**
    * Metadata of the most recent query run through runSQLStatementment; update statements leave it
    * as it was.
    */
   private ResultSetMetaData rsMetaData = null;
   /**
    * Holds a BufferedReader for filetypes 0, 1 and 5 and a RandomAccessFile otherwise; every close
    * path casts by the filetype, so opening and closing must use the same test.
    */
   private Object inputStream = null;
   /**
    * Opened lazily by the first runSQLStatementment call and reused by every later statement of
    * this object, so changing the URL or credentials afterwards does not change an open
    * connection.
    */
   private DBConnection dbConnection = null;
   private Connection connection = null;
   private String sqlStatement = "";
   /**
    * Set by execute from the filetype.
    */
   private int type_ = -1;
   /**
    * Column count of the field description table, set by getColumnData.
    */
   private int cols = -1;

   private boolean[] keyColumns;
   /**
    * Key column names split from the keycolumns attribute, or null when it yields no tokens;
    * passed to FileUploader as the update columns.
    */
   private String[] keyColumnNames;

   // Properties needed for connecting to the database
   private Properties connectionProp = null;

   /**
    * Source of the localized "dba" messages used for errors and for matching upload type names.
    */
   private Environment env = null;

   /**
    * Defaults: empty connection and file attributes, filetype 0 (text), "*" for table, field table
    * and key columns, and every BIDI field null; keyColumnNames is not filled here because
    * setKeycolumnsArray is not called.
    */
   public MacroActionFileUpload()
   {
      super();

      // Field initializers run before this body, so env is null at this point and an environment
      // is always created.
      if (env == null)
         env = Environment.createEnvironment();

      mUrl        = new MacroValueString("");
      mDriver     = new MacroValueString("");
      mUserid     = new MacroValueString("");
      mPassword   = new MacroValueString("");
      strPassword = "";
      mFilename   = new MacroValueString("");
      mFiletype   = new MacroValueInteger(0);
      mUploadtype = new MacroValueString("");
      mTable      = new MacroValueString("*");
      mFieldtable = new MacroValueString("*");
      mKeycolumns = new MacroValueString("*");
      mSymmSwap   = null;
      mRoundTrip  = null;
      mPCFileType = null;
      mNumeralShape = null;
      mHostFileType = null;
      mLamAlefExpand = null;
      mLamAlefCompress = null;
      mPCFileOrientation = null;
      mHostFileOrientation = null;
   }

   /**
    * Builds every attribute from text through createEvaluable; a null BIDI argument leaves its
    * field null, which keeps BIDI handling off unless all nine are given.
    */
   public MacroActionFileUpload(String rUrl,
                                String rDriver,
                                String rUserid,
                                String rPassword,
                                String rFilename,
                                String rFiletype,
                                String rUploadtype,
                                String rTable,
                                String rFieldTable,
                                String rKeyColumns,
                                String rHostFileOrientation,
                                String rPCFileOrientation,
                                String rHostFileType,
                                String rPCFileType,
                                String rLamAlefExpansion,
                                String rLamAlefShaping,
                                String rSymmSwap,
                                String rRoundTrip,
                                String rNumeralShape)
   {
      super();
      if (env == null)
         env = Environment.createEnvironment();

      mUrl        = createEvaluable(rUrl, 0);
      mDriver     = createEvaluable(rDriver, 0);
      mUserid     = createEvaluable(rUserid, 0);
      mPassword   = createEvaluable(rPassword, 0);
      // Unlike setPassword(String), the password argument is taken as plain text and only
      // encrypted for strPassword, not decrypted first.
      strPassword = PasswordCipher.encrypt(mPassword.toRawString());
      mFilename   = createEvaluable(rFilename, 0);
      mFiletype   = createEvaluable(rFiletype, 1);
      mUploadtype = createEvaluable(rUploadtype, 0);
      mTable      = createEvaluable(rTable, 0);
      mFieldtable = createEvaluable(rFieldTable, 0);
      mKeycolumns = createEvaluable(rKeyColumns, 0);
      // Splits the key columns now so update uploads have keyColumnNames without a later setter
      // call.
      setKeycolumnsArray(getKeycolumns());
      // Each BIDI flag is created only for a non-null argument, so a partial set leaves some
      // fields null and keeps all BIDI options off.
      if (rSymmSwap != null)
         mSymmSwap = createEvaluable(rSymmSwap, 3);
      if (rRoundTrip != null)
         mRoundTrip = createEvaluable(rRoundTrip, 3);
      if (rPCFileType != null)
         mPCFileType = createEvaluable(rPCFileType, 3);
      if (rNumeralShape != null)
         mNumeralShape = createEvaluable(rNumeralShape, 0);
      if (rHostFileType != null)
         mHostFileType = createEvaluable(rHostFileType, 3);
      if (rLamAlefExpansion != null)
         mLamAlefExpand = createEvaluable(rLamAlefExpansion, 3);
      if (rLamAlefShaping != null)
         mLamAlefCompress = createEvaluable(rLamAlefShaping, 3);
      if (rPCFileOrientation != null)
         mPCFileOrientation = createEvaluable(rPCFileOrientation, 3);
      if (rHostFileOrientation != null)
         mHostFileOrientation = createEvaluable(rHostFileOrientation, 3);

      if (env == null)
         env = Environment.createEnvironment();
   }

   /**
    * Convenience form without BIDI settings; passes null for all nine, so every BIDI field stays
    * null.
    */
   public MacroActionFileUpload(String rUrl,
                                String rDriver,
                                String rUserid,
                                String rPassword,
                                String rFilename,
                                String rFiletype,
                                String rUploadtype,
                                String rTable,
                                String rFieldTable,
                                String rKeyColumns)
   {
      this(rUrl,rDriver,rUserid,rPassword,
           rFilename,rFiletype,rUploadtype,
           rTable,rFieldTable,rKeyColumns,
           null, null, null, null, null, null, null, null, null);
   }

   //-----------------------------------------------------------------//
   public void execute()
   {
      // Filename and table are required; a missing one stops the macro and fires an error event
      // before any connection is opened.
      if (getFilename().equals(""))
      {
         mMacro.stop();
         mMacro.fireErrorEvent(env.getMessage("dba","FILE_MISSING"),
                                       1,
                                       8);
         return;
      }
      if (getTable().equals(""))
      {
         mMacro.stop();
         mMacro.fireErrorEvent(env.getMessage("dba","TABLE_MISSING"),
                                       1,
                                       8);
         return;
      }
      // Maps the attribute code to a second code set, e.g. filetype 2 (WK1) gives 7 and 3 (BIFF3)
      // gives 1; any value outside 0 to 5 gives 4. startUploadingDataFromFile_work repeats this
      // mapping for FileUploader but falls back to 5.
      int filetype = getFiletype();
      if (filetype == 0)  // TEXT
         type_ = 5;
      else if (filetype == 1)  // CSV
         type_ = 3;
      else if (filetype == 2)  // WK1
         type_ = 7;
      else if (filetype == 3)  // BIFF3
         type_ = 1;
      else if (filetype == 4)  // BIFF4
         type_ = 2;
      else if (filetype == 5)  // XML
         type_ = 8;
      else
         type_ = 4;

      // Each of the four upload types is gated by its own package capability; requesting a type
      // whose capability is missing stops the macro with an error naming that type.
      String uploadtype = getUploadtype();
      if (
         (
           !PkgCapability.hasSupport(175) &&
           uploadtype.equalsIgnoreCase(env.getMessage("dba", "UPLOAD_CREATE"))
         ) ||
         (
           !PkgCapability.hasSupport(176) &&
           uploadtype.equalsIgnoreCase(env.getMessage("dba", "UPLOAD_REPLACE"))
         ) ||
         (
           !PkgCapability.hasSupport(177) &&
           uploadtype.equalsIgnoreCase(env.getMessage("dba", "UPLOAD_APPEND"))
         ) ||
         (
           !PkgCapability.hasSupport(178) &&
           uploadtype.equalsIgnoreCase(env.getMessage("dba", "UPLOAD_UPDATE"))
         )
      )
      {
         mMacro.stop();
         mMacro.fireErrorEvent(env.getMessage("dba", "FILEUPLOAD_TYPE_DISABLED", uploadtype),
                               1,
                               8);
         return;
      }

      // An upload type matching none of the four messages falls through every branch, so nothing
      // is run and no error is raised.
      try
      {
         //--------------------------------------------------------------
         // Run the requested kind of upload
         //
         if (uploadtype.equalsIgnoreCase(env.getMessage("dba","UPLOAD_REPLACE")))
            runUploadReplace();
         else if (uploadtype.equalsIgnoreCase(env.getMessage("dba","UPLOAD_APPEND")))
            runUploadAppend();
         else if (uploadtype.equalsIgnoreCase(env.getMessage("dba","UPLOAD_UPDATE")))
            runUploadUpdate();
         else if (uploadtype.equalsIgnoreCase(env.getMessage("dba","UPLOAD_CREATE")))
            runUploadCreate();
      }
      catch (SQLException e)
      {
         // Only runUploadCreate declares SQLException (from reading metadata and closing its
         // statement); the other routines report SQL errors themselves through
         // runSQLStatementment.
         mMacro.stop();
         mMacro.fireErrorEvent(env.getMessage("dba","CONNECTION_ERROR"),
                                       1,
                               8);
         return;
      }
      catch (Exception ex)
      {
         // Any other exception stops the macro without an error event; the stack trace is the only
         // report.
         ex.printStackTrace();
         mMacro.stop();
      }
   }


   /////////////////////////////////////////////////////////////////////
   //---------- Methods ----------------------------------------------//
   /////////////////////////////////////////////////////////////////////
   /** Get the URL attribute. */
   public String getUrl()
   {
      // Example: the evaluated text "'jdbc:x'" becomes " jdbc:x " after quote replacement and
      // "jdbc:x" after trimming.
      return mUrl.toStr().replace('\'', ' ').trim();
   }

   public String getUrlRaw()
   {
      // Return attribute with MacroVariablesEvaluable marks.
      return mUrl.toRawString();
   }
   /** Set the URL attribute. */
   public void setUrl(String url)
   {
      mUrl = createEvaluable(url, 0);
   }

   public void setUrl(MacroEvaluableIntf v)
   {
      // setUrl with MacroEvaluableIntf object
      mUrl = v;
   }



   /** Get the driver attribute. */
   public String getDriver()
   {
      return mDriver.toStr().replace('\'', ' ').trim();
   }
   public String getDriverRaw()
   {
      // Return attribute with MacroVariablesEvaluable marks.
      return mDriver.toRawString();
   }
   /** Set the driver attribute. */
   public void setDriver(String driver)
   {
      mDriver = createEvaluable(driver, 0);
   }
   public void setDriver(MacroEvaluableIntf v)
   {
      // setDriver with MacroEvaluableIntf object
      mDriver = v;
   }



   /** Get the Userid attribute. */
   public String getUserid()
   {
      return mUserid.toStr().replace('\'', ' ').trim();
   }
   public String getUseridRaw()
   {
      // Return attribute with MacroVariablesEvaluable marks.
      return mUserid.toRawString();
   }
   /** Set the Userid attribute. */
   public void setUserid(String userid)
   {
      mUserid = createEvaluable(userid, 0);
   }
   public void setUserid(MacroEvaluableIntf v)
   {
      // setUserid with MacroEvaluableIntf object
      mUserid = v;
   }



   /** Get the Password attribute. */
   public String getPassword()
   {
      // Returns the evaluated plain password, which is what the connection and FileUploader
      // receive.
      return mPassword.toStr().replace('\'', ' ').trim();
   }
   public String getPasswordRaw()
   {
      // Return attribute with MacroVariablesEvaluable marks.
      return mPassword.toRawString();
   }
   /**
    * Returns the encrypted text, not the password; associateAttributes passes it back through
    * setPassword(String), which decrypts it, so the pair round-trips.
    */
   public String getPasswordDisplay()
   {
      return strPassword;
   }
   /** Set the Password attribute. */
   public void setPassword(String password)
   {
      // Expects encrypted text: it is decrypted before evaluation, then the raw result is
      // encrypted again so strPassword matches the new value.
      mPassword   = createEvaluable(PasswordCipher.decrypt(password), 0);
      strPassword = PasswordCipher.encrypt(mPassword.toRawString());
   }
   /**
    * Takes an already plain evaluable, so no decryption happens here; strPassword is recomputed
    * from its raw text.
    */
   public void setPassword(MacroEvaluableIntf v)
   {
      // setPassword with MacroEvaluableIntf object
      mPassword   = v;
      strPassword = PasswordCipher.encrypt(mPassword.toRawString());
   }


   /** Get the Filename attribute. */
   public String getFilename()
   {
      return mFilename.toStr().replace('\'', ' ').trim();
   }
   public String getFilenameRaw()
   {
      // Return attribute with MacroVariablesEvaluable marks.
      return mFilename.toRawString();
   }
   /** Set the Filename attribute. */
   public void setFilename(String filename)
   {
      mFilename = createEvaluable(filename, 0);
   }
   public void setFilename(MacroEvaluableIntf v)
   {
      // setFilename with MacroEvaluableIntf object
      mFilename = v;
   }



   /** Get the Filetype attribute. */
   public int getFiletype()
   {
      // Evaluates to an int compared against the 0 to 5 codes; execute and the upload routine call
      // it again each time rather than caching it.
      return mFiletype.toInteger();
   }
   public String getFiletypeRaw()
   {
      // Return attribute with MacroVariablesEvaluable marks.
      return mFiletype.toRawString();
   }
   /** Set the Filetype attribute. */
   public void setFiletype(int filetype)
   {
      // Wraps the int directly, bypassing createEvaluable and variable parsing.
      mFiletype = new MacroValueInteger(filetype);
   }
   public void setFiletype(String filetype)
   {
      mFiletype = createEvaluable(filetype, 0);
   }
   public void setFiletype(MacroEvaluableIntf v)
   {
      // setFiletype with MacroEvaluableIntf object
      mFiletype = v;
   }



   /** Get the Uploadtype attribute. */
   public String getUploadtype()
   {
      // Trimmed and quote-stripped before the case-insensitive comparison with the localized type
      // names.
      return mUploadtype.toStr().replace('\'', ' ').trim();
   }
   public String getUploadtypeRaw()
   {
      // Return attribute with MacroVariablesEvaluable marks.
      return mUploadtype.toRawString();
   }
   /** Set the Uploadtype attribute. */
   public void setUploadtype(String uploadtype)
   {
      mUploadtype = createEvaluable(uploadtype, 0);
   }
   public void setUploadtype(MacroEvaluableIntf v)
   {
      // setUploadtype with MacroEvaluableIntf object
      mUploadtype = v;
   }



   /** Get the Table attribute. */
   public String getTable()
   {
      // An empty result here makes execute stop before any SQL is run.
      return mTable.toStr().replace('\'', ' ').trim();
   }
   public String getTableRaw()
   {
      // Return attribute with MacroVariablesEvaluable marks.
      return mTable.toRawString();
   }
   /** Set the Table attribute. */
   public void setTable(String table)
   {
      mTable = createEvaluable(table, 0);
   }
   public void setTable(MacroEvaluableIntf v)
   {
      // setTable with MacroEvaluableIntf object
      mTable = v;
   }



   /** Get the Fieldtable attribute. */
   public String getFieldtable()
   {
      return mFieldtable.toStr().replace('\'', ' ').trim();
   }
   public String getFieldtableRaw()
   {
      // Return attribute with MacroVariablesEvaluable marks.
      return mFieldtable.toRawString();
   }
   /** Set the Fieldtable attribute. */
   public void setFieldtable(String fieldtable)
   {
      mFieldtable = createEvaluable(fieldtable, 0);
   }
   public void setFieldtable(MacroEvaluableIntf v)
   {
      // setFieldtable with MacroEvaluableIntf object
      mFieldtable = v;
   }



   /** Get the Keycolumns attribute. */
   public String getKeycolumns()
   {
      // Evaluated text that setKeycolumnsArray splits; the quote stripping applies before the
      // split.
      return mKeycolumns.toStr().replace('\'', ' ').trim();
   }
   public String getKeycolumnsRaw()
   {
      // Return attribute with MacroVariablesEvaluable marks.
      return mKeycolumns.toRawString();
   }
   /** Set the Keycolumns attribute. */
   public void setKeycolumns(String keycolumns)
   {
      // Re-splits the names immediately so keyColumnNames always follows the latest key column
      // attribute.
      mKeycolumns = createEvaluable(keycolumns, 0);
      setKeycolumnsArray(getKeycolumns());
   }
   public void setKeycolumns(MacroEvaluableIntf v)
   {
      // setKeycolumns with MacroEvaluableIntf object
      mKeycolumns = v;
      // The array is built from the value evaluated now, so a variable changed later is not
      // reflected until the attribute is set again.
      setKeycolumnsArray(getKeycolumns());
   }


   /////////////////////////////////////////////////////////////////////
   //---------- Private Methods --------------------------------------//
   /////////////////////////////////////////////////////////////////////
   private void setKeycolumnsArray(String keycolumns)
   {
      // A null argument leaves the previous array untouched. Names are split on spaces and commas
      // with no empty tokens, e.g. "ID, NAME" gives ["ID", "NAME"]; text with no tokens sets the
      // array to null.
      if (keycolumns == null)
         return;
      keycolumns = keycolumns.trim();
      StringTokenizer st = new StringTokenizer(keycolumns, " ,");
      int cntToks = st.countTokens();
      if (cntToks > 0)
      {
         // countTokens was taken before any token was read, so the array size matches the number
         // of loop iterations exactly.
         keyColumnNames = new String[cntToks];
         int cnt = 0;
         while (st.hasMoreElements())
         {
            keyColumnNames[cnt] = (String)st.nextElement();
            cnt++;
         }
      }
      else
         keyColumnNames = null;
   }

   
   /** Get the HostFileOrientationLTR attribute. */
   public boolean getHostFileOrientation()
   { 
      // Absent BIDI flags read as false; the same pattern holds for every BIDI boolean getter
      // below.
      boolean result = false;
      if (mHostFileOrientation != null) {
         result = (mHostFileOrientation.toBoolean());
      }
      return result; 
   }
    
   /**
    * Absent BIDI flags give empty raw text, which format treats as "not set" and
    * associateAttributes passes back to the String setter.
    */
   public String getHostFileOrientationRaw()
   {
      // Return attribute with MacroVariableEvaluable marks.
      String result = "";
      if (mHostFileOrientation != null) {
         result = mHostFileOrientation.toRawString();
      }
      return result; 
   }
    
   /** Set the HostFileOrientationLTR attribute. */
   public void setHostFileOrientation(boolean value)
   { 
      // A literal boolean value, not parsed through createEvaluable, so it holds no variable
      // reference.
      mHostFileOrientation = new MacroValueBoolean(value);
   }    
    
   public void setHostFileOrientation(String hostOrientation)
   {
      // Parsed with the same createEvaluable code used for every BIDI flag in the constructor and
      // setAttributes.
      mHostFileOrientation = createEvaluable(hostOrientation, 3);
   }
    
   public void setHostFileOrientation(MacroEvaluableIntf v)
   {
     // setHostFileOrientation with MacroEvaluableIntf object
     mHostFileOrientation = v;
   }
    
   
   /** Get the PCFileOrientationLTR attribute. */
   public boolean getPCFileOrientation()
   { 
      boolean result = false;
      if (mPCFileOrientation != null) {
         // Evaluates the flag with toBoolean only when it was set; false otherwise.
         result = (mPCFileOrientation.toBoolean());
      }
      return result; 
   }

   public String getPCFileOrientationRaw()
   {
      // Return attribute with MacroVariableEvaluable marks.
      String result = "";
      if (mPCFileOrientation != null) {
         result = mPCFileOrientation.toRawString();
      }
      return result; 
   }
    
   /** Set the PCFileOrientationLTR attribute. */
   public void setPCFileOrientation(boolean value)
   { 
      mPCFileOrientation = new MacroValueBoolean(value);
   }
    
   public void setPCFileOrientation(String pcOrientation)
   {
      mPCFileOrientation = createEvaluable(pcOrientation, 3);
   }
    
   public void setPCFileOrientation(MacroEvaluableIntf v)
   {
     // setPCFileOrientation with MacroEvaluableIntf object
     mPCFileOrientation = v;
   }
    
   
   /** Get the HostFileType attribute. */
   public boolean getHostFileType()
   { 
      boolean result = false;
      if (mHostFileType != null) {
         // Read by getBIDIDbaOptions as the HostVisual property.
         result = (mHostFileType.toBoolean());
      }
      return result; 
   }

   public String getHostFileTypeRaw()
   {
      // Return attribute with MacroVariableEvaluable marks.
      String result = "";
      if (mHostFileType != null) {
         result = mHostFileType.toRawString();
      }
      return result; 
   }
    
   /** Set the HostFileType attribute. */
   public void setHostFileType(boolean value)
   { 
      mHostFileType = new MacroValueBoolean(value);
   }
    
   public void setHostFileType(String hostType)
   {
      mHostFileType = createEvaluable(hostType, 3);
   }
    
   public void setHostFileType(MacroEvaluableIntf v)
   {
     // setHostFileType with MacroEvaluableIntf object
     mHostFileType = v;
   }
    
   
   /** Get the PCFileType attribute. */
   public boolean getPCFileType()
   { 
      boolean result = false;
      if (mPCFileType != null) {
         // Read by getBIDIDbaOptions as the PCVisual property.
         result = (mPCFileType.toBoolean());
      }
      return result; 
   }
    
   public String getPCFileTypeRaw()
   {
      // Return attribute with MacroVariableEvaluable marks.
      String result = "";
      if (mPCFileType != null) {
         result = mPCFileType.toRawString();
      }
      return result; 
   }
    
   /** Set the PCFileType attribute. */
   public void setPCFileType(boolean value)
   { 
      mPCFileType = new MacroValueBoolean(value);
   }
    
   public void setPCFileType(String pcType)
   {
      mPCFileType = createEvaluable(pcType, 3);
   }
    
   public void setPCFileType(MacroEvaluableIntf v)
   {
     // setPCFileType with MacroEvaluableIntf object
     mPCFileType = v;
   }

   /** Get the LamAlefExpandOn attribute. */
   public boolean getLamAlefExpand()
   { 
      boolean result = false;
      if (mLamAlefExpand != null) {
         // Read by getBIDIDbaOptions as the LamAlefExpandOn property.
         result = (mLamAlefExpand.toBoolean());
      }
      return result; 
   }

   public String getLamAlefExpandRaw()
   {
      // Return attribute with MacroVariableEvaluable marks.
      String result = "";
      if (mLamAlefExpand != null) {
         result = mLamAlefExpand.toRawString();
      }
      return result; 
   }
    
   /** Set the LamAlefExpandOn attribute. */
   public void setLamAlefExpand(boolean value)
   { 
      mLamAlefExpand = new MacroValueBoolean(value);
   }
    
   public void setLamAlefExpand(String lamAlefExpand)
   {
      mLamAlefExpand = createEvaluable(lamAlefExpand, 3);
   }
    
   public void setLamAlefExpand(MacroEvaluableIntf v)
   {
     // setLamAlefExpand with MacroEvaluableIntf object
     mLamAlefExpand = v;
   }
   /** Get the LamAlefCompressOn attribute. */
   public boolean getLamAlefCompress()
   { 
      boolean result = false;
      if (mLamAlefCompress != null) {
         // Read by getBIDIDbaOptions as the LamAlefCompressOn property.
         result = (mLamAlefCompress.toBoolean());
      }
      return result; 
   }

   public String getLamAlefCompressRaw()
   {
      // Return attribute with MacroVariableEvaluable marks.
      String result = "";
      if (mLamAlefCompress != null) {
         result = mLamAlefCompress.toRawString();
      }
      return result; 
   }
    
   /** Set the LamAlefCompressOn attribute. */
   public void setLamAlefCompress(boolean value)
   { 
      mLamAlefCompress = new MacroValueBoolean(value);
   }
    
   public void setLamAlefCompress(String lamAlefCompress)
   {
      mLamAlefCompress = createEvaluable(lamAlefCompress, 3);
   }
    
   public void setLamAlefCompress(MacroEvaluableIntf v)
   {
     // setLamAlefCompress with MacroEvaluableIntf object
     mLamAlefCompress = v;
   }
    
   /** Get the SymmetricSwap attribute. */
   public boolean getSymmetricSwap()
   { 
      boolean result = false;
      if (mSymmSwap != null) {
         // Read by getBIDIDbaOptions as the SymmetricSwap property.
         result = (mSymmSwap.toBoolean());
      }
      return result; 
   }
    
   public String getSymmetricSwapRaw()
   {
      // Return attribute with MacroVariableEvaluable marks.
      String result = "";
      if (mSymmSwap != null) {
         result = mSymmSwap.toRawString();
      }
      return result; 
   }
    
   /** Set the SymmetricSwap attribute. */
   public void setSymmetricSwap(boolean value)
   { 
      mSymmSwap = new MacroValueBoolean(value);
   }
    
   public void setSymmetricSwap(String symmSwap)
   {
      mSymmSwap = createEvaluable(symmSwap, 3);
   }
    
   public void setSymmetricSwap(MacroEvaluableIntf v)
   {
     // setSymmetricSwap with MacroEvaluableIntf object
     mSymmSwap = v;
   }
    
   /** Get the RoundTrip attribute. */
   public boolean getRoundTrip()
   { 
      boolean result = false;
      if (mRoundTrip != null) {
         // Besides its DbaOptions property, this flag decides whether the BIDI connection URL ends
         // in "bidi numeric ordering=true" or "=false".
         result = (mRoundTrip.toBoolean());
      }
      return result; 
   }
    
   public String getRoundTripRaw()
   {
      // Return attribute with MacroVariableEvaluable marks.
      String result = "";
      if (mRoundTrip != null) {
         result = mRoundTrip.toRawString();
      }
      return result; 
   }
    
   /** Set the RoundTrip attribute. */
   public void setRoundTrip(boolean value)
   { 
      mRoundTrip = new MacroValueBoolean(value);
   }
    
   public void setRoundTrip(String roundTrip)
   {
      mRoundTrip = createEvaluable(roundTrip, 3);
   }
    
   public void setRoundTrip(MacroEvaluableIntf v)
   {
     // setRoundTrip with MacroEvaluableIntf object
     mRoundTrip = v;
   }
    
   /** Get the NumeralShape attribute. */
   public String getNumeralShape()
   {
      // The only BIDI attribute held as a string; absent gives "", and a set value is
      // quote-stripped and trimmed like the other string attributes.
      String result = "";
      if (mNumeralShape != null) {
         result = mNumeralShape.toStr().replace('\'', ' ').trim();
      }
      return result; 
   }
    
   public String getNumeralShapeRaw()
   {
      // Return attribute with MacroVariableEvaluable marks.
      String result = "";
      if (mNumeralShape != null) {
         result = mNumeralShape.toRawString();
      }
      return result; 
   }
    
   /** Set the NumeralShape attribute. */
   public void setNumeralShape(String numeralShape)
   { 
      // Parsed with the string code used for other text attributes, unlike the boolean BIDI flags.
      mNumeralShape = createEvaluable(numeralShape, 0);
   }
    
   public void setNumeralShape(MacroEvaluableIntf v)
   {
     // setNumeralShape with MacroEvaluableIntf object
     mNumeralShape = v;
   }

   /////////////////////////////////////////////////////////////////////
   //---------- Other Methods-----------------------------------------//
   /////////////////////////////////////////////////////////////////////
   /** Return this Action in script format */
   public String format(int numtabs, boolean fullSave) 
   {
      // Builds a single self-closing fileupload tag. Most attributes are written only when their
      // raw text is non-empty, unless fullSave is true; values pass through escapeChars.
      String s = "<fileupload ";

      if ((mUrl != null &&
            mUrl.toRawString().length() != 0) || fullSave)
         s += "url=\"" + escapeChars(mUrl.toRawString()) + "\" ";

      if ((mDriver != null &&
         mDriver.toRawString().length() != 0) || fullSave)
         s += "driver=\"" + escapeChars(mDriver.toRawString()) + "\" ";

      if ((mUserid != null &&
         mUserid.toRawString().length() != 0) || fullSave)
         s += "userid=\"" + escapeChars(mUserid.toRawString()) + "\" ";

      // The saved value is strPassword (the encrypted form); setAttributes decrypts it on reload.
      if ((mPassword != null &&
         mPassword.toRawString().length() != 0) || fullSave)
         s += "password=\"" + escapeChars(strPassword) + "\" ";

      // The filename attribute is always written, as an empty value when missing, even without
      // fullSave.
      if ((mFilename != null &&
         mFilename.toRawString().length() != 0) || fullSave)
         s += "filename=\"" + escapeChars(mFilename.toRawString()) + "\" ";
      else
         s += "filename=\"\" ";

      if ((mFiletype != null &&
         mFiletype.toRawString().length() != 0) || fullSave)
         s += "filetype=\"" + escapeChars(mFiletype.toRawString()) + "\" ";

      if ((mTable != null &&
         mTable.toRawString().length() != 0) || fullSave)
         s += "table=\"" + escapeChars(mTable.toRawString()) + "\" ";

      if ((mUploadtype != null &&
         mUploadtype.toRawString().length() != 0) || fullSave)
      {
         s += "uploadtype=\"" + escapeChars(mUploadtype.toRawString()) + "\" ";

         // The extra attribute depends on the evaluated upload type: create writes fielddesctable
         // and update writes keycolumns, each as an empty value when unset; replace and append
         // write neither.
         if (getUploadtype().equalsIgnoreCase(env.getMessage("dba", "UPLOAD_CREATE")))
            if (mFieldtable != null && mFieldtable.toRawString().length() != 0)
               s += "fielddesctable=\"" + escapeChars(mFieldtable.toRawString()) + "\" ";
            else
               s += "fielddesctable=\"\" ";
         else if (getUploadtype().equalsIgnoreCase(env.getMessage("dba", "UPLOAD_UPDATE")))
            if (mKeycolumns != null && mKeycolumns.toRawString().length() != 0)
               s += "keycolumns=\"" + escapeChars(mKeycolumns.toRawString()) + "\" ";
            else
               s += "keycolumns=\"\" ";
      }
      
      // BIDI Data
      if (mHostFileOrientation != null &&
         (mHostFileOrientation.toRawString().length() != 0))
         s += "HostOrientationLTR=\"" + escapeChars(mHostFileOrientation.toRawString()) + "\" ";
      // Like the host orientation above, each BIDI attribute is written only when set with
      // non-empty raw text; fullSave never forces them, so absent flags stay absent after a
      // reload.
      if (mPCFileOrientation != null &&
         (mPCFileOrientation.toRawString().length() != 0))
         s += "PCOrientationLTR=\"" + escapeChars(mPCFileOrientation.toRawString()) + "\" ";
      if (mHostFileType != null &&
         (mHostFileType.toRawString().length() != 0))
         s += "HostVisual=\"" + escapeChars(mHostFileType.toRawString()) + "\" ";
      if (mPCFileType != null &&
         (mPCFileType.toRawString().length() != 0))
         s += "PCVisual=\"" + escapeChars(mPCFileType.toRawString()) + "\" ";
      if (mLamAlefExpand != null &&
         (mLamAlefExpand.toRawString().length() != 0))
         s += "LamAlefExpandOn=\"" + escapeChars(mLamAlefExpand.toRawString()) + "\" ";
      if (mLamAlefCompress != null &&
         (mLamAlefCompress.toRawString().length() != 0))
         s += "LamAlefCompressOn=\"" + escapeChars(mLamAlefCompress.toRawString()) + "\" ";
      if (mSymmSwap != null &&
         (mSymmSwap.toRawString().length() != 0))
         s += "SymmetricSwap=\"" + escapeChars(mSymmSwap.toRawString()) + "\" ";
      if (mRoundTrip != null &&
         (mRoundTrip.toRawString().length() != 0))
         s += "roundtrip=\"" + escapeChars(mRoundTrip.toRawString()) + "\" ";
      if (mNumeralShape != null &&
         (mNumeralShape.toRawString().length() != 0))
         s += "NumeralShape=\"" + escapeChars(mNumeralShape.toRawString()) + "\" ";
       
      // The element is always self-closing; this action has no child content.
      s += "/>";

      return s;
   }


   //-----------------------------------------------------------------//
   public void printAll(String t)
   {
      // Debug dump to standard output; values are shown evaluated, and the password line shows the
      // encrypted strPassword.
      System.out.println("----- File Upload:  " + t + "----------------------------");
      
      System.out.println("mUrl = " + getUrl());
      System.out.println("mDriver = " + getDriver());
      System.out.println("mUserid = " + getUserid());
      System.out.println("mPassword = ********");
      System.out.println("strPassword = " + strPassword);
      System.out.println("mFilename = " + getFilename());
      System.out.println("mFiletype = " + getFiletype());
      System.out.println("mUploadtype = " + getUploadtype());
      System.out.println("mTable = " + getTable());
      System.out.println("mFieldtable = " + getFieldtable());
      System.out.println("mKeycolumns = " + getKeycolumns());
      System.out.println("---------------------------------------------");
       // The BIDI block is printed only when all nine BIDI fields are set, the same condition the
       // connection code uses.
       if (mHostFileOrientation != null
          && mPCFileOrientation != null
          && mHostFileType != null
          && mPCFileType != null
          && mLamAlefExpand != null
          && mLamAlefCompress != null
          && mSymmSwap != null
          && mRoundTrip != null
          && mNumeralShape != null) {
           System.out.println("----------------- BIDI attributes in Macro -----------------");
           System.out.println("mHostFileOrientation = " + getHostFileOrientation());
           System.out.println("mPCFileOrientation = " + getPCFileOrientation());
           System.out.println("mHostFileType = " + getHostFileType());
           System.out.println("mPCFileType = " + getPCFileType());
           System.out.println("mLamAlefExpand = " + getLamAlefExpand());
           System.out.println("mLamAlefCompress = " + getLamAlefCompress());
           System.out.println("mSymmSwap = " + getSymmetricSwap());
           System.out.println("mRoundTrip = " + getRoundTrip());
           System.out.println("mNumeralShape = " + getNumeralShape());
           System.out.println("------------------------------------------------------------");
       }
   }
   
   //-----------------------------------------------------------------//
   /**
    * @param attrs a Hashtable of the attribute/values in the XML file.
    */
   public MacroParseEvent setAttributes(Hashtable attrs)
      throws MacroException
   {
      // Reads each attribute from the parsed tag. A missing required attribute gets an empty value
      // and a KEY_REQ_PARM error; an invalid variable expression reports
      // MACRO_VAR_INVALID_EXPRESSION through setError and leaves the field as it was.
      String tAttrVal;
      
      // General Control Properties-----------------------------------//
      //--------------------------------------------------------------
      // Set the Url for the database.
      tAttrVal = (String)attrs.get("url");
      // The URL is required; the field is still set to empty text so later getters do not fail on
      // a missing value.
      if (tAttrVal == null)
      {
         mUrl = new MacroValueString("");
         setError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_REQ_PARM")+ ": <actions> -> <fileupload> -> url");
      }
      else
      {
         try
         {
            mUrl = createEvaluable(tAttrVal,0);
         }
         catch(VariableException e)
         {
            setError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_EXPRESSION") + ": <actions> -> <fileupload> -> url -> " + e.getMessage());
         }
      }

      //--------------------------------------------------------------
      // Set the Driver for the database.
      tAttrVal = (String)attrs.get("driver");
      if (tAttrVal == null)
      {
         mDriver = new MacroValueString("");
         setError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_REQ_PARM")+ ": <actions> -> <fileupload> -> driver");
      }
      else
      {
         try
         {
            mDriver = createEvaluable(tAttrVal,0);
         }
         catch(VariableException e)
         {
            setError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_EXPRESSION") + ": <actions> -> <fileupload> -> driver -> " + e.getMessage());
         }
      }

      //--------------------------------------------------------------
      // Set the User id for accessing the database.
      tAttrVal = (String)attrs.get("userid");
      // userid is optional: a missing attribute gives empty text and no error.
      if (tAttrVal == null)
         mUserid = new MacroValueString("");
      else
      {
         try
         {
            mUserid = createEvaluable(tAttrVal,0);
         }
         catch(VariableException e)
         {
            setError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_EXPRESSION") + ": <actions> -> <fileupload> -> userid -> " + e.getMessage());
         }
      }

      //--------------------------------------------------------------
      // Set the password for accessing the database.
      tAttrVal = (String)attrs.get("password");
      // password is optional. The tag holds encrypted text, which is decrypted before evaluation
      // and encrypted again for strPassword.
      if (tAttrVal == null)
      {
         mPassword = new MacroValueString("");
         strPassword = mPassword.toRawString();
      }
      else
      {
         try
         {
            mPassword = createEvaluable(PasswordCipher.decrypt(tAttrVal),0);
            strPassword = PasswordCipher.encrypt(mPassword.toRawString());
            
         }
         catch(VariableException e)
         {
            setError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_EXPRESSION") + ": <actions> -> <fileupload> -> password -> " + e.getMessage());
         }
      }

      //--------------------------------------------------------------
      // Set the file name to upload from.
      tAttrVal = (String)attrs.get("filename");
      // Besides a missing attribute, blank text and, when macro variables are in use, the text ''
      // are also treated as a missing filename.
      if (tAttrVal == null || tAttrVal.trim().equals("") || (macVars.isUseVars() && tAttrVal.trim().equals("''")))
      {
         mFilename = new MacroValueString("");
         setError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_REQ_PARM")+ ": <actions> -> <fileupload> -> filename");
      }
      else
      {
         try
         {
            mFilename = createEvaluable(tAttrVal,0);
         }
         catch(VariableException e)
         {
            setError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_EXPRESSION") + ": <actions> -> <fileupload> -> filename -> " + e.getMessage());
         }
      }


      //--------------------------------------------------------------
      // Set the file format.
      tAttrVal = (String)attrs.get("filetype");
      // A missing filetype gets an empty string value and an error, not the integer 0 that the
      // default constructor uses.
      if (tAttrVal == null)
      {
         mFiletype = new MacroValueString("");
         setError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_REQ_PARM")+ ": <actions> -> <fileupload> -> filetype");
      }
      else
      {
         try
         {
            mFiletype = createEvaluable(tAttrVal,0);
         }
         catch(VariableException e)
         {
            setError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_EXPRESSION") + ": <actions> -> <fileupload> -> filetype -> " + e.getMessage());
         }
      }


      //--------------------------------------------------------------
      // Set the upload type.
      tAttrVal = (String)attrs.get("uploadtype");
      if (tAttrVal == null)
      {
         mUploadtype = new MacroValueString("");
         setError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_REQ_PARM")+ ": <actions> -> <fileupload> -> uploadtype");
      }
      else
      {
         try
         {
            mUploadtype = createEvaluable(tAttrVal,0);
         }
         catch(VariableException e)
         {
            setError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_EXPRESSION") + ": <actions> -> <fileupload> -> uploadtype -> " + e.getMessage());
         }
      }
      
      
      //--------------------------------------------------------------
      // Set the table to upload to.
      tAttrVal = (String)attrs.get("table");
      // Table uses the same missing test as filename, blank or '' included.
      if (tAttrVal == null || tAttrVal.trim().equals("") || (macVars.isUseVars() && tAttrVal.trim().equals("''")))
      {
         mTable = new MacroValueString("");
         setError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_REQ_PARM")+ ": <actions> -> <fileupload> -> table");
      }
      else
      {
         try
         {
            mTable = createEvaluable(tAttrVal,0);
         }
         catch(VariableException e)
         {
            setError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_EXPRESSION") + ": <actions> -> <fileupload> -> table -> " + e.getMessage());
         }
      }
      
      
      //--------------------------------------------------------------
      // Set the table for the field list.
      tAttrVal = (String)attrs.get("fielddesctable");
      // fielddesctable is required only for the create upload type. This relies on uploadtype
      // having been parsed above, so the two blocks must keep this order.
      if (tAttrVal == null || tAttrVal.trim().equals("") || (macVars.isUseVars() && tAttrVal.trim().equals("''")))
      {
         mFieldtable = new MacroValueString("");
         if (getUploadtype().equalsIgnoreCase(env.getMessage("dba", "UPLOAD_CREATE")))
            setError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_REQ_PARM")+ ": <actions> -> <fileupload> -> fielddesctable");
      }
      else
      {
         try
         {
            mFieldtable = createEvaluable(tAttrVal,0);
         }
         catch(VariableException e)
         {
            setError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_EXPRESSION") + ": <actions> -> <fileupload> -> fielddesctable -> " + e.getMessage());
         }
      }
    
    
      //--------------------------------------------------------------
      // Set the key columns.
      tAttrVal = (String)attrs.get("keycolumns");
      // keycolumns is required only for the update upload type, again relying on uploadtype being
      // read first; a valid value is split into keyColumnNames at once.
      if (tAttrVal == null || tAttrVal.trim().equals("") || (macVars.isUseVars() && tAttrVal.trim().equals("''")))
      {
         mKeycolumns = new MacroValueString("");
         if (getUploadtype().equalsIgnoreCase(env.getMessage("dba", "UPLOAD_UPDATE")))
            setError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_REQ_PARM")+ ": <actions> -> <fileupload> -> keycolumns");
      }
      else
      {
         try
         {
            mKeycolumns = createEvaluable(tAttrVal,0);
            setKeycolumnsArray(getKeycolumns());
         }
         catch(VariableException e)
         {
            setError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_EXPRESSION") + ": <actions> -> <fileupload> -> keycolumns -> " + e.getMessage());
         }
      }
      
      //-------------------------------------------
      // BIDI Data
      //--------------------
      tAttrVal = (String)attrs.get("HostOrientationLTR");
      // BIDI attributes are optional; when one is missing the field keeps its current value, which
      // is null on an object made by the default constructor.
      if (tAttrVal != null)
      {
         try
         {
            mHostFileOrientation = createEvaluable(tAttrVal,3);
         }
         catch(VariableException e)
         {
            setError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_EXPRESSION")
                     + ": <actions> -> <sqlquery> -> HostOrientationLTR -> " + e.getMessage());
         }
      }
      //--------------------
      tAttrVal = (String)attrs.get("PCOrientationLTR");
      if (tAttrVal != null)
      {
         try
         {
            mPCFileOrientation = createEvaluable(tAttrVal,3);
         }
         catch(VariableException e)
         {
            setError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_EXPRESSION")
                     + ": <actions> -> <sqlquery> -> PCOrientationLTR -> " + e.getMessage());
         }
      }
      //--------------------
      tAttrVal = (String)attrs.get("HostVisual");
      if (tAttrVal != null)
      {
         try
         {
            mHostFileType = createEvaluable(tAttrVal,3);
         }
         catch(VariableException e)
         {
            setError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_EXPRESSION")
                     + ": <actions> -> <sqlquery> -> HostVisual -> " + e.getMessage());
         }
      }
      //--------------------
      tAttrVal = (String)attrs.get("PCVisual");
      if (tAttrVal != null)
      {
         try
         {
            mPCFileType = createEvaluable(tAttrVal,3);
         }
         catch(VariableException e)
         {
            setError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_EXPRESSION")
                     + ": <actions> -> <sqlquery> -> PCVisual -> " + e.getMessage());
         }
      }
      //--------------------
      tAttrVal = (String)attrs.get("LamAlefExpandOn");
      if (tAttrVal != null)
      {
         try
         {
            mLamAlefExpand = createEvaluable(tAttrVal,3);
         }
         catch(VariableException e)
         {
            setError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_EXPRESSION")
                     + ": <actions> -> <sqlquery> -> LamAlefExpandOn -> " + e.getMessage());
         }
      }
      //--------------------
      tAttrVal = (String)attrs.get("LamAlefCompressOn");
      if (tAttrVal != null)
      {
         try
         {
            mLamAlefCompress = createEvaluable(tAttrVal,3);
         }
         catch(VariableException e)
         {
            setError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_EXPRESSION")
                     + ": <actions> -> <sqlquery> -> LamAlefCompressOn -> " + e.getMessage());
         }
      }
      //--------------------
      tAttrVal = (String)attrs.get("SymmetricSwap");
      if (tAttrVal != null)
      {
         try
         {
            mSymmSwap = createEvaluable(tAttrVal,3);
         }
         catch(VariableException e)
         {
            setError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_EXPRESSION")
                     + ": <actions> -> <sqlquery> -> SymmetricSwap -> " + e.getMessage());
         }
      }
      //--------------------
      tAttrVal = (String)attrs.get("roundtrip");
      if (tAttrVal != null)
      {
         try
         {
            mRoundTrip = createEvaluable(tAttrVal,3);
         }
         catch(VariableException e)
         {
            setError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_EXPRESSION")
                     + ": <actions> -> <sqlquery> -> roundtrip -> " + e.getMessage());
         }
      }
      //--------------------
      tAttrVal = (String)attrs.get("NumeralShape");
      if (tAttrVal != null)
      {
         try
         {
            // NumeralShape is parsed with the string code, matching setNumeralShape(String).
            mNumeralShape = createEvaluable(tAttrVal,0);
         }
         catch(VariableException e)
         {
            setError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_EXPRESSION")
                     + ": <actions> -> <sqlquery> -> NumeralShape -> " + e.getMessage());
         }
      }

      // Returns the parse event kept by the base action; errors from setError above are recorded
      // there.
      return mPE;
   }

   /**
    * No fields of this class are compared here; the result comes entirely from the base action's
    * comparison.
    */
   boolean equals(MacroActionFileUpload compareTo, PrintWriter out)
   {
      return super.equals(compareTo, out);
   }

   //-------------------------------------------------------------------
   /**
    * Method used to apply the attribute values to the Object representation
    * of the Macro.
    */
   public void associateAttributes()
   {
      // Rebuilds every attribute from its own raw text so variable references are parsed again.
      // The password goes through its encrypted display form, which setPassword(String) decrypts.
      setUrl(getUrlRaw());
      setDriver(getDriverRaw());
      setUserid(getUseridRaw());
      setPassword(getPasswordDisplay());
      setFilename(getFilenameRaw());
      setFiletype(getFiletypeRaw());
      setUploadtype(getUploadtypeRaw());
      setTable(getTableRaw());
      setFieldtable(getFieldtableRaw());
      setKeycolumns(getKeycolumnsRaw());
      // For a BIDI field that was null, its raw getter returns "", so the setter receives empty
      // text and stores whatever createEvaluable builds for it.
      setRoundTrip(getRoundTripRaw());
      setPCFileType(getPCFileTypeRaw());
      setNumeralShape(getNumeralShapeRaw());
      setHostFileType(getHostFileTypeRaw());
      setLamAlefExpand(getLamAlefExpandRaw());
      setSymmetricSwap(getSymmetricSwapRaw());
      setLamAlefCompress(getLamAlefCompressRaw());
      setPCFileOrientation(getPCFileOrientationRaw());
      setHostFileOrientation(getHostFileOrientationRaw());
   }

   //-------------------------------------------------------------------
   /**
    * Convert for variables used in this action.
    * Replace each string attribute with the result of a call to
    * doConvertForVars in MacroVariables.
    */
   public void convertForVariables()
    {
      // Replaces each string attribute with a literal value built from its current evaluated text
      // after doConvertForVars. Filetype and the eight boolean BIDI flags are left as they are;
      // NumeralShape becomes a non-null empty string even when it was absent.
      mUrl         = new MacroValueString(MacroVariables.doConvertForVars(getUrl()));
      mDriver      = new MacroValueString(MacroVariables.doConvertForVars(getDriver()));
      mUserid      = new MacroValueString(MacroVariables.doConvertForVars(getUserid()));
      mPassword    = new MacroValueString(MacroVariables.doConvertForVars(getPassword()));
      // Re-encrypted so format saves the converted password rather than the old one.
      strPassword  = PasswordCipher.encrypt(mPassword.toRawString());
      mFilename    = new MacroValueString(MacroVariables.doConvertForVars(getFilename()));
      mUploadtype  = new MacroValueString(MacroVariables.doConvertForVars(getUploadtype()));
      mTable       = new MacroValueString(MacroVariables.doConvertForVars(getTable()));
      mFieldtable  = new MacroValueString(MacroVariables.doConvertForVars(getFieldtable()));
      mKeycolumns  = new MacroValueString(MacroVariables.doConvertForVars(getKeycolumns()));
      mNumeralShape = new MacroValueString(MacroVariables.doConvertForVars(getNumeralShape()));
   }

   //-------------------------------------------------------------------
   /**
    * Clone this object and return an Object containing the cloned
    * information.
    * @return a MacroActionFileUpload object.
    */
   public Object clone()
   {
      // Shallow copy: the MacroEvaluableIntf setters store the same evaluable objects, so the
      // clone shares them and smartVars with this action; only comments are cloned. Connection
      // state is not copied.
      MacroActionFileUpload newo = base_clone();

      // Add in references to master Variable hashes
      newo.setVariables(macVars, chainedVars);

      newo.smartVars      = smartVars;
      newo.setUrl(mUrl);
      newo.setDriver(mDriver);
      newo.setUserid(mUserid);
      // setPassword encrypts from the shared evaluable; the next line then copies the original's
      // encrypted text directly.
      newo.setPassword(mPassword);
      newo.strPassword    = strPassword;
      newo.setFilename(mFilename);
      newo.setFiletype(mFiletype);
      newo.setUploadtype(mUploadtype);
      newo.setTable(mTable);
      newo.setFieldtable(mFieldtable);
      // The setter also rebuilds keyColumnNames for the clone from the shared evaluable.
      newo.setKeycolumns(mKeycolumns);
      newo.setRoundTrip(mRoundTrip);
      newo.setPCFileType(mPCFileType);
      newo.setSymmetricSwap(mSymmSwap);
      newo.setNumeralShape(mNumeralShape);
      newo.setHostFileType(mHostFileType);
      newo.setLamAlefExpand(mLamAlefExpand);
      newo.setLamAlefCompress(mLamAlefCompress);
      newo.setPCFileOrientation(mPCFileOrientation);
      newo.setHostFileOrientation(mHostFileOrientation);
      
      return newo;
   }

   public Object mClone(MacroVariables varHash, Vector chainVector)
   {
      // Deep copy bound to another variable table: each evaluable is cloned with mClone against
      // varHash and chainVector, and any variables it uses are collected into the new smartVars
      // list.
      MacroActionFileUpload newo = base_clone();

      // Add in references to master Variable hashes
      newo.setVariables(varHash, chainVector);
      newo.smartVars = new Vector();

      newo.setUrl((MacroEvaluableIntf)mUrl.mClone(varHash, chainVector, newo.smartVars));
      newo.setDriver((MacroEvaluableIntf)mDriver.mClone(varHash, chainVector, newo.smartVars));
      newo.setUserid((MacroEvaluableIntf)mUserid.mClone(varHash, chainVector, newo.smartVars));
      newo.setPassword((MacroEvaluableIntf)mPassword.mClone(varHash, chainVector, newo.smartVars));
      newo.strPassword = strPassword;
      newo.setFilename((MacroEvaluableIntf)mFilename.mClone(varHash, chainVector, newo.smartVars));
      newo.setFiletype((MacroEvaluableIntf)mFiletype.mClone(varHash, chainVector, newo.smartVars));
      newo.setUploadtype((MacroEvaluableIntf)mUploadtype.mClone(varHash, chainVector, newo.smartVars));
      newo.setTable((MacroEvaluableIntf)mTable.mClone(varHash, chainVector, newo.smartVars));
      newo.setFieldtable((MacroEvaluableIntf)mFieldtable.mClone(varHash, chainVector, newo.smartVars));
      newo.setKeycolumns((MacroEvaluableIntf)mKeycolumns.mClone(varHash, chainVector, newo.smartVars));
      // BIDI fields are cloned only when set because mClone cannot be called on null; the other
      // attributes are non-null after any constructor, so they are cloned unconditionally.
      if (mRoundTrip != null)
         newo.setRoundTrip((MacroEvaluableIntf)mRoundTrip.mClone(varHash, chainVector, newo.smartVars));
      if (mPCFileType != null)
         newo.setPCFileType((MacroEvaluableIntf)mPCFileType.mClone(varHash, chainVector, newo.smartVars));
      if (mSymmSwap != null)
         newo.setSymmetricSwap((MacroEvaluableIntf)mSymmSwap.mClone(varHash, chainVector, newo.smartVars));
      if (mNumeralShape != null)
         newo.setNumeralShape((MacroEvaluableIntf)mNumeralShape.mClone(varHash, chainVector, newo.smartVars));
      if (mHostFileType != null)
         newo.setHostFileType((MacroEvaluableIntf)mHostFileType.mClone(varHash, chainVector, newo.smartVars));
      if (mLamAlefExpand != null)
         newo.setLamAlefExpand((MacroEvaluableIntf)mLamAlefExpand.mClone(varHash, chainVector, newo.smartVars));
      if (mLamAlefCompress != null)
         newo.setLamAlefCompress((MacroEvaluableIntf)mLamAlefCompress.mClone(varHash, chainVector, newo.smartVars));
      if (mPCFileOrientation != null)
         newo.setPCFileOrientation((MacroEvaluableIntf)mPCFileOrientation.mClone(varHash, chainVector, newo.smartVars));
      if (mHostFileOrientation != null)
         newo.setHostFileOrientation((MacroEvaluableIntf)mHostFileOrientation.mClone(varHash, chainVector, newo.smartVars));
      
      return newo;
   }

   /**
    * Copies only the base action's line number, listeners, session, owner and comments into a
    * default-constructed object; both clone methods then set the attributes.
    */
   private MacroActionFileUpload base_clone()
   {
      MacroActionFileUpload newo = new MacroActionFileUpload();

      newo.setLineNum(mLineNum);
      newo.setRuntimeListeners(mRuntimeListeners);
      newo.setECLSession(mECLSession);
      newo.setOwner(mMacro);

      if (macComments != null)
         newo.setComments((MacroComments)macComments.clone());

      return newo;
   }

   /////////////////////////////////////////////////////////////////////
   //---------- SQL Methods for File Upload-------------------//
   /////////////////////////////////////////////////////////////////////

   /*-------------------------------------------------------------------*
    * runUploadCreate()
    * You must specify the following entities which are necessary
    * to establish the process.
    *     fieldTable  : table with field description
    *     conn        : connection to remote database
    *     table       : table name to create
    *
    */
   public void runUploadCreate() throws SQLException
   {
      // The field description table is required for create; without it the macro stops before any
      // SQL runs.
      if (getFieldtable().equals(""))
      {
         mMacro.stop();
         mMacro.fireErrorEvent(env.getMessage("dba","FIELDDESCTABLE_MISSING"),
                               1,
                               8);
         return;
      }

      // runSQLStatementment passes its second argument to setMaxRows, so this query returns at
      // most one row; only its metadata is used.
      String stmt1 = "SELECT * FROM " + getFieldtable() + " ";
      String stmt2 = "";
      String resultString = "";

      //--------------------------------------------------------------
      // Query the field description table to get its column layout.
      //
      ResultSet rs = null;
      rs = runSQLStatementment(stmt1, 1);
      if (rs != null)
      {
         // insert rs metadata into a string buffer
         resultString = getColumnData(rs.getMetaData());
         // Closing the statement releases the result set once its metadata has been turned into
         // the column list.
         rs.getStatement().close();
         // create table
         stmt2 = "CREATE TABLE "+getTable()+" "+ resultString +" ";
         
         // A "CREATE" statement returns no result set, so success is read from bRC; if the create
         // failed, no rows are loaded.
         runSQLStatementment(stmt2, 0);
         if (bRC)
            startUploadingDataFromFile(false);
      }
      else
         issueMessage("runUploadCreate - error");
      
   } // end runUploadCreate()

   /*-------------------------------------------------------------------*
    * runUploadReplace()
    *
    * Delete all records from the DBMS and write a new set of records into
    * the DBMS. The DBMS table must already exist.
    *
    */
   public void runUploadReplace()
   {
      // need to compose the SQL statement execute it
      String stmt2;

      // Delete all Entries from the DBMS
      stmt2 = "DELETE FROM "+getTable()+" ";
      // Empties the table first; the file is loaded only if the delete succeeded, so a failed
      // delete leaves the table untouched by this action.
      runSQLStatementment(stmt2, 0);
      // load the entries
      if (bRC)
         startUploadingDataFromFile(false);
   }

   /*-------------------------------------------------------------------*
    * runUploadAppend()
    *
    * Upload new records into an existing DBMS table.
    *
    */
   public void runUploadAppend()
   {
      // Loads straight into the existing table with no setup statement and no bRC check.
      startUploadingDataFromFile(false);
   }

   /*-------------------------------------------------------------------*
    * runUploadUpdate()
    *
    * Update the existing records on an existing DBMS table.
    *
    */
   public void runUploadUpdate()
   {
      // update selected columns

      if (!getKeycolumns().equals(""))
        startUploadingDataFromFile(true);
      else
         issueMessage("runUploadCreate - error:  KeyColumns missing");
   }

   /*-------------------------------------------------------------------*
    * getColumnData : returns create table string
    */
   private String getColumnData(ResultSetMetaData rsm) throws SQLException
   {
      // Builds the parenthesized column list for CREATE TABLE from the field table's metadata and
      // stores the column count in cols. Example: an INTEGER column ID marked no-nulls and a
      // VARCHAR column NAME of display size 20 give " ( ID INTEGER NOT NULL , NAME VARCHAR( 20 )
      // )".
      StringBuffer sb = new StringBuffer();
      sb.append(" (");
      cols = rsm.getColumnCount();
      int colType = 0;
      String typeName, inputName;
      for (int x = 0; x < cols; x++)
      {
         // JDBC metadata columns are numbered from 1, hence x+1 throughout.
         inputName = rsm.getColumnName(x+1);
         // Quoting uses the open connection's metadata, which runSQLStatementment opened for the
         // field table query before this method runs.
         inputName = quoteIdentifier(inputName);
         colType = rsm.getColumnType(x+1);
         sb.append(" ");
         sb.append(inputName);
         switch (colType)
         {
            // These types are written by type name alone, with no length, precision or scale.
            case Types.TINYINT:
            case Types.BIGINT:
            case Types.INTEGER:
            case Types.SMALLINT:
            case Types.REAL:
            case Types.DOUBLE:
            case Types.DATE:
            case Types.TIME:
            case Types.TIMESTAMP:
            {
               sb.append(" ");
               sb.append(rsm.getColumnTypeName(x+1));

               if (rsm.isNullable(x+1) == ResultSetMetaData.columnNoNulls)
                  sb.append(" NOT NULL ");
            }
            break;
            // Binary types get their display size only when the type name holds an empty "CHAR()";
            // e.g. "CHAR() FOR BIT DATA" with size 10 becomes "CHAR(10) FOR BIT DATA", since
            // index+5 points at the ")". Other names are used unchanged.
            case Types.LONGVARBINARY:
            case Types.VARBINARY:
            case Types.BINARY:
            {
               sb.append(" ");
               typeName = rsm.getColumnTypeName(x+1);
               int precision = rsm.getColumnDisplaySize(x+1);
               if (precision > 0)
               {
                  // Attempt to insert precision in the returned type name
                  int index = typeName.indexOf("CHAR()");
                  if (index != -1)
                  {
                     // Insert the precision into the string
                     typeName = typeName.substring(0, index + 5) + precision + typeName.substring(index + 5);
                  }
               }
               sb.append(typeName);

               if (rsm.isNullable(x+1) == ResultSetMetaData.columnNoNulls)
                  sb.append(" NOT NULL ");
            }
            break;

            // Character types get the display size as a length, e.g. "VARCHAR( 20 )"; a size of 0
            // or less writes the bare type name.
            case Types.LONGVARCHAR:
            case Types.CHAR:
            case Types.VARCHAR:
            case Types.NCHAR:
            case Types.NVARCHAR:
            {
               sb.append(" ");
               sb.append(rsm.getColumnTypeName(x+1));

               int precision = rsm.getColumnDisplaySize(x+1);

               if (precision > 0)
               {
                  sb.append( "( ");
                  sb.append(""+precision);
                  sb.append( " )");
               }

               if (rsm.isNullable(x+1) == ResultSetMetaData.columnNoNulls)
                  sb.append(" NOT NULL ");
            }
            break;

            // Numeric types use precision and scale; a scale of 0 is left out, so DECIMAL with 10
            // and 2 gives "DECIMAL( 10 , 2 )" while 10 and 0 gives "DECIMAL( 10 )".
            case Types.NUMERIC:
            case Types.DECIMAL:
            case Types.FLOAT:
            {
               sb.append(" ");
               sb.append(rsm.getColumnTypeName(x+1));

               int precision = rsm.getPrecision(x+1);
               int scale     = rsm.getScale(x+1);

               if (precision > 0)
               {
                  sb.append( "( ");
                  sb.append(""+precision);
                  if(scale > 0)
                  {
                     sb.append(" , ");
                     sb.append(""+scale);
                  }
                  sb.append( " )");
               }

               if (rsm.isNullable(x+1) == ResultSetMetaData.columnNoNulls)
                  sb.append(" NOT NULL ");
            }
            break;

            // Any other type is written with the driver's type name and only the NOT NULL flag.
            default:
            {
               // other column types use the type name reported by the driver
               sb.append(" ");
               sb.append(rsm.getColumnTypeName(x+1));

               if (rsm.isNullable(x+1) == ResultSetMetaData.columnNoNulls)
                  sb.append(" NOT NULL ");
            }

         } // end switch
         // The comma goes between columns, never after the last one.
         if (x < cols -1)
         {
            sb.append(",");
         }
      }


      sb.append(" )");
      return sb.toString();
   }

   //=====================================================================
   // quoteIdentifier()
   // Use DatabaseMetaData object, if possible, to quote an identifier
   // according to the jdbc driver.
   //
   private String quoteIdentifier(String inputName)
   {
      // Returns the name unchanged unless the driver supports mixed-case quoted identifiers; if
      // reading the metadata throws, q stays false and no quoting happens.
      boolean q = false;                // Default is no quotes support
      String quoteStr = "\"";           // Default is to use quotation mark as quote string
      String extraChars = "";
      String validChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789_";
      String retVal = null;



      if (inputName == null)
      {
         return null;
      }

      try
      {
         DatabaseMetaData dmd = connection.getMetaData();
         q = dmd.supportsMixedCaseQuotedIdentifiers();
         // An empty or null quote string from the driver falls back to the double quotation mark.
         quoteStr = dmd.getIdentifierQuoteString();
         if ((quoteStr == null) || (quoteStr.length() == 0))
         {
            quoteStr = "\"";     // Default
         }
         extraChars = dmd.getExtraNameCharacters();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      // A name that already starts and ends with the quote string is returned as is, so it is
      // never quoted twice.
      if (!q || (inputName.startsWith(quoteStr) && inputName.endsWith(quoteStr)))
      {
         return inputName;
      }

      // Attempt to determine if we must quote the identifier.  Characters that must
      // be quoted include any not in the valid character set and spaces.
      boolean quoteIt = false;
      // Any character outside uppercase letters, digits, underscore and the driver's extra name
      // characters forces quoting, e.g. "Name" becomes "\"Name\"" while "CUST_ID" stays unchanged.
      validChars = validChars + extraChars;
      for (int i = 0; i < inputName.length(); i++)
      {
         if (validChars.indexOf(inputName.charAt(i) + "") == -1)
         {
            quoteIt = true;
            break;
         }
      }
      if (quoteIt)
      {
         inputName = quoteStr +inputName +quoteStr;
      }
      return inputName;
   }
   /*
    * startUploadingDataFromFile()
    * Obtains the file access rights the browser's security manager needs,
    * then uploads the file into the table.
    *+-----------------------------------------------------------------*/
   public void startUploadingDataFromFile(boolean update)
   {
      // Chooses the permission path from the environment's security manager setting; "IE" has its
      // own path and every other setting goes through startUploadingDataFromFile_other.
      if (Environment.getUseSecurityManager().equals("IE"))
      {
         startUploadingDataFromFile_IE(update);
      }
      else
      {
         startUploadingDataFromFile_other(update);
      }
   }
   
   private void startUploadingDataFromFile_IE(boolean update)
   {
      try
      {
         PermissionID fileIO = PermissionID.FILEIO;
         // A failed permission assertion is only printed; the upload is attempted anyway.
         PolicyEngine.assertPermission(fileIO);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      startUploadingDataFromFile_work(update);
   }

   private void startUploadingDataFromFile_other(boolean update)
   {
      try
      {
         // Only the "NS" setting requests privileges. The class is loaded by name through
         // reflection so it is needed only at run time, and the same static method is called three
         // times to enable write, read and delete rights.
         if (Environment.getUseSecurityManager().equals("NS"))
         {
            Class privClass = Class.forName("netscape.security.PrivilegeManager");

            Class paramClasses[] = new Class[1];
            paramClasses[0] = "".getClass();

            Method m = privClass.getMethod("enablePrivilege", paramClasses);

            Object args[] = new Object[1];
            args[0] = "UniversalFileWrite";
            m.invoke(privClass, args);

            args[0] = "UniversalFileRead";
            m.invoke(privClass, args);

            args[0] = "UniversalFileDelete";
            m.invoke(privClass, args);
         }
      }
      catch (Exception e)
      {
         // A failure to get the privileges is logged and the upload still proceeds.
         Trace.logError("RunUploadListener", "startUploadingDataFromFile()", e);
      }
      startUploadingDataFromFile_work(update);
   }

   /**
    * Runs the upload itself: it queries the table (at most one row), opens the file by type,
    * refuses empty files, configures a FileUploader with connection, type, table and BIDI options,
    * then uploads and closes the file. The query's statement is closed in the finally block.
    */
   private void startUploadingDataFromFile_work(boolean update)
   {
      String tName = getTable();
      ResultSet rs = null;
      try
      {
         // do query to get result set
         rs = runSQLStatementment("SELECT * FROM "+tName+" ", 1);
         // A null result means the query failed and its error has already been issued, so no file
         // is opened.
         if (rs ==null)
         {
            return;
         }

         // get reference to upload file
         if      (      (getFiletype() == 0)      // text
                     || (getFiletype() == 1)      // comma separated values
                     || (getFiletype() == 5))     // XML
         {
            // text plain and comma separated values
            inputStream =  new BufferedReader(new FileReader(getFilename()));
         }
         else
         {
            // The remaining codes (2, 3, 4 and any unknown value) are read as binary through
            // RandomAccessFile.
            inputStream = new RandomAccessFile(getFilename(), "r");
         }
         // A nonexistent file has already thrown FileNotFoundException while opening above, so
         // this branch catches only an existing file of length zero.
         File f = new File(getFilename());
         if (f == null || (f.length() == 0))
         {
            issueMessage(env.getMessage("dba","FILE_NO_DATA"));
            if (inputStream instanceof BufferedReader)
               ((BufferedReader) inputStream).close();
            else
               ((RandomAccessFile) inputStream).close();
         }
         else
         {
            // create an SQL Assist panel to carry the connection parameters
            SQLAssistPanel saP = new SQLAssistPanel(new HFrame());
            // The panel carries the connection settings (URL, user, password, driver) that
            // FileUploader receives with it.
            SQLAssistQueryObject queryObject = saP.getQuery();
            queryObject.setServer(getUrl());
            queryObject.setLogin(getUserid());
            queryObject.setPassword(getPassword());
            queryObject.setDriver(getDriver());
            saP.setQuery(queryObject);

            // create a upload object
            FileUploader fu = new FileUploader(saP,
                                               rs,
                                               Environment.createEnvironment());
            fu.setListenerMode(1);

            // create the connection properties
            if(connectionProp == null)
            {
               // Connection properties are built once per object and then reused, so later
               // attribute changes do not reach them. With a URL containing "as400" and all nine
               // BIDI fields set, three BIDI options are appended, the last one true or false
               // according to roundtrip.
               String url = getUrl();
               String urlLower = url.toLowerCase();

               connectionProp = new Properties();
               connectionProp.put("Userid", getUserid());
               connectionProp.put("Password", getPassword());
               // bidi
               if (   urlLower.indexOf("as400") >= 0
                   && mHostFileOrientation  !=  null      // if you have all the bidi parm, then set it
                   && mPCFileOrientation    !=  null
                   && mHostFileType         !=  null
                   && mPCFileType           !=  null
                   && mLamAlefExpand        !=  null
                   && mLamAlefCompress      !=  null
                   && mSymmSwap             !=  null
                   && mRoundTrip            !=  null
                   && mNumeralShape         !=  null)
               {
                  url += ";bidi string type=5;bidi implicit reordering=false";
                  if(getRoundTrip())
                     url += ";bidi numeric ordering=true";
                  else
                     url += ";bidi numeric ordering=false";
                  connectionProp.put("Url", url);
               }
               else
               {
                  connectionProp.put("Url", getUrl());
               }
               connectionProp.put("Driver", getDriver());
            }

            // Next the filetype is mapped to FileUploader's code as in execute, except that any
            // unmatched code, including 0, gives 5.
            fu.setConnectionProperties(connectionProp);

            // set file type
            if      (getFiletype() == 1)      // comma separated values
               fu.setFileType  (3);
            else if (getFiletype() == 2)      // worksheet file
               fu.setFileType  (7);
            else if (getFiletype() == 3)      // biff 3 file
               fu.setFileType  (1);
            else if (getFiletype() == 4)      // biff 4 file
               fu.setFileType  (2);
            else if (getFiletype() == 5)      // xml file
               fu.setFileType  (8);
            else      // text file
               fu.setFileType  (5);

            // set upload procedure
            fu.setUploadSQLType(update);
            // update selects the update form of the upload SQL; only then are key column names
            // passed, and they may be null when the key column text had no tokens.
            fu.setTableName(getTable());
            if (update)
            {
               fu.setUpdateColumns(keyColumnNames);
            }

            // DbaOptions is non-null only when all nine BIDI fields are set, matching the
            // condition used for the URL options.
            DbaOptions db = getBIDIDbaOptions();
            if(db != null)
            {
               fu.setDbaOptions(db, getUrl());
            }

            // start upload procedure.
            fu.upload(inputStream);

            // Closed with the same filetype test used when opening, so the cast matches the
            // stream's actual class.
            if      (      (getFiletype()  ==   0)      // text
                        || (getFiletype()  ==   1)      // comma separated values
                        || (getFiletype()  ==   5))     // XML
                ((BufferedReader) inputStream).close();
            else
                ((RandomAccessFile) inputStream).close();
         }

      }

      catch(FileNotFoundException e)
      {
         // Nothing was opened when the file was not found, so only the message and trace are
         // issued.
         issueMessage(env.getMessage("dba","FILE_NOT_FOUND"));
         e.printStackTrace();
      }

      catch(Exception e2)
      {
         // Any other failure issues its message and tries to close the file by the same filetype
         // test; a failure of that close is only printed.
         issueMessage(e2.getMessage());
         e2.printStackTrace();
         try
         {
            if   (         (getFiletype() == 0)      // text
                        || (getFiletype() == 1)      // comma separated values
                        || (getFiletype() == 5))     // XML
               ((BufferedReader) inputStream).close();
            else
               ((RandomAccessFile) inputStream).close();

         }
         catch(Exception e3)
         {
            e3.printStackTrace();
         }
      }
      finally
      {
         try
         {
            // Closing the query's statement also closes its result set under JDBC rules; this runs
            // on every path, including the early return for a null result.
            if (rs != null)
               rs.getStatement().close();
         }
         catch(SQLException e4)
         {
            e4.printStackTrace();
         }
      }
   }

   /*-------------------------------------------------------------------*
     * runSQLStatementment()
     *+-----------------------------------------------------------------*/
   public ResultSet runSQLStatementment(String sql, int rsType)
   {
      // Runs one SQL string on the shared connection, opening it on first use. The second argument
      // goes to setMaxRows: callers pass 1 for queries and 0 (no limit in JDBC) for updates.
      Statement stmt;
      ResultSet rs;

      try
      {
         if (connection == null)
         {
            if (dbConnection == null)
            {
               String url = getUrl();
               String urlLower = url.toLowerCase();

               // Same BIDI URL rule as the upload properties, built separately here for the
               // DBConnection used by SQL statements.
               if (   urlLower.indexOf("as400") >= 0
                   && mHostFileOrientation  !=  null      // if you have all the bidi parm, then set it
                   && mPCFileOrientation    !=  null
                   && mHostFileType         !=  null
                   && mPCFileType           !=  null
                   && mLamAlefExpand        !=  null
                   && mLamAlefCompress      !=  null
                   && mSymmSwap             !=  null
                   && mRoundTrip            !=  null
                   && mNumeralShape         !=  null)
               {
                  url += ";bidi string type=5;bidi implicit reordering=false";
                  if(getRoundTrip())
                     url += ";bidi numeric ordering=true";
                  else
                     url += ";bidi numeric ordering=false";
                  dbConnection = new DBConnection(url, getDriver(), getUserid(), getPassword(), classLoader);
               }
               else
               {
                  dbConnection = new DBConnection(getUrl(), getDriver(), getUserid(), getPassword(), classLoader);
               }
               
            }
            // The connection is kept in the field, so every later call skips this setup.
            connection = dbConnection.getConnection();
         }
         stmt = connection.createStatement();

         stmt.setMaxRows(rsType);
         rs = null;
         // The statement kind is chosen by a case-sensitive prefix: text starting with INSERT,
         // UPDATE, DELETE or CREATE is run as an update, anything else as a query.
         if (!sql.startsWith("INSERT") && !sql.startsWith("UPDATE") && !sql.startsWith("DELETE") && !sql.startsWith("CREATE"))
         {
            // A query's statement stays open with its result set; the caller must close it through
            // rs.getStatement().
            rs = stmt.executeQuery(sql);
            // get result metadata information
            rsMetaData = rs.getMetaData();
         }
         else
         {
            stmt.executeUpdate(sql);
            // Updates close their statement here and return null, so callers of update statements
            // test bRC rather than the return value.
            stmt.close();
         }
         bRC = true;
         return rs;
      }
      catch(SQLException e)
      {
         // An SQL failure sets bRC to false, issues the driver message and returns null.
         bRC = false;
         issueMessage(e.getMessage());
         return null;
      }
   }
   //------------------------------------
   private void issueMessage(String str)
   {
      // Writes the text to standard output and sends it as a message event to each runtime
      // listener; the loop walks a cloned list, so listeners added or removed during dispatch do
      // not affect it.
      System.out.println(str);
      Vector l = mRuntimeListeners == null ? new Vector() : (Vector)mRuntimeListeners.clone();
      for (int i = 0; i < l.size(); i++)
         ((MacroRuntimeListener)l.elementAt(i)).macroMessageEvent(new MacroMessageEvent(mMacro, str, nls.get("KEY_MACRO")));
   }


    //-----------------------------------------------------------------//
   /**
    * fill the DbaOptions Properties
    */
   private DbaOptions getBIDIDbaOptions()
   {
      // Returns null unless all nine BIDI fields are set. Otherwise the properties use the same
      // names as the XML attributes, booleans as "true" or "false", and the URL under
      // DefaultDriver.
      if (   mHostFileOrientation == null   
          || mPCFileOrientation   == null
          || mHostFileType        == null
          || mPCFileType          == null
          || mLamAlefExpand       == null
          || mLamAlefCompress     == null
          || mSymmSwap            == null
          || mRoundTrip           == null
          || mNumeralShape        == null)
         return null;
      else
      {
         Properties prop = new Properties();
         prop.put("roundtrip",          (new Boolean(getRoundTrip())).toString());
         prop.put("SymmetricSwap",      (new Boolean(getSymmetricSwap())).toString());
         prop.put("LamAlefExpandOn",    (new Boolean(getLamAlefExpand())).toString());
         prop.put("LamAlefCompressOn",  (new Boolean(getLamAlefCompress())).toString());
         prop.put("PCVisual",           (new Boolean(getPCFileType())).toString());
         prop.put("HostVisual",         (new Boolean(getHostFileType())).toString());
         prop.put("PCOrientationLTR",   (new Boolean(getPCFileOrientation())).toString());
         prop.put("HostOrientationLTR", (new Boolean(getHostFileOrientation())).toString());
         prop.put("NumeralShape",       getNumeralShape().toString());
         prop.put("DefaultDriver",      getUrl().toString());
         return new DbaOptions(prop);
      }
   }
}

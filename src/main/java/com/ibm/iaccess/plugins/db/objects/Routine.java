/*
 * Models a database routine as a set of attributes that are loaded from catalog queries, edited
 * through setters, and turned into SQL clause text. Most setters trim and upper-case their input
 * and fall back to a fixed default when the value is not in one of the nested constant sets, so
 * later code can compare against those constants with equals. The parameter list is loaded lazily
 * on first use, except for a routine in CREATE state, which starts with an empty list. The
 * signature, option-list and comment builders compare against an optional earlier copy of the
 * routine, so they emit only the clauses whose values changed. retrieveData looks the routine up
 * again and then, for an external program in a named schema, queries program statistics for its
 * object type, owner and concurrent access resolution.
 */
package com.ibm.iaccess.plugins.db.objects;

import com.ibm.iaccess.base.AcsLogUtil;
import com.ibm.iaccess.base.AcsStringUtil;
import com.ibm.iaccess.mri.current.AcsMriKeys_db;
import com.ibm.iaccess.plugins.db.Constants;
import com.ibm.iaccess.plugins.db.DBEnvironment;
import com.ibm.iaccess.plugins.db.Utils;
import com.ibm.iaccess.plugins.db.naming.NameConstants;
import com.ibm.iaccess.plugins.db.naming.NameException;
import com.ibm.iaccess.plugins.db.naming.NameFactory;
import com.ibm.iaccess.plugins.db.naming.NameOrigin;
import com.ibm.iaccess.plugins.db.naming.NameTools;
import com.ibm.iaccess.plugins.db.naming.SQLGeneratedIdentifier;
import com.ibm.iaccess.plugins.db.naming.SQLIdentifier;
import com.ibm.iaccess.plugins.db.naming.SystemIdentifier;
import com.ibm.iaccess.plugins.db.utils.NotFoundException;
import com.ibm.iaccess.plugins.db.utils.Script;
import com.ibm.iaccess.plugins.db.utils.ScriptOperation;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Objects;
import java.util.StringJoiner;

/**
 * Holds the attributes shared by all routine kinds and builds SQL clause text from them;
 * subclasses supply the display type, copying and script generation. Dropping is addressed by
 * specific name, so only RESTRICT is accepted as a drop option.
 */
public abstract class Routine extends DbObject implements DbObject.DeletableViaDrop
{
    /**
     * Body kinds held in m_bodyType; setBodyType stores only these two values, upper-cased, and
     * isSQLRoutine and isExternalRoutine test for them.
     */
    public static final class BodyType
    {
        public static final String EXTERNAL = "EXTERNAL";
        public static final String SQL = "SQL";

        private BodyType()
        {
        }
    }

    /**
     * Values for m_SQLDataAccess; the option builder writes NO SQL for NONE only on external
     * routines, and any value it does not match becomes MODIFIES SQL DATA.
     */
    public static final class SqlDataAccess
    {
        public static final String NONE = "NONE";
        public static final String CONTAINS = "CONTAINS";
        public static final String READS = "READS";
        public static final String MODIFIES = "MODIFIES";

        private SqlDataAccess()
        {
        }
    }

    /**
     * Languages accepted by setExternalProgramLanguage; NOT_SPECIFIED is the empty string and
     * suppresses the LANGUAGE clause. JAVA and REXX also change how setProgramInfo parses a name,
     * and both suppress the PROGRAM TYPE clause.
     */
    public static final class Language
    {
        public static final String NOT_SPECIFIED = "";
        public static final String C = "C";
        public static final String CPP = "C++";
        public static final String CL = "CL";
        public static final String COBOL = "COBOL";
        public static final String COBOLLE = "COBOLLE";
        public static final String FORTRAN = "FORTRAN";
        public static final String JAVA = "JAVA";
        public static final String PLI = "PLI";
        public static final String REXX = "REXX";
        public static final String RPG = "RPG";
        public static final String RPGLE = "RPGLE";

        private Language()
        {
        }
    }

    /**
     * The program type that retrieveAdditionalAttributes derives from the object type: SUB for a
     * *SRVPGM and MAIN for anything else.
     */
    public static final class ProgramType
    {
        public static final String MAIN = "MAIN";
        public static final String SUB = "SUB";

        private ProgramType()
        {
        }
    }

    /**
     * The two non-default values contain spaces and are written verbatim after CONCURRENT ACCESS
     * RESOLUTION.
     */
    public static final class ConcurrentAccessResolution
    {
        public static final String DEFAULT = "DEFAULT";
        public static final String WAIT_FOR_OUTCOME = "WAIT FOR OUTCOME";
        public static final String USE_CURRENTLY_COMMITTED = "USE CURRENTLY COMMITTED";

        private ConcurrentAccessResolution()
        {
        }
    }

    /**
     * These are stored codes, not SQL words: DB2GNRL and NULLS are expanded to DB2GENERAL and
     * GENERAL WITH NULLS only when the option list is built.
     */
    public static final class ParameterStyle
    {
        public static final String DB2GENERAL = "DB2GNRL";
        public static final String DB2SQL = "DB2SQL";
        public static final String GENERAL = "GENERAL";
        public static final String GENERAL_WITH_NULLS = "NULLS";
        public static final String JAVA = "JAVA";
        public static final String SQL = "SQL";

        private ParameterStyle()
        {
        }
    }

	// -------------------------------------------------------------------
	// member variables
	// -------------------------------------------------------------------
    protected State             m_state = State.EXISTING;
    /**
     * An earlier copy of this routine, used to decide whether the label text changed; when it is
     * null, any non-empty text is labelled.
     */
    protected Routine           m_original = null;
	/**
	 * Also used by equals and by getQualifiedNameForDrop; an SQLGeneratedIdentifier counts as not
	 * user-specified and is left out of SPECIFIC clauses and labels.
	 */
	protected SQLIdentifier 	m_specificName = null;
	/**
	 * Parsed program location, either a JavaProgram or one of the external program types; null
	 * when no program name is known.
	 */
	protected ProgramInfo		m_programInfo = null;
	
	/**
	 * The defaults describe a new SQL routine: SUB program type, SQL body, MODIFIES data access
	 * and SQL parameter style.
	 */
	protected String			m_programType = ProgramType.SUB;
	protected String            m_bodyType = BodyType.SQL;
	protected String            m_SQLDataAccess = SqlDataAccess.MODIFIES;
	protected String 			m_externalProgramLanguage = Language.NOT_SPECIFIED; // "" if unknown
	/**
	 * Can become null through setParameterStyle; a null style suppresses the PARAMETER STYLE and
	 * DBINFO clauses.
	 */
	protected String			m_parameterStyle  = ParameterStyle.SQL;
	protected String			m_concurrentAccessResolution = ConcurrentAccessResolution.DEFAULT;
	
	/**
	 * Chooses between DBINFO and NO DBINFO when the option builder emits that clause.
	 */
	protected boolean           m_bPassDBInfo = false;
	/**
	 * Text of a SET OPTION statement; processSetOptionStatement appends it only while
	 * m_bUseSetOptionStatement is true.
	 */
	protected String            m_setOptionStatement = null;
	protected boolean           m_bUseSetOptionStatement = false;
	
	/**
	 * A body that starts with WRAPPED after trimming is treated as encoded when the routine
	 * already exists.
	 */
	protected String   	        m_body = null;
	protected String            m_SQLPath = null;
	protected String            m_decfloatRoundingMode = null;

	
	/**
	 * Cache for getParameters; null means the list is not loaded yet, and clearParameters sets it
	 * back to null to force a reload.
	 */
	protected ArrayList<Parameter> m_parameters = null;
	
	// -------------------------------------------------------------------
	// constructor
	// -------------------------------------------------------------------
	protected Routine(
                SQLIdentifier name,
                SQLIdentifier schema,
                SQLIdentifier specificName,
                SystemIdentifier systemSchema,
                String type)
	{
		super(name, schema, null, systemSchema);
		setSpecificName(specificName);
        m_type = type;
	}

    public abstract String getDisplayRoutineType(DBEnvironment env);

    public abstract Routine createCopy(DBEnvironment env);

    public abstract void saveOriginalCopy(DBEnvironment env);

    public abstract Routine getOriginal();

    public abstract Script getScript(DBEnvironment env, boolean addAttributes);

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof Routine))
        {
            return false;
        }
        // Requires both the inherited comparison and equal-or-null specific names, so two routines
        // with the same name but different specific names are not equal. The instanceof check also
        // rejects null.
        return super.equals(o) && NameTools.namesEqualOrNull(getSpecificName(), ((Routine)o).getSpecificName());
    }

    public void setState(State state)
    {
        m_state = state;
    }

    public State getState()
    {
        return m_state;
    }

    /**
     * Loads the list once and caches it. A routine in CREATE state has nothing in the catalog yet,
     * so it gets an empty list. Any other routine asks DbObjectList for its parameters. The cached
     * list itself is returned, so callers change it in place.
     */
    public ArrayList<Parameter> getParameters(DBEnvironment env)
    {
        if (Objects.isNull(m_parameters))
        {
            if (getState() == State.CREATE)
            {
                m_parameters = new ArrayList<Parameter>();
            }
            else
            {
                try
                {
                    AcsLogUtil.logFine("Retrieving routine parameters..."); //$NON-NLS-1$
                    m_parameters = DbObjectList.getRoutineParameters(env, this);
                }
                catch (SQLException se)
                {
                    // A failed lookup is logged and an empty list is cached, so later calls do not
                    // retry until clearParameters is called.
                    Utils.logException("Unable to retrieve routine parameters", se);
                    m_parameters = new ArrayList<Parameter>();
                }
                catch (NameException ne)
                {
                    Utils.logException("Unable to retrieve routine parameters", ne);
                    m_parameters = new ArrayList<Parameter>();
                }
            }
        }
        return m_parameters;
    }

    public void clearParameters()
    {
        m_parameters = null;
    }

    /**
     * Goes through getParameters, so an existing routine that is not yet loaded first fetches its
     * catalog parameters and the new one is appended after them.
     */
    public void addParameter(Parameter parm, DBEnvironment env)
    {
        getParameters(env).add(parm);
    }

	// -------------------------------------------------------------------
	// accessors
	// -------------------------------------------------------------------
	public SQLIdentifier getSpecificName()
	{
		return m_specificName;
	}
	public void setSpecificName(SQLIdentifier specificName)
	{
		m_specificName = specificName;
	}

	public String getDisplayProgramName()
	{
		return m_programInfo.getDisplayName();
	}

    /**
     * Null for a Java program and when no program info is set; only an ExternalProgram carries a
     * system name and schema.
     */
    public SystemIdentifier getProgramName()
    {
        return (m_programInfo instanceof ExternalProgram) ? ((ExternalProgram)m_programInfo).getName() : null;
    }

    public SystemIdentifier getProgramSchema()
    {
        return (m_programInfo instanceof ExternalProgram) ? ((ExternalProgram)m_programInfo).getSchema() : null;
    }

    public String getJavaClassName()
    {
        return (m_programInfo instanceof JavaProgram) ? ((JavaProgram)m_programInfo).getClassName() : null;
    }

    /**
     * Parses a program location string into m_programInfo; a null or blank string clears it. Java
     * names use the form schema:class!method, while every other language uses
     * schema/program(member).
     */
    public void setProgramInfo(String displayName, String language, boolean isExternal)
    {
        String schema; //valid both external program and java constructors
        if (Objects.isNull(displayName) || displayName.trim().length() == 0)
        {
            m_programInfo = null;
            return;
        }
        displayName = displayName.trim();
        if (Objects.nonNull(language) && language.equals(Language.JAVA))
        {
            String method = null;
            // Text before the first colon becomes the schema; without a colon the schema stays
            // null.
            int colon = displayName.indexOf(':');
            if (colon >= 0)
            {
                schema = displayName.substring(0, colon);
                displayName = displayName.substring(colon + 1);
            }
            else
            {
                schema = null;
            }
            // A '!' separates the class from the method. Only when it is absent does the last '.'
            // do so, so "a.B.run" gives class a.B and method run, and a name with neither
            // separator has no method.
            int dot = displayName.indexOf('!');
            if (dot == -1)
            {
                dot = displayName.lastIndexOf('.');
            }
            String className;
            if (dot >= 0)
            {
                className = displayName.substring(0, dot);
                method = displayName.substring(dot + 1);
            }
            else
            {
                className = displayName;
            }
            m_programInfo = new JavaProgram(schema, className, method);
        }
        else
        {
            // find location of significant delimiters. They can be in any order.
            int position = 0;
            int delimiter_position1 = -1;
            boolean delimiter1_found = false;
            int delimiter_position2 = -1;
            boolean delimiter2_found = false;
            boolean inQuote = false;
            // Finds the first '/' and the first '(' that lie outside double quotes, and stops once
            // both are found. For LIB/"A/B"(M) the slash is at index 3, the slash inside the
            // quotes is skipped, and the parenthesis is at index 9.
            while ((!delimiter1_found || !delimiter2_found) && position < displayName.length())
            {
                char chr = displayName.charAt(position);
                if (chr == '\"')
                {
                    inQuote = !inQuote;
                    position++;
                    continue;
                }
                if (inQuote)
                {
                    position++;
                    continue;

                }
                if ((!delimiter1_found) && (chr == '/'))
                {
                    delimiter1_found = true;
                    delimiter_position1 = position;
                }
                else if ((!delimiter2_found) && (chr == '('))
                {
                    delimiter2_found = true;
                    delimiter_position2 = position;
                }
                position++;
            }
            // parse out the appropriate portions of the string
            SystemIdentifier schemaSysId;
            SystemIdentifier pgm = null;
            schemaSysId = null;
            String member = null;
            try
            {
                // Text before the slash is the schema; *LIBL in any case maps to the library-list
                // constant. With no slash, or on a NameException (which is logged), the schema
                // stays null.
                if (delimiter_position1 > -1)
                {
                    schema = displayName.substring(0, delimiter_position1);
                    if (schema.equalsIgnoreCase("*LIBL")) //$NON-NLS-1$
                    {
                        schemaSysId = NameConstants.STARLIBL;
                    }
                    else
                    {
                        schemaSysId = NameFactory.createSystemIdentifier(schema, NameOrigin.QSYS2_SYSROUTINES.EXTERNAL_SCHEMA_NAME);
                    }
                }
            }
            catch (NameException ne1)
            {
                Utils.logException("Program schema not set", ne1);
            }
            try
            {
                // With no slash, delimiter_position1 + 1 is 0, so the program name starts at index
                // 0. For LIB/"A/B"(M) the program name is "A/B" with its quotes. Names entered by
                // the user are checked as user input, and names read back from the catalog use the
                // catalog origin.
                if (delimiter_position2 > -1)
                {
                    String program = displayName.substring(delimiter_position1 + 1, delimiter_position2);
                    pgm = NameFactory.createSystemIdentifier(program, isExternal ? NameOrigin.USER_INPUT.SYSTEM_IDENTIFIER : NameOrigin.QSYS2_SYSROUTINES.EXTERNAL_PROGRAM_NAME);
                }
                else
                {
                    String program = displayName.substring(delimiter_position1 + 1);
                    pgm = NameFactory.createSystemIdentifier(program, isExternal ? NameOrigin.USER_INPUT.SYSTEM_IDENTIFIER : NameOrigin.QSYS2_SYSROUTINES.EXTERNAL_PROGRAM_NAME);
                }
            }
            catch (NameException ne2)
            {
                Utils.logException("Program name not set", ne2);
            }
            // The member is the text between the '(' and the last ')'. If no ')' follows the '(',
            // the member runs to the end, so P(mem gives mem.
            if (delimiter_position2 > -1)
            {
                int lastParen = displayName.lastIndexOf(')');
                if (lastParen < delimiter_position2)
                {
                    lastParen = displayName.length();
                }
                member = displayName.substring(delimiter_position2 + 1, lastParen);
                // Some existing programs have quoted member names!
                if (!((member.startsWith("\"") && member.endsWith("\"")) //$NON-NLS-1$ //$NON-NLS-2$
                        || member.toUpperCase().equals(member)))
                {
                    if (isExternal)
                    {
                        member = member.toUpperCase();
                    }
                    else
                    {
                        member = "\"" + member + "\""; //$NON-NLS-1$ //$NON-NLS-2$
                    }
                }
            }
            // REXX keeps the member as a system identifier. Other languages use a service program
            // when a member was given, and a plain ExternalProgram otherwise.
            if (Objects.nonNull(language) && language.equals(Language.REXX))
            {
                SystemIdentifier memberSysId = null;
                try
                {
                    if (Objects.nonNull(member))
                    {
                        memberSysId = NameFactory.createSystemIdentifier(member,
                                NameOrigin.QSYS2_SYSROUTINES.EXTERNAL_PROGRAM_MEMBER);
                    }
                }
                catch (NameException ne)
                {
                    Utils.logException("Program member not set", ne);
                }
                m_programInfo = new ExternalRexxProgram(schemaSysId, pgm, memberSysId);
            }
            else
            {
                if (Objects.nonNull(member))
                {
                    m_programInfo = new ExternalServiceProgram(schemaSysId, pgm, member);
                }
                else
                {
                    m_programInfo = new ExternalProgram(schemaSysId,pgm);
                }
            }
        }
    }

    public void setProgramInfo(ProgramInfo programInfo)
    {
        m_programInfo = programInfo;
    }

    /**
     * Returns an empty string when no program is set, so display code always gets text.
     */
    public String getDisplayQualifiedExternalProgramName(DBEnvironment env)
    {
        return ((Objects.isNull(m_programInfo)) ? "" : m_programInfo.getQualfiedDisplayName(env));
    }

    /**
     * Returns null when no program is set; the option builder uses that null to skip the EXTERNAL
     * NAME clause.
     */
    public String getQualifiedExternalProgramNameForSQL(DBEnvironment env)
    {
        return (Objects.isNull(m_programInfo)) ? null : m_programInfo.getQualifiedNameForSQL(env);
    }

    protected ProgramInfo getProgramInfo()
    {
        return m_programInfo;
    }

    public String getExternalProgramLanguage()
    {
        return m_externalProgramLanguage;
    }

    /**
     * Null becomes NOT_SPECIFIED, and input is trimmed and upper-cased before matching, so " rpgle
     * " is stored as RPGLE. An unknown value is logged and replaced by C rather than rejected.
     */
    public void setExternalProgramLanguage(String value)
    {
        value = Objects.isNull(value) ? Language.NOT_SPECIFIED : value.trim().toUpperCase();
        if (value.equals(Language.C)
            || value.equals(Language.CPP)
            || value.equals(Language.CL)
            || value.equals(Language.COBOL)
            || value.equals(Language.COBOLLE)
            || value.equals(Language.FORTRAN)
            || value.equals(Language.JAVA)
            || value.equals(Language.PLI)
            || value.equals(Language.REXX)
            || value.equals(Language.RPG)
            || value.equals(Language.RPGLE)
            || value.equals(Language.NOT_SPECIFIED))
        {
            m_externalProgramLanguage = value;
        }
        else
        {
            AcsLogUtil.logFine("Invalid program language value: " + value); //$NON-NLS-1$
            m_externalProgramLanguage = Language.C;
        }

    }

    public String getProgramType()
    {
        return m_programType;
    }

    /**
     * Unlike the language setter, both null and unknown values store null. A null type is
     * displayed as unknown and suppresses the PROGRAM TYPE clause.
     */
    public void setProgramType(String value)
    {
        if (Objects.isNull(value))
        {
            m_programType = null;
            return;
        }
        value = value.trim().toUpperCase();
        if (value.equals(ProgramType.MAIN) || value.equals(ProgramType.SUB))
        {
            m_programType = value;
        }
        else
        {
            AcsLogUtil.logFine("Invalid program type value: " + value); //$NON-NLS-1$
            m_programType = null;
        }

    }

    public String getDisplayProgramType()
    {
        if (Objects.isNull(m_programType))
        {
            return Utils.mri(AcsMriKeys_db.UNKNOWN);
        }
        else if (m_programType.equals(ProgramType.MAIN))
        {
            return Utils.mri(AcsMriKeys_db.PROGRAM_TYPE_MAIN);
        }
        else if (m_programType.equals(ProgramType.SUB))
        {
            return Utils.mri(AcsMriKeys_db.PROGRAM_TYPE_SUB);
        }
        else
        {
            return Utils.mri(AcsMriKeys_db.UNKNOWN);
        }
    }

    /**
     * Expects the stored codes: "DB2GENERAL" is not in the list and counts as invalid, while
     * "DB2GNRL" is accepted. An invalid style becomes SQL for an external routine and null
     * otherwise, so the result depends on the body type being set first.
     */
    public void setParameterStyle(String style)
    {
        if (Objects.isNull(style))
        {
            m_parameterStyle = null;
            return;
        }
        style = style.trim().toUpperCase();
        if (style.equals(ParameterStyle.DB2GENERAL) || style.equals(ParameterStyle.DB2SQL) || style.equals(ParameterStyle.GENERAL) || style.equals(ParameterStyle.GENERAL_WITH_NULLS) || style.equals(ParameterStyle.JAVA) || style.equals(ParameterStyle.SQL))
        {
            m_parameterStyle = style;
        }
        else
        {
            AcsLogUtil.logFine("Invalid parameter style value: " + style); //$NON-NLS-1$
            m_parameterStyle = (isExternalRoutine() ? ParameterStyle.SQL : null);
        }
    }

    public String getParameterStyle()
    {
        return m_parameterStyle;
    }

    /**
     * Null and unknown values fall back to MODIFIES, which matches the field's default.
     */
    public void setSQLDataAccess(String value)
    {
        value = Objects.isNull(value) ? "" : value.trim().toUpperCase(); //$NON-NLS-1$
        if (value.equals(SqlDataAccess.NONE)
            || value.equals(SqlDataAccess.CONTAINS)
            || value.equals(SqlDataAccess.READS)
            || value.equals(SqlDataAccess.MODIFIES))
        {
            m_SQLDataAccess = value;
        }
        else
        {
            AcsLogUtil.logFine("Invalid SQL data access value: " + value); //$NON-NLS-1$
            m_SQLDataAccess = SqlDataAccess.MODIFIES;
        }
    }

    public String getSQLDataAccess()
    {
        return m_SQLDataAccess;
    }

    public void setSQLPath(String path)
    {
        m_SQLPath = path;
    }

    public String getSQLPath()
    {
        return m_SQLPath;
    }

    /**
     * The comparison ignores case, so "external" is stored as EXTERNAL; any other value, null
     * included, is logged and becomes SQL.
     */
    public void setBodyType(String value)
    {
        value = Objects.isNull(value) ? "" : value.trim(); //$NON-NLS-1$
        if (!value.equalsIgnoreCase(BodyType.SQL) && !value.equalsIgnoreCase(BodyType.EXTERNAL))
        {
            AcsLogUtil.logFine("Invalid routine body type: " + value); //$NON-NLS-1$
            m_bodyType = BodyType.SQL;
        }
        else
        {
            m_bodyType = value.toUpperCase();
        }
    }

    public String getBodyType()
    {
        return m_bodyType;
    }

    public boolean isSQLRoutine()
    {
        return m_bodyType.equals(BodyType.SQL);
    }

    public boolean isExternalRoutine()
    {
        return m_bodyType.equals(BodyType.EXTERNAL);
    }

    /**
     * True only for an existing SQL routine whose trimmed body starts with WRAPPED. A routine in
     * CREATE state never qualifies, even with such a body.
     */
    public boolean isSQLRoutineObfuscated()
    {
        return isSQLRoutine() && (m_state != State.CREATE) && Objects.nonNull(m_body) &&  m_body.trim().startsWith("WRAPPED"); //$NON-NLS-1$
    }

    public void setBody(String newBody)
    {
		m_body = newBody;
	}
	
	public String getBody()
	{
		return m_body;
	}

    public void setPassDBInfo(boolean newPassDBInfo)
    {
        m_bPassDBInfo = newPassDBInfo;
    }

    public boolean isPassDBInfo()
    {
        return m_bPassDBInfo;
    }

    public void setDecfloatRoundingMode(String newRoundingModel)
    {
        m_decfloatRoundingMode = newRoundingModel;
    }

    public String getDecfloatRoundingMode()
    {
        return m_decfloatRoundingMode;
    }

    public void setConcurrentAccessResolution(String value)
    {
        // Null and blank both map to DEFAULT without a log entry. That is how the empty string
        // produced for a null catalog value ends up as DEFAULT.
        value = Objects.isNull(value) || value.trim().equals("") ? "DEFAULT": value.trim().toUpperCase(); //$NON-NLS-1$ //$NON-NLS-2$
        if (value.equals(ConcurrentAccessResolution.DEFAULT)
            ||  value.equals(ConcurrentAccessResolution.WAIT_FOR_OUTCOME)
            || value.equals(ConcurrentAccessResolution.USE_CURRENTLY_COMMITTED))
        {
            m_concurrentAccessResolution = value;
        }
        else
        {
            AcsLogUtil.logFine("Invalid concurrent access resolution value: " + value); //$NON-NLS-1$
            m_concurrentAccessResolution = ConcurrentAccessResolution.DEFAULT;
        }
    }

    public String getConcurrentAcessResolution()
    {
        return m_concurrentAccessResolution;
    }

    public void setSetOptionStatement(String stmt)
    {
        m_setOptionStatement = stmt;
    }

    public String getSetOptionStatement()
    {
        return m_setOptionStatement;
    }

    public void setUseSetOptionStatement(boolean newUseSetOptionStmt)
    {
        m_bUseSetOptionStatement = newUseSetOptionStmt;
    }

    public boolean isUseSetOptionStatement()
    {
        return m_bUseSetOptionStatement;
    }

    /**
     * If the display types are INTEGER and VARCHAR(10), a routine named ADDIT gives "ADDIT (
     * INTEGER, VARCHAR(10) ) ", padding spaces and trailing space included. Building it may
     * trigger a parameter load.
     */
    public String getDisplayNameWithSignature(DBEnvironment env)
    {
        return super.getDisplayName() + " " + "(" + " " + getDisplayParameterList(env) + " " + ")" + " "; //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-1$ //$NON-NLS-2$
    }

    public String getQualifiedDisplayNameWithSignature(DBEnvironment env)
    {
        return super.getQualifiedDisplayName(env) + " " + "(" + " " + getDisplayParameterList(env) + " " + ")" + " "; //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-1$ //$NON-NLS-2$
    }

    public String getDisplayParameterList(DBEnvironment env)
    {
        // Joins each parameter's display type in list order with ", "; with no parameters the
        // result is an empty string.
        StringJoiner parmStr = new StringJoiner(", ", "", "");
        getParameters(env).stream().map(p -> p.getTypeForDisplaySignature()).forEachOrdered(s -> parmStr.add(s));
        return parmStr.toString();
    }

    public String getDisplaySQLDataAccess()
    {
        if (getSQLDataAccess().equals(SqlDataAccess.NONE))
        {
            return Utils.mri(AcsMriKeys_db.DATA_ACCESS_NO_SQL);
        }
        else if (getSQLDataAccess().equals(SqlDataAccess.CONTAINS))
        {
            return Utils.mri(AcsMriKeys_db.DATA_ACCESS_CONTAINS_SQL);
        }
        else if (getSQLDataAccess().equals(SqlDataAccess.READS))
        {
            return Utils.mri(AcsMriKeys_db.DATA_ACCESS_READS_SQL);
        }
        else if (getSQLDataAccess().equals(SqlDataAccess.MODIFIES))
        {
            return Utils.mri(AcsMriKeys_db.DATA_ACCESS_MODIFIES_SQL);
        }
        else
        {
            return Utils.mri(AcsMriKeys_db.UNKNOWN);
        }
    }

    public String getDisplayParameterStyle()
    {
        // Maps each stored style to a translated label; a null style, or any style without its own
        // branch, is shown as unknown.
        if (Objects.isNull(m_parameterStyle))
        {
            return Utils.mri(AcsMriKeys_db.UNKNOWN);
        }
        else if (m_parameterStyle.equals(ParameterStyle.DB2GENERAL))
        {
            return Utils.mri(AcsMriKeys_db.PARAMETER_STYLE_DB2GENERAL);
        }
        else if (m_parameterStyle.equals(ParameterStyle.GENERAL))
        {
            return Utils.mri(AcsMriKeys_db.PARAMETER_STYLE_GENERAL);
        }
        else if (m_parameterStyle.equals(ParameterStyle.GENERAL_WITH_NULLS))
        {
            return Utils.mri(AcsMriKeys_db.PARAMETER_STYLE_GENERAL_WITH_NULLS);
        }
        else if (m_parameterStyle.equals(ParameterStyle.JAVA))
        {
            return Utils.mri(AcsMriKeys_db.PARAMETER_STYLE_JAVA);
        }
        else if (m_parameterStyle.equals(ParameterStyle.SQL))
        {
            return Utils.mri(AcsMriKeys_db.PARAMETER_STYLE_SQL);
        }
        else
        {
            return Utils.mri(AcsMriKeys_db.UNKNOWN);
        }
    }

    public String getDisplayConcurrentAccessResolution()
    {
        if (m_concurrentAccessResolution.equals(ConcurrentAccessResolution.DEFAULT))
        {
            return Utils.mri(AcsMriKeys_db.DEFAULT);
        }
        else if (m_concurrentAccessResolution.equals(ConcurrentAccessResolution.WAIT_FOR_OUTCOME))
        {
            return Utils.mri(AcsMriKeys_db.JDBC_CONCUR_ACCESS_WAIT_FOR_OUTCOME);
        }
        else if (m_concurrentAccessResolution.equals(ConcurrentAccessResolution.USE_CURRENTLY_COMMITTED))
        {
            return Utils.mri(AcsMriKeys_db.JDBC_CONCUR_ACCESS_USE_CURRENTLY_COMMITTED);
        }
        else
        {
            return Utils.mri(AcsMriKeys_db.UNKNOWN);
        }
    }

    public String getProgramObjectType()
    {
        // Returns *NONE when there is no program or the program is a Java class; otherwise the
        // program info reports its own object type.
        return ((Objects.isNull(m_programInfo) || (m_programInfo instanceof JavaProgram)) ? "*NONE" : m_programInfo.getProgramType());
    }

    protected void copyAttributes(Routine in, DBEnvironment env)
    {
        // Attributes are copied through the setters, so the validating setters normalise them
        // again. setBodyType runs before setParameterStyle, so an invalid style falls back
        // according to the copied body type. State, m_original and the decfloat rounding mode are
        // not copied here.
        setName(in.getName());
        setSchema(in.getSchema());
        setSystemSchema(in.getSystemSchema());
        setSpecificName(in.getSpecificName());
        // The program info is cloned so that edits to the copy leave the source's program info
        // unchanged.
        setProgramInfo((ProgramInfo)in.getProgramInfo().clone());
        setProgramType(in.getProgramType());
        setBodyType(in.getBodyType());
        setSQLDataAccess(in.getSQLDataAccess());
        setExternalProgramLanguage(in.getExternalProgramLanguage());
        setParameterStyle(in.getParameterStyle());
        setConcurrentAccessResolution(in.getConcurrentAcessResolution());
        setPassDBInfo(in.isPassDBInfo());
        setSetOptionStatement(in.getSetOptionStatement());
        setUseSetOptionStatement(in.isUseSetOptionStatement());
        setBody(in.getBody());
        setSQLPath(in.getSQLPath());
        clearParameters();

        // Assigning a fresh list fills the cache directly, so getParameters will not reload this
        // copy from the catalog. Each parameter is copied, and reading in.getParameters may load
        // the source's own list.
        m_parameters = new ArrayList<Parameter>();
        for (Parameter parm : in.getParameters(env))
        {
            m_parameters.add(Parameter.copy(parm));
        }
    }

    //does this routine have the same parameter signature as given list
    protected boolean doesSignatureMatch(ArrayList<Parameter> parms)
    {
        // Compares parameters by position using Parameter.equals; a null list or a different count
        // gives false. It reads m_parameters directly, so the list must already be loaded.
        if (Objects.isNull(parms) || m_parameters.size() != parms.size())
        {
            return false;
        }

        // The ordinal position is the same in each array
        for (int index = 0; index < m_parameters.size(); index++)
        {
            Parameter parmA = m_parameters.get(index);
            Parameter parmB = parms.get(index);
            if (!parmA.equals(parmB))
            {
                return false;
            }
        }
        return true;
    }

    // return the SQL representations of the parameter data types
    // to be used in creating the routine's signature.
    protected String getSignatureForSQL(DBEnvironment env)
    {
        // If the definitions are "A INTEGER" and "B CHAR(5)", the result is "(A INTEGER, B
        // CHAR(5)) "; with no parameters it is "() " because of setEmptyValue. The trailing space
        // lets the next clause follow directly.
        StringJoiner signature = new StringJoiner(", ", "(", ") ").setEmptyValue("() "); //$NON-NLS-1$ //$NON-NLS-2$
        getParameters(env).stream().map(p -> p.getDefinitionSQL(env, this)).forEachOrdered(s -> signature.add(s));
        return signature.toString();
    }

    protected Script getLabelAndParameterCommentStatements(DBEnvironment env)
    {
        // A user-specified specific name identifies one overload on its own. Without one, the
        // label falls back to the qualified name with its parameter signature.
        boolean isSpecificNameSpecified = Objects.nonNull(m_specificName) && !(m_specificName instanceof SQLGeneratedIdentifier);
        String label;
        if (isSpecificNameSpecified)
        {
            label = NameTools.formatObjectNameForDisplay(m_specificName, m_systemSchema, env);
        }
        else
        {
            label = getQualifiedDisplayNameWithSignature(env);
        }

        Script comment = new Script();
        // Text is labelled when it is non-empty and there is no original, or when it differs from
        // the original's text. Null text, and text unchanged from the original, produce no label.
        if (Objects.nonNull(m_text)
            && (Objects.isNull(m_original) ? getText().length() > 0 : !m_text.equals(m_original.getText())))
        {
            comment.add(super.getLabelOnOperation(
                label,
                isSpecificNameSpecified ? "SPECIFIC ROUTINE" : "ROUTINE", env).setAction(930)); //$NON-NLS-1$ //$NON-NLS-2$
        }

        ArrayList<Parameter> parms = getParameters(env);

        boolean aParmHasComment = false;
        StringBuilder commentStatement = new StringBuilder("COMMENT ON PARAMETER "); //$NON-NLS-1$
        if (isSpecificNameSpecified)
        {
            commentStatement.append("SPECIFIC "); //$NON-NLS-1$
        }
        commentStatement.append("ROUTINE ") //$NON-NLS-1$
                        .append(label)
                        .append("("); //$NON-NLS-1$
        // Only parameters whose comment SQL is non-empty are included, separated by ", "; comments
        // on the first and third of three parameters give "(c1, c3) ".
        for (Parameter parm : parms)
        {
            String text = parm.getCommentSQL();
            if (AcsStringUtil.isValidNonEmptyString(text))
            {
                if (aParmHasComment)
                {
                    commentStatement.append(",").append(" "); //$NON-NLS-1$ //$NON-NLS-2$
                }
                commentStatement.append(text);
                aParmHasComment = true;
            }
        }
        commentStatement.append(")").append(" "); //$NON-NLS-1$ //$NON-NLS-2$

        // The operation is added only if at least one parameter had a comment; otherwise the
        // prefix built above is discarded.
        if (aParmHasComment)
        {
            comment.add(new ScriptOperation(3060, Script.OperationType.SQL, commentStatement.toString(),
                Utils.mri(AcsMriKeys_db.SETTING_COMMENT_TEXT_FOR, getQualifiedDisplayName(env))));
        }

        return comment;
    }

    protected void processSetOptionStatement(StringBuilder sb)
    {
        String stmt = getSetOptionStatement();
        // Appends the statement on a new line with a trailing space, and only when the flag is set
        // and both the statement and the builder are non-null.
        if (m_bUseSetOptionStatement && Objects.nonNull(stmt) && Objects.nonNull(sb))
        {
            sb.append("\n").append(stmt).append(" "); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /**
     * Builds option clauses separated by newlines, each ending in a space. With old null, every
     * applicable clause is emitted; with an old copy, comparable clauses appear only when their
     * value changed. SPECIFIC and PROGRAM TYPE are emitted only in CREATE state.
     */
    protected String getOptionListForCreateOrAlter(DBEnvironment env, Routine old)
    {
        StringBuilder optionList = new StringBuilder();

        // For CREATE stmt, always add "LANGUAGE SQL" if an SQL routine.
        if (isSQLRoutine())
        {
            // LANGUAGE SQL is written only for CREATE. An external language is written when it is
            // set and is new or differs from the old copy.
            if (getState() == State.CREATE)
            {
                optionList.append("LANGUAGE SQL ");
            }
        }
        else if (!getExternalProgramLanguage().equals("") &&  //$NON-NLS-1$
                (Objects.isNull(old) || !getExternalProgramLanguage().equals(old.getExternalProgramLanguage()))) {
            optionList.append("LANGUAGE ").append(getExternalProgramLanguage()).append(" ");
        }

        // Add "PARAMETER STYLE" if needed
		if (isExternalRoutine() && Objects.nonNull(getParameterStyle())) {
			// Java routines drop the SQL, GENERAL and GENERAL WITH NULLS styles, and other
			// languages drop DB2GENERAL and JAVA. For example, a non-Java external table function
			// with GENERAL passes the first test but is dropped by the table-function check.
			boolean addParamStyle = true;
            if (getExternalProgramLanguage().equals(Language.JAVA)) {
				if (getParameterStyle().equals(ParameterStyle.SQL) ||
					getParameterStyle().equals(ParameterStyle.GENERAL) ||
			 		getParameterStyle().equals(ParameterStyle.GENERAL_WITH_NULLS)) {
					addParamStyle = false;
				}
            } else {
				if (getParameterStyle().equals(ParameterStyle.DB2GENERAL) ||
                    getParameterStyle().equals(ParameterStyle.JAVA)) {
					addParamStyle = false;
				}
			}

            if (this instanceof Function && ((Function)this).isTableFunction()) {
				// only SQL and DB2GENERAL param styles supported
				if (!getParameterStyle().equals(ParameterStyle.SQL) &&
					!getParameterStyle().equals(ParameterStyle.DB2GENERAL)) {
					addParamStyle = false;
				}
			}

			if (addParamStyle) {
				if (Objects.isNull(old) || !getParameterStyle().equals(old.getParameterStyle())) {
					if (optionList.length() > 0) {
					    optionList.append("\n"); //$NON-NLS-1$
					}

					optionList.append("PARAMETER STYLE "); //$NON-NLS-1$
					// Expands the stored codes into SQL words; any value not listed is written as
					// SQL.
					if (getParameterStyle().equals(ParameterStyle.DB2GENERAL)) {
						optionList.append("DB2GENERAL "); //$NON-NLS-1$
					} else if (getParameterStyle().equals(ParameterStyle.GENERAL)) {
					   optionList.append("GENERAL ");
					} else if (getParameterStyle().equals(ParameterStyle.GENERAL_WITH_NULLS)) {
						optionList.append("GENERAL WITH NULLS "); //$NON-NLS-1$
					} else if (getParameterStyle().equals(ParameterStyle.JAVA)) {
						optionList.append("JAVA "); //$NON-NLS-1$
					} else if (getParameterStyle().equals(ParameterStyle.DB2SQL)) {
						optionList.append("DB2SQL "); //$NON-NLS-1$
					} else {
						optionList.append("SQL "); //$NON-NLS-1$
					}
				}
			}
		}

        // For an SQL routine, NONE falls through to MODIFIES SQL DATA, because NO SQL is written
        // only for external routines.
        if (Objects.isNull(old) || !getSQLDataAccess().equals(old.getSQLDataAccess())) {
            if (optionList.length() > 0) {
                optionList.append("\n"); //$NON-NLS-1$
            }

            // "NO SQL" only for external Procedures & Functions
            if (m_SQLDataAccess.equals(SqlDataAccess.NONE) && isExternalRoutine()) {
                optionList.append("NO SQL ");
            } else if (m_SQLDataAccess.equals(SqlDataAccess.CONTAINS)) {
                optionList.append("CONTAINS SQL ");
            } else if (m_SQLDataAccess.equals(SqlDataAccess.READS)) {
                optionList.append("READS SQL DATA ");
            } else {
                optionList.append("MODIFIES SQL DATA ");
            }
        }

        // DBINFO applies only to external routines with the SQL style, or to functions with
        // DB2GENERAL. It is written when there is no old copy or the flag changed, as either
        // DBINFO or NO DBINFO.
        if (isExternalRoutine() &&
            ((Objects.nonNull(getParameterStyle()) && getParameterStyle().equals(ParameterStyle.SQL)) ||
              ((this instanceof Function) && Objects.nonNull(getParameterStyle()) && getParameterStyle().equals(ParameterStyle.DB2GENERAL))) &&
            (Objects.isNull(old) || isPassDBInfo() != old.isPassDBInfo()))
        {
            if (optionList.length() > 0)
            {
                optionList.append("\n"); //$NON-NLS-1$
            }
            optionList.append(isPassDBInfo() ? "" : "NO ").append("DBINFO ");
        }

        if (isExternalRoutine()) {
            // EXTERNAL NAME is written only when a program is set and its SQL name is new or
            // differs from the old copy's.
            String extProgName = getQualifiedExternalProgramNameForSQL(env);
            if (Objects.nonNull(extProgName) &&
                    (Objects.isNull(old) ||
                     !extProgName.equals(old.getQualifiedExternalProgramNameForSQL(env)))) {
                if (optionList.length() > 0) {
                    optionList.append("\n"); //$NON-NLS-1$
                }
                optionList.append("EXTERNAL NAME ").append(extProgName).append(" ");
            }
        }

        // A user-specified specific name is added only when creating; a generated one is left for
        // the database to assign.
        if (getState() == State.CREATE && Objects.nonNull(getSpecificName())
            && !(getSpecificName() instanceof SQLGeneratedIdentifier))
        {
            if (optionList.length() > 0)
            {
                optionList.append("\n"); //$NON-NLS-1$
            }
            optionList.append("SPECIFIC ").append(NameTools.formatObjectNameForSQL(getSpecificName(), getSchema(), env)).append(" "); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // Written in CREATE state for procedures of either body type and for external routines;
        // skipped for Java, for REXX and when the program type is null.
        if ((this instanceof Procedure || isExternalRoutine()) && getState() == State.CREATE) {
            if (Objects.nonNull(getProgramType())
                && !getExternalProgramLanguage().equals(Language.JAVA)
                && !getExternalProgramLanguage().equals(Language.REXX))
            {
                if (optionList.length() > 0) {
                    optionList.append("\n"); //$NON-NLS-1$
                }
                optionList.append("PROGRAM TYPE ").append(getProgramType()).append(" ");
            }
        }

        // Concurrent access resolution is written only for SQL routines, and only when it is new
        // or changed.
        if (isSQLRoutine() && Objects.nonNull(getConcurrentAcessResolution()) &&
                (Objects.isNull(old) ||
                 !getConcurrentAcessResolution().equals(old.getConcurrentAcessResolution()))) {
            if (optionList.length() > 0) {
                optionList.append("\n"); //$NON-NLS-1$
            }
            optionList.append("CONCURRENT ACCESS RESOLUTION ").append(getConcurrentAcessResolution()).append(" ");
        }

        return optionList.toString();
    }

    @Override
    public String getQualifiedNameForDrop(DBEnvironment env)
    {
        // Uses the specific name with the system schema, so the drop targets this routine's
        // specific name and not just its routine name.
        return NameTools.formatObjectNameForSQL(m_specificName, m_systemSchema, env);
    }

    @Override
    public boolean isDropOptionSupported(DropOption dropOption)
    {
        // only RESTRICT is supported
        return (DropOption.RESTRICT == dropOption);
    }

    @Override
    public void retrieveData(DBEnvironment env) throws NotFoundException, NameException, SQLException
    {
        // An empty lookup result raises NotFoundException before any program query is run.
        if (DbObjectList.getRoutines(env, this, null, null, null, null, null, getType()).isEmpty())
        {
            throw new NotFoundException(this, env);
        }

        // Extra attributes are fetched only for external programs in a named schema; Java program
        // info, absent program info and unqualified or *LIBL programs skip this.
        ExternalProgram program = (getProgramInfo() instanceof ExternalProgram) ? (ExternalProgram)getProgramInfo() : null;
        // Extra attributes are fetched only when the program info is an ExternalProgram with a
        // non-null schema.
        if (Objects.nonNull(program) && Objects.nonNull(program.getSchema()))
        {
               // At V7R2M0 or higher the three-parameter query is tried first. Only at exactly
               // V7R2M0 does a failure fall back to the older query; below V7R2M0 only the older
               // query runs.
               if (env.atVRMOrHigher(Constants.V7R2M0))
               {
            	   // 7.2 test for support of 3-parameter  QSYS2.OBJECT_STATISTICS
            	   if (!retrieveAdditionalAttributes(program, env)) {
                       if (env.atExactVRM(Constants.V7R2M0))
                       {
                           AcsLogUtil.logFine("WARNING: Three parameter version of QSYS2.OBJECT_STATISTICS not found, calling two parameter version instead..."); //$NON-NLS-1$
                           retrieveAdditionalAttributesPre72(program, env);
                       }
            	   }
               }
               else // pre 7.2
               {
            	   retrieveAdditionalAttributesPre72(program, env);
               }
        }
    }

    private boolean retrieveAdditionalAttributes(ExternalProgram program, DBEnvironment env) throws NameException
    {
           // Joins object statistics for the named program, limited to PGM and SRVPGM objects,
           // with that object's program statistics; the MAX aggregates reduce the result to one
           // value per column. The schema and name are inserted as literals through
           // toSqlLiteralData.
           String query = new StringBuilder("SELECT MAX(X.OBJTYPE), MAX(X.OBJOWNER), MAX(Y.CONCURRENT) ")  //$NON-NLS-1$
                   .append("FROM TABLE(QSYS2").append(env.getSeparator()).append("OBJECT_STATISTICS(CHAR(")  //$NON-NLS-1$  //$NON-NLS-2$
                   .append(program.getSchema().toSqlLiteralData(NameOrigin.QSYS2_SYSPROGRAMSTAT.SYSTEM_PROGRAM_SCHEMA)) //$NON-NLS-1
                   .append(", 10), 'PGM    SRVPGM', ")  //$NON-NLS-1$
                   .append(program.getName().toSqlLiteralData(NameOrigin.QSYS2_SYSPROGRAMSTAT.SYSTEM_PROGRAM_NAME)) //$NON-NLS-1
                   .append(")) AS X, TABLE(QSYS2").append(env.getSeparator()).append("PROGRAM_STATISTICS(CHAR(") //$NON-NLS-1$//$NON-NLS-2$
                   .append(program.getSchema().toSqlLiteralData(NameOrigin.QSYS2_SYSPROGRAMSTAT.SYSTEM_PROGRAM_SCHEMA)) //$NON-NLS-1
                   .append(", 10), CHAR(X.OBJNAME, 10), CHAR(X.OBJTYPE, 8))) AS Y").toString();  //$NON-NLS-1$
           AcsLogUtil.logFine("Routine Additional Attributes Query ->  " + query); //$NON-NLS-1$
           try (Statement stmt = env.getConnection().createStatement();
                  ResultSet rs = stmt.executeQuery(query))
           {
               if (rs.next())
               {
                   String objtype = rs.getString(1);
                   // A *SRVPGM object behind a plain program entry is replaced with a service
                   // program that has no member. The program type becomes SUB for *SRVPGM and MAIN
                   // for anything else.
                   if ("*SRVPGM".equals(objtype) && !(program instanceof ExternalServiceProgram)) { //$NON-NLS-1$
                       setProgramInfo(new ExternalServiceProgram(program.getSchema(), program.getName(), null));
                   }
                   setProgramType(("*SRVPGM".equals(objtype)) ? ProgramType.SUB : ProgramType.MAIN);
                   setOwner(rs.getString(2));
                   String value = rs.getString(3);
                   String concurrentAccessResolution;
                   // Code U maps to USE CURRENTLY COMMITTED, W to WAIT FOR OUTCOME, and any other
                   // non-null code to DEFAULT. Null becomes the empty string, which the setter
                   // also turns into DEFAULT.
                   if (Objects.isNull(value)) {
                       concurrentAccessResolution = ""; //$NON-NLS-1$
                   } else if (value.trim().equals("U")) { //$NON-NLS-1$
                       concurrentAccessResolution = ConcurrentAccessResolution.USE_CURRENTLY_COMMITTED;
                   } else if (value.trim().equals("W")) { //$NON-NLS-1$
                       concurrentAccessResolution = ConcurrentAccessResolution.WAIT_FOR_OUTCOME;
                   } else {
                       concurrentAccessResolution = ConcurrentAccessResolution.DEFAULT;
                   }
                   setConcurrentAccessResolution(concurrentAccessResolution);
               }
               else
               {
                   // When no row comes back, the program type is cleared to null while the owner
                   // and resolution keep their values.
                   setProgramType(null);
               }
           }
           catch(SQLException se)
           {
        	   // The failure is logged only below V7R1M0; in either case, false tells retrieveData
        	   // that the query failed.
        	   if (!env.atVRMOrHigher(Constants.V7R1M0)) {
        		   Utils.logException("Routine additional attributes query failed", se);  //$NON-NLS-1$
        	   }
        	   return false ;
           }
           return true;
    }

    private boolean retrieveAdditionalAttributesPre72(ExternalProgram program, DBEnvironment env) throws NameException
    {
        // Same lookup, but through the two-parameter object statistics call, with the program name
        // filtered in a WHERE clause. Below V7R1M0 the concurrent column is replaced by an empty
        // literal, which ends up as DEFAULT.
        String query = new StringBuilder("SELECT MAX(X.OBJTYPE), MAX(X.OBJOWNER), ") //$NON-NLS-1$
                .append(env.atVRMOrHigher(Constants.V7R1M0) ? "MAX(Y.CONCURRENT) " : "'' ") //$NON-NLS-1$ //$NON-NLS-2$
                .append("FROM TABLE(QSYS2").append(env.getSeparator()).append("OBJECT_STATISTICS(CHAR(") //$NON-NLS-1$ //$NON-NLS-2$
                .append(program.getSchema().toSqlLiteralData(NameOrigin.QSYS2_SYSPROGRAMSTAT.SYSTEM_PROGRAM_SCHEMA))
                .append(", 10), 'PGM    SRVPGM')) AS X, TABLE(QSYS2").append(env.getSeparator()).append("PROGRAM_STATISTICS(CHAR(") //$NON-NLS-1$ //$NON-NLS-2$
                .append(program.getSchema().toSqlLiteralData(NameOrigin.QSYS2_SYSPROGRAMSTAT.SYSTEM_PROGRAM_SCHEMA))
                .append(", 10), CHAR(X.OBJNAME, 10), CHAR(X.OBJTYPE, 8))) AS Y WHERE OBJNAME = ") //$NON-NLS-1$
                .append(program.getName().toSqlLiteralData(NameOrigin.QSYS2_SYSPROGRAMSTAT.SYSTEM_PROGRAM_NAME)).toString();
        AcsLogUtil.logFine("Routine Additional Attributes Query ->  " + query); //$NON-NLS-1$
        try (Statement stmt = env.getConnection().createStatement();
            ResultSet rs = stmt.executeQuery(query))
        {
            if (rs.next()) {
                String objtype = rs.getString(1);
                if ("*SRVPGM".equals(objtype) && !(program instanceof ExternalServiceProgram)) {
                    setProgramInfo(new ExternalServiceProgram(program.getSchema(), program.getName(), null));
                }
                setProgramType("*SRVPGM".equals(objtype) ? ProgramType.SUB : ProgramType.MAIN);
                setOwner(rs.getString(2));
                String value = rs.getString(3);
                String concurrentAccessResolution;
                if (Objects.isNull(value)) {
                    concurrentAccessResolution = ""; //$NON-NLS-1$
                } else if (value.trim().equals("U")) { //$NON-NLS-1$
                    concurrentAccessResolution = ConcurrentAccessResolution.USE_CURRENTLY_COMMITTED;
                } else if (value.trim().equals("W")) { //$NON-NLS-1$
                    concurrentAccessResolution = ConcurrentAccessResolution.WAIT_FOR_OUTCOME;
                } else {
                    concurrentAccessResolution = ConcurrentAccessResolution.DEFAULT;
                }
                setConcurrentAccessResolution(concurrentAccessResolution);
            } else {
                setProgramType(null);
            }
        }
        catch(SQLException se)
        {
            // Unlike the three-parameter version, this method logs every query failure before
            // returning false.
            Utils.logException("Routine additional attributes query failed", se);  //$NON-NLS-1$
            return false ;
        }
        return true;
    }
}

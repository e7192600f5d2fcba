package com.ibm.iaccess.plugins.db.objects;

import com.ibm.iaccess.Copyright;
import com.ibm.iaccess.base.AcsMessage;
import com.ibm.iaccess.base.exception.AcsException;
import com.ibm.iaccess.mri.current.AcsMriKeys_db;
import com.ibm.iaccess.plugins.db.DBEnvironment;
import com.ibm.iaccess.plugins.db.Utils;
import com.ibm.iaccess.plugins.db.naming.NameConstants;
import com.ibm.iaccess.plugins.db.naming.NameException;
import com.ibm.iaccess.plugins.db.naming.SQLIdentifier;
import com.ibm.iaccess.plugins.db.naming.SystemIdentifier;
import com.ibm.iaccess.plugins.db.utils.NotFoundException;
import com.ibm.iaccess.plugins.db.utils.Script;
import com.ibm.iaccess.plugins.db.utils.ScriptOperation;

import java.awt.Component;
import java.sql.SQLException;
import java.util.Objects;

/**
 * Information on a database 
 * 
 */
public class Database extends DbObject implements DbObject.Deletable {

	/**
	 * Database types, abstracted from the location values of the database engine
	 */
	@Copyright("Licensed Materials - Property of Example Corp.\n5733-XJ1\n(C) Copyright Example Corp. 2012, 2022.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n")
	public enum Type {
		SYSBASE,
		LOCAL,
		IASP,
		IASP_REMOTE,
		REMOTE,
		MIRROR
	}
	
	@Copyright("Licensed Materials - Property of Example Corp.\n5733-XJ1\n(C) Copyright Example Corp. 2012, 2022.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n")
	public enum Status {
		ACTIVE,
		AVAILABLE,
		VARYON,
		VARYOFF,
		UNKNOWN;

		/**
		 * UNKNOWN and any value not listed share the same unknown text.
		 */
		public String getDisplayStatus() {
			switch (this) {
			case ACTIVE:
				return Utils.mri(AcsMriKeys_db.ACTIVE);
			case AVAILABLE:
				return Utils.mri(AcsMriKeys_db.AVAILABLE);
			case VARYON:
				return Utils.mri(AcsMriKeys_db.VARIED_ON);
			case VARYOFF:
				return Utils.mri(AcsMriKeys_db.VARIED_OFF);
			case UNKNOWN:
			default:
				return Utils.mri(AcsMriKeys_db.UNKNOWN);
			}
		}
	}

	// the following are associated with APPC connections
	private String m_appcDeviceName = null;
	private String m_appcRemoteLocationModeName = null;
	private String m_appcRemoteLocationName = null;
	private String m_appcLocalLocationName = null;
	private String m_appcRemoteNetworkIdentifier = null;
	private String m_appcTransactionProgramName = null;
	private String m_appcTransactionProgramDisplayName = null;
	// TCP connections
	private String m_securityMechanism = null;
	private SystemIdentifier m_ardProgramName = null;
	private SystemIdentifier m_ardProgramSchemaName = null;
	private String m_ardProgramLevel = null;
	private String m_serverPort = null;
	private String m_remoteLocation = null;
	private Type m_catalogType = null;
	private Status m_status = null;
	private String m_aspGroup = null;

	private String m_alias = null;

	private String m_encryptionAlgorithm = null;
	
	private boolean m_bSSL = false;

	/**
	 * @param name SQL Identifier
	 */
	protected Database(SQLIdentifier name) {
		super(name, null, null, NameConstants.QSYS);
		m_type = "DATABASE"; //$NON-NLS-1$
	}
	
	@Override
	public boolean equals(Object obj) {
		// Equality and hashing are both left to DbObject. Overriding them together keeps the
		// equals/hashCode contract intact.
		return super.equals(obj);
	}
	
	@Override
	public int hashCode() {
		return super.hashCode();
	}
	
	/**
	 * Overrides getDisplayType and returns Local, DB2 Mirror or Remote, depending on the internal type
	 * @return String
	 */
	@Override
	public String getDisplayType() {
		String retVal = "";
		// IASP_REMOTE and REMOTE both reach the default branch and show as remote.
		switch (getInternalType()) {
		case SYSBASE:
		case LOCAL:
		case IASP:
			retVal = Utils.mri(AcsMriKeys_db.LOCAL);
			break;
		case MIRROR:
			retVal = Utils.mri(AcsMriKeys_db.DB2_MIRROR);
			break;
		default:
			retVal = Utils.mri(AcsMriKeys_db.REMOTE);
			break;
		}
		return retVal;
	}

	/**
	 * overrides getDisplayName and returns the name - however, we do not want the supplemental database prepended 
	 * (as might be the case in other dbobjects)
	 * @return String
	 */
	@Override
	public String getDisplayName() {
		// Uses the same call as getQualifiedDisplayName, so the plain and qualified display names
		// are always identical.
		return this.getDisplayName(1);
	}

	/**
	 * Display name - Databases do not have system names
	 * @param environment
	 * @return String - never null
	 */
	@Override
	public String getQualifiedDisplayName(DBEnvironment environment) {
		return this.getDisplayName(1);
	}

	/**
	 * display schema == "" - no system schema
	 * @return String
	 */
	@Override
	public String getDisplaySchema() {
		return ""; //$NON-NLS-1$
	}

	/** 
	 * Is this the local database
	 * @return boolean
	 */
	public boolean isSysbase() {
		// True when no remote location has been set or it equals "*LOCAL" exactly
		// (case-sensitive). The setter trims, so a padded "*LOCAL " still matches.
		return Objects.isNull(m_remoteLocation) || m_remoteLocation.equals("*LOCAL"); //$NON-NLS-1$
	}
	
	/**
	 * @return boolean
	 */
	public boolean isLocal() {
		// SYSBASE is not counted here, so the sysbase database is neither local nor remote by
		// these two tests. IASP_REMOTE and MIRROR are also neither.
		return getInternalType() == Type.LOCAL || getInternalType() == Type.IASP;
	}
	
	/**
	 * 
	 * @return boolean
	 */
	public boolean isRemote() {
		return getInternalType() == Type.REMOTE;
	}

	/**
	 * Can the user navigate into this node
	 * @return boolean
	 */
	public boolean getCanBeNavigated() {
		// Only AVAILABLE allows navigation. A null status, ACTIVE or any varied status blocks it,
		// even for the sysbase database.
		return (isSysbase() || isLocal()) && Status.AVAILABLE.equals(m_status);
	}

	/**
	 * determines the internal type from the location, the ASP and the status
	 * @return the database's type
	 */
	public Type getInternalType() {
		// Checked first, so a database with no remote location is SYSBASE whatever its ASP number,
		// status or catalog type.
		if (isSysbase()) {
			return Type.SYSBASE;
		}
		// For a positive ASP number, only a VARYOFF or UNKNOWN status gives IASP_REMOTE. A null
		// status or any other status gives IASP.
		if (getAsp() > 0) {
			return Status.VARYOFF.equals(m_status) || Status.UNKNOWN.equals(m_status) ? Type.IASP_REMOTE : Type.IASP;
		}
		// Falls back to the stored catalog type, which stays null until setCatalogType is called.
		return getCatalogType();
	}

	/**
	 * return the status of the database
	 * @return status.getDisplayStatus()
	 */
	public String getDisplayStatus() {
		// A null status shows the same text as Status.UNKNOWN.
		return Objects.isNull(m_status) ? Utils.mri(AcsMriKeys_db.UNKNOWN) : m_status.getDisplayStatus();
	}

	/**
	 * @param catalogType the catalogType to set
	 */
	public void setCatalogType(Type catalogType) {
		m_catalogType = catalogType;
	}

	/**
	 * @return the catalogType
	 */
	public Type getCatalogType() {
		return m_catalogType;
	}
	
	/**
	 * @param status the status to set
	 */
	public void setStatus(Status status) {
		m_status = status;
	}

	/**
	 * @return the status
	 */
	public Status getStatus() {
		return m_status;
	}

	/**
	 * @param remoteLocation the remoteLocation to set
	 */
	public void setRemoteLocation(String remoteLocation) {
		// These string setters trim their argument, so a null argument throws
		// NullPointerException. Trimming lets isSysbase compare against "*LOCAL" without padding.
		m_remoteLocation = remoteLocation.trim();
	}

	/**
	 * @return the remoteLocation
	 */
	public String getRemoteLocation() {
		return m_remoteLocation;
	}
	
	/**
	 * @param aspGroup the aspGroup to set
	 */
	public void setASPGroup(String aspGroup) {
		m_aspGroup = aspGroup.trim();
	}

	/**
	 * @return the aspGroup
	 */
	public String getASPGroup() {
		return m_aspGroup;
	}
	
	/**
	 * @param alias the alias to set
	 */	
	public void setAlias(String alias) {
		m_alias = alias.trim();
	}
	
	/**
	 * @return the alias
	 */
	public String getAlias() {
		return m_alias;
	}

	/**
	 * @param appcDeviceName the appcDeviceName to set
	 */
	public void setAPPCDeviceName(String appcDeviceName) {
		m_appcDeviceName = appcDeviceName.trim();
	}

	/**
	 * @return the appcDeviceName
	 */
	public String getAPPCDeviceName() {
		return m_appcDeviceName;
	}
	
	/**
	 * @param appcRemoteLocationModeName the appcRemoteLocationModeName to set
	 */
	public void setAPPCRemoteLocationModeName(String appcRemoteLocationModeName) {
		m_appcRemoteLocationModeName = appcRemoteLocationModeName.trim();
	} 
	
	/**
	 * @return the appcRemoteLocationModeName
	 */ 
	public String getAPPCRemoteLocationModeName() { 
		return m_appcRemoteLocationModeName;
	}

	/**
	 * @param appcRemoteLocationName the appcRemoteLocationName to set
	 */
	public void setAPPCRemoteLocationName(String appcRemoteLocationName) {
		m_appcRemoteLocationName = appcRemoteLocationName.trim();
	}

	/**
	 * @return the appcRemoteLocationName
	 */
	public String getAPPCRemoteLocationName() {
		return m_appcRemoteLocationName;
	}

	/**
	 * @param appcLocalLocationName the appcLocalLocationName to set
	 */
	public void setAPPCLocalLocationName(String appcLocalLocationName) {
		m_appcLocalLocationName = appcLocalLocationName.trim();
	}

	/**
	 * @return the appcLocalLocationName
	 */
	public String getAPPCLocalLocationName() {
		return m_appcLocalLocationName;
	}

	/**
	 * @param appcRemoteNetworkIdentifier the appcRemoteNetworkIdentifier to set
	 */
	public void setAPPCRemoteNetworkIdentifier(String appcRemoteNetworkIdentifier) {
		m_appcRemoteNetworkIdentifier = appcRemoteNetworkIdentifier.trim();
	}

	/**
	 * @return the appcRemoteNetworkIdentifier
	 */
	public String getAPPCRemoteNetworkIdentifier() {
		return m_appcRemoteNetworkIdentifier;
	}

	/**
	 * @param appcTransactionProgramName the appcTransactionProgramName to set
	 */
	public void setAPPCTransactionProgramName(String appcTransactionProgramName) {
		m_appcTransactionProgramName = appcTransactionProgramName.trim();
	}

	/**
	 * @return the appcTransactionProgramName
	 */
	public String getAPPCTransactionProgramName() {
		return m_appcTransactionProgramName;
	}

	/**
	 * @param appcTransactionProgramDisplayName the appcTransactionProgramDisplayName to set
	 */
	public void setAPPCTransactionProgramDisplayName(String appcTransactionProgramDisplayName) {
		m_appcTransactionProgramDisplayName = appcTransactionProgramDisplayName.trim();
	}

	/**
	 * @return the appcTransactionProgramDisplayName
	 */
	public String getAPPCTransactionProgramDisplayName() {
		return m_appcTransactionProgramDisplayName;
	}

	/**
	 * @param securityMechanism the securityMechanism to set
	 */
	public void setSecurityMechanism(String securityMechanism) {
		m_securityMechanism = securityMechanism.trim();
	}

	/**
	 * @return the securityMechanism
	 */
	public String getSecurityMechanism() {
		return m_securityMechanism;
	}

	/**
	 * @param ardProgramName the ardProgramName to set
	 */
	public void setARDProgramName(SystemIdentifier ardProgramName) {
		m_ardProgramName = ardProgramName;
	}

	/**
	 * @return the ardProgramName
	 */
	public SystemIdentifier getARDProgramName() {
		return m_ardProgramName;
	}

	/**
	 * @param ardProgramSchemaName the ardProgramSchemaName to set
	 */
	public void setARDProgramSchemaName(SystemIdentifier ardProgramSchemaName) {
		m_ardProgramSchemaName = ardProgramSchemaName;
	}

	/**
	 * @return the ardProgramSchemaName
	 */
	public SystemIdentifier getARDProgramSchemaName() {
		return m_ardProgramSchemaName;
	}

	/**
	 * @param applicationDevelopmentRequestsLevel the applicationDevelopmentRequestsLevel to set
	 */
	public void setARDProgramLevel(String applicationDevelopmentRequestsLevel) {
		m_ardProgramLevel = applicationDevelopmentRequestsLevel.trim();
	}

	/**
	 * @return the applicationDevelopmentRequestsLevel
	 */
	public String getARDProgramLevel() {
		return m_ardProgramLevel;
	}

	/**
	 * @param serverPort the serverPort to set
	 */
	public void setServerPort(String serverPort) {
		m_serverPort = serverPort.trim();
	}

	/**
	 * @return the serverPort
	 */
	public String getServerPort() {
		return m_serverPort;
	}

	/**
	 * @param encryptionAlgorithm the encryptionAlgorithm to set
	 */
	public void setEncryptionAlgorithm(String encryptionAlgorithm) {
		// Unlike the other string setters, this value is stored untrimmed and may be null.
		m_encryptionAlgorithm = encryptionAlgorithm;
	}

	/**
	 * @return the encryptionAlgorithm
	 */
	public String getEncryptionAlgorithm() {
		return m_encryptionAlgorithm;
	}

	/**
	 * @param bSSL the bSSL to set
	 */
	public void setSSL(boolean bSSL) {
		m_bSSL = bSSL;
	}

	/**
	 * @return the bSSL
	 */
	public boolean isSSL() {
		return m_bSSL;
	}

	/**
	 * There is a unique control file per ASP.
	 * If ASP is above 32 then the schema is QRCYnnnnn where nnnnn is the ASP number. 
	 * Otherwise the schema is QUSRSYS.
	 * @return the control file schema
	 */
	public String getControlFileSchema() {
		// Example: ASP 33 gives "QRCY00033" and ASP 32 gives "QUSRSYS". The format pads to at
		// least five digits but never truncates, so 123456 gives "QRCY123456".
		return m_asp > 32 ? "QRCY" + String.format("%05d", Integer.valueOf(m_asp))  //$NON-NLS-1$ //$NON-NLS-2$
		                  : "QUSRSYS"; //$NON-NLS-1$
	}
	/**
	 * There is a unique recovery schema for each ASP. 
	 * If ASP is above 32 then the schema is QRCYnnnnn where nnnnn is the ASP number. 
	 * Otherwise the schema is QRECOVERY.
	 * @return the recovery schema
	 */
	public String getRecoverySchema() {
		// Above ASP 32 this returns the same schema as getControlFileSchema, e.g. ASP 150 gives
		// "QRCY00150". At 32 or below it returns QRECOVERY.
		return m_asp > 32 ? "QRCY" + String.format("%05d", Integer.valueOf(m_asp)) //$NON-NLS-1$ //$NON-NLS-2$
		                  : "QRECOVERY"; //$NON-NLS-1$
	}	

	
	/**
	 * Returns a Script Operation outlining how to delete the object. 
	 * This is a COMMAND operation, so it takes the form of CL commands.
	 * @param environment 
	 * @param deleteOptions 
	 *
	 * @return Returns the script to delete
	 */
	@Override
	public ScriptOperation getDeleteOperation(DBEnvironment environment, DeleteOption... deleteOptions) {
		// Builds a single CL RMVRDBDIRE command from the database name. The environment and delete
		// options do not change the command.
		ScriptOperation myOperation = new ScriptOperation(Script.OperationType.CL,
			   new StringBuilder("RMVRDBDIRE RDB(").append(getName().toSqlObjectReference()).append(")").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		return myOperation;
	}
	
	/**
	 * deletes the Database
	 * @param component 
	 * @param environment 
 	 * @param deleteOptions 
	 * @return The results of the operation
	 * @throws AcsException, SQLException
	 */
	@Override
	public boolean delete(Component component, DBEnvironment environment, DeleteOption... deleteOptions) throws AcsException, SQLException	{
		// Runs before any command is built, so deleting the sysbase database never reaches the
		// system.
		if (isSysbase()) {
			throw new AcsException(new AcsMessage(AcsMessage.MESSAGETYPE.ERROR_MESSAGE_NODUMP, AcsMriKeys_db.CANNOT_DELETE_SYSBASE, new String[]{getDisplayName()}));
		}
		return getDeleteOperation(environment, deleteOptions).execute(environment); 
	}

	@Override
	public void retrieveData(DBEnvironment environment) throws NotFoundException, NameException, SQLException {
		// An empty result from the database list means this entry no longer exists, and this is
		// reported as NotFoundException.
		if (DbObjectList.getDatabases(environment, this, false).isEmpty()) {
			throw new NotFoundException(this, environment);
		}		
	}

}

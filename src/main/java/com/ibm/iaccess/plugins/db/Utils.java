package com.ibm.iaccess.plugins.db;

import com.ibm.iaccess.base.AcsLogUtil;
import com.ibm.iaccess.base.AcsMessage;
import com.ibm.iaccess.base.exception.AcsException;
import com.ibm.iaccess.mri.current.AcsMriKeys_db;
import com.ibm.iaccess.plugins.db.naming.SystemIdentifier;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Messages, logging and checks shared by the plug-in.
 */
public final class Utils {
	private static final String BUNDLE = "com.ibm.iaccess.mri.current.AcsMri_db"; //$NON-NLS-1$

	private Utils() {
	}

	/**
	 * The text of a message key, with {0}, {1}, ... filled from the arguments. A key that is not
	 * in the bundle is returned as it is.
	 */
	public static String mri(String key, Object... args) {
		String text;
		try {
			text = ResourceBundle.getBundle(BUNDLE).getString(key);
		} catch (MissingResourceException e) {
			text = key;
		}
		return args.length == 0 ? text : MessageFormat.format(text, args);
	}

	public static void logException(String message, Throwable t) {
		AcsLogUtil.logConfig(message);
		AcsLogUtil.logSevere(t);
	}

	/**
	 * Fails unless the schema is in the catalog for this user.
	 * @param authority the authority the caller needs, named in the message
	 */
	public static void checkSchema(DBEnvironment env, SystemIdentifier schema, String authority) throws SQLException, AcsException {
		try (PreparedStatement ps = env.getConnection().prepareStatement(
				"SELECT 1 FROM QSYS2" + env.getSeparator() + "SYSSCHEMAS WHERE SYSTEM_SCHEMA_NAME = ?")) { //$NON-NLS-1$ //$NON-NLS-2$
			ps.setString(1, schema.toDisplay());
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) {
					throw new AcsException(new AcsMessage(AcsMessage.MESSAGETYPE.ERROR_MESSAGE_NODUMP, AcsMriKeys_db.SCHEMA_NOT_AUTHORIZED,
							new String[] { schema.toDisplay(), authority }));
				}
			}
		}
	}
}

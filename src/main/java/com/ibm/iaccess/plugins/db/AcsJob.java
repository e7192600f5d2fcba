package com.ibm.iaccess.plugins.db;

/**
 * A server job, named by its number, user and name.
 */
public class AcsJob {
	/** The order of the parts in a qualified job name. */
	public enum Order {
		NUMBER_USER_NAME
	}

	private final String m_number;
	private final String m_user;
	private final String m_name;

	/**
	 * @param qualifiedName number/user/name, as the QSYS2.JOB_NAME register gives it
	 */
	public AcsJob(String qualifiedName) {
		String[] parts = qualifiedName.trim().split("/", 3); //$NON-NLS-1$
		m_number = parts[0];
		m_user = parts.length > 1 ? parts[1] : ""; //$NON-NLS-1$
		m_name = parts.length > 2 ? parts[2] : ""; //$NON-NLS-1$
	}

	/**
	 * @param order the order of the parts
	 * @param padded pad the user and name to 10 characters
	 * @param separated put '/' between the parts
	 * @param quoted enclose the result in quotes, as a CL parameter
	 */
	public String getQualifiedJobName(Order order, boolean padded, boolean separated, boolean quoted) {
		String sep = separated ? "/" : ""; //$NON-NLS-1$ //$NON-NLS-2$
		String user = padded ? String.format("%-10s", m_user) : m_user; //$NON-NLS-1$
		String name = padded ? String.format("%-10s", m_name) : m_name; //$NON-NLS-1$
		String result = m_number + sep + user + sep + name;
		return quoted ? "'" + result + "'" : result; //$NON-NLS-1$ //$NON-NLS-2$
	}
}

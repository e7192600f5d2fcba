package com.ibm.iaccess.plugins.db.naming;

/**
 * A system (object) name of at most 10 characters. It is also a valid SQL name.
 */
public class SystemIdentifier extends SQLIdentifier {
	/** Special values such as *LIBL are written as they are. */
	@Override
	public String toSqlObjectReference() {
		return m_name.startsWith("*") ? m_name : super.toSqlObjectReference(); //$NON-NLS-1$
	}

	SystemIdentifier(String storedName) {
		super(storedName);
	}
}

package com.ibm.iaccess.plugins.db.objects;

import com.ibm.iaccess.plugins.db.naming.SQLIdentifier;
import com.ibm.iaccess.plugins.db.naming.SystemIdentifier;

/**
 * An index (IX).
 */
public class Index extends DbObject {
	private String m_indexType = ""; //$NON-NLS-1$

	protected Index(SQLIdentifier name, SQLIdentifier schema, SystemIdentifier systemName, SystemIdentifier systemSchema) {
		super(name, schema, systemName, systemSchema);
		m_type = "IX"; //$NON-NLS-1$
	}

	/** The key kind, as the DBXUNQ column of QSYS.QADBXFIL writes it (U unique, A any, ...). */
	public void setIndexType(String indexType) {
		m_indexType = indexType == null ? "" : indexType.trim(); //$NON-NLS-1$
	}
}

package com.ibm.iaccess.plugins.db;

import com.ibm.iaccess.plugins.db.naming.NameConstants;
import com.ibm.iaccess.plugins.db.naming.SQLIdentifier;
import com.ibm.iaccess.plugins.db.naming.SystemIdentifier;
import com.ibm.iaccess.plugins.db.objects.DbObject;

/**
 * A schema (library): its SQL name and its system name. Schemas live in QSYS.
 */
public class Schema extends DbObject {
	public Schema(SQLIdentifier name, SystemIdentifier systemName) {
		super(name, null, systemName, NameConstants.QSYS);
		m_type = "SCHEMA"; //$NON-NLS-1$
	}
}

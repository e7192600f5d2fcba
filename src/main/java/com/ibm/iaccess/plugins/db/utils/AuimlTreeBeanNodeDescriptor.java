package com.ibm.iaccess.plugins.db.utils;

import com.ibm.iaccess.plugins.db.objects.DbObject;
import com.ibm.ui.framework.NodeDescriptor;

/**
 * A node of the object tree: its database object, its level in the tree and the kind of objects
 * it holds.
 */
public class AuimlTreeBeanNodeDescriptor extends NodeDescriptor {
	private final DbObject m_dbObject;
	private final String m_expansionLevel;
	private final String m_containerType;

	public AuimlTreeBeanNodeDescriptor(String name, String displayName, String iconPath, boolean expandable, DbObject dbObject,
			String expansionLevel, String containerType) {
		super(name, displayName, iconPath, expandable);
		m_dbObject = dbObject;
		m_expansionLevel = expansionLevel;
		m_containerType = containerType;
	}

	public DbObject getDatabaseObject() {
		return m_dbObject;
	}

	public String getExpansionLevel() {
		return m_expansionLevel;
	}

	public String getContainerType() {
		return m_containerType;
	}
}

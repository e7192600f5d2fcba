package com.ibm.iaccess.plugins.db.utils;

import com.ibm.iaccess.plugins.db.DBEnvironment;
import com.ibm.ui.framework.UserTaskManager;

/**
 * Base of the data beans that the host's panels are bound to: the database they read and the
 * task manager of the panel that shows them.
 */
public abstract class AuimlDataBean {
	protected DBEnvironment m_env = null;
	protected UserTaskManager m_utm = null;

	/** The host hands its panel's task manager to the bean once the panel is built. */
	public void setUserTaskManager(UserTaskManager utm) {
		m_utm = utm;
	}
}

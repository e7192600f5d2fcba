/*
 * Keeps an exception together with its environment and task manager; display shows the exception's
 * localized message in that task manager, titled with the environment's system and database.
 */
package com.ibm.iaccess.plugins.db.utils;

import com.ibm.iaccess.plugins.db.DBEnvironment;
import com.ibm.ui.framework.UserTaskManager;

/**
 * A failure of a task, shown in the task's panel.
 */
public class AuimlTaskMessage {
	private final Exception m_exception;
	private final DBEnvironment m_env;
	private final UserTaskManager m_utm;

	public AuimlTaskMessage(Exception e, DBEnvironment env, UserTaskManager utm) {
		m_exception = e;
		m_env = env;
		m_utm = utm;
	}

	public void display() {
		// String.valueOf turns a null localized message into the text "null", so displayMessage
		// always gets a string.
		m_utm.displayMessage(m_env.getSystemAndDBForPanelTitle(), String.valueOf(m_exception.getLocalizedMessage()));
	}
}

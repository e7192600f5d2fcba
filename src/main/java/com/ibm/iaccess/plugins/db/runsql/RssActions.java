/*
 * Builds one Swing Action for each ActionId when it is constructed and hands them out by id
 * through get. Each action wraps a Work lambda that calls into the owning RunSqlScripts. Any
 * exception it throws, including NotConnectedException from getEnvironment, becomes a line in the
 * window's messages instead of leaving the event handler. The details and job log actions show
 * their text in a dialog titled with the action's own label.
 */
package com.ibm.iaccess.plugins.db.runsql;

import com.ibm.iaccess.mri.current.AcsMriKeys_db;
import com.ibm.iaccess.plugins.db.AcsJob;
import com.ibm.iaccess.plugins.db.DBEnvironment;
import com.ibm.iaccess.plugins.db.Utils;
import com.ibm.iaccess.plugins.db.utils.Script;
import com.ibm.iaccess.plugins.db.utils.ScriptOperation;

import java.awt.event.ActionEvent;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumMap;
import java.util.Objects;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

/**
 * The actions of a Run SQL Scripts window.
 */
class RssActions {

	/**
	 * Each constant carries the resource key of its label; put turns it into the action's name,
	 * and show uses it as the dialog title.
	 */
	enum ActionId {
		CONNECT(AcsMriKeys_db.MENUITEM_CONNECT), RECONNECT(AcsMriKeys_db.MENUITEM_RECONNECT), DISCONNECT(AcsMriKeys_db.MENUITEM_DISCONNECT),
		COMMIT(AcsMriKeys_db.MENUITEM_COMMIT), ROLLBACK(AcsMriKeys_db.MENUITEM_ROLLBACK), JOB_LOG(AcsMriKeys_db.MENUITEM_JOB_LOG),
		JOB_DETAILS(AcsMriKeys_db.MENUITEM_JOB_DETAILS), SQL_DETAILS(AcsMriKeys_db.MENUITEM_SQL_DETAILS),
		CHANGE_QUERY_ATTRIBUTES(AcsMriKeys_db.MENUITEM_CHANGE_QUERY_ATTRIBUTES), EDIT_JDBC_CONFIGURATION(AcsMriKeys_db.MENUITEM_EDIT_JDBC_CONFIGURATION);

		private final String m_key;

		ActionId(String key) {
			m_key = key;
		}
	}

	/** Does the work of one action; failures are shown in the window's messages. */
	private interface Work {
		void run() throws Exception;
	}

	private final RunSqlScripts m_rss;
	private final EnumMap<ActionId, Action> m_actions = new EnumMap<ActionId, Action>(ActionId.class);

	RssActions(RunSqlScripts rss) {
		m_rss = rss;
		put(ActionId.CONNECT, m_rss::connect);
		// Disconnect comes first because connect returns at once unless the state is
		// NOT_CONNECTED. Disconnect also rolls back uncommitted work. Connect only starts the
		// attempt and returns before the connection exists.
		put(ActionId.RECONNECT, () -> {
			m_rss.disconnect();
			m_rss.connect();
		});
		put(ActionId.DISCONNECT, m_rss::disconnect);
		put(ActionId.COMMIT, m_rss::commit);
		put(ActionId.ROLLBACK, m_rss::rollback);
		put(ActionId.JOB_LOG, this::showJobLog);
		put(ActionId.JOB_DETAILS, () -> {
			DBEnvironment env = m_rss.getEnvironment();
			show(ActionId.JOB_DETAILS, env.getServerJob().getQualifiedJobName(AcsJob.Order.NUMBER_USER_NAME, false, true, false) + "\n" //$NON-NLS-1$
					+ Utils.mri(AcsMriKeys_db.LBL_USER).replace("%s", env.getUser())); //$NON-NLS-1$
		});
		put(ActionId.SQL_DETAILS, () -> {
			DatabaseMetaData md = m_rss.getEnvironment().getConnection().getMetaData();
			show(ActionId.SQL_DETAILS, md.getDatabaseProductName() + " " + md.getDatabaseProductVersion() + "\n" + md.getDriverName() + " " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					+ md.getDriverVersion() + "\n" + md.getURL()); //$NON-NLS-1$
		});
		put(ActionId.CHANGE_QUERY_ATTRIBUTES, () -> {
			// The dialog is prefilled with default parameters; Cancel returns null, and then no
			// command runs.
			String attributes = JOptionPane.showInputDialog(m_rss, "CHGQRYA", "JOB(*) QRYOPTLIB(QUSRSYS)"); //$NON-NLS-1$ //$NON-NLS-2$
			if (Objects.nonNull(attributes)) {
				// The user's text is appended to the command name as typed and run as a CL command
				// on the window's connection.
				new ScriptOperation(Script.OperationType.CL, "CHGQRYA " + attributes).execute(m_rss.getEnvironment()); //$NON-NLS-1$
			}
		});
		put(ActionId.EDIT_JDBC_CONFIGURATION, () -> {
			// With no configuration chosen, the label of the default is used as the name, so the
			// edited properties are stored under that label and the window then uses it as its
			// configuration.
			String name = Objects.toString(m_rss.getConnectionDetails().getJdbcOptionsName(), Utils.mri(AcsMriKeys_db.DEFAULT));
			String props = JOptionPane.showInputDialog(m_rss, name, Settings.getInstance().getJdbcConfiguration(name));
			if (Objects.nonNull(props)) {
				Settings.getInstance().setJdbcConfiguration(name, props);
				// Reconnects so that the saved properties take effect.
				m_rss.setJdbcConfiguration(name);
			}
		});
	}

	/**
	 * The label is looked up once, when the action is created.
	 */
	private void put(ActionId id, Work work) {
		m_actions.put(id, new AbstractAction(Utils.mri(id.m_key)) {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					work.run();
				} catch (Exception ex) {
					m_rss.addMessage(ex.getMessage());
				}
			}
		});
	}

	Action get(ActionId id) {
		return m_actions.get(id);
	}

	private void show(ActionId id, String text) {
		JOptionPane.showMessageDialog(m_rss, text, Utils.mri(id.m_key), JOptionPane.INFORMATION_MESSAGE);
	}

	/** The messages of the server job, from QSYS2.JOBLOG_INFO. */
	private void showJobLog() throws SQLException, RunSqlScripts.NotConnectedException {
		DBEnvironment env = m_rss.getEnvironment();
		StringBuilder sb = new StringBuilder();
		// The environment's separator is placed between QSYS2 and JOBLOG_INFO when the function
		// name is qualified.
		try (PreparedStatement ps = env.getConnection().prepareStatement(
				"SELECT MESSAGE_ID, MESSAGE_TEXT FROM TABLE(QSYS2" + env.getSeparator() + "JOBLOG_INFO(?)) X"); //$NON-NLS-1$ //$NON-NLS-2$
		) {
			// The job is passed as a bound parameter, in the same qualified form that the Job
			// details action shows.
			ps.setString(1, env.getServerJob().getQualifiedJobName(AcsJob.Order.NUMBER_USER_NAME, false, true, false));
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					// Each message becomes one line of ID and text; a null message ID prints as
					// empty.
					sb.append(Objects.toString(rs.getString(1), "")).append(' ').append(rs.getString(2)).append('\n'); //$NON-NLS-1$
				}
			}
		}
		show(ActionId.JOB_LOG, sb.toString());
	}
}

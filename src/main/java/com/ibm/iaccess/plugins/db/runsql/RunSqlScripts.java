/*
 * Owns one connection at a time and the state around it. connect opens the connection on a pool
 * thread, while disconnect may run at any time. A generation counter under m_connectLock lets
 * disconnect cancel an attempt still in progress, and that attempt then closes its new connection
 * instead of keeping it. Actions, runs and the status bar reach the connection only through
 * getEnvironment, which throws NotConnectedException unless the window is connected. When auto
 * save is on, edits to the first script restart a one-shot timer that saves it to its file after
 * five seconds without changes.
 */
package com.ibm.iaccess.plugins.db.runsql;

import com.ibm.iaccess.base.AcsThreadPool;
import com.ibm.iaccess.base.gui.AcsGuiUtils;
import com.ibm.iaccess.mri.current.AcsMriKeys_db;
import com.ibm.iaccess.plugins.db.DBEnvironment;
import com.ibm.iaccess.plugins.db.Utils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Objects;
import java.util.Optional;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.BadLocationException;

/**
 * The Run SQL Scripts window: script tabs, the messages of the runs and the status bar. It
 * connects in the background and runs the scripts on its connection (auto commit off).
 */
public class RunSqlScripts extends JFrame {
	private static final long serialVersionUID = 1L;
	/**
	 * In milliseconds.
	 */
	private static final int AUTO_SAVE_DELAY = 5000;

	enum SessionState {
		NOT_CONNECTED, CONNECTING, CONNECTED
	}

	/** The window has no connection. */
	static class NotConnectedException extends Exception {
		private static final long serialVersionUID = 1L;

		NotConnectedException() {
			super(Utils.mri(AcsMriKeys_db.NOT_CONNECTED));
		}
	}

	private final ScriptEditorTabbedPane m_editors = new ScriptEditorTabbedPane();
	private final JTextArea m_messages = new JTextArea(6, 60);
	private final RssActions m_actions;
	private final RssStatusBar m_statusBar;
	private final Timer m_autoSaveTimer = new Timer(AUTO_SAVE_DELAY, e -> autoSave());
	private ConnectionDetails m_details;
	/**
	 * These fields are volatile because pool threads read and write them as well as the event
	 * thread.
	 */
	private volatile SessionState m_state = SessionState.NOT_CONNECTED;
	private volatile DBEnvironment m_env = null;
	private volatile boolean m_disposed = false;
	private final Object m_connectLock = new Object();
	/**
	 * Guarded by m_connectLock; each disconnect increments it, which makes any attempt started
	 * before it stale.
	 */
	private int m_connectGeneration = 0;

	/**
	 * @param script the first script's text
	 * @param file where the script is saved; null for none
	 */
	public RunSqlScripts(ConnectionDetails details, String script, File file) {
		super(Utils.mri(AcsMriKeys_db.TITLE_RUN_SQL_SCRIPTS, details.getSystemAndDatabaseForDisplay()));
		m_details = details;
		m_actions = new RssActions(this);
		ScriptEditorTabbedPane.ScriptEditor editor = m_editors.addEditor(Objects.isNull(file) ? "Untitled" : file.getName(), script, file); //$NON-NLS-1$
		m_statusBar = new RssStatusBar(this);
		// These listeners are attached only to the first editor.
		editor.getTextArea().addCaretListener(e -> updateCaret());
		// One-shot, so the save runs once after the last change; each restart pushes it back by
		// the full delay.
		m_autoSaveTimer.setRepeats(false);
		editor.getTextArea().getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
			@Override
			public void insertUpdate(javax.swing.event.DocumentEvent e) {
				restartAutoSave();
			}

			@Override
			public void removeUpdate(javax.swing.event.DocumentEvent e) {
				restartAutoSave();
			}

			@Override
			public void changedUpdate(javax.swing.event.DocumentEvent e) {
			}
		});
		JToolBar tools = new JToolBar();
		tools.setFloatable(false);
		JButton runAll = new JButton(RunProcessor.RunType.ALL.getAction());
		runAll.addActionListener(e -> run(RunProcessor.RunType.ALL));
		tools.add(runAll);
		JButton runSelected = new JButton(RunProcessor.RunType.SELECTED.getAction());
		runSelected.addActionListener(e -> run(RunProcessor.RunType.SELECTED));
		tools.add(runSelected);
		tools.add(m_actions.get(RssActions.ActionId.COMMIT));
		tools.add(m_actions.get(RssActions.ActionId.ROLLBACK));
		m_messages.setEditable(false);
		add(tools, BorderLayout.NORTH);
		add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, m_editors, new JScrollPane(m_messages)), BorderLayout.CENTER);
		add(m_statusBar, BorderLayout.SOUTH);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// the bar finds this window only once it is added, so its connection cell starts here
		m_statusBar.refreshConnectionDetails();
		updateCaret();
	}

	/** The window that holds the component, if any. */
	static Optional<RunSqlScripts> getRunSqlScripts(Component component) {
		// The window itself, or the nearest ancestor window of that class; empty when the
		// component is in neither.
		return Optional.ofNullable(component instanceof RunSqlScripts ? (RunSqlScripts) component
				: (RunSqlScripts) SwingUtilities.getAncestorOfClass(RunSqlScripts.class, component));
	}

	RssStatusBar getStatusBar() {
		return m_statusBar;
	}

	RssActions getActions() {
		return m_actions;
	}

	ConnectionDetails getConnectionDetails() {
		return m_details;
	}

	ScriptEditorTabbedPane getScriptEditorTabbedPane() {
		return m_editors;
	}

	SessionState getSessionState() {
		return m_state;
	}

	boolean isConnected() {
		return m_state == SessionState.CONNECTED && Objects.nonNull(m_env);
	}

	/** Connected, and the connection still answers. */
	boolean isConnectionLive() {
		try {
			// isValid waits up to 5 seconds for the server to answer; an SQLException counts as
			// not live.
			return isConnected() && m_env.getConnection().isValid(5);
		} catch (SQLException e) {
			return false;
		}
	}

	DBEnvironment getEnvironment() throws NotConnectedException {
		if (!isConnected()) {
			throw new NotConnectedException();
		}
		return m_env;
	}

	boolean isDisposed() {
		return m_disposed;
	}

	/** Connects in the background; the status bar shows connecting, then the connection. */
	void connect() {
		// A second call while CONNECTING or CONNECTED does nothing.
		if (m_state != SessionState.NOT_CONNECTED) {
			return;
		}
		final int generation;
		synchronized (m_connectLock) {
			m_state = SessionState.CONNECTING;
			// The captured generation is compared once the attempt ends. For example, generation 3
			// is captured, the user disconnects (it becomes 4), and the attempt finishes: 3
			// differs from 4, so the new connection is closed and the state stays NOT_CONNECTED.
			generation = m_connectGeneration;
		}
		AcsGuiUtils.runOnEDT(m_statusBar::refreshConnectionDetails);
		AcsThreadPool.runInGlobalDaemonPool(() -> {
			try {
				DBEnvironment env = m_details.connect();
				boolean current;
				synchronized (m_connectLock) {
					// A window that was disposed meanwhile also discards the connection.
					current = generation == m_connectGeneration && !m_disposed;
					if (current) {
						m_env = env;
						m_state = SessionState.CONNECTED;
					}
				}
				if (!current) {
					// Closed outside the lock, once the decision to discard it is made.
					env.getConnection().close();
				}
			} catch (SQLException e) {
				synchronized (m_connectLock) {
					// The state is reset only if no disconnect came in between; otherwise the
					// state belongs to that later disconnect or connect.
					if (generation == m_connectGeneration) {
						m_state = SessionState.NOT_CONNECTED;
					}
				}
				addMessage(e.getMessage());
			}
			// Runs after both success and failure; the status bar is updated on the event thread.
			AcsGuiUtils.runOnEDT(m_statusBar::refreshConnectionDetails);
		});
	}

	/** Closes the connection; uncommitted changes are rolled back. */
	void disconnect() {
		DBEnvironment env;
		synchronized (m_connectLock) {
			// Makes any attempt still in progress stale, so it closes its connection when it
			// finishes.
			m_connectGeneration++;
			env = m_env;
			m_env = null;
			m_state = SessionState.NOT_CONNECTED;
		}
		if (Objects.nonNull(env)) {
			try {
				// The rollback before the close drops the uncommitted work of this auto-commit-off
				// connection.
				env.getConnection().rollback();
				env.getConnection().close();
			} catch (SQLException e) {
				addMessage(e.getMessage());
			}
		}
		// Cleared even when there was no connection.
		m_statusBar.setUncommittedChanges(false);
		AcsGuiUtils.runOnEDT(m_statusBar::refreshConnectionDetails);
	}

	void commit() throws SQLException, NotConnectedException {
		getEnvironment().getConnection().commit();
		m_statusBar.setUncommittedChanges(false);
	}

	void rollback() throws SQLException, NotConnectedException {
		getEnvironment().getConnection().rollback();
		m_statusBar.setUncommittedChanges(false);
	}

	/** Reconnects with the named JDBC configuration. */
	void setJdbcConfiguration(String name) {
		// The name changes first so that connect reads the new configuration's properties.
		// Disconnect must come before connect, because connect does nothing unless the state is
		// NOT_CONNECTED.
		m_details.setJdbcOptionsName(name);
		disconnect();
		connect();
	}

	/** Runs the whole script or its selected text in the background. */
	void run(RunProcessor.RunType type) {
		javax.swing.JTextArea text = m_editors.getCurrentEditor().getTextArea();
		// With SELECTED but nothing selected, getSelectedText returns null, and the whole text
		// runs.
		String script = type == RunProcessor.RunType.SELECTED && Objects.nonNull(text.getSelectedText()) ? text.getSelectedText() : text.getText();
		// Each run gets its own RunProcessor on the pool, and nothing here waits for an earlier
		// run to finish.
		AcsThreadPool.runInGlobalDaemonPool(new RunProcessor(this, type, script));
	}

	void addMessage(String message) {
		// Appended on the event thread because pool threads call this method.
		AcsGuiUtils.runOnEDT(() -> m_messages.append(message + "\n")); //$NON-NLS-1$
	}

	void setAutoSaveAndInitialize(boolean autoSave) {
		Settings.getInstance().setAutoSave(autoSave);
		m_statusBar.updateAutoSave();
		// Turning auto save off also cancels a pending save; turning it on starts nothing until
		// the next edit.
		if (!autoSave) {
			m_autoSaveTimer.stop();
		}
	}

	private void restartAutoSave() {
		if (Settings.getInstance().isAutoSave()) {
			m_autoSaveTimer.restart();
		}
	}

	private void autoSave() {
		try {
			// Saves whichever tab is current when the timer fires.
			m_editors.getCurrentEditor().save();
		} catch (IOException e) {
			addMessage(e.getMessage());
		}
	}

	private void updateCaret() {
		JTextArea text = m_editors.getCurrentEditor().getTextArea();
		try {
			int line = text.getLineOfOffset(text.getCaretPosition());
			m_statusBar.setCaretPosition(line + 1, text.getCaretPosition() - text.getLineStartOffset(line) + 1, text.getLineCount());
		} catch (BadLocationException e) {
			Utils.logException("Caret outside the script", e); //$NON-NLS-1$
		}
	}

	@Override
	public void dispose() {
		// The flag is set before disconnect, so an attempt that finishes afterwards sees it and
		// closes its connection.
		m_disposed = true;
		m_autoSaveTimer.stop();
		m_statusBar.dispose();
		disconnect();
		super.dispose();
	}
}

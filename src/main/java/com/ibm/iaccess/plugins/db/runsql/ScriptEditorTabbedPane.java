package com.ibm.iaccess.plugins.db.runsql;

import com.ibm.iaccess.mri.current.AcsMriKeys_db;
import com.ibm.iaccess.plugins.db.Utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

/**
 * The tabs of SQL scripts of a Run SQL Scripts window.
 */
class ScriptEditorTabbedPane extends JTabbedPane {
	private static final long serialVersionUID = 1L;

	/** One script; it is saved to its file, if it has one. */
	static class ScriptEditor extends JScrollPane {
		private static final long serialVersionUID = 1L;
		private final JTextArea m_text = new JTextArea();
		private final File m_file;

		ScriptEditor(String text, File file) {
			m_file = file;
			m_text.setText(text);
			m_text.setCaretPosition(0);
			setViewportView(m_text);
		}

		JTextArea getTextArea() {
			return m_text;
		}

		void save() throws IOException {
			if (m_file != null) {
				Files.writeString(m_file.toPath(), m_text.getText());
			}
		}

		/** Asks for a line number and puts the caret at its start. */
		void showGoToLineDialog() {
			String answer = JOptionPane.showInputDialog(this, Utils.mri(AcsMriKeys_db.TITLE_GO_TO_LINE), Integer.valueOf(currentLine()));
			try {
				int line = Integer.parseInt(answer.trim());
				m_text.setCaretPosition(m_text.getLineStartOffset(Math.max(0, Math.min(line, m_text.getLineCount()) - 1)));
			} catch (NullPointerException | NumberFormatException | BadLocationException e) {
				// cancelled or not a number: the caret stays
			}
		}

		int currentLine() {
			try {
				return m_text.getLineOfOffset(m_text.getCaretPosition()) + 1;
			} catch (BadLocationException e) {
				return 1;
			}
		}
	}

	ScriptEditor addEditor(String title, String text, File file) {
		ScriptEditor editor = new ScriptEditor(text, file);
		addTab(title, editor);
		setSelectedComponent(editor);
		return editor;
	}

	ScriptEditor getCurrentEditor() {
		return (ScriptEditor) getSelectedComponent();
	}
}

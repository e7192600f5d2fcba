package com.ibm.iaccess.plugins.db.admin;

import com.ibm.iaccess.mri.current.AcsMriKeys_db;
import com.ibm.iaccess.plugins.db.DBEnvironment;
import com.ibm.iaccess.plugins.db.Schema;
import com.ibm.iaccess.plugins.db.Utils;
import com.ibm.iaccess.plugins.db.utils.SchemaListManager;
import com.ibm.ui.framework.UserTaskManager;

import java.awt.BorderLayout;
import java.sql.SQLException;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The Select Schemas dialog: the user picks the schemas of the system that the object tree
 * shows. The choice is kept as the user's schema list.
 */
public class SelectSchemas {
	private final DBEnvironment m_env;
	private final UserTaskManager m_utm;

	public SelectSchemas(DBEnvironment env, UserTaskManager utm) {
		m_env = env;
		m_utm = utm;
	}

	/**
	 * Shows the dialog and waits for the user.
	 * @return true when the user pressed OK with at least one schema selected
	 */
	public boolean show() throws SQLException {
		SchemaListManager slm = new SchemaListManager(m_env);
		List<Schema> all = slm.getAllSchemas();
		JList<Schema> list = new JList<Schema>(all.toArray(new Schema[0]));
		list.setCellRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public java.awt.Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean selected, boolean focus) {
				return super.getListCellRendererComponent(l, ((Schema) value).getDisplayName(), index, selected, focus);
			}
		});
		List<Schema> chosen = slm.getUserSchemaList();
		for (int i = 0; i < all.size(); i++) {
			if (chosen.contains(all.get(i))) {
				list.addSelectionInterval(i, i);
			}
		}
		JPanel panel = new JPanel(new BorderLayout(0, 5));
		panel.add(new JLabel(Utils.mri(AcsMriKeys_db.LBL_SCHEMAS_TO_SHOW)), BorderLayout.NORTH);
		panel.add(new JScrollPane(list), BorderLayout.CENTER);
		int answer = JOptionPane.showConfirmDialog(m_utm.getOwner(), panel, Utils.mri(AcsMriKeys_db.TITLE_SELECT_SCHEMAS),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		if (answer != JOptionPane.OK_OPTION || list.isSelectionEmpty()) {
			return false;
		}
		slm.setUserSchemaList(list.getSelectedValuesList());
		return true;
	}
}

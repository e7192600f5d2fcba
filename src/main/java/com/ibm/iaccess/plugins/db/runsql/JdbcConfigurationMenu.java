/*
 * Builds a radio menu from the configuration names stored in Settings and marks the one the window
 * uses now. Each item calls RunSqlScripts.setJdbcConfiguration, which disconnects and connects
 * again with that configuration. reload can be called again, and it rebuilds the items from
 * scratch.
 */
package com.ibm.iaccess.plugins.db.runsql;

import com.ibm.iaccess.mri.current.AcsMriKeys_db;
import com.ibm.iaccess.plugins.db.Utils;

import java.util.Objects;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

/**
 * The JDBC configurations of the user; choosing one reconnects the window with it.
 */
class JdbcConfigurationMenu extends JMenu {
	private static final long serialVersionUID = 1L;

	JdbcConfigurationMenu(RunSqlScripts rss) {
		super(Utils.mri(AcsMriKeys_db.MENUITEM_JDBC_CONFIGURATIONS));
		reload(rss);
	}

	/** Lists the stored configurations, with the window's own one selected. */
	void reload(RunSqlScripts rss) {
		// Clears the old items so that a repeated reload does not add them twice; the new
		// ButtonGroup lets at most one item be selected.
		removeAll();
		ButtonGroup group = new ButtonGroup();
		// With no connection details, current is null, so no item starts selected.
		String current = Objects.isNull(rss.getConnectionDetails()) ? null : rss.getConnectionDetails().getJdbcOptionsName();
		try {
			for (String name : Settings.getInstance().getJdbcConfigurationNames()) {
				JRadioButtonMenuItem item = new JRadioButtonMenuItem(name, name.equals(current));
				item.addActionListener(e -> rss.setJdbcConfiguration(name));
				group.add(item);
				add(item);
			}
		} catch (java.util.prefs.BackingStoreException e) {
			Utils.logException("Failed to read the JDBC configurations", e); //$NON-NLS-1$
		}
		// The menu is disabled when no configuration is stored or when reading the names failed.
		setEnabled(getItemCount() > 0);
	}

	void dispose() {
		removeAll();
	}
}

/*
 * Holds per-system database client settings, saved under the system's host name as the savable
 * key. The public constructor sets that key, then merges in any settings already stored for the
 * host. Two values are kept: whether lists load all rows, and the paging block size, each with a
 * default when unset. Saving goes through the base class but only logs failures.
 */
package com.ibm.iaccess.plugins.db;

import com.ibm.iaccess.Copyright;
import com.ibm.iaccess.base.AcsAbstractSavable;
import com.ibm.iaccess.base.AcsEnvironment;
import com.ibm.iaccess.base.AcsLogUtil;
import com.ibm.iaccess.base.AcsReflectionTarget;
import com.ibm.iaccess.base.AcsSettingsCollection;
import com.ibm.iaccess.base.AcsSystemConfig;

@Copyright("Licensed Materials - Property of IBM\n5733-XJ1\n(C) Copyright IBM Corp. 2012, 2022.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n")
public class SystemDbSettings extends AcsAbstractSavable {

	private static final String LOAD_ALL_LIST_ROWS = "load-all-list-rows";

	private final static String LIST_PAGING_BLOCK_SIZE = "list-paging-block-size";
	public static final int DEFAULT_LIST_PAGING_BLOCK_SIZE = 250;

	SystemDbSettings() {
	}

	/**
	 * Called by reflection from the settings manager when it rebuilds a stored instance from a
	 * settings collection, so this signature must stay as it is.
	 */
	@AcsReflectionTarget("com.ibm.iaccess.base.AcsClientSettingsManagerImpl.getSavable(Preferences, Class<?>, String, boolean)")
	SystemDbSettings(AcsSettingsCollection settings) {
		super(settings);
	}

	public SystemDbSettings(AcsSystemConfig systemConfig) {
		super(systemConfig.getHostName());
		// Runs after super so getKey already holds the host name used to find the stored copy.
		initialize();
	}

	/* Loads any stored settings for this system into this object */
	private void initialize() {
		SystemDbSettings settings = (SystemDbSettings) AcsEnvironment.getEnvironment().getSettingsManager()
				.getSavableNoException(SystemDbSettings.class, getKey());
		if (settings != null) {
			// Stored settings for this system were found
			addSettings(settings.getSettings(), true);
		}
	}

	public void setLoadAllListRows(boolean loadAll) {
		setBooleanValue(LOAD_ALL_LIST_ROWS, loadAll);
	}

	public boolean isLoadAllListRows() {
		return getBooleanValue(LOAD_ALL_LIST_ROWS, false);
	}
	
	public void setListPageSize(int pageSize) {
		setIntValue(LIST_PAGING_BLOCK_SIZE, pageSize);
	}
	
	public int getListPageSize() {
		// Falls back to 250 rows per block when no size has been stored for this system.
		return getIntValue(LIST_PAGING_BLOCK_SIZE, DEFAULT_LIST_PAGING_BLOCK_SIZE);
	}

	/* Saves the system db settings, logging any failure instead of throwing */
	@Override
	public void save() {
		try {
			AcsLogUtil.logFine("Saving database settings for system: " + getKey());
			super.save();
		} catch (Exception e) {
			AcsLogUtil.logSevere(e);
			AcsLogUtil.logConfig("Failed to save database settings for system: " + getKey());
		}
	}

	public String getUniqueKey() {
		return getKey();
	}
}

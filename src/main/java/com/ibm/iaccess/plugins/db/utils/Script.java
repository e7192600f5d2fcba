package com.ibm.iaccess.plugins.db.utils;

import java.util.ArrayList;

/**
 * The statements that create, change or delete objects, in the order they run.
 */
public class Script extends ArrayList<ScriptOperation> {
	private static final long serialVersionUID = 1L;

	/** How a statement runs: as SQL, or as a CL command through QSYS2.QCMDEXC. */
	public enum OperationType {
		SQL, CL
	}
}

package com.ibm.iaccess.plugins.db.naming;

/**
 * Where a name string comes from. A name in SQL syntax may be delimited ("my name") and is folded
 * to upper case otherwise; a stored catalog value is taken as it is, less its trailing blanks.
 */
public interface NameOrigin {

	boolean isSqlSyntax();

	/** Names typed by the user. */
	enum USER_INPUT implements NameOrigin {
		SQL_IDENTIFIER, SYSTEM_IDENTIFIER;

		@Override
		public boolean isSqlSyntax() {
			return true;
		}
	}

	/** Columns of the cross-reference file QSYS.QADBXFIL. */
	enum QSYS_QADBXFIL implements NameOrigin {
		DBXFIL, DBXLIB, DBXLFI, DBXLB2;

		@Override
		public boolean isSqlSyntax() {
			return false;
		}
	}

	/** Parts of the EXTERNAL_NAME column of QSYS2.SYSROUTINES, written in SQL syntax. */
	enum QSYS2_SYSROUTINES implements NameOrigin {
		EXTERNAL_SCHEMA_NAME, EXTERNAL_PROGRAM_NAME, EXTERNAL_PROGRAM_MEMBER;

		@Override
		public boolean isSqlSyntax() {
			return true;
		}
	}

	/** Columns of QSYS2.SYSPROGRAMSTAT. */
	enum QSYS2_SYSPROGRAMSTAT implements NameOrigin {
		SYSTEM_PROGRAM_SCHEMA, SYSTEM_PROGRAM_NAME;

		@Override
		public boolean isSqlSyntax() {
			return false;
		}
	}

	/** Stored name columns of the other QSYS2 catalog views. */
	enum QSYS2_CATALOG implements NameOrigin {
		SQL_NAME, SYSTEM_NAME;

		@Override
		public boolean isSqlSyntax() {
			return false;
		}
	}
}

/*
 * Models a stored procedure and turns it into a script of SQL statements. saveOriginalCopy keeps a
 * snapshot in m_original, and getScript compares the current options against it. With no snapshot,
 * getScript emits CREATE OR REPLACE PROCEDURE with every option; with one, it emits ALTER SPECIFIC
 * PROCEDURE naming only the changed options. Taking the snapshot before editing is what makes
 * later scripts alter rather than recreate.
 */
package com.ibm.iaccess.plugins.db.objects;

import com.ibm.iaccess.mri.current.AcsMriKeys_db;
import com.ibm.iaccess.plugins.db.DBEnvironment;
import com.ibm.iaccess.plugins.db.Utils;
import com.ibm.iaccess.plugins.db.naming.SQLIdentifier;
import com.ibm.iaccess.plugins.db.naming.SystemIdentifier;
import com.ibm.iaccess.plugins.db.utils.Script;
import com.ibm.iaccess.plugins.db.utils.ScriptOperation;

import java.util.Objects;

/**
 * A stored procedure (type PR).
 */
public class Procedure extends Routine {

	/**
	 * Passes the routine type code PR to the shared routine constructor; Function passes FU
	 * instead.
	 */
	public Procedure(SQLIdentifier name, SQLIdentifier schema, SQLIdentifier specificName, SystemIdentifier systemSchema) {
		super(name, schema, specificName, systemSchema, "PR"); //$NON-NLS-1$
	}

	@Override
	public String getDisplayRoutineType(DBEnvironment env) {
		return Utils.mri(AcsMriKeys_db.PROCEDURE);
	}

	@Override
	public String getDisplayType() {
		return getDisplayRoutineType(null);
	}

	@Override
	public Routine createCopy(DBEnvironment env) {
		Procedure copy = new Procedure(getName(), getSchema(), getSpecificName(), getSystemSchema());
		// Copies the shared routine attributes, then text and state, so a snapshot holds
		// everything getScript later compares against.
		copy.copyAttributes(this, env);
		copy.setText(getText());
		copy.setState(getState());
		return copy;
	}

	@Override
	public void saveOriginalCopy(DBEnvironment env) {
		m_original = createCopy(env);
	}

	@Override
	public Routine getOriginal() {
		return m_original;
	}

	/**
	 * CREATE OR REPLACE PROCEDURE with every option when there is no original; otherwise ALTER
	 * PROCEDURE with the options that changed (nothing when none did).
	 * @param addAttributes add the label and parameter comment statements
	 */
	@Override
	public Script getScript(DBEnvironment env, boolean addAttributes) {
		Script script = new Script();
		if (Objects.isNull(m_original)) {
			StringBuilder sb = new StringBuilder("CREATE OR REPLACE PROCEDURE ").append(getQualifiedNameForSQL(env)).append(" ") //$NON-NLS-1$ //$NON-NLS-2$
					.append(getSignatureForSQL(env)).append("\n").append(getOptionListForCreateOrAlter(env, null)); //$NON-NLS-1$
			// Only SQL routines get the set-option processing and their body text appended; a null
			// body adds just a newline.
			if (isSQLRoutine()) {
				processSetOptionStatement(sb);
				sb.append("\n").append(Objects.toString(getBody(), "")); //$NON-NLS-1$ //$NON-NLS-2$
			}
			script.add(new ScriptOperation(900, Script.OperationType.SQL, sb.toString(),
					Utils.mri(AcsMriKeys_db.CREATING_OBJECT, getQualifiedDisplayName(env), getDisplayType())));
		} else {
			String options = getOptionListForCreateOrAlter(env, m_original);
			// An empty option list means nothing changed since the snapshot, so no statement is
			// added.
			if (!options.isEmpty()) {
				script.add(new ScriptOperation(900, Script.OperationType.SQL,
						"ALTER SPECIFIC PROCEDURE " + getQualifiedNameForDrop(env) + " ALTER " + options, //$NON-NLS-1$ //$NON-NLS-2$
						Utils.mri(AcsMriKeys_db.ALTERING_OBJECT, getQualifiedDisplayName(env), getDisplayType())));
			}
		}
		// Label and parameter comment statements are added after either the create or the alter
		// statement.
		if (addAttributes) {
			script.addAll(getLabelAndParameterCommentStatements(env));
		}
		return script;
	}
}

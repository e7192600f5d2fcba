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
 * A user defined function (type FU): scalar (S) or table (T).
 */
public class Function extends Routine {

	private String m_functionType = "S"; //$NON-NLS-1$
	private String m_returns = ""; //$NON-NLS-1$

	public Function(SQLIdentifier name, SQLIdentifier schema, SQLIdentifier specificName, SystemIdentifier systemSchema) {
		super(name, schema, specificName, systemSchema, "FU"); //$NON-NLS-1$
	}

	/** S for a scalar function, T for a table function, as QSYS2.SYSROUTINES writes it. */
	public void setFunctionType(String functionType) {
		m_functionType = Objects.isNull(functionType) ? "S" : functionType.trim(); //$NON-NLS-1$
	}

	public boolean isTableFunction() {
		return m_functionType.equals("T"); //$NON-NLS-1$
	}

	/** What follows RETURNS: a data type, or TABLE (columns) for a table function. */
	public void setReturns(String returns) {
		m_returns = Objects.toString(returns, ""); //$NON-NLS-1$
	}

	@Override
	public String getDisplayRoutineType(DBEnvironment env) {
		return Utils.mri(isTableFunction() ? AcsMriKeys_db.TABLE_FUNCTION : AcsMriKeys_db.FUNCTION);
	}

	@Override
	public String getDisplayType() {
		return getDisplayRoutineType(null);
	}

	@Override
	public Routine createCopy(DBEnvironment env) {
		Function copy = new Function(getName(), getSchema(), getSpecificName(), getSystemSchema());
		copy.copyAttributes(this, env);
		copy.setFunctionType(m_functionType);
		copy.setReturns(m_returns);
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
	 * CREATE OR REPLACE FUNCTION with every option when there is no original; otherwise ALTER
	 * FUNCTION with the options that changed (nothing when none did).
	 * @param addAttributes add the label and parameter comment statements
	 */
	@Override
	public Script getScript(DBEnvironment env, boolean addAttributes) {
		Script script = new Script();
		if (Objects.isNull(m_original)) {
			StringBuilder sb = new StringBuilder("CREATE OR REPLACE FUNCTION ").append(getQualifiedNameForSQL(env)).append(" ") //$NON-NLS-1$ //$NON-NLS-2$
					.append(getSignatureForSQL(env)).append("RETURNS ").append(m_returns).append("\n").append(getOptionListForCreateOrAlter(env, null)); //$NON-NLS-1$
			if (isSQLRoutine()) {
				processSetOptionStatement(sb);
				sb.append("\n").append(Objects.toString(getBody(), "")); //$NON-NLS-1$ //$NON-NLS-2$
			}
			script.add(new ScriptOperation(900, Script.OperationType.SQL, sb.toString(),
					Utils.mri(AcsMriKeys_db.CREATING_OBJECT, getQualifiedDisplayName(env), getDisplayType())));
		} else {
			String options = getOptionListForCreateOrAlter(env, m_original);
			if (!options.isEmpty()) {
				script.add(new ScriptOperation(900, Script.OperationType.SQL,
						"ALTER SPECIFIC FUNCTION " + getQualifiedNameForDrop(env) + " ALTER " + options, //$NON-NLS-1$ //$NON-NLS-2$
						Utils.mri(AcsMriKeys_db.ALTERING_OBJECT, getQualifiedDisplayName(env), getDisplayType())));
			}
		}
		if (addAttributes) {
			script.addAll(getLabelAndParameterCommentStatements(env));
		}
		return script;
	}
}

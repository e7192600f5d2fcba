package com.ibm.iaccess.plugins.db.objects;

import com.ibm.iaccess.Copyright;
import com.ibm.iaccess.mri.current.AcsMriKeys_db;
import com.ibm.iaccess.plugins.db.DBEnvironment;
import com.ibm.iaccess.plugins.db.Utils;
import com.ibm.iaccess.plugins.db.naming.SQLIdentifier;
import com.ibm.iaccess.plugins.db.naming.SystemIdentifier;
import com.ibm.iaccess.plugins.db.utils.Script;
import com.ibm.iaccess.plugins.db.utils.ScriptOperation;

import java.util.Objects;

/**
 * This represents a distinct type.
 * This type is a sub class of user defined type 
 */
@Copyright("Licensed Materials - Property of Example Corp.\n5733-XJ1\n(C) Copyright Example Corp. 2012, 2022.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n")
public class DistinctType extends UserDefinedType {
	
	/**
	 * the various type rules
	 */
	@Copyright("Licensed Materials - Property of Example Corp.\n5733-XJ1\n(C) Copyright Example Corp. 2012, 2022.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n")
	public enum TYPE_RULES {
		STRONG('S'), 
		WEAK('W'), 
		NONE(' ');
		
		private final char m_ruleChar;

		private TYPE_RULES(char ruleCharacter) {
			m_ruleChar = ruleCharacter;
		}

		/**
		 * @return the ruleCharacter
		 */
		public char getCharValue() {
			return m_ruleChar;
		}
		
		/**
		 * @param character the character representation of this object
		 * @return the rule that matches the character, or none
		 */
		public static TYPE_RULES whatType(char character) {
			// Exact character match. A lowercase letter or any other unmatched character gives
			// NONE, as does the blank.
			for (TYPE_RULES rule : TYPE_RULES.values()) {
				if (rule.getCharValue() == character) {
					return rule;
				}
			}
			
			return TYPE_RULES.NONE;
		}
		
		/**
		 * @return String of weak, strong or none
		 */
		public String getDisplayType() {
			switch (this) {
			case WEAK:
				return Utils.mri(AcsMriKeys_db.WEAK);
			case STRONG:
				return Utils.mri(AcsMriKeys_db.STRONG);
			case NONE:
			default:
				// NONE has no display text, so callers get an empty string rather than a label.
				return ""; //$NON-NLS-1$
			}
		}
	}//end enum

	/**
	 * Starts as NONE and the setter maps null to NONE, so getTypeRule never returns null.
	 */
	private TYPE_RULES typeRule = TYPE_RULES.NONE;
	/**
	 * Create a distinct type
	 * @param sqlSchema - sql namespace
	 * @param sqlName - sql name
	 * @param schema - system schema
	 * @param name - system name
	 */
	protected DistinctType(SQLIdentifier sqlSchema, SQLIdentifier sqlName, SystemIdentifier schema, SystemIdentifier name) {
		super(sqlSchema, sqlName, schema, name);
		m_type = "DISTINCTTYPE"; //$NON-NLS-1$
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}
	
	@Override
	public int hashCode() {
		return super.hashCode();
	}	

	/**
	 * get the distinct type display name
	 * @return String
	 */
	@Override
	public String getDisplayType() {
		return Utils.mri(AcsMriKeys_db.DISTINCT_TYPE);
	}

	
	/**
	 * Set the type rule method
	 * @param typeRule rule to be set
	 */
	public void setTypeRule(TYPE_RULES typeRule) {
		// Null means no rule, so it is stored as NONE.
		this.typeRule = Objects.isNull(typeRule) ? TYPE_RULES.NONE : typeRule;
	}
	
	/**
	 * Get the type rule method
	 * @return TYPE_RULES type rule
	 */
	public TYPE_RULES getTypeRule() {
		return typeRule;
	}
	
	/**
	 * Create or alter script 
	 * @param environment 
	 * @return Script
	 */
	@Override
	public Script getScript(DBEnvironment environment) {
		Script retVal = new Script();
		
		//the type is only created when it does not already exist
		if (Objects.isNull(original)) {
			StringBuilder sb = new StringBuilder();
			// Produces CREATE <sql type> <qualified name> AS followed by the first statement of
			// the data type attributes script. Any later statements in that script are not used.
			sb.append("CREATE ").append(this.getSqlType()).append(" ").append(getQualifiedNameForSQL(environment)).append(" AS ").append(dataTypeAttributes.getScript(environment, m_type).get(0).getStatement()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			
			switch (getTypeRule()) {
			case WEAK:
				sb.append("WITH WEAK TYPE RULES "); //$NON-NLS-1$
				break;
			case STRONG:
				sb.append("WITH STRONG TYPE RULES ");//$NON-NLS-1$
			// NONE and any other value append WITH COMPARISONS.
			case NONE:
			default:
				sb.append("WITH COMPARISONS "); //$NON-NLS-1$
				break;
			}
			retVal.add(new ScriptOperation(700, Script.OperationType.SQL, sb.toString(), Utils.mri(AcsMriKeys_db.CREATING_OBJECT, getQualifiedDisplayName(environment), getDisplayType())));
		}
		
		// A new type is labeled only when its text is non-empty. An existing type is labeled
		// whenever its text differs from the original, including when the text is cleared. m_text
		// must not be null here.
		if ((Objects.isNull(original) && !m_text.equals("")) || (Objects.nonNull(original) && !original.getText().equals(m_text))) {//$NON-NLS-1$
			retVal.add(this.getLabelOnOperation(environment).setAction(750));
		}
		
		return retVal;
	}
}

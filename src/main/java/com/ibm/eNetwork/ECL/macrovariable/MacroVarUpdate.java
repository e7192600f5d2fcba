package com.ibm.eNetwork.ECL.macrovariable;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.VariableException;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroValueIntf;
import com.ibm.eNetwork.HOD.msg.NCoDMsgLoader;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * One <varupdate> tag: the target variable name, a value expression and the variable's type.
 * update() applies the evaluated value to the resolved variable.
 */
public class MacroVarUpdate implements Serializable
{
  private String name;
  private String value;
  private String type;

  private MacroEvaluableIntf evalValue;

  private SmartMacroVariable variable;
  private MacroVariables macVars;
  private Vector chainedVars;

  private Vector mErr;
  private NCoDMsgLoader nls;
  private ECLPS mPS;

  private Vector smartVars;

  public MacroVarUpdate()
  {
    this.name = "";
    this.value = "";
    this.type = "";
    this.macVars = new MacroVariables();
  }

  public MacroVarUpdate(String name, String type, String value, MacroVariables macVars,
      Vector chainedVars, NCoDMsgLoader nls, ECLPS ps)
  {
    // Name, type, macVars and nls must be set before setValue, which uses all four. setName
    // resolves the variable after the type is set, so an existing variable's type replaces it.
    this.macVars = macVars;
    this.chainedVars = chainedVars;
    this.nls = nls;
    this.type = type;
    setName(name);
    setValue(value);
    this.mPS = ps;
  }

  /**
   * v must be non-null. A field position such as "3,5" is quoted so the parser takes it as a
   * literal. A static value is checked against the type only when the name exists in macVars.
   */
  public void setValue(String v)
  {

    if (!v.trim().equals("") && addElement(v))
    {
      v = "'" + v + "'";
    }
    evalValue = associate(v, 0);
    if (!evalValue.isDynamic())
    {
      if (macVars.containsKey(name)
          && !macVars.isValidValueForType(type, this.evalValue.toStr().trim()))
        throw new VariableException(nls.get("MACRO_VAR_BAD_VALUE"));
    }

    // The added quotes stay in value, so Format writes "'3,5'".
    value = v;
  }

  /*
   * Checks whether the value is a field position, i.e. two integers separated
   * by a ','. Only done for untyped and field variables.
   */
  private boolean addElement(String value)
  {
    if (type.equals("") || type.equalsIgnoreCase("field"))
    {
      boolean addField = false;
      // check if the value contains 2 int values seperated by a ','.
      int pos = value.indexOf(',');
      if (pos > -1)
      {
        try
        {
          Integer.valueOf(value.substring(0, pos).trim()).intValue();
          Integer.valueOf(value.substring(pos + 1, value.length()).trim()).intValue();
          addField = true;
        }
        catch (Exception e)
        {
        }
      }
      return addField;
    }

    return false;
  }

  public void setValue(MacroEvaluableIntf eval)
  {
    /*
     * Check if the eval is dynamic. If it is dynamic then we cannot check if the static value matches
     * the type of the variable
     */
    evalValue = eval;
    if (!evalValue.isDynamic())
    {
      if (macVars.containsKey(name)
          && !macVars.isValidValueForType(type, evalValue.toStr().trim()))
        throw new VariableException(nls.get("MACRO_VAR_BAD_VALUE"));
    }

    // The stored value is the expression's raw text, so Format writes the source form.
    value = eval.toRawString();
  }

  /**
   * An empty name skips resolution and leaves variable unset. update() then does nothing.
   */
  public void setName(String name)
  {

    this.name = name;
    if (!this.name.equals(""))
      append();
  }

  public String getName()
  {
    return this.name;
  }

  public String getValue()
  {
    return this.value;
  }

  public String getType()
  {
    return this.type;
  }

  /**
   * Lookup order is this set first, then the chained sets in order, and the first match wins and
   * gives its type. An unknown name gets a new untyped variable. The result joins smartVars so it
   * can be rebound later.
   */
  private void append()
  {
    boolean found = false;

    // check if the variable exists in macro no need to override it's type
    if (macVars != null && macVars.containsKey(name))
    {
      variable = new SmartMacroVariable((MacroValueIntf) macVars.get(name));
      // need to update the type to that of existing variable
      type = variable.getTypeString();

    }
    else
    {
      // search the chained vector
      if (chainedVars != null)
      {
        int count = chainedVars.size();
        for (int i = 0; i < count; i++)
        {
          MacroVariables vars = (MacroVariables) chainedVars.elementAt(i);
          if (vars != null && vars.containsKey(name))
          {
            variable = new SmartMacroVariable((MacroValueIntf) vars.get(name));
            // need to update the type to that of existing variable
            type = variable.getTypeString();
            found = true;
            break;
          }
        }
      }

      if (!found)
      {
        variable = new SmartMacroVariable(name);
        type = "";
      }
    }

    Vector v = new Vector();
    v.addElement(variable);
    associateAttributes(v);
  }

  public void setVariables(MacroVariables variables, Vector chainedVariables)
  {
    macVars = variables;
    chainedVars = chainedVariables;
  }

  public void setNLS(NCoDMsgLoader nls)
  {
    this.nls = nls;
  }

  public void setPS(ECLPS ps)
  {
    this.mPS = ps;
  }

  /**
   * Does nothing for an empty name. A field variable (type 4) gets the presentation space before
   * it is updated.
   */
  public void update()
  {
    if (!name.equals(""))
    {
      // field variables need the presentation space
      if (variable.getType() == 4)
      {
        ((MacroValueField) variable.getVariable()).setPS(mPS);
      }
      variable.update(evalValue);
    }
  }

  /**
   * Sets up the variable update from the tag attributes
   * 
   * @param astg
   *            attributes, hashtable of param=string params: {name=string, value=string}
   * @return the collected error messages, or null if there were none
   */
  public Vector Create(Hashtable astg)
  {
    String tmp = null;

    tmp = (String) astg.get("name");
    if (tmp != null)
    {
      tmp = tmp.trim();
      if ((tmp.equals("")) || (MacroVariables.isValidName(tmp)))
      {
        this.setName(tmp);
      }
      else
      {
        chainedVars(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_NAME")
            + ": <varupdate> -> name");
      }
    }
    else
    {
      chainedVars(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_REQ_PARM")
          + ": <varupdate> -> name");
    }

    tmp = ((String) astg.get("value"));
    if (tmp != null)
    {
      this.value = tmp;

      try
      {
        // A field position value is quoted so that it is taken as a static value.
        if (!this.value.trim().equals("") && addElement(this.value))
        {
          this.value = "'" + this.value + "'";
        }
        evalValue = associate(this.value, 0);
        if (!evalValue.isDynamic())
        {

          if ((macVars.containsKey(name))
              && (!macVars.isValidValueForType(type, evalValue.toStr().trim())))
          {
            chainedVars(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_BAD_VALUE")
                + ": <varupdate> -> value ");
          }
        }

      }
      catch (VariableException e)
      {
        chainedVars(nls.get("KEY_ERROR") + " -- "
            + nls.get("MACRO_VAR_INVALID_EXPRESSION") + ": <varupdate> -> value -> "
            + e.getMessage());
      }

    }
    else
    {
      // A missing value becomes an empty string value.
      setValue("");
    }

    return mErr;
  }

  /**
   * Null, empty or "''" gives an empty string without parsing. When variables are in use, the
   * smart variables the parser creates are recorded for later rebinding.
   */
  private MacroEvaluableIntf associate(String expression, int parseType)
  {
    if (expression != null && !expression.equals("") && !expression.trim().equals("''"))
    {
      if (macVars.isUseVars())
      {
        MacroExpressionParser mep = new MacroExpressionParser(macVars, expression, parseType,
            chainedVars);
        MacroEvaluableIntf ev = mep.createEvaluable();
        associateAttributes(mep.getSmartVars());
        return ev;
      }
      else
        return MacroExpressionParser.createValue(expression, parseType);
    }
    return new MacroValueString("");
  }

  /*
   * Collects the given smart variables, skipping ones already known.
   */
  private void associateAttributes(Vector ar)
  {
    // Entries already present, by equals, are skipped.
    if (ar == null) return;

    if (smartVars == null) smartVars = new Vector();

    for (int i = 0; i < ar.size(); i++)
    {
      Object obj = ar.elementAt(i);
      if (!smartVars.contains(obj)) smartVars.addElement(obj);
    }
  }

  /**
   * Nothing happens for the same set or for a set without user variables. With variables in use,
   * the collected smart variables are rebound without reparsing. Otherwise name and value are
   * resolved again.
   */
  public void associateWithMacro(MacroVariables vars)
  {
    if (this.macVars == vars) return;

    // only rebind when the new variables contain user variables
    if (!vars.hasUserVariables()) return;

    if (this.macVars.isUseVars())
    {
      // need to rebind the variables to the new set
      this.macVars = vars;
      if (smartVars != null)
      {
        for (int i = 0; i < smartVars.size(); i++)
        {
          SmartMacroVariable sv = (SmartMacroVariable) smartVars.elementAt(i);
          sv.associate(macVars);
        }
      }
    }
    else
    {
      this.macVars = vars;
      associateAttributes();
    }
  }

  public void associateAttributes()
  {
    // The name goes first so the type from the new set applies when the value is checked.
    this.setName(getName());
    this.setValue(getValue());
  }

  /**
   * Formats the tag for varupdate
   * 
   * @return xml text for varupdate tag
   */
  public String Format(int indent, boolean ignoreInitialValue)
  {
    String out = "<varupdate ";

    if ((name != null) && (name.length() != 0) || ignoreInitialValue)
    {
      out = out + "name=\"" + name + "\" ";
    }
    if ((value != null) && (value.length() != 0) || ignoreInitialValue)
    {
      out = out + "value=\"" + escapeChars(value) + "\" ";
    }
    out = out + "/>";
    return out;
  }

  /**
   * The evaluable and the variable are cloned into one new smartVars list, so the copy rebinds its
   * own variables. The presentation space and collected errors are not copied.
   */
  public Object mClone(MacroVariables vars, Vector v1)
  {
    MacroVarUpdate ret = new MacroVarUpdate();
    ret.setVariables(vars, v1);

    ret.name = name;
    ret.value = value;
    ret.type = type;
    ret.smartVars = new Vector();

    if (evalValue != null)
      ret.evalValue = (MacroEvaluableIntf) evalValue.mClone(vars, v1, ret.smartVars);

    if (variable != null)
      ret.variable = (SmartMacroVariable) variable.mClone(vars, v1,
          ret.smartVars);

    ret.nls = nls;

    return ret;
  }

  /**
   * The list is created on the first error, so Create returns null when nothing failed.
   */
  private void chainedVars(String err)
  {
    if (err == null) return;

    if (mErr == null) mErr = new Vector(0);
    mErr.addElement(err);
  }

	/**
	 * This method escapes the xml special characters ( ", ', >, <, &) in a given
	 * value.
	 * 
	 * @param value
	 *            java.lang.String.
	 * @return the escaped value as a java.lang.String.
	 */
	public static String escapeChars(String value) {
		// "&" is handled first so the entities added later are not escaped again. "a<b" gives
		// "a&lt;b".
		String result = "";

		String newStr = value;
		// check if the value contains the xml special characters.
		int gt = value.indexOf("&");
		int lt = value.indexOf("<");
		int gtrthan = value.indexOf(">");
		int quote = value.indexOf("\"");
		int apos = value.indexOf("'");
		if ((gt == -1) && (lt == -1) && (gtrthan == -1) && (quote == -1)
				&& (apos == -1))
			return value;

		if (gt > -1) {
			// Every "&" is replaced, including runs of them.
			newStr = newStr.replace("&", "&amp;");
		}

		if (lt > -1) {
			// Every "<" is replaced, including runs of them.
			newStr = newStr.replace("<", "&lt;");
		}

		if (gtrthan > -1) {
			// Every ">" is replaced, including runs of them.
			newStr = newStr.replace(">", "&gt;");
		}
		if (quote > -1) {
			// Every double quote is replaced, including runs of them.
			newStr = newStr.replace("\"", "&quot;");
		}

		if (apos > -1) {
			// Every apostrophe is replaced, including runs of them.
			newStr = newStr.replaceAll("'", "&apos;");
		}

		return newStr;
	}
  
}

package com.ibm.eNetwork.ECL.macrovariable;

import com.ibm.eNetwork.ECL.MacroEnvironment;
import com.ibm.eNetwork.ECL.macrovariable.intf.Type;

import java.util.Hashtable;
import javax.swing.table.DefaultTableModel;

/**
 * The variables of a macro, by name ("$name$"), each a MacroValueIntf. When variables are in use
 * (usevars), attribute text is parsed as expressions; otherwise it is taken literally.
 */
public class MacroVariables extends Hashtable
{
  private boolean useVars = false;
  private Hashtable userTypes = new Hashtable();
  private transient MacroEnvironment environment;

  public boolean isUseVars()
  {
    return useVars;
  }

  public void setUseVars(boolean useVars)
  {
    this.useVars = useVars;
  }

  /**
   * True when the macro uses variables or has declared any, so that what was parsed without
   * them must be bound to this set.
   */
  public boolean hasUserVariables()
  {
    return useVars || !isEmpty();
  }

  public MacroEnvironment getMacroEnvironment()
  {
    if (environment == null)
      environment = new MacroEnvironment(this);
    return environment;
  }

  /**
   * The user type of the given class name, made on first use.
   */
  public Type getUserType(String className)
  {
    Type t = (Type) userTypes.get(className);
    if (t == null)
    {
      t = JavaType.getJavaType(className, className.substring(className.lastIndexOf('.') + 1));
      userTypes.put(className, t);
    }
    return t;
  }

  /**
   * Whether a static value suits a variable type: "integer" and "double" need a number,
   * "boolean" true or false, "field" a position "row,col" or nothing; string, untyped and user
   * types take any text.
   */
  public boolean isValidValueForType(String type, String value)
  {
    try
    {
      if (type.equalsIgnoreCase("integer"))
        Integer.parseInt(value.trim());
      else if (type.equalsIgnoreCase("double"))
        Double.parseDouble(value.trim());
      else if (type.equalsIgnoreCase("boolean"))
        MacroValueBoolean.parse(value);
      else if (type.equalsIgnoreCase("field") && value.trim().length() > 0)
      {
        int comma = value.indexOf(',');
        Integer.parseInt(value.substring(0, comma).trim());
        Integer.parseInt(value.substring(comma + 1).trim());
      }
      return true;
    }
    catch (RuntimeException e)
    {
      return false;
    }
  }

  /**
   * A variable name is $name$: a letter or '_' and then letters, digits or '_'.
   */
  public static boolean isValidName(String name)
  {
    if (name.length() < 3 || name.charAt(0) != '$' || name.charAt(name.length() - 1) != '$')
      return false;
    for (int i = 1; i < name.length() - 1; i++)
    {
      char c = name.charAt(i);
      if (!(Character.isLetter(c) || c == '_' || (i > 1 && Character.isDigit(c))))
        return false;
    }
    return true;
  }

  /**
   * Turns literal text into the expression that gives the same text when variables are in use:
   * a quoted string with '\' and ''' escaped.
   */
  public static String doConvertForVars(String text)
  {
    return "'" + text.replace("\\", "\\\\").replace("'", "\\'") + "'";
  }

  /** The variable that holds the result of the macro's last SQL query, a table model. */
  public static final String HMLSQLUTIL = "$HMLSQLUtil$";

  /**
   * Puts the title and rows of an SQL query's result into $HMLSQLUtil$ (made on first use), so
   * that expressions read them, e.g. $HMLSQLUtil.getValueAt(0, 1)$ or
   * $HMLSQLUtil.getRowCount()$.
   */
  public void refreshHMLSQLResultSet(String[] title, String[][] data)
  {
    MacroValueUserType v = (MacroValueUserType) get(HMLSQLUTIL);
    if (v == null)
    {
      String cls = DefaultTableModel.class.getName();
      v = new MacroValueUserType(getUserType(cls), HMLSQLUTIL, cls, new DefaultTableModel());
      put(HMLSQLUTIL, v);
    }
    ((DefaultTableModel) v.getObject()).setDataVector(data, title);
  }
}

/*
 * Sets up a MacroVariables with one variable of each value type. It checks how
 * MacroExpressionParser evaluates expressions over them, what result type and text they give, and
 * which errors come back. It also covers literal values made by createValue, and MacroVarUpdate
 * being created from attributes, formatted, updated and copied onto other variables. Each test
 * starts from fresh variables, since the Before method builds them again.
 */
package com.ibm.eNetwork.ECL.macrovariable;

import static org.junit.Assert.*;

import com.ibm.eNetwork.ECL.ParseException;
import com.ibm.eNetwork.ECL.VariableException;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;
import java.util.Hashtable;
import java.util.Vector;
import org.junit.Before;
import org.junit.Test;

/** Macro expressions and variable updates, with variables in use. */
public class MacroExpressionParserTest
{
  private MacroVariables vars;

  @Before
  public void declare()
  {
    vars = new MacroVariables();
    vars.setUseVars(true);
    vars.put("$n$", new MacroValueInteger(7, "$n$", "7"));
    vars.put("$d$", new MacroValueDouble(2.5, "$d$", "2.5"));
    vars.put("$s$", new MacroValueString("abc", "$s$", "abc"));
    vars.put("$b$", new MacroValueBoolean(true, "$b$", "true"));
    // $sb$ wraps a StringBuffer holding "xy", so an expression can call its methods.
    vars.put("$sb$", new MacroValueUserType(new StringBuffer("xy")));
  }

  private MacroEvaluableIntf eval(String text)
  {
    return new MacroExpressionParser(vars, text, 0, null).createEvaluable();
  }

  @Test
  public void operatorsAndTypes()
  {
    // The expression reads a variable, so it is dynamic. 7 * 3 + 1 = 22 gives type 1, while $d$ +
    // 2 = 4.5 gives type 2.
    MacroEvaluableIntf e = eval("$n$ * 3 + 1");
    assertTrue(e.isDynamic());
    assertEquals(1, e.getType());
    assertEquals(22, e.toInteger());
    assertEquals("$n$ * 3 + 1", e.toRawString());
    assertEquals("4.5", eval("$d$ + 2").toStr());
    assertEquals(2, eval("$d$ + 2").getType());
    assertEquals("3", eval("$n$ - 4").toStr());
    assertEquals("1", eval("$n$ % 3").toStr());
    assertEquals(-7, eval("-$n$").toInteger());
    // When either side of + is a string, + joins them, so "abc" + 7 gives "abc7". A quoted literal
    // with \' keeps the quote and, reading no variable, is not dynamic.
    assertEquals("abc7", eval("$s$ + $n$").toStr());
    assertEquals("it's", eval("'it\\'s'").toStr());
    assertFalse(eval("'it\\'s'").isDynamic());
    assertEquals(20, eval("($n$ + 3) * 2").toInteger());
    assertTrue(eval("$n$ > 5 && ($s$ == 'abc' || !$b$)").toBoolean());
    assertFalse(eval("$d$ >= 3 || $n$ != 7").toBoolean());
    // $sb.length()$ calls length on the StringBuffer "xy", which gives 2.
    assertEquals(2, eval("$sb.length()$").toInteger());
    // a string does not subtract
    try
    {
      eval("$s$ - 1").toStr();
      fail();
    }
    catch (VariableException e2)
    {
      assertEquals("Only numbers can be subtracted.", e2.getMessage());
    }
  }

  @Test
  public void productPastTheIntRangeIsADouble()
  {
    // 65536 * 65536 = 4294967296, past the int maximum of 2147483647, so the product comes back as
    // a double.
    assertEquals(4294967296.0, eval("65536 * 65536").toDouble(), 0);
  }

  @Test
  public void valuesWithoutVariablesAreLiteral()
  {
    // The type argument picks the parse: 1 gives the integer 5, 3 gives true from "TRUE", and 0
    // keeps the text as it is without resolving $n$.
    assertEquals(5, MacroExpressionParser.createValue("5", 1).toInteger());
    assertEquals("$n$ + 1", MacroExpressionParser.createValue("$n$ + 1", 0).toStr());
    assertTrue(MacroExpressionParser.createValue("TRUE", 3).toBoolean());
    // doConvertForVars wraps the text in single quotes and escapes the quote inside.
    assertEquals("'a\\'b'", MacroVariables.doConvertForVars("a'b"));
    assertTrue(MacroVariables.isValidName("$a_1$"));
    assertFalse(MacroVariables.isValidName("$1a$"));
  }

  @Test
  public void variableUpdate()
  {
    MacroVarUpdate up = new MacroVarUpdate();
    up.setVariables(vars, null);
    Hashtable attrs = new Hashtable();
    attrs.put("name", "$n$");
    attrs.put("value", "$n$ * 2");
    // Create returns null when the attributes have no errors. Each update then doubles $n$: 7 to
    // 14 to 28.
    assertNull(up.Create(attrs));
    up.update();
    up.update();
    assertEquals(28, ((MacroValueInteger) vars.get("$n$")).toInteger());
    assertEquals("<varupdate name=\"$n$\" value=\"$n$ * 2\" />", up.Format(0, false));
    // escapeChars replaces each &, <, > and " with its XML entity, including repeated ones.
    assertEquals("&amp;&amp;a &amp;&amp; b&amp;", MacroVarUpdate.escapeChars("&&a && b&"));
    assertEquals("a&lt;&lt;b&gt;&gt;c&quot;&quot;d", MacroVarUpdate.escapeChars("a<<b>>c\"\"d"));
    // the copy bound to other variables updates those
    MacroVariables other = new MacroVariables();
    other.setUseVars(true);
    other.put("$n$", new MacroValueInteger(1, "$n$", "1"));
    ((MacroVarUpdate) up.mClone(other, new Vector())).update();
    assertEquals(2, ((MacroValueInteger) other.get("$n$")).toInteger());
    assertEquals(28, ((MacroValueInteger) vars.get("$n$")).toInteger());
    // the full constructor finds the variable and checks the value against its type
    new MacroVarUpdate("$n$", "", "$n$ + 2", vars, null, null, null).update();
    assertEquals(30, ((MacroValueInteger) vars.get("$n$")).toInteger());
    try
    {
      // The constructor checks a static value against the variable's type, so a string for an
      // integer variable throws.
      new MacroVarUpdate("$n$", "", "'many'", vars, null, new com.ibm.eNetwork.HOD.msg.NCoDMsgLoader("hod"), null);
      fail();
    }
    catch (VariableException e)
    {
    }
  }

  @Test
  public void errorPaths()
  {
    try
    {
      eval("$nosuch$ + 1");
      fail();
    }
    catch (VariableException e)
    {
      assertEquals("The variable $nosuch$ is not defined.", e.getMessage());
    }
    try
    {
      // setClause parses the text and names the unknown character # in the ParseException.
      new MacroExpressionParser(vars, "1 # 2", -1, null).setClause("1 # 2", new ConditionalClause[1]);
      fail();
    }
    catch (ParseException e)
    {
      assertEquals("The expression 1 # 2 holds text that is not valid: #", e.getMessage());
    }
    try
    {
      eval("($n$ + 1");
      fail();
    }
    catch (VariableException e)
    {
    }
    // a static value that does not suit the variable's type is refused
    MacroVarUpdate up = new MacroVarUpdate();
    up.setVariables(vars, null);
    up.setNLS(new com.ibm.eNetwork.HOD.msg.NCoDMsgLoader("hod"));
    Hashtable attrs = new Hashtable();
    attrs.put("name", "$n$");
    attrs.put("value", "'many'");
    // Create reports a value that does not suit the type as one entry in the returned vector
    // instead of throwing.
    Vector errs = up.Create(attrs);
    assertEquals(1, errs.size());
    assertTrue(errs.elementAt(0).toString(), errs.elementAt(0).toString().contains("does not suit the type"));
  }
}

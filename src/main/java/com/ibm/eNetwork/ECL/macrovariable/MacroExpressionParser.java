/*
 * Turns the text of a macro attribute into a tree of evaluable nodes. tokenize splits the whole
 * text into tokens first; then a recursive descent from parseOr down to parseTerm consumes them
 * through the shared cursor next, one method per level of the grammar, each building a node over
 * the nodes of the level below. Each variable reference is resolved while parsing and recorded in
 * smartVars. The nodes keep the source text they came from and compute their value anew on every
 * read, so later changes to a variable show in the result.
 */
package com.ibm.eNetwork.ECL.macrovariable;

import com.ibm.eNetwork.ECL.ParseException;
import com.ibm.eNetwork.ECL.VariableException;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroValueIntf;
import com.ibm.eNetwork.ECL.macrovariable.intf.OperatorIntf;
import com.ibm.eNetwork.HOD.common.Environment;

import java.io.Serializable;
import java.util.Vector;

/**
 * Parses the text of a macro attribute when variables are in use. The grammar, loosest first:
 * <pre>
 *   expr    := and ( "||" and )*
 *   and     := not ( "&&" not )*
 *   not     := "!" not | compare
 *   compare := sum ( ("==" | "!=" | "<" | ">" | "<=" | ">=") sum )?
 *   sum     := product ( ("+" | "-") product )*
 *   product := unary ( ("*" | "%") unary )*
 *   unary   := "-" unary | term
 *   term    := number | 'string' | true | false | null | "(" expr ")"
 *            | $name$ | $name.method(expr, ...)$
 * </pre>
 * In strings, \' and \\ stand for ' and \. Variables are looked up in the macro's variables, then
 * in the chained variable sets.
 */
public class MacroExpressionParser
{
  /**
   * Searched in this order when a $name$ is resolved: macVars first, then each set in chainedVars
   * until one holds the name; either may be null.
   */
  private MacroVariables macVars;
  private Vector chainedVars;
  private String text;
  /**
   * Every variable resolved by any parse of this parser is appended here and never removed, so
   * after setClause it also holds those from earlier parses; setClause hands this same vector to
   * the clause.
   */
  private Vector smartVars = new Vector();

  /**
   * tokens is rebuilt by each tokenize; next is the index of the first token not yet consumed,
   * shared by all grammar methods.
   */
  private Vector tokens;
  private int next;

  /**
   * @param parseType the type the attribute wants (0 string, 1 integer, 2 double, 3 boolean,
   *                  -1 a condition); an expression gives the type its values have
   */
  public MacroExpressionParser(MacroVariables macVars, String text, int parseType, Vector chainedVars)
  {
    this.macVars = macVars;
    this.text = text;
    this.chainedVars = chainedVars;
  }

  /**
   * The value a literal attribute gives when variables are not in use: the text as a value of
   * the wanted type, or as a string when it is no such value.
   */
  public static MacroEvaluableIntf createValue(String text, int parseType)
  {
    // Only types 1, 2 and 3 are converted; any other parseType, or a conversion that throws a
    // RuntimeException, falls back to a string, e.g. type 1 with "12x" makes the string value
    // "12x".
    try
    {
      if (parseType == 1)
        return new MacroValueInteger(text);
      if (parseType == 2)
        return new MacroValueDouble(text);
      if (parseType == 3)
        return new MacroValueBoolean(text);
    }
    catch (RuntimeException e)
    {
    }
    return new MacroValueString(text);
  }

  /**
   * Parses the text; a text that does not parse, or names an unknown variable, throws
   * VariableException.
   */
  public MacroEvaluableIntf createEvaluable()
  {
    try
    {
      // Only ParseException is rewrapped here; an unknown variable already throws
      // VariableException from variable(), so both failures reach the caller as VariableException.
      return parse();
    }
    catch (ParseException e)
    {
      throw new VariableException(e.getMessage());
    }
  }

  /**
   * Parses the text as a condition into clause[0].
   */
  public void setClause(String cond, ConditionalClause[] clause) throws ParseException
  {
    // Replaces the text so that parse tokenizes the condition; the parser's earlier text is lost.
    text = cond;
    clause[0] = new ConditionalClause(parse(), smartVars);
  }

  /** The variables that the parsed text refers to. */
  public Vector getSmartVars()
  {
    return smartVars;
  }

  private MacroEvaluableIntf parse() throws ParseException
  {
    // The whole text is tokenized before any grammar method runs, and parsing starts at the
    // loosest level.
    tokenize();
    next = 0;
    MacroEvaluableIntf e = parseOr();
    // Tokens left after a complete expression are an error, e.g. "1 2" stops after 1 and fails at
    // 2, and "1 < 2 < 3" fails at the second < because a comparison does not chain.
    if (next < tokens.size())
      throw error();
    return e;
  }

  private ParseException error()
  {
    // The message names the whole text and the token at the cursor, or an empty string when every
    // token was consumed, e.g. for text cut off after "1 +".
    String at = next < tokens.size() ? ((Token) tokens.elementAt(next)).text : "";
    return new ParseException(Environment.createEnvironment().getMessage("hod",
        "MACRO_VAR_PARSE_ERROR", new String[] { text, at }));
  }

  // ---- tokens

  private static class Token
  {
    /** 'n' number, 's' string, 'i' name, 'o' operator or punctuation */
    char kind;
    String text;
    /**
     * value is the unescaped content of a string token and null for all other kinds; start and end
     * are offsets into text, end exclusive, which raw uses to cut out source text.
     */
    String value;
    int start;
    int end;

    Token(char kind, String text, String value, int start, int end)
    {
      this.kind = kind;
      this.text = text;
      this.value = value;
      this.start = start;
      this.end = end;
    }
  }

  /**
   * Two-character operators come before the one-character operators they begin with, because the
   * first match in this order wins: "<=" is read whole, not as "<" and then an unknown "=". A lone
   * "=", "/" or "&" matches nothing and fails tokenizing.
   */
  private static final String[] OPS = { "||", "&&", "==", "!=", "<=", ">=", "<", ">", "!", "+",
    "-", "*", "%", "(", ")", "$", ".", "," };

  private void tokenize() throws ParseException
  {
    tokens = new Vector();
    int i = 0;
    int n = text.length();
    while (i < n)
    {
      char c = text.charAt(i);
      int start = i;
      if (Character.isWhitespace(c))
      {
        i++;
        continue;
      }
      if (Character.isDigit(c))
      {
        // A number runs over digits and dots without counting them, so "1.2.3" is one token that
        // parseTerm rejects; a number can't start with a dot, and a sign is a separate operator
        // token.
        while (i < n && (Character.isDigit(text.charAt(i)) || text.charAt(i) == '.'))
          i++;
        tokens.addElement(new Token('n', text.substring(start, i), null, start, i));
      }
      else if (c == '\'')
      {
        StringBuffer sb = new StringBuffer();
        i++;
        while (i < n && text.charAt(i) != '\'')
        {
          // A backslash takes the next character literally, so 'it\'s' gives it's; a backslash as
          // the last character of the text is kept as is, and the string then stays unclosed.
          if (text.charAt(i) == '\\' && i + 1 < n)
            i++;
          sb.append(text.charAt(i++));
        }
        // Running off the end means there is no closing quote; the message quotes the text from
        // the opening quote on.
        if (i >= n)
          throw new ParseException(Environment.createEnvironment().getMessage("hod",
              "MACRO_VAR_TOKEN_ERROR", new String[] { text, text.substring(start) }));
        i++;
        tokens.addElement(new Token('s', text.substring(start, i), sb.toString(), start, i));
      }
      else if (Character.isLetter(c) || c == '_')
      {
        // Names are kept as tokens here; parseTerm accepts them only as true, false or null, or
        // inside a $...$ reference.
        while (i < n && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_'))
          i++;
        tokens.addElement(new Token('i', text.substring(start, i), null, start, i));
      }
      else
      {
        String op = null;
        for (int k = 0; k < OPS.length && op == null; k++)
          if (text.startsWith(OPS[k], i))
            op = OPS[k];
        if (op == null)
          throw new ParseException(Environment.createEnvironment().getMessage("hod",
              "MACRO_VAR_TOKEN_ERROR", new String[] { text, String.valueOf(c) }));
        i += op.length();
        tokens.addElement(new Token('o', op, null, start, i));
      }
    }
  }

  /**
   * Only peeks: it never moves the cursor and is false at the end of the tokens.
   */
  private boolean at(String op)
  {
    if (next < tokens.size())
    {
      Token t = (Token) tokens.elementAt(next);
      return t.kind == 'o' && t.text.equals(op);
    }
    return false;
  }

  /**
   * Consumes one token; at the end of the tokens it fails with an empty position in the message.
   */
  private Token take() throws ParseException
  {
    if (next >= tokens.size())
      throw error();
    return (Token) tokens.elementAt(next++);
  }

  private void expect(String op) throws ParseException
  {
    if (!at(op))
      throw error();
    next++;
  }

  /** The source text from the token at index first to the last token read. */
  private String raw(int first)
  {
    // Spans the original text with its own spacing, e.g. for the tokens of "1 +  2" with first at
    // the 1 it gives "1 +  2"; at least one token must have been read since first.
    return text.substring(((Token) tokens.elementAt(first)).start,
        ((Token) tokens.elementAt(next - 1)).end);
  }

  // ---- grammar

  private MacroEvaluableIntf parseOr() throws ParseException
  {
    int first = next;
    MacroEvaluableIntf e = parseAnd();
    while (at("||"))
    {
      next++;
      MacroEvaluableIntf right = parseAnd();
      // raw(first) grows with each operand, so in "true || false || true" the outer node's raw is
      // the whole text and the inner one's is "true || false"; the left nesting groups the
      // operators left to right.
      e = new Logical(e, "||", right, raw(first));
    }
    return e;
  }

  private MacroEvaluableIntf parseAnd() throws ParseException
  {
    int first = next;
    MacroEvaluableIntf e = parseNot();
    while (at("&&"))
    {
      next++;
      MacroEvaluableIntf right = parseNot();
      e = new Logical(e, "&&", right, raw(first));
    }
    return e;
  }

  private MacroEvaluableIntf parseNot() throws ParseException
  {
    int first = next;
    // ! binds tighter than && but applies to a whole comparison, so "!1 == 2" negates (1 == 2);
    // the node keeps no left term.
    if (at("!"))
    {
      next++;
      MacroEvaluableIntf right = parseNot();
      return new Logical(null, "!", right, raw(first));
    }
    return parseCompare();
  }

  private MacroEvaluableIntf parseCompare() throws ParseException
  {
    int first = next;
    MacroEvaluableIntf e = parseSum();
    // At most one comparison is taken; the order of this list does not matter, because each token
    // already holds the whole operator.
    String[] cmp = { "==", "!=", "<=", ">=", "<", ">" };
    for (int k = 0; k < cmp.length; k++)
      if (at(cmp[k]))
      {
        next++;
        MacroEvaluableIntf right = parseSum();
        return new Comparison(e, cmp[k], right, raw(first));
      }
    return e;
  }

  private MacroEvaluableIntf parseSum() throws ParseException
  {
    int first = next;
    MacroEvaluableIntf e = parseProduct();
    while (at("+") || at("-"))
    {
      // take() consumes the + or - that at() found; a - here is binary, because unary minus is
      // only read where a term begins, e.g. "5 - -2" is 5 minus the negation of 2.
      OperatorIntf op = take().text.equals("+") ? (OperatorIntf) new OperatorAdd() : new OperatorSubtract();
      MacroEvaluableIntf right = parseProduct();
      e = new Expression(e, op, right, raw(first));
    }
    return e;
  }

  private MacroEvaluableIntf parseProduct() throws ParseException
  {
    int first = next;
    MacroEvaluableIntf e = parseUnary();
    while (at("*") || at("%"))
    {
      // Binds tighter than + and -, so "1 + 2 * 3" builds Expression(1, +, Expression(2, *, 3)).
      OperatorIntf op = take().text.equals("*") ? (OperatorIntf) new OperatorMultiply() : new OperatorMod();
      MacroEvaluableIntf right = parseUnary();
      e = new Expression(e, op, right, raw(first));
    }
    return e;
  }

  private MacroEvaluableIntf parseUnary() throws ParseException
  {
    int first = next;
    if (at("-"))
    {
      next++;
      MacroEvaluableIntf right = parseUnary();
      // A minus before a term becomes a node with a constant integer 0 as its left term and the
      // negate operator, e.g. "-5", or nested for "--5"; it binds tighter than *, so "-2 * 3" is
      // (-2) * 3.
      return new Expression(new MacroValueInteger(0), new OperatorNegate(), right, raw(first));
    }
    return parseTerm();
  }

  private MacroEvaluableIntf parseTerm() throws ParseException
  {
    int first = next;
    Token t = take();
    if (t.kind == 'n')
    {
      try
      {
        // Without a dot the text must fit an int: "2147483648" throws NumberFormatException and
        // becomes a parse error, as does "1.2.3" as a double; next-- moves the cursor back so the
        // message shows that token.
        if (t.text.indexOf('.') == -1)
          return new MacroValueInteger(Integer.parseInt(t.text), t.text, t.text);
        return new MacroValueDouble(Double.parseDouble(t.text), t.text, t.text);
      }
      catch (NumberFormatException e)
      {
        next--;
        throw error();
      }
    }
    if (t.kind == 's')
      return new MacroValueString(t.value, t.text, t.value);
    if (t.kind == 'i' && (t.text.equals("true") || t.text.equals("false")))
      return new MacroValueBoolean(t.text.equals("true"), t.text, t.text);
    if (t.kind == 'i' && t.text.equals("null"))
      return new MacroValueKeyword("null");
    if (t.kind == 'o' && t.text.equals("("))
    {
      MacroEvaluableIntf e = parseOr();
      expect(")");
      // Parentheses make no node of their own; the inner node's raw is widened to include them,
      // e.g. "(1 + 2)", while a bare value inside, such as "(5)", keeps its own raw text.
      if (e instanceof Node)
        ((Node) e).raw = raw(first);
      return e;
    }
    if (t.kind == 'o' && t.text.equals("$"))
    {
      // A reference is $ name $ or $ name . method ( args ) $, with whitespace allowed between
      // tokens; the name must be a name token, so "$1$" fails at the 1.
      Token name = take();
      if (name.kind != 'i')
      {
        next--;
        throw error();
      }
      // The variable is looked up with its dollars, e.g. "$x$"; in the method form it is resolved
      // before the rest of the reference is checked.
      SmartMacroVariable var = variable("$" + name.text + "$");
      if (at("$"))
      {
        next++;
        return var;
      }
      expect(".");
      Token method = take();
      expect("(");
      Vector args = new Vector();
      // Arguments are full expressions separated by commas, the first without one, so
      // "$t.getValueAt(0, 1)$" gives two arguments and "$t.getRowCount()$" none; a missing ) runs
      // into the end of the tokens and fails.
      while (!at(")"))
      {
        if (args.size() > 0)
          expect(",");
        args.addElement(parseOr());
      }
      expect(")");
      expect("$");
      return new MethodCall(var, method.text, args, raw(first));
    }
    // Any other token cannot start a term, e.g. a stray ) or an unknown name; stepping back puts
    // that token in the message.
    next--;
    throw error();
  }

  private SmartMacroVariable variable(String name)
  {
    SmartMacroVariable var = new SmartMacroVariable(name);
    if (macVars != null)
      var.associate(macVars);
    // associate is tried set by set until getVariable() is non-null, so a name in macVars hides
    // the same name in the chained sets, and an earlier chained set hides a later one.
    for (int i = 0; var.getVariable() == null && chainedVars != null && i < chainedVars.size(); i++)
      var.associate((MacroVariables) chainedVars.elementAt(i));
    // Unlike a syntax error, this is a VariableException, thrown during parsing.
    if (var.getVariable() == null)
      throw new VariableException(Environment.createEnvironment().getMessage("hod",
          "MACRO_VAR_NOT_DEFINED", name));
    // Only resolved variables are recorded, once per occurrence, so "$a$ + $a$" adds two entries.
    smartVars.addElement(var);
    return var;
  }

  // ---- the nodes of a parsed expression

  /**
   * An expression node: its value is computed each time it is read.
   */
  abstract static class Node implements MacroEvaluableIntf, Serializable
  {
    /**
     * The source text the node was parsed from, used in traces and in the update error message.
     */
    String raw;

    public abstract MacroValueIntf getValue(ClassLoader loader);

    public MacroValueIntf getValue() { return getValue(null); }

    public String toRawString() { return raw; }

    public String toStr() { return toStr(null); }

    public String toStr(ClassLoader loader) { return getValue(loader).toStr(loader); }

    public double toDouble() { return getValue().toDouble(); }

    public int toInteger() { return getValue().toInteger(); }

    public boolean toBoolean() { return getValue().toBoolean(); }

    public String toTraceString() { return "{" + raw + " = " + toStr() + "}"; }

    /**
     * Constants are not nodes, so a node counts as dynamic unless a subclass narrows that by its
     * terms.
     */
    public boolean isDynamic() { return true; }

    public int getType() { return getValue().getType(); }

    public String getTypeString() { return getValue().getTypeString(); }

    public void update(MacroEvaluableIntf newVal)
    {
      throw new VariableException(Environment.createEnvironment().getMessage("hod",
          "MACRO_ERROR_VAR_UPDATE", raw));
    }

    /**
     * clone shares the node instead of copying it; mClone is the copy that rebuilds the tree.
     */
    public Object clone() { return this; }

    /**
     * Copies a term through its mClone and passes null through, which keeps the empty left term of
     * a ! node.
     */
    static MacroEvaluableIntf copy(MacroEvaluableIntf e, MacroVariables g, Vector p, Vector m)
    {
      return (e == null) ? null : (MacroEvaluableIntf) e.mClone(g, p, m);
    }
  }

  /** Two terms joined by an arithmetic operator. */
  static class Expression extends Node
  {
    MacroEvaluableIntf term1, term2;
    OperatorIntf op;

    Expression(MacroEvaluableIntf term1, OperatorIntf op, MacroEvaluableIntf term2, String raw)
    {
      this.term1 = term1;
      this.op = op;
      this.term2 = term2;
      this.raw = raw;
    }

    public MacroValueIntf getValue(ClassLoader loader)
    {
      // Both terms are evaluated on every read and handed to the operator, so the result follows
      // the variables' current values.
      return op.operate(term1.getValue(loader), term2.getValue(loader));
    }

    /**
     * A node over two constants, e.g. "1 + 2", is not dynamic.
     */
    public boolean isDynamic() { return term1.isDynamic() || term2.isDynamic(); }

    public String toTraceString()
    {
      return "(" + term1.toTraceString() + " " + op.toTraceString() + " " + term2.toTraceString() + ")";
    }

    public Object mClone(MacroVariables g, Vector p, Vector m)
    {
      return new Expression(copy(term1, g, p, m), op, copy(term2, g, p, m), raw);
    }
  }

  /**
   * A comparison. Two numbers are compared by value; anything else by its text.
   */
  static class Comparison extends Node
  {
    MacroEvaluableIntf term1, term2;
    String op;

    Comparison(MacroEvaluableIntf term1, String op, MacroEvaluableIntf term2, String raw)
    {
      this.term1 = term1;
      this.op = op;
      this.term2 = term2;
      this.raw = raw;
    }

    public MacroValueIntf getValue(ClassLoader loader)
    {
      // Both sides are compared as text unless both texts, trimmed, parse as doubles: "10" and "
      // 9" compare as numbers, 10 > 9, and so do strings holding digits, while 'abc' < 'abd' and
      // '10' < 'a' compare by character code; an integer and a double compare by value, so 2 ==
      // 2.0 is true.
      String s1 = term1.toStr(loader);
      String s2 = term2.toStr(loader);
      int c;
      try
      {
        c = Double.compare(Double.parseDouble(s1.trim()), Double.parseDouble(s2.trim()));
      }
      catch (NumberFormatException e)
      {
        c = s1.compareTo(s2);
      }
      // Any operator not matched before falls through to >=, which is the only one left of those
      // parseCompare passes in.
      boolean b = op.equals("==") ? c == 0 : op.equals("!=") ? c != 0 : op.equals("<") ? c < 0
          : op.equals(">") ? c > 0 : op.equals("<=") ? c <= 0 : c >= 0;
      return new MacroValueBoolean(b);
    }

    public boolean isDynamic() { return term1.isDynamic() || term2.isDynamic(); }

    public Object mClone(MacroVariables g, Vector p, Vector m)
    {
      return new Comparison(copy(term1, g, p, m), op, copy(term2, g, p, m), raw);
    }
  }

  /** &&, || (evaluated left to right, stopping when the result is known) and !. */
  static class Logical extends Node
  {
    MacroEvaluableIntf term1, term2;
    String op;

    Logical(MacroEvaluableIntf term1, String op, MacroEvaluableIntf term2, String raw)
    {
      this.term1 = term1;
      this.op = op;
      this.term2 = term2;
      this.raw = raw;
    }

    public MacroValueIntf getValue(ClassLoader loader)
    {
      boolean b;
      // For ! only term2 exists; for && and || the right term is not evaluated when the left
      // already decides, so in "false && ..." a failing right side, such as a method call, is
      // never reached.
      if (op.equals("!"))
        b = !term2.getValue(loader).toBoolean();
      else if (op.equals("&&"))
        b = term1.getValue(loader).toBoolean() && term2.getValue(loader).toBoolean();
      else
        b = term1.getValue(loader).toBoolean() || term2.getValue(loader).toBoolean();
      return new MacroValueBoolean(b);
    }

    /**
     * The null check covers the ! node, which has no left term.
     */
    public boolean isDynamic() { return (term1 != null && term1.isDynamic()) || term2.isDynamic(); }

    public Object mClone(MacroVariables g, Vector p, Vector m)
    {
      return new Logical(copy(term1, g, p, m), op, copy(term2, g, p, m), raw);
    }
  }

  /** A method of the Java object that a variable holds. */
  static class MethodCall extends Node
  {
    SmartMacroVariable var;
    String method;
    Vector args;

    MethodCall(SmartMacroVariable var, String method, Vector args, String raw)
    {
      this.var = var;
      this.method = method;
      this.args = args;
      this.raw = raw;
    }

    public MacroValueIntf getValue(ClassLoader loader)
    {
      MacroValueIntf v = var.getValue(loader);
      // Methods can only be called on a variable holding a user type; on any other value the error
      // names that value's type and the method.
      if (!(v instanceof MacroValueUserType))
        throw new VariableException(Environment.createEnvironment().getMessage("hod",
            "MACRO_ERROR_NO_METHOD", new String[] { v.getTypeString(), method }));
      // The arguments are passed as expressions, not values, together with the loader.
      return ((MacroValueUserType) v).executeMethod(method, args, loader);
    }

    public Object mClone(MacroVariables g, Vector p, Vector m)
    {
      // The arguments and the variable are rebuilt through mClone, while the method name is
      // shared.
      Vector a = new Vector();
      for (int i = 0; i < args.size(); i++)
        a.addElement(copy((MacroEvaluableIntf) args.elementAt(i), g, p, m));
      return new MethodCall((SmartMacroVariable) var.mClone(g, p, m), method, a, raw);
    }
  }
}

/*
 * Turns use-logic text into a Clause tree by tokenizing it and then descending through parseOr,
 * parseAnd and parseNot, one method per grammar level. These methods share the token list, the
 * read position next and the biggest number seen, so setClause must reset them first and is
 * synchronized for a shared parser.
 */
package com.ibm.eNetwork.ECL;

import java.util.Vector;

/**
 * Parses use-logic clauses:
 * <pre>
 *   clause := and ( "or" and )*
 *   and    := not ( "and" not )*
 *   not    := "not" not | number | "(" clause ")"
 * </pre>
 * Words are read in any case; numbers start at 1.
 */
public class ClauseParser
{
  private Vector tokens;
  private int next;
  private int biggest;

  public static ClauseParser getClauseParser()
  {
    return new ClauseParser();
  }

  /**
   * Parses text into clause[0] and puts the biggest descriptor number it uses into biggestID[0].
   */
  public synchronized void setClause(String text, Clause[] clause, int[] biggestID) throws ParseException
  {
    tokenize(text);
    next = 0;
    biggest = 0;
    Clause c = parseOr();
    // Leftover tokens are refused: "1 2" parses 1 and stops at "2".
    if (next < tokens.size())
      throw new ParseException(text);
    clause[0] = c;
    biggestID[0] = biggest;
  }

  private void tokenize(String text)
  {
    tokens = new Vector();
    int i = 0;
    while (i < text.length())
    {
      char c = text.charAt(i);
      int start = i;
      if (Character.isWhitespace(c))
        i++;
      else if (c == '(' || c == ')')
        tokens.addElement(String.valueOf(text.charAt(i++)));
      else if (Character.isLetterOrDigit(c))
      {
        // Letters and digits run together, so "1and2" is one token and fails as a number.
        while (i < text.length() && Character.isLetterOrDigit(text.charAt(i)))
          i++;
        tokens.addElement(text.substring(start, i).toLowerCase());
      }
      else
        throw new TokenMgrError(text + ": " + c);
    }
  }

  private boolean at(String t)
  {
    return next < tokens.size() && tokens.elementAt(next).equals(t);
  }

  private Clause parseOr() throws ParseException
  {
    Clause c = parseAnd();
    while (at("or"))
    {
      next++;
      // The loop nests to the left: "1 or 2 or 3" becomes OR(OR(1,2),3); and binds tighter because
      // each operand comes from parseAnd.
      c = new Clause(Clause.OR, 0, c, parseAnd());
    }
    return c;
  }

  private Clause parseAnd() throws ParseException
  {
    Clause c = parseNot();
    while (at("and"))
    {
      next++;
      c = new Clause(Clause.AND, 0, c, parseNot());
    }
    return c;
  }

  private Clause parseNot() throws ParseException
  {
    // Text ending where an operand is needed, including empty text.
    if (next >= tokens.size())
      throw new ParseException("");
    String t = (String) tokens.elementAt(next++);
    if (t.equals("not"))
      return new Clause(Clause.NOT, 0, null, parseNot());
    if (t.equals("("))
    {
      Clause c = parseOr();
      if (!at(")"))
        throw new ParseException(t);
      next++;
      return c;
    }
    try
    {
      int id = Integer.parseInt(t);
      // 0 is refused because Clause.evaluate reads matches[id - 1].
      if (id < 1)
        throw new ParseException(t);
      biggest = Math.max(biggest, id);
      return new Clause(Clause.ID, id, null, null);
    }
    catch (NumberFormatException e)
    {
      throw new ParseException(t);
    }
  }
}

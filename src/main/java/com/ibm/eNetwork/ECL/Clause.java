package com.ibm.eNetwork.ECL;

import java.io.Serializable;

/**
 * A parsed use-logic clause of a screen description, such as "1 and (2 or not 3)": the numbers
 * are the descriptors of the description, counted from 1.
 */
public class Clause implements Serializable, Cloneable
{
  /** AND, OR, NOT, or ID for a descriptor number. */
  static final int ID = 0, AND = 1, OR = 2, NOT = 3;

  int kind;
  int id;
  Clause left;
  Clause right;

  Clause(int kind, int id, Clause left, Clause right)
  {
    this.kind = kind;
    this.id = id;
    this.left = left;
    this.right = right;
  }

  /**
   * The value of the clause when descriptor n gave matches[n-1].
   */
  public boolean evaluate(boolean[] matches)
  {
    switch (kind)
    {
      case AND:
        return left.evaluate(matches) && right.evaluate(matches);
      case OR:
        return left.evaluate(matches) || right.evaluate(matches);
      case NOT:
        return !right.evaluate(matches);
      default:
        return matches[id - 1];
    }
  }

  public Object clone()
  {
    return new Clause(kind, id, left == null ? null : (Clause) left.clone(),
        right == null ? null : (Clause) right.clone());
  }

  private String inner(Clause c)
  {
    if (c.kind == AND || c.kind == OR)
      if (c.kind != kind || kind == NOT)
        return "(" + c + ")";
    return c.toString();
  }

  /** The clause as a use-logic string; a mixed and/or is written with parentheses. */
  public String toString()
  {
    switch (kind)
    {
      case AND:
        return inner(left) + " and " + inner(right);
      case OR:
        return inner(left) + " or " + inner(right);
      case NOT:
        return "not " + inner(right);
      default:
        return String.valueOf(id);
    }
  }
}

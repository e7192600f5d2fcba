package com.ibm.eNetwork.ECL.screenreco;

/**
 * Represents a &lt;numfields&gt; element within a &lt;description&gt; element: the number of fields
 * that the screen must have.
 */
public class ECLSDFields extends ECLSDFieldCount
{
  public ECLSDFields()
  {
    super("numfields");
  }

  public ECLSDFields(int num, boolean optional)
  {
    super("numfields", num, optional);
  }
}

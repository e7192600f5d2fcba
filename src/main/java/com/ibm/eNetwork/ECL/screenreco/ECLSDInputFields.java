package com.ibm.eNetwork.ECL.screenreco;

/**
 * Represents a &lt;numinputfields&gt; element within a &lt;description&gt; element: the number of
 * input (unprotected) fields
 * that the screen must have.
 */
public class ECLSDInputFields extends ECLSDFieldCount
{
  public ECLSDInputFields()
  {
    super("numinputfields");
  }

  public ECLSDInputFields(int num, boolean optional)
  {
    super("numinputfields", num, optional);
  }
}

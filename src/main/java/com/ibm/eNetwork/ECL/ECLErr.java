package com.ibm.eNetwork.ECL;

/**
 * The checked error of the ECL layer. It carries where it was raised, a message number and the
 * values that the message names.
 */
public class ECLErr extends Exception
{
  private String location;
  private String msgNumber;
  private String[] inserts;

  public ECLErr(String location, String msgNumber, int count)
  {
    this(location, msgNumber, new String[] { String.valueOf(count) });
  }

  public ECLErr(String location, String msgNumber, String insert)
  {
    this(location, msgNumber, new String[] { insert });
  }

  public ECLErr(String location, String msgNumber, String insert1, String insert2)
  {
    this(location, msgNumber, new String[] { insert1, insert2 });
  }

  private ECLErr(String location, String msgNumber, String[] inserts)
  {
    super(msgNumber);
    this.location = location;
    this.msgNumber = msgNumber;
    this.inserts = inserts;
  }

  /**
   * Returns the message number, for example 10 for "ECL0010".
   */
  public int GetMsgNumber()
  {
    return Integer.parseInt(msgNumber.substring(3));
  }

  /**
   * Returns the message number with its values and where it was raised.
   */
  public String GetMsgText()
  {
    StringBuffer sb = new StringBuffer(msgNumber);
    for (int i = 0; i < inserts.length; i++)
      sb.append(i == 0 ? ": " : ", ").append(inserts[i]);
    return sb.append(" (").append(location).append(")").toString();
  }

  public String getMessage()
  {
    return GetMsgText();
  }
}

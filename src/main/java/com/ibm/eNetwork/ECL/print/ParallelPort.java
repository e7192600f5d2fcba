package com.ibm.eNetwork.ECL.print;

/**
 * Description:
 * A parallel port whose status queries return fixed values.
 *
*/

public class ParallelPort extends CommPort
{

  ParallelPort(CommPortIdentifier ident)
  {
    super(ident);
  }

  /**
   * Every status query returns a fixed answer: never paper-out, busy, timed-out or in error,
   * always selected.
   */
  public boolean isPaperOut()
  {
    return false;
  }

  public boolean isPrinterBusy()
  {
    return false;
  }

  public boolean isPrinterSelected()
  {
		return true;
  }

  public boolean isPrinterTimedOut()
  {
    return false;
  }

  public boolean isPrinterError()
  {
    return false;
  }
}

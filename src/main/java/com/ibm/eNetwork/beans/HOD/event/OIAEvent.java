package com.ibm.eNetwork.beans.HOD.event;

public class OIAEvent extends HODEvent {

  protected long newState;
  /**
   * Test a single bit with (getChangedMask() & bit) != 0. getNewState() holds the full state,
   * whether or not a bit changed.
   */
  protected long changedMask;
  // displayable description of the OIA state
  protected String data;

  public OIAEvent(Object s,long oia, long chged, String t) 
  {
    super(s);
    newState = oia;
    changedMask = chged;
    data = t;
  }

  /** Returns a new OIA after the updates are applied. */
  public long getNewState() { return newState; }

  /** Returns a mask denoting which significant bits have changed since the last update. */
  public long getChangedMask() { return changedMask; }

  /** This String object holds a displayable String of this OIA. */
  public String getData() { return data; }

}

package com.ibm.eNetwork.beans.HOD.event;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLPSUpdate;
import com.ibm.eNetwork.ECL.event.ECLPSEvent;

public class PSEvent extends HODEvent {

  protected ECLPS ps;
  protected int start;
  protected int end;
  protected boolean bCursorVisible;
  protected boolean bStartPrinter;
  protected ECLPSUpdate eclPSUpd = null;
  /** The Event Type, taken from the ECLPSEvent. */
  public int type;

  /**
   * Copies the ECLPSEvent values once, at construction. ps and the update object are shared
   * references, so later screen changes show through them.
   */
  public PSEvent(Object s,ECLPSEvent ecl) 
  {
    super(s);
    ps = ecl.GetPS();
    start = ecl.GetStart();
    end = ecl.GetEnd();
    bCursorVisible = ecl.GetCursorVisible();
    bStartPrinter = ecl.isStartPrinterBit();
    eclPSUpd = ecl.getECLPSUpdate();
    // type is a public field, so any holder of the event can change it after construction.
    type = ecl.GetType();
  }

  /** Returns the Presentation Space. */
  public final ECLPS getPS() { return ps; }

  /** 
   *  Returns the start of the area updated.
   */
  public int getStart() { return start; }

  /** 
   *  Returns the end of the area updated.
   */
  public int getEnd() { return end; }

  /** 
   *  Returns the Cursor visibility status.
   */
  public boolean getCursorVisible() { return bCursorVisible; }

  /** Specifies if printer session is to be started or not **/
  public boolean isStartPrinter() { return bStartPrinter; }

  /** Provides ECLPSUpdate for GetUpdatedRectangles method */
  public ECLPSUpdate getECLPSUpdate() { return eclPSUpd; }

}

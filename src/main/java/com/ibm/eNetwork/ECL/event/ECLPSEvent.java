package com.ibm.eNetwork.ECL.event;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLPSUpdate;

public class ECLPSEvent extends ECLEvent
{
  private int start=0;
  private int end=0;
  private int type;
  private int ringCounter = 0;
  private boolean startPrinterBit = false;
  private ECLPSUpdate update = null;

  /**
   * Constructs an ECLPSEvent of type 0.
   * @param source  The source of the event.
   */
  public ECLPSEvent(Object source) {
    super(source);
    type = 0;
    // The source must be an ECLPS, or a ClassCastException is thrown. Reading the ring counter
    // also resets it on the source, so each event holds only the count gathered since the previous
    // read.
    ringCounter = ((ECLPS) source).getAndResetRingCounter();
    if (type == 1)
	startPrinterBit = ((ECLPS)source).isStartPrinter();
    else
	startPrinterBit = false;

    if (startPrinterBit)
    {
      // Retain a copy of the screen as it was when the event was created.
      ((ECLPS)source).setStartPrinter(false);
      try { 
	update = ((ECLPS)source).GetScreen(1,((ECLPS)source).GetSize(),703);
      } catch(Exception e) { System.out.println("ECLPSEvent exception "+e); }
    }
    else
      update = null;
   }

  /**
   * Constructs an ECLPSEvent for the entire data set.
   * @param source  The source of the event.
   * @param t  The type of the event.
   */
  public ECLPSEvent(Object source, int t)
  {
    super(source);
    type = t;
    // PS indices are 1-based, so the whole space runs from 1 to GetSize(). For example, a 24x80
    // screen gives end 1920.
    start=1;
    end=((ECLPS)source).GetSize();
    ringCounter = ((ECLPS) source).getAndResetRingCounter();
    if (type == 1)
	startPrinterBit = ((ECLPS)source).isStartPrinter();
    else
	startPrinterBit = false;

    if (startPrinterBit)
    {
      // Retain a copy of the screen as it was when the event was created.
      ((ECLPS)source).setStartPrinter(false);
      try { 
	// An exception from GetScreen is printed and swallowed. update then stays null even though
	// startPrinterBit is true.
	update = ((ECLPS)source).GetScreen(1,((ECLPS)source).GetSize(),703);
      } catch(Exception e) { System.out.println("ECLPSEvent exception "+e); }
    }
    else
      update = null;
   }

  /**
   *  Gets the type of event.
   *  @return int The type of the event
   */
  public int GetType() {
    return type;
  }

  /**
   *  Gets the ECLPS for which this event was fired.
   *  @return ECLPS The PS which is the source of the event
   */
  public ECLPS GetPS() {
    return (ECLPS)GetSource();
  }

  /**
   *  Sets the beginning of the effected PSD index range.
   *  @param psd_start 
   */
  public void SetStart(int psd_start) {
    // The value is not checked against the PS size, and GetStartRow and GetStartCol accept it as
    // given.
    start=psd_start;
  }

  /**
   *  Gets the beginning of the effected PSD index range.
   *  @return int The PSD index
   */
  public int GetStart() {
    return start;
  }

  /**
   *  Gets the beginning of the effected PSD row.
   *  @return int The PSD row.
   */
  public int GetStartRow() {
    // This converts a 1-based index to a 1-based row by rounding the division up. With 80 columns,
    // start 80 gives row 1 and start 81 gives row 2. A zero column count throws
    // ArithmeticException.
    int row=start/((ECLPS)GetSource()).GetSizeCols();
    if((start%((ECLPS)GetSource()).GetSizeCols())!=0)
      ++row;
    return row;
  }

  /**
   *  Gets the beginning of the effected PSD col.
   *  @return int The PSD col.
   */
  public int GetStartCol() {
    // With 80 columns, start 81 gives column 1 and start 80 gives column 80. Start 0, the default
    // of the one-argument constructor, gives column 0 because Java's remainder keeps the sign.
    return ((start-1)%((ECLPS)GetSource()).GetSizeCols())+1;
  }

  /**
   *  Sets the end of the effected PSD index range.
   *  @param psd_end 
   */
  public void SetEnd(int psd_end) {
    end=psd_end;
  }

  /**
   *  Gets the end of the effected PSD index range.
   *  @return int The PSD index
   */
  public int GetEnd() {
    return end;
  }

  /**
   *  Gets the end of the effected PSD row.
   *  @return int The PSD row.
   */
  public int GetEndRow() {
    // Same rounding-up conversion as GetStartRow.
    int row=end/((ECLPS)GetSource()).GetSizeCols();
    if((end%((ECLPS)GetSource()).GetSizeCols())!=0)
      ++row;
    return row;
  }

  /**
   *  Gets the end of the effected PSD col.
   *  @return int The PSD col.
   */
  public int GetEndCol() {
    return ((end-1)%((ECLPS)GetSource()).GetSizeCols())+1;
  }

  /**
   *  Gets the cursor visible flag from the source.
   *  @return boolean 
   */
  public boolean GetCursorVisible() {
    // This is read live from the source on each call, not captured when the event is built, unlike
    // ringCounter.
    return ((ECLPS)GetSource()).GetCursorVisible();
  }


  /**
   *	  Retrieve ring counter.
   *
   *	  @return	Ring counter.
   */

  public int GetRingCounter() {
    return ringCounter;
  }

  /**
   *	  Indicates whether the start printer bit was set on in the screen buffer at the time of the event.
   *	  Only set for events of type 1.
   *
   *	  @return	True indicates that the start printer bit was on.
   */

  public boolean isStartPrinterBit() {
    return startPrinterBit;
  }

  /**
   *	  Gets a copy of the screen taken when the event was created,
   *   if the start printer bit was on; otherwise null.
   *
   *	  @return	ECLPSUpdate associated with the PS event.
   */

  public ECLPSUpdate getECLPSUpdate() {
    return update;
  }

}

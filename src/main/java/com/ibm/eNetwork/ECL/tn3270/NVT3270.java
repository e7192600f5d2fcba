/*
 * Routes data arriving from the host either to the inherited 3270 processing or to a
 * character-terminal (NVT) path, depending on two entries of the negotiated option-state table. On
 * the NVT path, each chunk is bracketed: a five-value header carrying the current cursor address
 * is fed into the data stream first, then the NVT text, then one closing value, then end-of-record
 * processing. The header and trailer go through `SendToDS`, which calls `aDS.receive`, so they
 * re-enter the data stream's inbound parser as if the host had sent them. `CursorPos`, `base_rows`
 * and `base_cols` are inherited state shared across these steps.
 */
package com.ibm.eNetwork.ECL.tn3270;

import com.ibm.eNetwork.ECL.DataStream;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.NVT;

public class NVT3270
extends NVT
{
  /**
   * Same session object passed to the superclass, held here so `process_outbound` can raise the
   * data-arrived flag on it.
   */
  ECLSession	mysession;
  /** Internal TRACE Bit Definition
     *	FUNCTION - function entry and exit
     *	DEBUG    - More Detail information to debug code errors.
     */
  public static final short FUNCTION_TRACE = 1;
  /**
   * Evaluates to 2, a separate bit from `FUNCTION_TRACE`, so the two levels can be combined or
   * tested as a mask.
   */
  public static final short DEBUG_TRACE = FUNCTION_TRACE * 2;

  /*********************************************************************/
  /* Constructors							       */
  /*********************************************************************/
  public
  NVT3270(
          String           aPSName,
          ECLSession       aSession,
          ECLPS            aPS,
          DataStream       aDS)
  {
    super( aPSName, aSession, aPS, aDS);
    mysession =  aSession;
  }
  /*********************************************************************/
  /* process_outbound   							       */
  /* inbuf is the data stream called from receive in DataStream            */
  /*********************************************************************/
  protected void
  process_outbound(short[] inbuf, int offset, int msgleng)
  {
    // Only when entries 0 and 0x19 of `optstate` both hold 9 does data take the inherited path;
    // any other combination is treated as NVT text.
    if((optstate[0] == 9) && (optstate[0x19] == 9)) {
	mysession.set32705250DataCome(true);
        super.process_outbound(inbuf, offset, msgleng);
    } else {
        // The screen is cleared only on the switch into NVT mode, so later NVT chunks add to what
        // is already shown.
        if (aPS.isNVTmode() == false) {
            aPS.setNVTmode(true);
            aPS.clearScreen();
        }
        // The order matters: the header must reach the data stream before the text and the trailer
        // after it, then `process_EOR(true)` closes the record.
        NVT_initialize_outbound();
        NVT_process_outbound(inbuf, offset, msgleng);
        NVT_terminate_outbound();
        process_EOR(true);
    }
  }

  /*********************************************************************/
  /* NVT_initialize_outbound						       */
  /*********************************************************************/
  protected void
  NVT_initialize_outbound()
  {
    int opos = 0;
    // Three fixed values followed by the two cursor-address bytes, which fill the array exactly.
    short[] obuf = new short[5];

      StatusDisplay( FUNCTION_TRACE, "NVT_initialize_outbound Entry");

    obuf[opos++] = (short)0xF1;
    obuf[opos++] = (short)0x02;
    obuf[opos++] = (short)0x11;
    // Splits `CursorPos` into high and low bytes; for example, 1000 (0x03E8) gives 0x03 then 0xE8.
    obuf[opos++] = address1st();
    obuf[opos++] = address2nd();

    SendToDS( obuf,0, opos);
      StatusDisplay( FUNCTION_TRACE, "NVT_initialize_outbound Exit");
  }
  /*********************************************************************/
  /* NVT_terminate_outbound							       */
  /*********************************************************************/
  protected void
  NVT_terminate_outbound()
  {
      StatusDisplay( FUNCTION_TRACE, "NVT_terminate_outbound Entry");

    int opos = 0;
    short[] obuf = new short[1];

    obuf[opos++] = (short)0x13;

    SendToDS( obuf, 0, opos);

    // Wraps the cursor back into the screen buffer; on a 24x80 screen (1920 positions), 1925
    // becomes 5.
    CursorPos = CursorPos%(base_rows * base_cols);
      StatusDisplay( FUNCTION_TRACE, "NVT_terminate_outbound Exit");
  }
  /*********************************************************************/
  /* address1st      							       */
  /*********************************************************************/
  protected short
  address1st()
  {
    // Keeps only bits 8 to 15, so any position above 0xFFFF loses its upper bits.
    return (short)((CursorPos>>8) & 0xff);
  }
  /*********************************************************************/
  /* address2nd      							       */
  /*********************************************************************/
  protected short
  address2nd()
  {
    return (short) (CursorPos & 0x00ff);
  }
  /*********************************************************************/
  /* SendToDS      							       */
  /*********************************************************************/
  protected void
  SendToDS( short[] buf, int offset, int msgleng)
  {
    // Uses `receive` rather than `send`, which injects the buffer into the inbound stream instead
    // of transmitting it to the host.
    aDS.receive( buf, offset, msgleng);
  }
  /**
   * Has no body here, so every trace call in this class produces nothing unless a subclass
   * overrides it.
   */
  public void StatusDisplay( int level, String msg)
  {
  }

}

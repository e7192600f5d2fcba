/*
 * Presentation space that, while in NVT mode, writes keystrokes straight to the data stream as raw
 * bytes instead of applying 3270 field editing; outside NVT mode, it defers to the inherited 3270
 * key handling.
 */
package com.ibm.eNetwork.ECL.tn3270;

import com.ibm.eNetwork.ECL.ECLSession;

public class PSNVT3270
extends PS3270
{
  public
  PSNVT3270(ECLSession aSession)
  {
    super(aSession);
  }
  protected boolean
  keyDown(int key, boolean charKey )
  {
    byte[] b = new byte[3];
    boolean ret = true;

    if(NVTmode==true) {
      if( charKey )
        {
          // Only the low eight bits of a character key are sent.
          b[0] = (byte)(key & 0xff);
          aDS.send(b, 1);
        }
      else
        switch( key)
          {
          // These codes go to host print handling; any other non-character code is dropped
          // silently while `ret` stays true.
          case 63622:
          case 63661:
          case 63662:
          case 63663:
          case 63664:
            processHostPrintKeys(key);
            break;
          case 8:
            b[0] = (byte)(0x08);
            aDS.send(b, 1);
            break;
          // Sends two bytes in the order 0x0D then 0x0A.
          case 10:
            b[1] = (byte)(0x0A);
            b[0] = (byte)(0x0D);
            aDS.send(b, 2);
            break;
          }
    } else
      ret = super.keyDown(key, charKey);

    return ret;
  }
}

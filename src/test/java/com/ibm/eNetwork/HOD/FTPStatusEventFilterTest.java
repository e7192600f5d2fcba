/*
 * Checks which FTP status events messageFilter lets through to the status bar. Each case builds an
 * event through shown, and true means the event is shown: BUSY and NOT_BUSY messages and some ids
 * are dropped, while other ids and null fields pass.
 */
package com.ibm.eNetwork.HOD;

import static org.junit.Assert.*;

import com.ibm.eNetwork.beans.HOD.event.FTPStatusEvent;

import org.junit.Test;

public class FTPStatusEventFilterTest
{
   private boolean shown(String id, String message)
   {
      return FTPStatusEventFilter.messageFilter(new FTPStatusEvent(this, id, message));
   }

   @Test
   public void busyMessagesAndInternalIdsStayOffTheStatusBar()
   {
      assertFalse(shown(null, "BUSY"));
      assertFalse(shown("X", "NOT_BUSY now"));
      assertTrue(shown("X", "busy"));                 // prefixes are case-sensitive
      assertFalse(shown("ready", "Logged on"));       // ids are compared ignoring case
      assertFalse(shown("FTPLOGIN", null));
      assertFalse(shown("RMTI_FILE_PROGRESS", "50%"));
      assertTrue(shown("READY_NOW", "x"));            // ids are compared whole
      assertTrue(shown("MSG_FILE_SENT", null));
      // A null id together with a null message still passes.
      assertTrue(shown(null, null));
   }
}

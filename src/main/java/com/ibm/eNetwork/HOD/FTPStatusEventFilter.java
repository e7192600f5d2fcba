package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.beans.HOD.event.FTPStatusEvent;

// Class that determines whether or not an FTPStatusEvent should be
// displayed on the status bar.  These messages have zero meaning
// for HOD's use of FTP.
//
abstract class FTPStatusEventFilter
{
   /**
    * These are matched against the message with case-sensitive startsWith. ignoredIds, by
    * contrast, are compared whole and ignoring case.
    */
   private static final String[] messagePrefixes =
   {
      /* 0 */ "BUSY",
      /* 1 */ "NOT_BUSY"
   };
   
   private static final String[] ignoredIds =
   {
      /* 0 */ "COMMAND_COMPLETE",
      /* 1 */ "RMTI_FILE_PROGRESS",
      /* 2 */ "FTPLOGIN",
         
      // these are not legit messages
      /* 3 */ "BOGUS_ID",
      
      /* 4 */ "PENDING",
      /* 5 */ "READY",
      /* 6 */ "NOT READY"
   };
      
   /**
    * Returns false to suppress the event. A null message or null ID skips only its own check, and
    * either check alone can suppress.
    */
   public static final boolean messageFilter(FTPStatusEvent evt)
   {
      String message = evt.getMessage();
      
      if (message != null)
      {
         for (int i=0; i < messagePrefixes.length; ++i)
         {
            if (message.startsWith(messagePrefixes[i]))
            {
               return false;   // bad message
            }
         }   
      }

      String evtId = evt.getID();      
      
      if (evtId != null)
      {
         for (int i=0; i < ignoredIds.length; ++i)
         {
            if (evtId.equalsIgnoreCase(ignoredIds[i]))
            {
               return false;   // bad message
            }
         }
      }  
            
      return true;
   }
}

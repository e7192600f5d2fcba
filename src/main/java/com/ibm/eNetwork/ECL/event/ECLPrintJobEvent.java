/*
 * Wraps a print job notification in an event that holds an event type, a code qualifying it and a
 * free-text string, along with the source kept by the base event class. Code-only readers use
 * getEventCode and getEventExtraInformation.
 */
package com.ibm.eNetwork.ECL.event;

public class ECLPrintJobEvent extends ECLEvent 
{

  // Event
  public final static int EHPE_PRINT_JOB_STARTED                      = 1;
  public final static int EHPE_PRINT_JOB_COMPLETED                    = 2;
  public final static int EHPE_PRINT_JOB_ERROR                        = 4;
  /**
   * The event values are distinct powers of two, from 1 up to 128, so each one sits on its own
   * bit.
   */
  public final static int EHPE_PRINT_JOB_PRINTER_READY                = 8;
  public final static int EHPE_PRINT_JOB_PRINTER_BUSY                 = 16;
  public final static int EHPE_PRINT_JOB_PRINTER_INUSE                = 32;
  public final static int EHPE_PRINT_JOB_PRINTER_CANCELING            = 64;
  public final static int EHPE_PRINT_JOB_STATUS_UPDATE                = 128;

  // Event Code
  public final static int EHPE_PRINT_JOB_NO_CODE                      = 0;
  public final static int EHPE_PRINT_JOB_ERROR_INTERV_REQUIRED        = 1;
  public final static int EHPE_PRINT_JOB_ERROR_INTERV_PRINTER         = 2;
  public final static int EHPE_PRINT_JOB_ERROR_INTERV_FILE            = 3;
  public final static int EHPE_PRINT_JOB_ERROR_INTERV_LPT             = 4;
  public final static int EHPE_PRINT_JOB_ERROR_PRINTER_NOTFOUND       = 5;
  public final static int EHPE_PRINT_JOB_ERROR_PRINTER_NONE_INSTALLED = 6;
  public final static int EHPE_PRINT_JOB_ERROR_PRINTER_NOTFOUNDANDLOCKED = 7;
  public final static int EHPE_PRINT_JOB_ERROR_PRINTER_CHANGETODEFAULT = 8;
  public final static int EHPE_PRINT_JOB_ERROR_PRINTER_PAPEROUT = 9;
  public final static int EHPE_PRINT_JOB_ERROR_PRINTER_TIMEDOUT = 10;
  public final static int EHPE_PRINT_JOB_ERROR_PDT_NOTFOUND = 11;
  public final static int EHPE_PRINT_JOB_TEST_PAGE_ERROR = 12;

  /**
   * These fields are protected, so subclasses can read or change the stored type, code and text
   * directly.
   */
  protected int    type;
  protected int    code;
  protected String extraInformation;

  /**
   * Stores the arguments exactly as given and does not check them against the constants, so any
   * int or a null string passes through unchanged.
   */
  public ECLPrintJobEvent(Object source, int e, int c, String s) 
  {
    super(source);
    type                = e;
    code                = c;
    extraInformation    = s;
  }

  /**
   * Use this short form for events with no detail. The code becomes EHPE_PRINT_JOB_NO_CODE and the
   * extra text becomes an empty string, not null.
   */
  public ECLPrintJobEvent(Object source, int e) 
  {
    super(source);
    type                = e;
    code                = EHPE_PRINT_JOB_NO_CODE;
    extraInformation    = "";
  }
  
   // Status information.

  public int getEvent() 
  {
    return type;
  }

  public int getEventCode() 
  {
    return code;
  }

  public String getEventExtraInformation() 
  {
    return extraInformation;
  }
}

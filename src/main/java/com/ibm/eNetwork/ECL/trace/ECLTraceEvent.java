/*
 * Record of one trace or log occurrence, with its producer as the event source and no setters. The
 * integer constants 0 to 12 are the type codes, and ECLLog uses codes 2 to 6. Every constructor
 * chains back to the three-argument base, and the text and exception forms also capture the
 * current thread's name. Fields a constructor does not set read back as null or zero.
 */
package com.ibm.eNetwork.ECL.trace;

import com.ibm.eNetwork.ECL.event.ECLEvent;

public class ECLTraceEvent extends ECLEvent
{
  public static final int REGISTER = 0;
  public static final int UNREGISTER = 1;
  public static final int TRACEENTRY = 2;
  public static final int TRACEEXIT = 3;
  public static final int TRACEMESSAGE = 4;
  public static final int LOGEXCEPTION = 5;
  public static final int LOGMESSAGE = 6;
  public static final int SHOW = 7;
  public static final int HIDE = 8;
  public static final int INFORMATIONAL = 9;
  public static final int WARNING = 10;
  public static final int ERROR = 11;
  public static final int LEVEL = 12;
  private String traceName;
  private String traceString;
  private int type;
  private String threadId;
  private String correlator;
  private String className;
  private String methodName;
  private Exception exception;
  private int messageType;
  private ECLTraceProducer traceProducer;

  /**
   * The base form sets only type, producer and correlator, so threadId stays null here.
   */
  public ECLTraceEvent(int paramInt, ECLTraceProducer paramECLTraceProducer, String paramString)
  {
    super(paramECLTraceProducer);
    this.traceProducer = paramECLTraceProducer;
    this.type = paramInt;
    this.correlator = paramString;
  }

  /**
   * The thread-name lookup is guarded, so a failure leaves an empty thread id instead of stopping
   * event creation.
   */
  public ECLTraceEvent(int paramInt, ECLTraceProducer paramECLTraceProducer, String paramString1, String paramString2)
  {
    this(paramInt, paramECLTraceProducer, paramString1);
    this.traceString = paramString2;
    try
    {
      this.threadId = Thread.currentThread().getName();
    }
    catch (Exception localException)
    {
      this.threadId = "";
    }
  }

  /**
   * Arguments go in this order: correlator, class, method, then the trace text, which becomes
   * traceString; ECLLog's entry and exit events land here.
   */
  public ECLTraceEvent(int paramInt, ECLTraceProducer paramECLTraceProducer, String paramString1, String paramString2, String paramString3, String paramString4)
  {
    this(paramInt, paramECLTraceProducer, paramString1, paramString4);
    this.className = paramString2;
    this.methodName = paramString3;
  }

  /**
   * Used for logged messages: the int becomes the message type and the last string the trace text.
   */
  public ECLTraceEvent(int paramInt1, ECLTraceProducer paramECLTraceProducer, String paramString1, String paramString2, int paramInt2, String paramString3)
  {
    this(paramInt1, paramECLTraceProducer, paramString1, paramString3);
    this.className = paramString2;
    this.messageType = paramInt2;
  }

  /**
   * This form skips the text constructor, so traceString stays null and the exception is reached
   * only through GetException.
   */
  public ECLTraceEvent(int paramInt, ECLTraceProducer paramECLTraceProducer, String paramString1, String paramString2, Exception paramException)
  {
    this(paramInt, paramECLTraceProducer, paramString1);
    this.className = paramString2;
    this.exception = paramException;
    try
    {
      this.threadId = Thread.currentThread().getName();
    }
    catch (Exception localException)
    {
      this.threadId = "";
    }
  }

  public String GetTraceName()
  {
    return this.traceName;
  }

  public String GetTraceString()
  {
    return this.traceString;
  }

  /**
   * Returns a constant string that does not depend on the event's contents.
   */
  public String GetProduct()
  {
    return "HOD V4.0";
  }

  public String GetThreadID()
  {
    return this.threadId;
  }

  public Exception GetException()
  {
    return this.exception;
  }

  public int GetType()
  {
    return this.type;
  }

  public String GetCorrelator()
  {
    return this.correlator;
  }

  public String GetClassName()
  {
    return this.className;
  }

  public String GetMethod()
  {
    return this.methodName;
  }

  public int GetMsgType()
  {
    return this.messageType;
  }

  public ECLTraceProducer GetTraceProducer()
  {
    return this.traceProducer;
  }
}

/*
 * Turns logging calls into trace events. Each ECLLog holds a fixed producer and correlator, and
 * every method builds an ECLTraceEvent with one of that class's type codes and hands it to
 * ECLTrace.processEvent. Entry calls become type 2, exit calls type 3, plain messages type 4,
 * exceptions type 5 and logged messages type 6.
 */
package com.ibm.eNetwork.ECL.trace;

class ECLLog implements ECLLogInterface
{
  private String correlator;
  private ECLTraceProducer producer;

  /**
   * The constructor is protected and the class is package-private, so instances are made only from
   * within this package; both values are passed to every event this log creates.
   */
  protected ECLLog(String paramString, ECLTraceProducer paramECLTraceProducer)
  {
    this.correlator = paramString;
    this.producer = paramECLTraceProducer;
  }

  public void traceEntry(String paramString1, String paramString2, String paramString3)
  {
    append(paramString1, paramString2, paramString3);
  }

  /**
   * Arguments are rendered with toString, so a null argument throws NullPointerException before
   * any event is sent.
   */
  public void traceEntry(String paramString1, String paramString2, Object paramObject)
  {
    append(paramString1, paramString2, paramObject.toString());
  }

  public void traceEntry(String paramString1, String paramString2, Object paramObject1, Object paramObject2)
  {
    // Several arguments are joined with " , ", so "a" and 7 give the text "a , 7".
    append(paramString1, paramString2, paramObject1.toString() + " , " + paramObject2.toString());
  }

  public void traceEntry(String paramString1, String paramString2, Object paramObject1, Object paramObject2, Object paramObject3)
  {
    append(paramString1, paramString2, paramObject1.toString() + " , " + paramObject2.toString() + " , " + paramObject3.toString());
  }

  public void traceEntry(String paramString1, String paramString2, Object paramObject1, Object paramObject2, Object paramObject3, Object paramObject4)
  {
    append(paramString1, paramString2, paramObject1.toString() + " , " + paramObject2.toString() + " , " + paramObject3.toString() + " , " + paramObject4.toString());
  }

  /**
   * Every traceEntry overload ends here, so entry events differ only in their third text.
   */
  private void append(String paramString1, String paramString2, String paramString3)
  {
    ECLTrace.processEvent(new ECLTraceEvent(2, this.producer, this.correlator, paramString1, paramString2, paramString3));
  }

  public void traceExit(String paramString1, String paramString2, String paramString3)
  {
    ECLTrace.processEvent(new ECLTraceEvent(3, this.producer, this.correlator, paramString1, paramString2, paramString3));
  }

  public boolean traceMessage(String paramString)
  {
    ECLTrace.processEvent(new ECLTraceEvent(4, this.producer, this.correlator, paramString));
    return true;
  }

  /**
   * Sends two separate type 4 events in argument order, not one combined message.
   */
  public boolean traceMessage(String paramString1, String paramString2)
  {
    traceMessage(paramString1);
    traceMessage(paramString2);
    return true;
  }

  /**
   * This is the only synchronized method here; the int becomes the event's message type.
   */
  public synchronized boolean logMessage(String paramString1, int paramInt, String paramString2)
  {
    ECLTrace.processEvent(new ECLTraceEvent(6, this.producer, this.correlator, paramString1, paramInt, paramString2));

    return true;
  }

  public boolean logException(String paramString, Exception paramException)
  {
    ECLTrace.processEvent(new ECLTraceEvent(5, this.producer, this.correlator, paramString, paramException));
    return true;
  }
}

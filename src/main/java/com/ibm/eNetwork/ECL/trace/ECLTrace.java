package com.ibm.eNetwork.ECL.trace;

import java.util.Vector;

/**
 * The trace hub of the ECL layer: CreateLog gives a component its log, and every entry that a
 * log writes is handed to the registered trace listeners.
 */
public class ECLTrace
{
  private static Vector listeners = new Vector();

  /**
   * Creates the log of one component of a product; the correlator names the instance, for
   * example "SessionA".
   */
  public static ECLLogInterface CreateLog(String product, int component, String correlator)
  {
    ECLTraceProducer producer = new Producer(product, component);
    processEvent(new ECLTraceEvent(ECLTraceEvent.REGISTER, producer, correlator));
    return new ECLLog(correlator, producer);
  }

  public static void processEvent(ECLTraceEvent event)
  {
    Vector v = (Vector) listeners.clone();
    for (int i = 0; i < v.size(); i++)
      ((ECLTraceListener) v.elementAt(i)).TraceNotifyEvent(event);
  }

  public static void RegisterTraceEvent(ECLTraceListener listener)
  {
    if (!listeners.contains(listener))
      listeners.addElement(listener);
  }

  public static void UnregisterTraceEvent(ECLTraceListener listener)
  {
    listeners.removeElement(listener);
  }

  private static class Producer implements ECLTraceProducer
  {
    private String product;
    private int component;
    private int level = 0;

    Producer(String product, int component)
    {
      this.product = product;
      this.component = component;
    }

    public int GetTraceLevel() { return level; }

    public void SetTraceLevel(int level) { this.level = level; }

    public String GetComponent() { return product; }

    public String GetFunction() { return String.valueOf(component); }
  }
}

/*
 * Holds one trace record and renders it as "component [correlator] type: message", with the
 * exception appended when one is present.
 */
package com.ibm.eNetwork.beans.HOD.trace;

import java.util.EventObject;

/**
 * One trace record: its producer, type (0 registered, 2 entry, 3 exit, 4 message, 5 exception),
 * correlator and text.
 */
public class TraceEvent extends EventObject
{
   private TraceProducer producer;
   private int type;
   private String correlator;
   private String message;
   private Exception exception;

   public TraceEvent(Object source, TraceProducer producer, int type, String correlator, String message)
   {
      super(source);
      this.producer = producer;
      this.type = type;
      this.correlator = correlator;
      this.message = message;
   }

   /**
    * Takes message before correlator, the reverse of the other constructor, and passes them on in
    * that constructor's order.
    */
   public TraceEvent(Object source, TraceProducer producer, int type, String message, String correlator, Exception exception)
   {
      this(source, producer, type, correlator, message);
      this.exception = exception;
   }

   public String toString()
   {
      // Calls producer.getComponent(), so producer must be set.
      return producer.getComponent() + " [" + correlator + "] " + type + ": " + message
             + ((exception == null) ? "" : " " + exception);
   }
}

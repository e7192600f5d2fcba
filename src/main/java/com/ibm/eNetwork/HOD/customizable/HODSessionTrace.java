package com.ibm.eNetwork.HOD.customizable;

import com.ibm.eNetwork.HODUtil.services.ras.DebugFlag;
import com.ibm.eNetwork.beans.HOD.trace.BeanTrace;
import com.ibm.eNetwork.beans.HOD.trace.TraceEvent;
import com.ibm.eNetwork.beans.HOD.trace.TraceListener;
import com.ibm.eNetwork.beans.HOD.trace.TraceProducer;
import com.ibm.eNetwork.beans.HOD.trace.TraceProvider;

/** DOCUMENTATION***************************************************************
 * 	Trace provider for the HOD API; sends its trace events to the first registered trace listener.
 *******************************************************************************/
public class HODSessionTrace implements TraceProducer, TraceProvider {

     /**
      * A single shared instance, created lazily by createHODSessionTrace.
      */
     private static HODSessionTrace sessionTrace = null;
     private static final String TRACE_NAME = "HOD API";
     /**
      * Starts at 0, which lets no events through, because a level must be above 0 and at most this
      * value. setTraceLevel must be called first.
      */
     private int traceLevel = 0;
     private TraceListener traceListener = null;
     private String traceCorrelator = null;

     /**
      * Factory method to return the HODSessionTrace instance. 
      * @return HODSessionTrace	object.
      */
     public static final synchronized HODSessionTrace createHODSessionTrace() {
          // Synchronized so that concurrent first calls build only one instance.
          if (sessionTrace == null)
               sessionTrace = new HODSessionTrace();
          return sessionTrace;
     }

     /**
      * Constructor for the object.
      */
     private HODSessionTrace() { 

          if (DebugFlag.DEBUG) { 
               // use the first registered trace listener
               if (!BeanTrace.getTraceListeners().isEmpty()) 
                    traceListener = (TraceListener)BeanTrace.getTraceListeners().elementAt(0);
               else 
                    traceListener = null;

               if(traceListener != null){
                    // The "registered" event goes out while the correlator is still null; it is
                    // set just after.
                    traceListener.traceEvent(new TraceEvent(this, this, 0,
                         traceCorrelator, "registered"));
                    traceCorrelator="HODAPITrace";
               }
          }
     }
     
    /**
      * Traces a message under the given correlator.
    * @param correlator name to identify which application this line is coming from
    * @param level 1-3, where 3 shows all trace detail
    * @param obj source of the trace data
    * @param msg message to be traced
    */
     public synchronized void traceMessage(String correlator, int level, 
                                           Object obj, String msg) {

          if (DebugFlag.DEBUG) {
               // Overwrites the shared correlator, so it stays in effect for later events from
               // traceEntry, traceExit and the others until it is changed again.
               traceCorrelator = correlator;
               traceMessage(level, obj, msg);
          }
     } 

     /**
      * Sets the correlator, which identifies the kind of trace messages.
      * @param correlator a String which should identify this mesage.
      */
     public void setTraceCorrelator(String correlator) {
          if (DebugFlag.DEBUG) {
               traceCorrelator = correlator;
          }
     } 
     
     /**
	 * @see com.ibm.eNetwork.beans.HOD.trace.TraceProvider
	 */
     public void setTraceLevel(int level) {
          if (DebugFlag.DEBUG) {
               traceLevel = level;
               // Out-of-range values are clamped to full detail; for example, -1 and 7 both become
               // 3.
               if ((traceLevel < 0) || (traceLevel > 3))
                    traceLevel = 3;
          }
     } /* setTraceLevel() */

     /**
	 * @see com.ibm.eNetwork.beans.HOD.trace.TraceProvider
	 */
     public int getTraceLevel() {
          if (DebugFlag.DEBUG) {
               return traceLevel;
          }
          // Reports 0 when debug is off, whatever level was stored.
          return 0;
     } /* getTraceLevel() */

     /**
     * @see com.ibm.eNetwork.beans.HOD.trace.TraceProvider
     */
     public String getComponent() {
          return TRACE_NAME;
     } /* getComponent() */

     /**
     * @see com.ibm.eNetwork.beans.HOD.trace.TraceProvider
     */
     public String getFunction() {
          return "Host On-Demand";

     } /* getFunction() */

     /**
     * @see com.ibm.eNetwork.beans.HOD.trace.TraceProvider
     */
     public String toString() {
          // Returns the current correlator, which is null until the constructor finds a listener
          // or a correlator is set.
          return traceCorrelator;
     } /* toString() */

     /** 
     * Provide generic trace support. This method traces internal state
     * information not related to a specific caller or called method.
     *
     * @param traceLevel a common trace level message
     * @param source the object from which this call originated (can be null)
     * @param message the message to be traced
     */
     public void traceMessage(int traceLevel, Object source, String message) {

      TraceEvent te = null;

          if (!DebugFlag.DEBUG) 
               return;
        
          // Events below 1 or above the configured level are dropped, as is everything when no
          // listener was found. For example, at level 2, calls at 1 or 2 pass and a call at 3 does
          // not.
          if ((traceListener != null) &&
               (traceLevel <= this.traceLevel) && 
               (traceLevel > 0 )) {
               te = new TraceEvent(source, this, 4, traceCorrelator, message);
               traceListener.traceEvent(te);
               }
     } /* traceMessage(int, Object, String) */

    /**
    * Provide trace support for entry into a method.
     *
     * @param traceLevel a common trace level message
     * @param source the object from which this call originated (can be null)
     * @param message the message to be traced
     */
     public void traceEntry(int traceLevel, Object source, String message) {
      
      TraceEvent te = null;

          if (!DebugFlag.DEBUG) 
               return;
     
          if ((traceListener != null) &&
               (traceLevel <= this.traceLevel) &&
               (traceLevel > 0)) {
               te = new TraceEvent(source, this, 2, traceCorrelator, message);
               traceListener.traceEvent(te);
               }
     } /* traceEntry(int, Object, String) */

    /** 
     * Provide trace support for exit from a method.
     *
     * @param traceLevel a common trace level message
     * @param source the object from which this call originated (can be null)
     * @param message the message to be traced
     */
     public void traceExit(int traceLevel, Object source, String message) {
      
      TraceEvent te = null;

          if (!DebugFlag.DEBUG) 
                return;

          if ((traceListener != null) &&
            (traceLevel <= this.traceLevel) &&
            (traceLevel > 0)) {
               te = new TraceEvent(source, this, 3, traceCorrelator, message);
               traceListener.traceEvent(te);
          }
    } /* traceExit(int, Object, String) */

     /**
      * Provide trace support for an exception.
      *
      * @param traceLevel a common trace level message
      * @param source the object from which this call originated (can be null)
      * @param message the message to be traced
      * @param e the exception to be traced
      */
      public void traceException(int traceLevel, Object source, String message, 
                    Exception e) {

           TraceEvent te = null;

           if (!DebugFlag.DEBUG) 
                return;

           if ((traceListener != null) &&
                (traceLevel <= this.traceLevel) &&
                (traceLevel > 0)) {
                     te = new TraceEvent(source, this, 5, message, traceCorrelator, e);
                     traceListener.traceEvent(te);
                }
     } /* traceException(int, Object, String, Exception) */
}

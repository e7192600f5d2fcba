package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HODUtil.services.ras.DebugFlag;
import com.ibm.eNetwork.beans.HOD.trace.BeanTrace;
import com.ibm.eNetwork.beans.HOD.trace.TraceEvent;
import com.ibm.eNetwork.beans.HOD.trace.TraceListener;
import com.ibm.eNetwork.beans.HOD.trace.TraceProducer;
import com.ibm.eNetwork.beans.HOD.trace.TraceProvider;

/**
 *  Central manager for host On-Demand beans trace-ability
 */
public class JSSMTrace implements TraceProducer, TraceProvider
{
    /**
     * Lazily created single instance. createJSSMTrace is synchronized so concurrent first calls
     * still build only one.
     */
    private static JSSMTrace smTrace = null;

    // Tracing is only active when DebugFlag.DEBUG is set.

    // Debugger trace levels
    public static final int TRACE_NONE    = 0;  // trace buffer turned off, no trace
    public static final int TRACE_MINIMUM = 1;  // trace buffer on, entry and exit trace info
    public static final int TRACE_NORMAL  = 2;  // Above plus trace interface and API information.
    public static final int TRACE_MAXIMUM = 3;  // Above plus detailed method information.
    
    // String used as the trace component name
    private static final String TRACE_NAME="SessionManagerAPI";

    private int traceLevel = 0;
    private TraceListener traceListener = null;

    private String traceCorrelator=null;
    
    // Provide the one and only instance
    public static final synchronized JSSMTrace createJSSMTrace()
    {
        if (smTrace == null)
            smTrace = new JSSMTrace();
        return smTrace;
    }
    
    /**
     * The listener is chosen only here, so listeners registered with BeanTrace later are never
     * used. The "registered" event goes out with a null correlator, because the correlator is set
     * afterwards. The constructor's traceEntry emits nothing, since traceLevel is still 0 at that
     * point.
     */
    private JSSMTrace()
    {
        // if debug is turned on then setup the trace listener
        if (DebugFlag.DEBUG)
        {
            // Use the base bean trace facilities
            // Grab the first listener registered with the bean trace
            // assume that any trace listener will be able to handle it.
            if (!BeanTrace.getTraceListeners().isEmpty())
                traceListener = (TraceListener) BeanTrace.getTraceListeners().elementAt(0);

            if (traceListener != null)
            {
                traceListener.traceEvent(new TraceEvent(this, this, 0, traceCorrelator, "registered"));
                traceCorrelator="JSSMTrace";
                traceEntry(TRACE_MAXIMUM, this, "Constructor()");
            }
        }
    }

    public void setTraceCorrelator(String corr)
    {
        if (DebugFlag.DEBUG)
            traceCorrelator=corr;
    }

    public void setTraceLevel(int newLevel)
    {
        // An out-of-range level falls back to TRACE_MAXIMUM, e.g. 7 or -1 becomes 3. Without DEBUG
        // the call is ignored, and getTraceLevel always reports TRACE_NONE.
        if (DebugFlag.DEBUG)
            traceLevel = (newLevel >= TRACE_NONE && newLevel <= TRACE_MAXIMUM ? newLevel : TRACE_MAXIMUM);
    }
    
    public int getTraceLevel()
    {
        return (DebugFlag.DEBUG ? traceLevel : TRACE_NONE);
    }

    public String getComponent()
    {
        return TRACE_NAME;
    }
    
    public String getFunction()
    {
        return "Host On-Demand";
    }

    public String toString()
    {
        // Null until a correlator is set. Without DEBUG it always stays null.
        return traceCorrelator;
    }
    
    public void traceMessage(int level, Object caller, String message)
    {
        TraceEvent te = null;
        // An event is sent only when TRACE_NONE < level <= traceLevel. Level 0 is therefore never
        // traced, and nothing is sent at the default traceLevel of 0. The same rule holds in the
        // other trace methods.
        if (DebugFlag.DEBUG && traceListener != null)
            if (level<=traceLevel && level>TRACE_NONE)
            {
                te = new TraceEvent(caller, this, 4, traceCorrelator, message);
                traceListener.traceEvent(te);
            }
    }
    
    public void traceEntry(int level, Object caller, String message)
    {
        TraceEvent te = null;
        if (DebugFlag.DEBUG && traceListener != null)
            if (level<=traceLevel && level>TRACE_NONE)
            {
                te = new TraceEvent(caller, this, 2, traceCorrelator, message);
                traceListener.traceEvent(te);
            }
    }
    
    public void traceExit(int level, Object caller, String message)
    {
        TraceEvent te = null;
        if (DebugFlag.DEBUG && traceListener != null)
            if (level<=traceLevel && level>TRACE_NONE)
            {
                te = new TraceEvent(caller, this, 3, traceCorrelator, message);
                traceListener.traceEvent(te);
            }
    }
    
    public void traceException(int level, Object caller, String message, Exception ex)
    {
        TraceEvent te = null;
        if (DebugFlag.DEBUG && traceListener != null)
            if (level<=traceLevel && level>TRACE_NONE)
            {
                te = new TraceEvent(caller, this, 5, message, traceCorrelator, ex);
                traceListener.traceEvent(te);
            }
    }
}

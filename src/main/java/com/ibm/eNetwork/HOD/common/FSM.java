package com.ibm.eNetwork.HOD.common;

import com.ibm.eNetwork.HODUtil.services.ras.DebugFlag;
import com.ibm.eNetwork.beans.HOD.FTPSession;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This is a simple Finite State Machine.
 * It should be configured with all the states, inputs
 * and the transition and output functions. For each
 * possible combination of a state and an input the
 * transition (new state) and optionally the output can be specified.
 * The transition functions and output are stored into
 * Hashtable objects for fast retrieval.<BR>
 * Input that is not valid for the current state is ignored and
 * reported through the return code.<BR>
 * This FSM does not perform any actions. The actions are associated with
 * the output generated from here.
 * The output is passed to the listeners and it is their
 * responsibility to deal with it.<BR>
 * Note that the output of an action is an input for the FSM.<BR>
 * Example of how to configure a FSM with states starting, started and failed
 * and inputs RUN, ACK and FAILED:<BR> <BR>
 * INITIAL STATE: starting<BR> <BR>
 * FAILED STATE: failed
 * <pre>
 * <UL>
 * <LI>starting + RUN = started & execAction()
 * <LI>started + ACK = started
 * <LI>started + FAILED = failed & execRecovery()
 * </UL>
 * </pre>
 * We can do this by calling myFSM.addTransition("starting", "RUN", "started","execAction");<BR>
 * myFSM.addTransition("started", "ACK", "started", null);<BR>
 * myFSM.addTransition("started", "FAILED", "failed","execRecovery");<BR>
 *
 */
public class FSM {

  // Return code from processInput()
  public static final int OK = 0;
  public static final int INVALID_INPUT_FOR_STATE = 1;
  public static final int EXCEPTION_GENERATED = 2;
  public static final int INVALID_PARAMETERS = 3;
  private int returnCode = 0;

  // Hashtable object for the state query
  private Hashtable outputFunction;

  // Hashtable object for the transition function
  private Hashtable transitionFunction;

  private Vector listeners;

  // States
  private String[] states = null;

  // Inputs
  private String[] inputs = null;

  // Current state
  private String currentState = null;
  private static boolean debugEnabled = false;     // Output debugging info
  private String id;                  // Id for the object
  public FTPSession ftpSession;        // Used for access to trace

  // options
  public static final boolean DEBUG = DebugFlag.DEBUG;
  public int traceLevel = 0;
  public static final int TRACE_NONE = 0;
  public static final int TRACE_MINIMUM = 1;
  public static final int TRACE_NORMAL = 2;
  public static final int TRACE_MAXIMUM = 3;

  public FSM() {
  }

  /*
   * Constructor
   * @param ID object
   * @param state names
   * @param input names
   */
  public FSM(String id, String[] availStates, String[] availInputs) {
    this.id = id;
    states = (String[]) availStates.clone();
    inputs = (String[]) availInputs.clone();
    outputFunction = new Hashtable(states.length * inputs.length);
    transitionFunction = new Hashtable(states.length * inputs.length);
    listeners = new Vector();
  }

  /**
   * Adds a transition to the list of transitions.
   * It must be called for each possible transition in the FSM.
   * @param oldState
   * @param input
   * @param newState
   * @param output
   */
  public void addTransition(String oldState,
      String input,
      String newState,
      String output) {
    if (oldState == null || input == null) return;
    if (newState == null) {
      newState = oldState;  // stay in the same state
    }
    transitionFunction.put(oldState + "_" + input, newState);
    if (output != null) {
      outputFunction.put(oldState + "_" + input, output);
    }
  } // end addTransition()

  /**
   * Main driver - called from the listeners to change
   * the state of the automaton
   * @param input String object - should be one of the valid ones
   * @return error code status
   */
  public int processInput(String input) {
    String tmpState;
    String tmpOut = null;        // buffer for output
    int tmprc;

    synchronized (this) {
      returnCode = OK;

      // check for valid state and input
      if (currentState == null || input == null) {
        debug("processInput(): id= " + id + " ERROR: invalid state or input. state='" +
          currentState + "' input='" + input + "'");
        if (DEBUG && ftpSession.traceLevel >= TRACE_MAXIMUM)
          ftpSession.traceMessage(id + ": ERROR: invalid state or input. state='" +
            currentState + "' input='" + input + "'");
        returnCode = INVALID_PARAMETERS;
        tmprc = returnCode;
      } else {
        try {
          tmpState = (String) transitionFunction.get(currentState + "_" + input);

          // valid input ?
          if (tmpState != null) {
            tmpOut = (String) outputFunction.get(currentState + "_" + input);
            debug("processInput():            id=" + id + " Info: old state '" +
              currentState + "' input='" + input + "' output='" + tmpOut +
              "' new state='" + tmpState + "'");
            if (DEBUG && ftpSession.traceLevel >= TRACE_MAXIMUM)
              ftpSession.traceMessage(id + ": Info: old state '" +
                currentState + "' input='" + input + "' output='" + tmpOut +
                "' new state='" + tmpState + "'");
            currentState = tmpState;
          } else {
            // manage wrong input
            debug("processInput():            id= " + id + " Ignored input '" + input + "' for state '" +
              currentState + "'");
            if (DEBUG && ftpSession.traceLevel >= TRACE_MAXIMUM)
              ftpSession.traceMessage(id + ": Ignored input '" + input + "' for state '" +
                currentState + "'");
            returnCode = INVALID_INPUT_FOR_STATE;
          }
        } catch (Exception e) {
          // ignore exeptions from calling
          debug("processInput(): id= " + id + " ERROR: Caught exception " + e);
          if (DEBUG && ftpSession.traceLevel >= TRACE_MINIMUM)
            ftpSession.traceMessage(id + ": ERROR: Caught exception " + e);
          returnCode = EXCEPTION_GENERATED;
        }
      }
      tmprc = returnCode;
    } // end synchronized

    // notify the listeners so they can do some actions
    if (tmpOut != null) {
      fsmTransition(tmpOut);
    }
    return tmprc;
  } // end processInput()

  /**
   * Call this to set the state of the automaton
   */
  public void setState(String state) {
    synchronized (this) {
      currentState = state;
    }
  }

  /**
   *
   * @return currentState
   */
  public String getState() {
    return currentState;
  }

  public String toString() {
    String tmpl = id + "' states={";
    int i;
    for (i = 0; i < states.length - 1; i++) {
      tmpl += states[i] + ",";
    }
    tmpl += states[i] + "} inputs={";
    for (i = 0; i < inputs.length - 1; i++) {
      tmpl += inputs[i] + ",";
    }
    tmpl += inputs[i] + "} CurrState=" + currentState;
    return tmpl;
  }

  /**
   * Sets the object name for debugging
   * @param id
   */
  public void setId(String id) {
    this.id = id;
  }

  /**
   *
   * @return object id
   */
  public String getId() {
    return id;
  }

  /**
   * Returns the the rc of the last operation
   * Can be used for debugging
   * @return returnCode
   */
  public int getReturnCode() {
    return returnCode;
  }

  public void addFSMListener(FSMListener l) {
    listeners.addElement(l);
  }

  public void removeFSMListener(FSMListener l) {
    listeners.removeElement(l);
  }

  /*
   * Notify the listeners
   */
  private void fsmTransition(String output) {
    if (DEBUG && ftpSession.traceLevel >= TRACE_MAXIMUM)
      ftpSession.traceMessage("FSM.fsmTransition: >>");
    Vector targets = (Vector) listeners.clone();
    for (int i = 0; i < targets.size(); i++) {
      ((FSMListener) targets.elementAt(i)).fsmTransition(this, output);
      debug("fsmTransition():           output=" + output);
      if (DEBUG && ftpSession.traceLevel >= TRACE_MAXIMUM)
        ftpSession.traceMessage("FSM.fsmTransition: output=" + output);
    }
    if (DEBUG && ftpSession.traceLevel >= TRACE_MAXIMUM)
      ftpSession.traceMessage("FSM.fsmTransition: <<");
  } // end fsmTransition()

 
  /**
   * sets debug mode
   * @param b yes/no
   */
  public void setDebugEnabled(boolean b) {
    debugEnabled = b;
  }


  /**
   * Prints the debug string when debugging is enabled
   * @param s
   */
  private final void debug(String s) {
    if (debugEnabled) {
      System.out.println( s);
    }
  }

} // end class

package com.ibm.eNetwork.HOD;

import java.util.EventListener;

/**
 * Runs the functions that a session window's menu and keys ask for.
 */
public interface FunctionListener extends EventListener
{
  public void HODFunction(FunctionEvent e);
}

/*
 * Listener whose single method receives a ScreenMouseEvent for mouse motion.
 */
package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventListener;

public interface ScreenMotionListener extends EventListener {
  public void mouseMotionEvent(ScreenMouseEvent sme);
}

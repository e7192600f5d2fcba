package com.ibm.eNetwork.beans.HOD.event;

import java.awt.Component;
import java.awt.event.MouseEvent;

/**
 * A mouse event of the screen, as ScreenMotionListener gets it: a MouseEvent with the screen as its
 * source.
 */
public class ScreenMouseEvent extends MouseEvent {

  /**
   * Constructs a ScreenMouseEvent from the given MouseEvent, with the given source.
   */
  public ScreenMouseEvent(MouseEvent me, Component source) {
      super(source, me.getID(), me.getWhen(), me.getModifiersEx(), me.getX(), me.getY(),
            me.getClickCount(), me.isPopupTrigger(), me.getButton());
  }
}

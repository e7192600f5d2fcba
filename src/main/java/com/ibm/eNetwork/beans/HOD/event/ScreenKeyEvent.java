package com.ibm.eNetwork.beans.HOD.event;

import com.ibm.eNetwork.beans.HOD.keyremap.Data;

import java.awt.Component;
import java.awt.event.KeyEvent;

/** 
 * This event is a KeyEvent extended to allow remapping of the
 * keyboard input it represents.
 */
public class ScreenKeyEvent extends KeyEvent {
  /**
   * Public flags that start false. Nothing in this class reads or sets them.
   */
  public boolean processed;
  public boolean modifierKeyConsumed;
  private KeyEvent origKeyEvent;
  /**
    * This construct a ScreenKeyEvent.
    * @param source The Source component from where the event originated 
    */

  public ScreenKeyEvent(Component source, int id, long when, int modifiers,int keyCode) {
      // This constructor and the next one leave origKeyEvent null, so getOrigKeyEvent() returns
      // null for them.
      super(source, id, when,modifiers,keyCode);

  }

/**
    * This construct a ScreenKeyEvent.
    * @param source The Source component from where the event originated 
    */

  public ScreenKeyEvent(Component source, int id, long when, int modifiers, int keyCode, char keyChar) {
      super(source, id, when,modifiers,keyCode, keyChar);
  }

    /**
    * This construct a ScreenKeyEvent based on the given KeyEvent.
    * @param ke       The KeyEvent to base this new ScreenKeyEvent on
    * @param source   The Component the KeyEvent occurred on.
    */

  public ScreenKeyEvent(KeyEvent ke, Component source) {
      // Copies id, time, modifiers, key code and key char from ke, but uses the given source. ke
      // itself is kept for getOrigKeyEvent().
      super(source,ke.getID(),ke.getWhen(),ke.getModifiers(),ke.getKeyCode(), ke.getKeyChar());
      origKeyEvent = ke;
  }

  /**
   * Returns the original KeyEvent this ScreenKeyEvent extends. 
   */
  public KeyEvent getOrigKeyEvent() { return origKeyEvent; }

    /**
   * Returns a parameter string identifying this event.
   * This method is useful for event logging and for debugging.
   * @return A string identifying the event and its attributes.
   */
  @Override
  public String toString() {
    String typeStr = "";
    String consumedStr = "";
    // Any id other than the three key ids leaves typeStr empty.
    switch(id) {
    case KEY_TYPED:
      typeStr = "KeyTyped";
      break;
    case KEY_PRESSED:
      typeStr = "KeyPressed";
      break;
    case KEY_RELEASED:
      typeStr = "KeyReleased";
      break;
    }
    String modifStr = getKeyModifiersText(getModifiers());
    // The "+" joins the modifiers to the key, giving for example "Ctrl+A". With no modifiers, only
    // the key text is shown.
    if (modifStr.length() != 0) 
      modifStr = modifStr + "+";
    String str = modifStr + getKeyText(getKeyCode());

    if(isConsumed())
      consumedStr = ",consumed";
    // The key character is appended after the closing bracket.
    return "KeyEvent("+hashCode()+")["+typeStr+","+str+","+
      Data.hashKey(this)+consumedStr+"]"+getKeyChar();
  }

  



}

package com.ibm.eNetwork.beans.HOD.keyremap;

import java.awt.event.KeyEvent;

/**
 * Key data of the keyboard remapping: the text by which a key press is looked up in the tables of
 * keys, its modifiers joined to the key's name by "+" (for example "Alt+F4", "F1").
 */
public class Data
{
   public static String hashKey(KeyEvent e)
   {
      String mods = KeyEvent.getModifiersExText(e.getModifiersEx());
      String key = KeyEvent.getKeyText(e.getKeyCode());
      return mods.length() == 0 ? key : mods + "+" + key;
   }
}

/*
 * Callbacks for user actions on session icons or on an icon panel; each receives the icon, panel
 * or screen count involved, and only startEvent returns a value.
 */
package com.ibm.eNetwork.HOD;

import java.util.EventListener;

public interface IconListener extends EventListener 
{
   public Object startEvent(Icon sessIcon);
   
   public void arrangeEvent(int screens);
   
   public void duplicateEvent(Icon icon);
   
   public void copyEvent(Icon icon);
   
   public void pasteEvent(IconPanel iconPanel);
   
   public void deleteEvent(Icon icon);

   public void propertiesEvent(Icon sessIcon);
   
   public void bookMarkEvent(Icon sessIcon);

   public void exportEvent(Icon sessIcon);
}

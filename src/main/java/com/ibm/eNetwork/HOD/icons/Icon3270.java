/*
 * Gives TerminalIcon's 3270 type its images, keeping the inherited session type "1" and default
 * dialog, and loads SessionFrame by name as TerminalIcon does.
 */
package com.ibm.eNetwork.HOD.icons;

import com.ibm.eNetwork.HOD.RunnableInterface;

/**
 * The 3270 display session type.
 */
public class Icon3270 extends TerminalIcon
{
   public String getSelectedImageName()
   {
      return "3270sel.gif";
   }

   public String getUnselectedImageName()
   {
      return "3270.gif";
   }

   public RunnableInterface createRunnable() throws Exception
   {
      return (RunnableInterface)Class.forName("com.ibm.eNetwork.HOD.SessionFrame").getDeclaredConstructor().newInstance();
   }
}

package com.ibm.eNetwork.HOD.help;

import java.util.EventObject;

/**
 * A request for the help page of a panel or dialog, named by its help context.
 */
public class HelpEvent extends EventObject
{
   private String helpContext;

   public HelpEvent(Object source, String helpContext)
   {
      super(source);
      this.helpContext = helpContext;
   }

   /**
    * A request for a numbered help context.
    */
   public HelpEvent(Object source, int helpContext)
   {
      this(source, String.valueOf(helpContext));
   }

   public String getHelpContext()
   {
      return helpContext;
   }
}

package com.ibm.eNetwork.HOD;

/**
 * The answer of a session type's validator to the values of its configuration dialog:
 * ACCEPT takes them silently, ACCEPT_WITH_MESSAGE takes them after showing the message, REFUSE
 * shows the message and keeps the dialog open, and ASK shows the message and lets the user choose
 * between taking them and changing them.
 */
public class IconInterfaceValidate
{
   public static final int ACCEPT = 0;
   public static final int ACCEPT_WITH_MESSAGE = 1;
   public static final int REFUSE = 2;
   public static final int ASK = 3;

   private int status;
   private String message;

   /**
    * The values are accepted.
    */
   public IconInterfaceValidate()
   {
      this(ACCEPT, null);
   }

   /**
    * The values are refused with the message.
    */
   public IconInterfaceValidate(String message)
   {
      this(REFUSE, message);
   }

   public IconInterfaceValidate(int status, String message)
   {
      this.status = status;
      this.message = message;
   }

   public int getStatus()
   {
      return status;
   }

   public String getMessage()
   {
      return message;
   }
}

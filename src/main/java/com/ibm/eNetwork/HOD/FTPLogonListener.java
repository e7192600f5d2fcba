package com.ibm.eNetwork.HOD;

/**
 * This interface will provide a template for classes that are interested in
 * FTPLogon type events and need to be notified when the events occur.  This
 * interface is implemented by classes that listen to an FTPLogon instance.
 * @see         FTPLogon
 */
public interface FTPLogonListener
{
   /**
    * This method is called when the FTPLogon instance that this is registered to
    *    has events happen to it.  For example, if FTPLogon has an action performed
    *    event, the method will be called to notify this object of the action.
    * @param       action  The String object describing what happened to the FTPLogon
    *                      object.
    */
   public void ftpLogonAction (String action);
}

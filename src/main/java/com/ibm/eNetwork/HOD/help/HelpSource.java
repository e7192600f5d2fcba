package com.ibm.eNetwork.HOD.help;

/**
 * A panel or dialog that asks its help listener for its help page.
 */
public interface HelpSource
{
   public void addHelpListener(HelpListener hl);

   public void removeHelpListener(HelpListener hl);

   public void fireHelpEvent();

   public int getHelpContext();
}

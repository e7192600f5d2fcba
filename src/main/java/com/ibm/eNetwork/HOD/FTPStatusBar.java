package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.event.CommListener;
import com.ibm.eNetwork.beans.HOD.event.FTPCommEvent;
import com.ibm.eNetwork.beans.HOD.event.FTPStatusEvent;
import com.ibm.eNetwork.beans.HOD.event.FTPStatusListener;

import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.MouseEvent;

public class FTPStatusBar extends HODStatusBar implements FTPStatusListener, CommListener
{
   Environment env;
   private int keyStrength;      // Symmetric Key Strength
   private HPanel keyStrengthPanel;

   public FTPStatusBar(Environment env)
   {
      super(env);
      this.env = env;
   }

   public void FTPStatus(FTPStatusEvent evt)
   {
      String sID = evt.getID();	   
      // A null or blank ID is replaced by the PRINT_IT_ANYHOW marker. That marker sends the raw
      // message text to the status bar instead of a translated "ftp" message.
      if (sID == null || sID.trim().length() == 0)
         sID = "PRINT_IT_ANYHOW";
      
      String sMsg;
      if (FTPStatusEventFilter.messageFilter(evt))
      {
         if (sID.equals("PRINT_IT_ANYHOW"))
         {
            // Carriage returns become spaces, so only line feeds split the text below. Example:
            // "a\r\nb\r\n" becomes "a \nb " once the trailing LF is cut, and shows as "a " and
            // then "b ".
            if (evt.getMessage() == null)
               return;
            sMsg = evt.getMessage().replace('\r', ' ');
            
            // check if this is 1 message ending with cr/lf
            // if it is, strip off the cr/lf
            // if not, move on; this is 1 message with several cr/lf's within it
            if (sMsg.endsWith("\n"))
               sMsg = sMsg.substring(0, sMsg.lastIndexOf('\n'));
            
            // split the text into one message per line
            int nIndex;
            while ((nIndex = sMsg.indexOf('\n')) > -1)
            {
               // display first message
               displayText(sMsg.substring(0, nIndex));
               
               // trim first message, cr/lf will always be this length
               sMsg = sMsg.substring(nIndex + 1);
            }
         }
         else
         {
            // translate 3 positional parameters
            sMsg = env.getMessage("ftp", sID, evt.getArg(0),
                                  evt.getArg(1), evt.getArg(2)).replace('\n', ' ');
         }
         // display the remaining single message
         displayText(sMsg);
      }
   }

   public void CommEvent(CommEvent evt)
   {
      super.CommEvent(evt);
	  // Every event with status 2 or 5 must be an FTPCommEvent, or the casts throw
	  // ClassCastException. Status 2 sets the insecure image for SSL or SSH and status 5 sets the
	  // secure one. Other statuses are handled only by the superclass.
	  switch(evt.getCommStatus())
	  {
         case 2:
			 
            //  if connection is SSL or SSH then set status bar image to insecure
            if (((FTPCommEvent)evt).isSSL() || ((FTPCommEvent)evt).isSSH())
               sslStatus.setImage(insecure);

            break;
         case 5:
            if (((FTPCommEvent)evt).isSSL())
            {
               // set the status bar image when connection is SSL
               // and when a non NULL_WITH cipher suite is used			   	
               try
               {
                  // A cipher suite containing WITH_NULL leaves the image and key strength
                  // unchanged. Any exception, including one from a null cipher suite, is only
                  // printed. Steps that already ran, such as setting the secure image, stay in
                  // effect.
                  if (((FTPCommEvent)evt).getCipherSuite().indexOf ("WITH_NULL") == -1)
                  {
                     sslStatus.setImage(secure);
                     keyStrength = session.getKeyStrength_ftp();						
                     keyStrengthPanel = new HPanel(new GridLayout(1,2));
                     keyStrengthPanel.add(new Label(keyStrength + ""));					
                     sslStatus.remove(p);
                     sslStatus.add("East", keyStrengthPanel);
                     this.setToolTipText(keyStrength + "");						
                  }
               }
               catch (Exception e)
               {
                  System.out.println("FTPStatusBar.CommEvent(): Exception=" + e);
               }
            }
            else if (((FTPCommEvent)evt).isSSH())
               sslStatus.setImage(secure);

            break;
      }
   }

   /**
    * Outside a 16-pixel band this returns null, so no tooltip shows there. Example: on a 400-pixel
    * bar the tooltip appears for x from 345 to 360. keyStrength stays 0 until a status-5 SSL event
    * with a non-null cipher suite sets it.
    */
   public String getToolTipText(MouseEvent event)
   {
      //The tool tip will only be displayed when the x co-ordinate of the event is
      //between 40 and 55 pixels to the left of the right boundary of the status bar
      String strToolTip = null;

      int x = event.getX();
      int barwidth = this.getWidth();

      if ((barwidth - x >= 40) && (barwidth - x <= 55))
         strToolTip = keyStrength + "";

      return strToolTip;
   }
}

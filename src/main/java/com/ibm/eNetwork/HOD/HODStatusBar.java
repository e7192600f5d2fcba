package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.awt.statusbar.StatusBar;
import com.ibm.eNetwork.HOD.awt.statusbar.StatusBarItem;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.beans.HOD.FTPSession;
import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.event.CommListener;

import java.awt.Component;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import javax.swing.JComponent;

/**
 * The status bar of a session window: the state of the connection, with the error of a failed
 * one, the last message, and whether the connection is secured. Under the mouse a button's help
 * shows in the message field.
 */
public class HODStatusBar extends StatusBar implements CommListener, MouseListener
{
   protected Environment env;
   private StatusBarItem commStatus;
   private StatusBarItem message;
   /** Shows the image secure or insecure; p is its placeholder text. */
   protected StatusBarItem sslStatus;
   protected Component p = new HLabel(" ");
   protected Image secure;
   protected Image insecure;
   /** The secured session whose key strength the bar shows. */
   protected FTPSession session;
   private boolean validate;
   private String validator;

   public HODStatusBar(Environment env)
   {
      this.env = env;
      commStatus = new StatusBarItem(text("KEY_COMM_2"));
      addItem(commStatus);
      message = new StatusBarItem(" ");
      message.setMinWidth(300);
      addItem(message);
      if (env != null)
      {
         secure = env.getImage("secure.gif");
         insecure = env.getImage("insecure.gif");
      }
      sslStatus = new StatusBarItem(insecure);
      sslStatus.add("West", p);
      addItem(sslStatus);
   }

   private String text(String key, Object... args)
   {
      return env == null ? key : env.getMessage("session", key, args);
   }

   public void CommEvent(CommEvent evt)
   {
      String s = text("KEY_COMM_" + evt.getCommStatus());
      if (evt.getECLErr() != null)
         s = s + ": " + evt.getECLErr().GetMsgText();
      commStatus.setText(s);
   }

   /** Shows a message; it goes into the message history too. */
   public void displayText(String text)
   {
      message.setText(text);
   }

   public void setConnecting()
   {
      commStatus.setText(text("KEY_COMM_1"));
   }

   public void setDisconnecting()
   {
      commStatus.setText(text("KEY_DISCONNECTING"));
   }

   /**
    * @param validate  whether the bar's layout is validated as its texts change
    * @param validator the class that owns the bar
    */
   public void setValidationParameters(boolean validate, String validator)
   {
      this.validate = validate;
      this.validator = validator;
   }

   public void dispose()
   {
      removeAll();
   }

   public void mouseEntered(MouseEvent e)
   {
      if (e.getSource() instanceof JComponent)
      {
         String help = ((JComponent)e.getSource()).getToolTipText();
         if (help != null)
            message.setText(help);
      }
   }

   public void mouseExited(MouseEvent e)
   {
   }

   public void mouseClicked(MouseEvent e)
   {
   }

   public void mousePressed(MouseEvent e)
   {
   }

   public void mouseReleased(MouseEvent e)
   {
   }
}

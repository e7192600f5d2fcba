/*
 * Restricts what a password field takes through a document filter that checks every insert and
 * replace before it reaches the document. allow and setMaxLength only store limits that the filter
 * reads on each edit, so they apply to later edits whenever they are called. setMaxWaitTime builds
 * a one-shot timer that each typed key restarts; it does nothing for text that is not a positive
 * whole number.
 */
package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.gui.HPasswordField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import javax.swing.Timer;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Password field with a maximum length and, when given, the only characters it takes. With a maximum wait time, a password left unfinished
 * for that many seconds after the last key is cleared.
 */
public class RestrictedHPasswordField extends HPasswordField
{
   private int maxLength = -1;
   private char[] allowed;
   private Timer waitTimer;

   public RestrictedHPasswordField()
   {
      super(15);
      ((AbstractDocument)getDocument()).setDocumentFilter(new DocumentFilter()
      {
         public void insertString(FilterBypass fb, int offset, String text, AttributeSet a) throws BadLocationException
         {
            replace(fb, offset, 0, text, a);
         }

         public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet a) throws BadLocationException
         {
            // The length after the edit is the current length, less the replaced span, plus the
            // new text. With a limit of 8 and 7 characters present, pasting two more gives 9, and
            // the whole paste is refused, not cut short.
            int newLength = fb.getDocument().getLength() - length + (text == null ? 0 : text.length());
            if ((maxLength < 0 || newLength <= maxLength) && isAllowed(text))
               fb.replace(offset, length, text, a);
         }
      });
   }

   private boolean isAllowed(String text)
   {
      // Removals pass, as null text or an unset character list skips the loop and returns true.
      for (int i = 0; allowed != null && text != null && i < text.length(); i++)
      {
         if (new String(allowed).indexOf(text.charAt(i)) < 0)
            return false;
      }
      return true;
   }

   public void allow(char[] chars)
   {
      allowed = chars;
   }

   public void setMaxLength(int len)
   {
      maxLength = len;
   }

   public void setMaxWaitTime(String maxTime)
   {
      int seconds;
      try
      {
         seconds = Integer.parseInt(maxTime.trim());
      }
      catch (RuntimeException e)
      {
         return;
      }
      if (seconds <= 0)
         return;
      waitTimer = new Timer(seconds * 1000, new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            setText("");
         }
      });
      waitTimer.setRepeats(false);
      addKeyListener(new KeyAdapter()
      {
         public void keyTyped(KeyEvent e)
         {
            waitTimer.restart();
         }
      });
   }
}

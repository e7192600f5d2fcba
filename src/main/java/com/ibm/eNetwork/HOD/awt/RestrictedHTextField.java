/*
 * Restricts a text field through a document filter that builds the text as it would be after each
 * edit and lets the edit through only if accepts takes that whole result. The maximum value is
 * checked on every edit, the minimum only when focus leaves, so a partial entry such as 1 on the
 * way to 15 with a minimum of 10 is not refused. The setters just store limits that later edits
 * read.
 */
package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.gui.HTextField;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Text field that refuses typed input outside its restrictions: the allowed characters, the
 * maximum length and, for numbers, the maximum value. A value under the minimum is raised to it
 * when the field loses the focus.
 */
public class RestrictedHTextField extends HTextField
{
   private char[] allowed;
   private int maxLength = -1;
   private String max;
   private String min;

   public RestrictedHTextField()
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
            String old = fb.getDocument().getText(0, fb.getDocument().getLength());
            // For offset 1, length 1 and text "9" on "123", the result is "1" + "9" + "3" = "193",
            // which accepts then checks.
            String result = old.substring(0, offset) + (text == null ? "" : text) + old.substring(offset + length);
            if (accepts(text, result))
               fb.replace(offset, length, text, a);
         }
      });
      addFocusListener(new FocusAdapter()
      {
         public void focusLost(FocusEvent e)
         {
            // An empty field is left as it is. setText goes through the same filter, so a minimum
            // the filter refuses is not set.
            if (min != null && getText().length() > 0 && compare(getText(), min) < 0)
               setText(min);
         }
      });
   }

   private boolean accepts(String text, String result)
   {
      if (maxLength >= 0 && result.length() > maxLength)
         return false;
      if (allowed != null && text != null)
      {
         for (int i = 0; i < text.length(); i++)
         {
            if (new String(allowed).indexOf(text.charAt(i)) < 0)
               return false;
         }
      }
      // An empty result is accepted so the field can be cleared; with max "255", typing 6 after
      // "25" gives 256 and is refused.
      return max == null || result.length() == 0 || compare(result, max) <= 0;
   }

   /**
    * Compares two numbers; text that is no number compares as equal.
    */
   private static int compare(String a, String b)
   {
      try
      {
         // Values beyond the range of a long also throw NumberFormatException and so compare as
         // equal.
         return Long.valueOf(a.trim()).compareTo(Long.valueOf(b.trim()));
      }
      catch (NumberFormatException e)
      {
         return 0;
      }
   }

   public void allow(char[] chars)
   {
      allowed = chars;
   }

   public void setMaxLength(int len)
   {
      maxLength = len;
   }

   public void setMax(String s)
   {
      max = s;
   }

   public void setMin(String s)
   {
      min = s;
   }
}

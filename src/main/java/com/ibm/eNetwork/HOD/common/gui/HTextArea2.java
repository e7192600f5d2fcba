package com.ibm.eNetwork.HOD.common.gui;

import java.awt.Color;
import java.awt.Font;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * A scrolling text area whose parts can have their own colour and font style.
 */
public class HTextArea2 extends JScrollPane
{
   public static final int PLAIN = Font.PLAIN;
   public static final int BOLD = Font.BOLD;
   public static final int ITALIC = Font.ITALIC;

   private JTextPane text = new JTextPane();

   public HTextArea2(String s)
   {
      setViewportView(text);
      text.setText(s);
   }

   public void setFont(Font f)
   {
      super.setFont(f);
      if (text != null)
         text.setFont(f);
   }

   public void setBackground(Color c)
   {
      super.setBackground(c);
      if (text != null)
         text.setBackground(c);
   }

   public void setEditable(boolean b)
   {
      text.setEditable(b);
   }

   public String getText()
   {
      return text.getText();
   }

   public void appendText(String s)
   {
      StyledDocument doc = text.getStyledDocument();
      try
      {
         doc.insertString(doc.getLength(), s, null);
      }
      catch (BadLocationException e)
      {
      }
   }

   /** Colours the characters from begin up to end. */
   public void setSubStrColor(Color c, int begin, int end)
   {
      SimpleAttributeSet a = new SimpleAttributeSet();
      StyleConstants.setForeground(a, c);
      text.getStyledDocument().setCharacterAttributes(begin, end - begin, a, false);
   }

   /** Gives the characters from begin up to end a style: BOLD, ITALIC or both, or PLAIN. */
   public void setSubStrFontStyle(int style, int begin, int end)
   {
      SimpleAttributeSet a = new SimpleAttributeSet();
      StyleConstants.setBold(a, (style & BOLD) != 0);
      StyleConstants.setItalic(a, (style & ITALIC) != 0);
      text.getStyledDocument().setCharacterAttributes(begin, end - begin, a, false);
   }
}

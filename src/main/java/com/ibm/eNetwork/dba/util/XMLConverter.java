/*
 * Writes rows as a table, row and column XML document and parses such a document back with SAX
 * into string arrays. write escapes titles and values so the parser returns the same text; a null
 * value is written as empty text and read back as an empty string. read ignores the name
 * attribute, so each value's position, not its name, places it in a column.
 */
package com.ibm.eNetwork.dba.util;

import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.util.Vector;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Writes rows of a table as XML and reads them back:
 * &lt;table&gt;&lt;row&gt;&lt;column name="ID"&gt;1&lt;/column&gt;...&lt;/row&gt;...&lt;/table&gt;.
 */
public class XMLConverter
{
   /** The encoding written into the XML declaration unless the caller names another. */
   public static String encoding = "UTF-8";

   /**
    * enc is only written into the declaration; the PrintWriter must already encode that way, as
    * SQLResultProcessing ensures by opening it with the same name.
    */
   public static void write(PrintWriter pw, String[] title, String[][] data, String enc)
   {
      pw.println("<?xml version=\"1.0\" encoding=\"" + enc + "\"?>");
      pw.println("<table>");
      for (int r = 0; r < data.length; r++)
      {
         pw.print("  <row>");
         // Loops over title, so each data row must have at least title.length values.
         for (int c = 0; c < title.length; c++)
            pw.print("<column name=\"" + escape(title[c]) + "\">" + escape(data[r][c]) + "</column>");
         pw.println("</row>");
      }
      pw.println("</table>");
   }

   /** The rows of the document, each the values of its columns in document order. */
   public static Vector read(Reader in) throws Exception
   {
      final Vector rows = new Vector();
      DefaultHandler h = new DefaultHandler() {
         Vector row;
         StringBuffer text;

         public void startElement(String uri, String local, String qName, Attributes atts)
         {
            // A new buffer per column, because characters() may deliver one value's text in
            // several pieces.
            if (qName.equals("row"))
               row = new Vector();
            else if (qName.equals("column"))
               text = new StringBuffer();
         }

         public void characters(char[] ch, int start, int length)
         {
            // Text outside a column element, such as indentation, finds text null and is dropped.
            if (text != null)
               text.append(ch, start, length);
         }

         public void endElement(String uri, String local, String qName)
         {
            // Closing the column hands the gathered text to the row and resets the buffer so that
            // following whitespace is not collected.
            if (qName.equals("column") && row != null)
            {
               row.addElement(text.toString());
               text = null;
            }
            else if (qName.equals("row"))
            {
               String[] values = new String[row.size()];
               row.copyInto(values);
               rows.addElement(values);
               row = null;
            }
         }
      };
      // The handler is called in document order during parse, so rows is complete when parse
      // returns.
      SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(in), h);
      return rows;
   }

   /**
    * Quotes are escaped too because column names are placed inside an attribute value.
    */
   static String escape(String s)
   {
      if (s == null)
         return "";
      StringWriter sw = new StringWriter();
      for (int i = 0; i < s.length(); i++)
      {
         char c = s.charAt(i);
         if (c == '<')
            sw.write("&lt;");
         else if (c == '>')
            sw.write("&gt;");
         else if (c == '&')
            sw.write("&amp;");
         else if (c == '"')
            sw.write("&quot;");
         else
            sw.write(c);
      }
      return sw.toString();
   }
}

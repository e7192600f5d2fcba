package com.ibm.xml.b2b.hod;

import java.io.StringReader;
import java.util.Hashtable;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Stands in for the maker's small XML parser, which is not served: a base class whose subclass
 * gets each element's start (with its attributes in a Hashtable) and end, and the warnings and
 * errors with the line they were found on. It runs over the JDK's SAX parser.
 */
public abstract class B2BNanoParserBase
{
  private Locator locator;

  /** Parses a whole document given as a string, calling back for each element. */
  public void parse(String documentContent)
  {
    DefaultHandler handler = new DefaultHandler() {
      public void setDocumentLocator(Locator l)
      {
        locator = l;
      }

      public void startElement(String uri, String local, String qName, Attributes atts)
      {
        Hashtable ht = new Hashtable();
        for (int i = 0; i < atts.getLength(); i++)
          ht.put(atts.getQName(i), atts.getValue(i));
        B2BNanoParserBase.this.startElement(qName, ht);
      }

      public void endElement(String uri, String local, String qName)
      {
        B2BNanoParserBase.this.endElement(qName);
      }

      public void warning(SAXParseException e)
      {
        B2BNanoParserBase.this.warning(e.getMessage());
      }

      public void error(SAXParseException e)
      {
        B2BNanoParserBase.this.error(e.getMessage());
      }
    };
    try
    {
      SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(documentContent)), handler);
    }
    catch (Exception e)
    {
      fatalError(e.getMessage());
    }
  }

  /** The line of the document being read, from 1; 0 outside a parse. */
  protected int getLineNumber()
  {
    return locator == null ? 0 : locator.getLineNumber();
  }

  protected abstract void startElement(String name, Hashtable attributes);

  protected abstract void endElement(String name);

  protected abstract void warning(String msg);

  protected abstract void error(String msg);

  protected abstract void fatalError(String msg);
}

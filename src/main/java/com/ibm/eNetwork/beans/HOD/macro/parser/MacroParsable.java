package com.ibm.eNetwork.beans.HOD.macro.parser;

import com.ibm.eNetwork.beans.HOD.MacroException;
import com.ibm.eNetwork.beans.HOD.event.MacroParseEvent;

import java.util.Hashtable;

/**
 * An element of a macro's XML that the macro parser builds: it takes the element's attributes
 * and the line it starts on, and writes itself back as XML.
 */
public interface MacroParsable
{
  /** Reads the element's attributes; gives the errors found, or null. */
  public MacroParseEvent setAttributes(Hashtable attributes) throws MacroException;

  public void addLineInfo(int lineNum);

  public String format(int indent, boolean unsetProp);
}

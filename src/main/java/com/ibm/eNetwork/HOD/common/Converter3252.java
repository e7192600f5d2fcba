/*
 * Converts between host single-byte or double-byte codes and Unicode for one code page.
 * fakeConstructor must run first: it sets the code page, obtains the Unicode-to-host converter and
 * builds a 256-entry single-byte-to-Unicode table. setAltViewCodePage can switch single-byte
 * lookups to a table for another code page. Tables are kept in a static cache shared by all
 * instances, so each code page is built once. When no converter is found, convDB2UNI is cleared
 * and most lookups return '?' (63) or a placeholder.
 */
package com.ibm.eNetwork.HOD.common;

import java.util.Hashtable;

public class Converter3252 extends ConverterBase implements ConverterInterface
{

	static final String copyright = "Licensed Materials - Property of IBM\n5648-D70\n(C)Copyright IBM Corp. 1996, 2002.  All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication\nor disclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";

    protected String codepage;
    protected HODCharToByteConverter ctbConverter;

    private short[] defaultSb2Uni = null;
    /**
     * Shared across all instances and keyed by code page name; each value is a 256-entry
     * byte-to-Unicode table.
     */
    static Hashtable converterTables = new Hashtable();
    private short[] altSb2Uni = null;
    /**
     * Cleared when a converter cannot be obtained; every conversion method checks it before using
     * ctbConverter or the tables.
     */
    private boolean convDB2UNI = true;
    /**
     * When true, convSB2UNI reads altSb2Uni instead of defaultSb2Uni.
     */
    private boolean convUNI2DB = false;
    private boolean hasSuffix = true;

public void fakeConstructor(String m_codepage)
{
	String compCodepage = "";
	String singleByteCodepage;

	if (m_codepage.endsWith(compCodepage))
	{
	    hasSuffix = true;

	    int codeLen = m_codepage.length();
	    singleByteCodepage = m_codepage.substring(0,codeLen-compCodepage.length());
	    m_codepage = singleByteCodepage;
	}
	else
	{
	    hasSuffix = false;
	}

	// The code page must be stored before initSB2UNITable runs, because that method compares its
	// argument with this field to choose the default or alternate table.
	codepage = m_codepage;

	try
	{
		if (hasSuffix)
		{
			ctbConverter = HODCharToByteConverter.getConverter(m_codepage + compCodepage);
		}
		else
		{
			ctbConverter = HODCharToByteConverter.getConverter(m_codepage);
		}
	}
	catch (HODUnsupportedCodepageException ex)
	{
		// No need to throw exception.  It assumes a great deal.
		convDB2UNI = false;

		System.out.println("Converter3252.fakeConstructor : no matched Converter!!");
	}

	initSB2UNITable(codepage);

}

/**
 * Selecting the base code page turns the alternate view off; any other name makes convSB2UNI use a
 * table built for that name.
 */
public void setAltViewCodePage(String s)
{
	if (s.equals(codepage))
	{
		convUNI2DB = false;
	}
	else
	{
		convUNI2DB = true;
	}
	initSB2UNITable(s);
}

public synchronized void initSB2UNITable(String u_codepage)
{
	boolean bAltCodepage = false;

	// The alternate table is rebuilt or fetched on every call, but the default table is filled
	// only once per instance.
	if (u_codepage.equals(codepage) == false)
	{
		bAltCodepage = true;
		altSb2Uni = (short[])converterTables.get(u_codepage);
		if (altSb2Uni != null) return;
	}
	else
	{
		if (defaultSb2Uni != null) return;
		defaultSb2Uni = (short[])converterTables.get(u_codepage);
		if (defaultSb2Uni != null) return;
	}

	short[] localSb2Uni = new short[256];

	HODByteToCharConverter localByteToCharConverter = null;

	try
	{
		if (hasSuffix)
		{
    	    localByteToCharConverter = HODByteToCharConverter.getConverter(u_codepage + "");
		}
		else
		{
	        localByteToCharConverter = HODByteToCharConverter.getConverter(u_codepage);
		}
	}
	catch (HODUnsupportedCodepageException ex)
	{
		// No need to throw exception.  It assumes a great deal.
		convDB2UNI = false;
		System.out.println("Converter3252.fakeConstructor : no matched Converter!!");
		return;
	}

	// Each entry comes from decoding one byte with reqSB2UNI. When conversion is disabled the loop
	// stops after the first entry, and the table is neither stored in a field nor cached.
	for (int i = 0; i < 256; i++)
	{
		localSb2Uni[i] = reqSB2UNI(localByteToCharConverter,(short)i);

		if (!convDB2UNI)
		{
			break;
		}

		if (bAltCodepage)
		{
			altSb2Uni = localSb2Uni;
		} else {
			defaultSb2Uni = localSb2Uni;
		}

		converterTables.put(u_codepage,localSb2Uni);
	}
}

public short convSB2UNI(short usSB)
{
	short result;

	if (convDB2UNI)
	{
		if (convUNI2DB)
		{
			// usSB must lie in 0..255, because it indexes a 256-entry table directly.
			result = altSb2Uni[usSB];
		}
		else
		{
			result = defaultSb2Uni[usSB];
		}
	}
	else
	{
			result = 63;
	}

    return result;
  }

public short convUNI2SB(short usUni)
{
	short result;

	if (convDB2UNI)
	{
      byte[] sb = new byte[1];
	  char[] buf = new char[1];

		buf[0] = (char)usUni;
		byte[] ss = new StringX(buf).getBytes(ctbConverter);
		if ((usUni!=0x000e)&&(ss[0]==0x000e)) {
			result = 0xfe;
		} else {
			result = (short)ss[0];
		}
	}
	else
	{
			result = 0x3f;
	}

	// Signed bytes are lifted into 0..255, so a byte of -64 becomes 192.
	if (result < 0)  result += 256;

	return result;
}

public short convDB2UNI(byte[] usDB)
{
	short result;
	result = convDB2UNI(usDB,false);
	return result;
}

public short convDB2UNI(byte[] in, boolean leftShift)
{
byte b[] = new byte[3];
StringX str;
short u;

	// A zero pair maps to Unicode 0 without calling a converter.
	if ((in[0] == 0) && (in[1] == 0))
	{
		u = 0;
		return u;
	}

	// The pairs 00 0C, 00 0D, 00 15 and 00 19 pass through as their second byte; for example
	// {0x00, 0x15} returns 0x15.
	if ( (in[0]==0 && in[1]==0x0c) || (in[0]==0 && in[1]==0x0d) || (in[0]==0 && in[1]==0x15) || (in[0]==0 && in[1]==0x19) ) {
		u = (short)in[1];
	} else if ( in[1] == 0x40 ){
		u = (short)0x3000;
	} else if ( in[0] == 0x0e ){
		// A pair starting with the shift-out byte 0x0E returns the marker -3 rather than a
		// character.
		u = -3;
	} else {
		b[0]=b[1]=b[2]=0;

		// The 0x0E shift-out byte is prepended so the decoder reads the next two bytes as one
		// double-byte character.
		b[0] = (byte)14;
		b[1] = in[0];
		b[2] = in[1];

		try
		{
			if (hasSuffix)
			{
				str = new StringX(b, codepage + "",leftShift);
			}
			else
			{
				str = new StringX(b, codepage,leftShift);
			}
		}
		catch (HODUnsupportedCodepageException ucp)
		{
			// An unsupported code page decodes as '@'.
			str = new StringX("@");
			System.out.println("Unsupported Converter : " + codepage);
		}

		u = (short)str.charAt(0);
	}
	
	return u;
}

  // required for simple lookup of UNI2SB value
public short reqSB2UNI(HODByteToCharConverter localCTB,short usSB)
{
	byte[] sb = new byte[1];
	short result;

	sb[0] = (byte)usSB;
	// The shift-out (0x0E) and shift-in (0x0F) codes map to themselves rather than going through
	// the decoder.
	if ((usSB == 0x0e)||(usSB == 0x0f))
	{
		result = usSB;
	}
	else
	{
		StringX result_str = new StringX(sb,0,sb.length,localCTB);
		result = (short)result_str.charAt(0);
	}
	return result;
}
public short reqSB2UNI(String encoding,short usSB) throws HODUnsupportedCodepageException
{
	byte[] sb = new byte[1];
	short result;
	StringX result_str;

	sb[0] = (byte)usSB;
	if ((usSB==0x0e)||(usSB==0x0f))
	{
		result = usSB;
	}
	else
	{
		try
		{
			result_str = new StringX(sb,encoding);
		}
		catch (HODUnsupportedCodepageException ucp)
		{
			result_str = new StringX("@");
			System.out.println("Unsupported Converter : " + codepage);
			// The exception is logged and rethrown, so result_str assigned above is never read.
			throw ucp;
		}
		result = (short)result_str.charAt(0);
	}
	return result;
}

public byte[] convUNI2DB(short usUni)
{
	return convUNI2DB(usUni,(short)0);
}
public byte[] convUNI2DB(short usUni, short usLast)
{
	byte[] db;
	int nLen=1;

	StringX result_str;
	byte[] b;

	// A nonzero usLast is encoded ahead of usUni, so the converter sees the preceding character.
	if (usLast != 0)
	{
		nLen++;
	}

	db = new byte[2];

	byte sb[] = new byte[3];
	char unicode[] = new char[nLen];

	if (nLen > 1)
	{
	   unicode[0] = (char)usLast;
	   unicode[1] = (char)usUni;
	}
	else
	{
       unicode[0] = (char)usUni;
	}

	result_str = new StringX(unicode);

    b = result_str.getBytes(ctbConverter);
    // Output starting with 0x0E is taken as a double-byte code, and the two bytes after it fill
    // db. Otherwise db holds one single-byte code followed by 0x00.
    if (b[0] == 0x0e)
	{
	  for (int i = 0;i < 2;i++)
      {
	    db[i] = b[i + 1];
		if (db[i] < 0)
		{
			db[i] += 256;
		}
      }
	}
	else
	{
      db[0] = b[0];
	  if (db[0] < 0)
	  {
		db[0] += 256;
	  }
	  db[1] = 0x00;
	}
    return db;
}

public byte[] convBuffChar2Byte(char[] bufChar, int s, int e)
{
  byte[] bufByte;

  if (convDB2UNI)
  {
    //success
     bufByte = new StringX(bufChar,s,e).getBytes(ctbConverter);
  } else {
     // With no converter the result is a zero-filled array of length e, not e - s.
     bufByte = new byte[e]; // all 0x00 returned.
     System.out.println("Converter3252 : convBuffChar2Byte => Converter not available");
  }

  for (int i = 0; i != bufByte.length; i++)
   if (bufByte[i] < 0) bufByte[i] += 256;

  return bufByte;
}

public char[] convBuffByte2Char(byte[] bufByte, int s, int e)
{

	StringX result_str;
	char[] bufChar;

	try
	{
		if (hasSuffix)
		{
			result_str = new StringX(bufByte,s,e, codepage + "");
		}
		else
		{
			result_str = new StringX(bufByte,s,e,codepage);
		}
	}
	catch (HODUnsupportedCodepageException ucp)
	{
		// On an unsupported code page the result is the single character '@', whatever the input
		// length.
		result_str = new StringX("@");
		System.out.println("Unsupported Converter : " + codepage);
	}


	bufChar = result_str.toCharArray();
	return bufChar;
}

public String getCharacterEncoding()
{
	// Returns null when fakeConstructor could not obtain a converter.
	return (ctbConverter == null) ? null : ctbConverter.getCharacterEncoding();
}

}

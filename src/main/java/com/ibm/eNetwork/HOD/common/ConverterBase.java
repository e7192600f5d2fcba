package com.ibm.eNetwork.HOD.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

/**
 * Defines conversion interface functions for double byte and
 * international character sets.
 */
public class ConverterBase implements ConverterInterface
{


  protected String codepage;

  /**
   * Initialize the converter; keeps the first three characters of the
   * given code page.
   */
  public void fakeConstructor(String m_codepage)
  {
  codepage = m_codepage.substring(0,3);
}

  public void fakeConstructor(String m_codepage, String m_param)
  {
	  fakeConstructor(m_codepage);
  }


  /**
   * Convert a single-byte value to Unicode.
   * @param usSB the single-byte value.
   * @return the Unicode value ('?' here).
   */
  public short convSB2UNI(short usSB)
  {
	  return (short)63;
  }
  /**
	 * Convert a Unicode value to a single-byte one.
	 * @param usUni the Unicode value.
	 * @return the single-byte value ('?' here).
	 */
  public short convUNI2SB(short usUni)
  {
	  return (short)63;
  }
  /**
   * Convert a double-byte representation to Unicode.
   * @param usDB the double-byte representation.
   * @return the Unicode value ('?' here).
   */
  public short convDB2UNI(byte[] usDB)
  {
	  return (short)63;
  }
public short convDB2UNI(byte[] usDB, boolean bIsImplicitBIDI)
  {
	  return (short)63;
  }
  /**
		 * Convert a Unicode value to a double-byte representation.
		 * @param usUni the Unicode value.
		 * @return the double-byte representation ('?' here).
		 */
  public byte[] convUNI2DB(short usUni)
  {
	byte[] db = new byte[1];
	db[0] = 63;
  	return db;
  }
  /**
   * Convert a Unicode value to a double-byte representation.
   * @param usUni the Unicode value.
   * @param usLast the preceding Unicode value.
   * @return the double-byte representation ('?' here).
   */
  public byte[] convUNI2DB(short usUni,short usLast)
  {
	byte[] db = new byte[1];
	db[0] = 63;
	return db;
  }
  /**
		 * Return a list of PC code pages.
		 */
  public String[] listPCCodePage()
  {
  	String[] pcCodePage;

  	pcCodePage = new String[1];
  	return pcCodePage;
  }
  /**
		 * Set a PC code page.
		 */
  public void setPCCodePage(String s)
  {
  }

  public void setAltViewCodePage(String s)
  {
  }

  /**
		 * Return a PC code page.
		 */

  public String getPCCodePage()
  {
  	return "  ";
  }

public void setPCFileType(boolean i)
{
}

public void setPCFileOrientation(boolean i)
{
}

public void setHostFileOrientation(boolean i)
{
}

public void setLamAlefExpand(boolean i)
{
}

public void setLamAlefCompress(boolean i)
{
}

public void setSymSwap(boolean i)
{
}

public void setRoundTrip(boolean i)
{
}


public void setNumerals(String i)
{
}

public void convBuffH2P(byte b1[], int i, int j)
{
  }

public void convBuffP2H(byte b1[], int i, int j)
{
  }

  public void convGB2UNI(byte[] b1, int srcOff, int srcEnd, char[] dst, int dstOff, int dstEnd)
  {
  }

  public int convUNI2GB(char[] b1, int srcOff, int srcEnd, byte[] b2, int dstOff, int dstEnd)
  {
    return 0;
  }


  public byte[] convBuffChar2Byte(char[] bufChar, int s, int e)
  {
  	byte[] buf;
  	buf = new byte[e];
  	return buf;
  }
  public char[] convBuffByte2Char(byte[] bufByte, int s, int e)
  {
  	char[] buf;
  	buf = new char[e];
  	return buf;
  }

  public void setJapanJISOrder(boolean b)
  { }

  public void setJapanIBMSelected(boolean b)
  { }

  public short convMB2UNI(byte mb[])
  {
      return (short)63;    // unimplemented in internal version
  }

  public byte[] convUNI2MB(char uni)
  {
		short shortTemp = 0;
		byte [] bytes = { 63 };

		shortTemp = convUNI2SB((short)uni);
		if ((shortTemp >= 128) && (shortTemp <= 255))
      {
			try
			{
				// Convert Unicode to a UTF8 byte array
				bytes = convUNI2MB(uni,"UTF8");
			}
			catch (Exception e)
			{
					System.out.println("Exception occured in ConverterBase:method convUNI2MB(char): " + e.toString());
			}

      }
		else
		{
			 // Otherwise the single byte value is used directly
        bytes[0] = (byte)(shortTemp & 0xff);
		}
    return bytes;
  }

  protected byte[] convUNI2MB(char uni, String set) throws UnsupportedEncodingException, IOException
  {
     byte[] mb = { 63 };
     char[] cRead = new char[1];
     cRead[0] = uni;
     ByteArrayOutputStream buff = new ByteArrayOutputStream ();
     OutputStreamWriter out = new OutputStreamWriter (buff, set);
     out.write(cRead[0]);
     out.flush();
     mb=buff.toByteArray();
     return mb;
  }

  public void setDataEncoding(String s)
  {
  }

}

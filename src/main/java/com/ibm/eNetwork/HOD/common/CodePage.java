package com.ibm.eNetwork.HOD.common;

import java.nio.charset.Charset;

/**
 * The host code page of a session: converts single-byte EBCDIC to Unicode and back through the
 * JDK's code-page charsets ("037" is read as Cp037).
 */
public class CodePage
{
  private String codePage;
  private char[] toUnicode = new char[256];
  private int[] toHost = new int[65536];

  public CodePage(String codePage)
  {
    this.codePage = codePage;
    Charset cs = Charset.forName("Cp" + codePage);
    byte[] all = new byte[256];
    for (int i = 0; i < 256; i++)
      all[i] = (byte) i;
    String s = new String(all, cs);
    for (int i = 255; i >= 0; i--)
    {
      toUnicode[i] = s.charAt(i);
      toHost[s.charAt(i)] = i;
    }
    // Host nulls and blanks both show as a blank; a typed blank goes to the host as 0x40.
    toUnicode[0] = 0;
    toHost[' '] = 0x40;
  }

  public String getCodePage()
  {
    return codePage;
  }

  /** Only single-byte code pages are offered, so no session is DBCS. */
  public boolean IsDBCSsession()
  {
    return false;
  }

  public boolean getFullUnicodeDSEnabled()
  {
    return false;
  }

  /** Returns the Unicode character of a host byte. */
  public char conv2Unicode(int hostByte)
  {
    return toUnicode[hostByte & 0xff];
  }

  /** Returns the host byte of a Unicode character; one the code page lacks becomes 0x3F (SUB). */
  public int conv2Host(char c)
  {
    int b = toHost[c];
    return (b == 0 && c != 0) ? 0x3F : b;
  }
}

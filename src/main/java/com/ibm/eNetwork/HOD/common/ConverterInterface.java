/*
 * Declares the operations of a code-page converter: single-value conversions between host
 * single-byte, double-byte or multi-byte values and Unicode shorts, whole-buffer conversions in
 * both directions, and setters for the code page and text options such as orientation, symmetric
 * swapping and numerals. fakeConstructor receives the table string, optionally with a PC code
 * page.
 */
package com.ibm.eNetwork.HOD.common;

public interface ConverterInterface {

	public void fakeConstructor(String MBCStable);

	public void fakeConstructor(String MBCStable, String cppage);

	public short convSB2UNI(short c);

	public short convUNI2SB(short uni);

	public short convDB2UNI(byte[] bArr);

	public short convDB2UNI(byte[] bArr, boolean bEBCDIC);

	public byte[] convUNI2DB(short uni);

	public byte[] convUNI2DB(short uni, short offset);

	public String[] listPCCodePage();

	public void setPCCodePage(String codePage);

	public String getPCCodePage();

	public void setAltViewCodePage(String codePage);

	public void setPCFileType(boolean b);

	public void setPCFileOrientation(boolean b);

	public void setHostFileOrientation(boolean b);

	public void setLamAlefExpand(boolean b);

	public void setLamAlefCompress(boolean b);

	public void setSymSwap(boolean b);

	public void setRoundTrip(boolean b);

	public void setNumerals(String numeric);

	public void convBuffH2P(byte[] p1, int index, int length);

	public void convBuffP2H(byte[] p1, int index, int length);

	/**
	 * ConverterFTUnicode defines both buffer methods with these signatures; it returns a new array
	 * of exactly length elements read from index onward, and its char-to-byte path writes 0x3F for
	 * any char its table lacks.
	 */
	public byte[] convBuffChar2Byte(char[] inbuf, int index, int length);

	public char[] convBuffByte2Char(byte[] inbuf, int index, int length);

	public void setJapanJISOrder(boolean b);

	public void setJapanIBMSelected(boolean b);

	public void convGB2UNI(byte[] inbuf, int offset, int inlength, char[] outbuf, int outoffset, int outlength);

	public int convUNI2GB(char[] inbuf, int inoffset, int inlength, byte[] outbuf, int outoffset, int outlength);

	public short convMB2UNI(byte[] bArr);

	public byte[] convUNI2MB(char c);

	public void setDataEncoding(String tableName);
}

package com.ibm.eNetwork.HOD.common;

import java.util.Hashtable;

public class ConverterFTUnicode extends ConverterFT {
	private Hashtable asc2ebc_hash = null;
	
	static final int CHAR_MASK = 0xFFFF;
	
	
	public ConverterFTUnicode() 
	{
	}

	public ConverterFTUnicode(String[] MBCStable, String[] args) 
	{
		super(MBCStable, args);
	}
	public void createFTTables(String uniTable) {
		char[] charpage = getCharsFromString(uniTable);
		short a2e_table[] = new short[256];

		char[] e2achar = getIndEtoATable();
		char[] a2echar = getIndAtoETable(e2achar);

		// move the substitution char 0x1A to the position of '?' if it is
		// somewhere else in the table
		if (charpage['?' & 0xFF] != 0x001A) {
			for (int inx = 0; inx < 256; inx++) {
				if (charpage[inx] == 0x001A) {
					charpage[inx] = charpage['?' & 0xFF];
					charpage['?' & 0xFF] = 0x001A;
					break;
				}
			}
		}

		for (int i = 0; i < 256; i++) {
			a2e_table[i] = (short) (charpage[a2echar[i] & 0xFFFF] & CHAR_MASK);
		}

		System.arraycopy(a2e_table, 0, ebc2asc, 0, 256);
		for (int i = 0; i < ebc2asc.length; i++) {
		}
		asc2ebc_hash = new Hashtable(256);
		for (int i = 0; i < 256; i++) {
			String s1 = Integer.toString(((ebc2asc[i] < 0) ? (ebc2asc[i] + 256)
					: ebc2asc[i]));
			String s2 = Integer.toString(i);
			asc2ebc_hash.put(s1, s2);
		}
	}
	public short[] getIndE2ATable() 
	{
		char[] e2achar = getIndEtoATable();
		short[] e2a_table = new short[256];

		for (int i = 0; i < 256; i++) {
			e2a_table[i] = (short) (e2achar[i] & CHAR_MASK);
		}
		return e2a_table;
	}

	public short[] getIndA2ETable() 
	{
		char[] e2achar = getIndEtoATable();
		char[] a2echar = getIndAtoETable(e2achar);
		short[] a2e_table = new short[256];

		for (int i = 0; i < 256; i++) {
			a2e_table[i] = (short) (a2echar[i] & CHAR_MASK);
		}
		return a2e_table;
	}

	private char[] getIndEtoATable() 
	{
		// 
		// The EBCDIC-to-Unicode index table comes from getCharsFromString(),
		// which subclasses may override.
		//
		return getCharsFromString("");
	}

	private char[] getIndAtoETable(char[] e2achar) 
	{
		// create inverse table
		char[] a2echar = new char[256];
		for (int i = 0; i < 256; i++) {
			a2echar[(e2achar[i] & CHAR_MASK)] = (char) i;
		}
		return a2echar;
	}
	/** 
	 * This method returns the characters of the given table string. It is
	 * used to specialize the type of table builder.
	 */
	protected char[] getCharsFromString(String wholePage) 
	{
		return wholePage.toCharArray();
	}
	
	public short convUNI2SB(short c) 
	{
		// A character the table does not hold becomes the substitution byte 0x3F.
		Object b = asc2ebc_hash.get(Short.toString(c));
		return (b == null) ? 0x3F : Short.parseShort(b.toString());
	}

	public char[] convBuffByte2Char(byte[] inbuf, int index, int length) 
	{
		char[] outbuf = new char[length];
		int posInIn;
		for (int i = 0; i < length; i++) {
			posInIn = ((inbuf[i + index] < 0) ? (inbuf[i + index] + 256)
					: inbuf[i + index]);
			outbuf[i] = (char) ebc2asc[posInIn];
		}
		return outbuf;
	}

	public byte[] convBuffChar2Byte(char inbuf[], int index, int length) 
	{
		byte[] outbuf = new byte[length];
		int posInIn;
		for (int i = 0; i < length; i++) {
			posInIn = convUNI2SB((short) inbuf[i + index]);
			outbuf[i] = (byte) ((posInIn > 0x7F) ? (posInIn - 256) : posInIn);
		}
		return outbuf;
	}

}

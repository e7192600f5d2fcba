/*
 * Subclass of the 3252 converter that stores three orientation and file-type flags and passes
 * whole-buffer conversions to the parent. convBuffP2H rewrites a byte range in place through the
 * parent's single-byte mapping.
 */
package com.ibm.eNetwork.HOD.common;

public class Converter3252BIDI extends Converter3252
{

	private boolean bVisualImplicit;
	private boolean bPCLeftToRight;
	private boolean bHostLeftToRight;

	public Converter3252BIDI()
	{
		bVisualImplicit = true;
		bPCLeftToRight = true;
		bHostLeftToRight = true;
	}

	public void fakeConstructor(String s)
	{
		super.fakeConstructor(s);
	}

	public byte[] convBuffChar2Byte(char c[], int i, int j)
	{
		return super.convBuffChar2Byte(c, i, j);
	}

	public char[] convBuffByte2Char(byte b[], int i, int j)
	{
		return super.convBuffByte2Char(b, i, j);
	}

	public void setPCFileType(boolean b)
	{
		bVisualImplicit = b;
	}
	public void setPCFileOrientation(boolean b)
	{
		bPCLeftToRight = b;
	}
	public void setHostFileOrientation(boolean b)
	{
		bHostLeftToRight = b;
	}
	public void convBuffP2H(byte b[], int i, int j)
	{
		// j is a count of bytes starting at index i, not an end index. Each byte is replaced by
		// its convUNI2SB result.
		for (int k = i; k < i + j; k++)
		{
			b[k] = (byte)convUNI2SB((short)b[k]);
		}
	}
}

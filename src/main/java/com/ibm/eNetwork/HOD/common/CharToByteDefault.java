package com.ibm.eNetwork.HOD.common;

class CharToByteDefault extends HODCharToByteConverter
{
	/**
		 * Return the name of the default Java character encoding.
		 * @return name of the default Java character encoding.
		 */
	public String getCharacterEncoding()
	{
		return "ASCII7";
	}
	/**
		 * Converts a character buffer to bytes stored in a destination byte buffer.
		 *
		 * @param src the source character buffer.
		 * @param ss the starting offset of the source character buffer.
		 * @param se the ending offset of the source character buffer.
		 * @param dst the destination byte buffer.
		 * @param ds the starting offset of the destination buffer.
		 * @param de the ending offset of the destination buffer.
		 */
	public int convert(char src[], int ss, int se, byte dst[], int ds, int de)
		throws HODCharConversionException
	{
		int tmp = ds;
		for (int i = ss; i < se;)
		{
			if (tmp >= de)
			{
				throw new HODCharConversionException();
			}
			dst[tmp++] = (byte)((int)src[i++] & 0x007f);
		}
		return (tmp - ds);
	}
	/**
		 * Flush anything concerning the state of the conversion process.
		 * @param dst the destination buffer.
		 * @param ds the starting position within the destination buffer.
		 * @param de the ending position within the destination buffer.
		 * @return the number of bytes returned.
		 */
	public int flush(byte dst[], int ds, int de)
	{
		return 0;
	}
	/**
		 * Get the maximum number of bytes possibly generated when converting
		 * a single character.
		 * @return the number of bytes possible.
		 */
	public int getMaxBytesPerChar()
	{
		return 1;
	}
	/**
		 * Reset this converter back to its initial state.
		 */
	public void reset()
	{
		// No state, so nothing to do
	}
}

package com.ibm.eNetwork.HOD.common;

/**
 * A default byte-to-char converter.
 *
 * @see com.ibm.eNetwork.HOD.common.HODByteToCharConverter
 */
class ByteToCharDefault extends HODByteToCharConverter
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
	 * Convert a buffer of bytes to a buffer of characters.
	 * @param src the source buffer.
	 * @param ss the starting position within the source buffer.
	 * @param se the ending position within the source buffer.
	 * @param dst the destination buffer.
	 * @param ds the starting position within the destination buffer.
	 * @param de the ending position within the destination buffer.
	 * @param endOfInput <code>true</code> if this is end of input.
	 * @return the number of characters written.
	 * @throws com.ibm.eNetwork.HOD.common.HODCharConversionException
	 */
	public int convert(byte src[], int ss, int se, char dst[], int ds, int de, boolean endOfInput)
		throws HODCharConversionException
	{
		return convert(src, ss, se, dst, ds, de);
	}

	/**
	 * Convert a buffer of bytes to a buffer of characters.
	 * @param src the source buffer.
	 * @param ss the starting position within the source buffer.
	 * @param se the ending position within the source buffer.
	 * @param dst the destination buffer.
	 * @param ds the starting position within the destination buffer.
	 * @param de the ending position within the destination buffer.
	 * @return the number of characters written.
	 * @throws com.ibm.eNetwork.HOD.common.HODCharConversionException
	 */
	public int convert(byte src[], int ss, int se, char dst[], int ds, int de)
		throws HODCharConversionException
	{
		int tmp = ds;
		for (int i = ss; i < se;)
		{
			if (tmp >= de)
			{
				byteOff = i;
				charOff = tmp;
				throw new HODCharConversionException();
			}
			dst[tmp++] = (char)((int)src[i++] & 0x007f);
		}
		byteOff = se;
		charOff = tmp;
		return tmp - ds;
	}

	/**
	 *  Flush anything concerning the state of the conversion process.
	 * @param dst the destination buffer.
	 * @param ds the starting position within the destination buffer.
	 * @param de the ending position within the destination buffer.
	 * @return the number of characters returned.
	 */
	public int flush(char dst[], int ds, int de)
	{
		return 0;
	}

	/**
	 * Reset this converter.
	 */
	public void reset()
	{
	}

}

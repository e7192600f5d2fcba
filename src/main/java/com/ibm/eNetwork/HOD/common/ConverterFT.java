/*
 * Builds a pair of 256-entry single-byte translation tables, ebc2asc and asc2ebc, from a
 * file-transfer table held as a string. The table used is the one listed at the same index as the
 * selected PC code page. fakeConstructor records the table source and selects the current code
 * page, and that selection builds the tables. convSB2UNI and convUNI2SB are then plain array
 * lookups. convertToPureTables can afterwards rewrite both tables in place.
 */
package com.ibm.eNetwork.HOD.common;

import java.io.UnsupportedEncodingException;

public class ConverterFT extends ConverterBase
{
    static final String ind_etoa = "";
    static final int TABLE_SIZE=256;
    static final int BYTE_MASK=0xFF;
    protected short[] ebc2asc = new short[TABLE_SIZE];
    protected short[] asc2ebc = new short[TABLE_SIZE];
    protected int sessionType = 2;
    private String[] pcCodePages;
    private String[] tables;
    private String tableSource;
    private String pcCodePage;

    public ConverterFT(String[] pcCodePages, String[] tables) {
		this.pcCodePages = pcCodePages;

		this.tables = tables;

		// The first listed code page becomes the default selection.
		pcCodePage = pcCodePages != null ? pcCodePages[0] : null;
    }

    public ConverterFT() {
	}
    //
    //  Builds the EBCDIC/ASCII conversion tables (256 shorts each)
    //  from a string that represents the file transfer table.
    //
    public void createFTTables(String stringTable)
    {
    		  byte ftt[] = getBytesFromString(stringTable);
              byte[] ate = new byte[256];
              byte[] bit = baseTable();
              byte[] ftb = asc2ebc(bit);

              short[] etoa = new short[256];
              short[] atoe = new short[256];

                   /* make sure entry 0x3F holds 0x1A: if 0x1A is found elsewhere
                   * in the table, swap it with entry 0x3F */
                   if(ftt[0x3F] != 0x1A) {
                         for(int i=0; i<0x100; i++)
                        {
                             if(ftt[i] == 0x1A) {
                             ftt[i] = ftt[0x3F];
                             ftt[0x3F] = 0x1A;
                             break;
                           }
                         }
                   }
                   for(int i=0; i<256; i++)
				{
					// ate becomes the inverse of ftt: if ftt[j] is v, then ate[v] is j.
					ate[ftt[i] & BYTE_MASK] = (byte)i;
				}
    			for(int i=0; i<256; i++)
				{
					// The table is applied relative to the base table. This gives etoa[bit[j]] =
					// ftt[j] and atoe[ftt[j]] = bit[j], so the two tables invert each other when
					// ftt is a permutation.
					etoa[i] = (short)(ftt[ftb[i] & BYTE_MASK] & BYTE_MASK);
					atoe[i] = (short)(bit[ate[i] & BYTE_MASK] & BYTE_MASK);
                }

    			// The finished arrays are copied into the existing fields rather than replacing
    			// them.
    			System.arraycopy(etoa,0,ebc2asc,0,256);
    			System.arraycopy(atoe,0,asc2ebc,0,256);
	}

	public void fakeConstructor(String m_tableSource)
	{
		tableSource = m_tableSource;

		setPCCodePage(pcCodePage);
	}

	public String[] listPCCodePage()
	{
		return pcCodePages;
	}

	public void setPCCodePage(String m_pcCodePage)
	{
		// Use the matching code page; if none matches, use the first one. Do nothing if none available.

		if (pcCodePages == null || pcCodePages.length == 0 || pcCodePages.length != tables.length)
		{
			return;
		}

		int index;

		// The scan runs from the last index down to 1. If nothing matches, index ends at 0, so
		// pages {A, B, C} with "B" give 1 and with "X" give 0.
		for (index = pcCodePages.length - 1; index > 0 && !pcCodePages[index].equals(m_pcCodePage); index--)
		{
		}

		pcCodePage = pcCodePages[index];

		createFTTables(tables[index]);
	}

	public String getPCCodePage()
	{
		return pcCodePage;
	}


	public short convSB2UNI(short e)
    {
		// Negative values are wrapped into 0..255, so -1 reads entry 255.
		return ebc2asc[e < 0 ? e + 256 : e];
    }

	public short convUNI2SB(short a)
	{
		return asc2ebc[a < 0 ? a + 256 : a];
	}

	public void convertToPureTables()
	{
	    byte[] bit = baseTable();
        byte[] ftb = asc2ebc(bit);
              short[] etoa = new short[256];
              short[] atoe = new short[256];

    	// This removes the base table: the new ebc2asc[i] equals ftt[i], and the new asc2ebc maps
    	// ftt[j] back to j. It assumes the tables still hold createFTTables output, so a second
    	// call would apply the change again.
    	for(int i=0; i<256; i++) {
     		etoa[i] = ebc2asc[bit[i] & BYTE_MASK];
     		atoe[i] = (short)(ftb[((int)asc2ebc[i])] & BYTE_MASK);
    	}
    	System.arraycopy(etoa,0,ebc2asc,0,256);
    	System.arraycopy(atoe,0,asc2ebc,0,256);
	}

	public short[] getIndE2ATable()
	{
		byte[] bit = baseTable();
        short[] ftt = new short[256];
        // Masking turns signed bytes into 0..255 values.
        for(int i = 0; i < 256; i++) ftt[i] = (short)(bit[i] & BYTE_MASK);
        return(ftt);
	}

	public short[] getIndA2ETable()
	{
		byte[] bit;
        short[] ftt = new short[256];
        bit = asc2ebc(baseTable());
        for(int i=0; i<256; i++) ftt[i] = (short)(bit[i] & BYTE_MASK);
		return(ftt);
	}
    //
    //function that converts a string to a byte array
    //
     protected byte[] getBytesFromString(String s)
     {
            byte ftt[] = null;
            try                                         //so that undefined encoding type is caught.
            {
                    ftt = s.getBytes("");
            }
            catch( UnsupportedEncodingException e ) {
                    // If the encoding is unsupported, each character is truncated to its low eight
                    // bits.
                    ftt = new byte[s.length()];
                    for( int i = 0 ; i < s.length() ; i++ ) {
                            ftt[i] = (byte)s.charAt(i);
                    }
            }

            return(ftt);
     }

	//returns the base table as bytes
	private byte[] baseTable()
	{
        return getBytesFromString("");
	}

	//build and return inverse of argument table
    private byte[] asc2ebc(byte[] intab)
	{
		byte[] outtab = new byte[256];

		// A value that appears twice keeps the last index, and values that never appear map to 0.
		// For example, intab[3] = 7 gives outtab[7] = 3.
		for(int i=0; i<256; i++)
   			outtab[intab[i] & BYTE_MASK] = (byte)i;
		return(outtab);
	}

  public void setSessionType (int st)
  {
    sessionType = st;
  }

}

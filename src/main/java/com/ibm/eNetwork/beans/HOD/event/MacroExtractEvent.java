/*
 * Holds the result of a named macro extract: the text rows, plus optional per-cell arrays for
 * color, field, extended field, DBCS and grid data. The short constructor leaves every char array
 * null, and the long one stores each as given. trimBottomLines swaps in a shorter copy of the text
 * rows and leaves the char arrays at their original size.
 */
package com.ibm.eNetwork.beans.HOD.event;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.beans.HOD.Macro;

public class MacroExtractEvent extends HODEvent
{
    private String[] data = null;
    private char[][] colorData = (char[][])null;
    private char[][] fieldData = (char[][])null;
    private char[][] extendedFieldData = (char[][])null;
    private char[][] dbcsData = (char[][])null;
    private char[][] gridData = (char[][])null;
    private String extractName;
    /**
     * No constructor sets this; it stays null until setPS is called.
     */
    private ECLPS ps;

    public MacroExtractEvent(Macro source, String name, String[] data)
    {
        super(source);
        this.data = data;
        this.extractName = name;
    }

    public MacroExtractEvent(Macro source,
                             String name,
                             String[] data,
                             char[][] colorData,
                             char[][] fieldData,
                             char[][] extendedFieldData,
                             char[][] dbcsData,
                             char[][] gridData)
    {
        super(source);
        this.data = data;
        this.extractName = name;
        this.colorData = colorData;
        this.fieldData = fieldData;
        this.extendedFieldData = extendedFieldData;
        this.dbcsData = dbcsData;
        this.gridData = gridData;
    }

    public String[] getData()
    {
        return data;
    }

    public char[][] getColorData()
    {
        return colorData;
    }

    public char[][] getFieldData()
    {
        return fieldData;
    }

    public char[][] getExtendedFieldData()
    {
        return extendedFieldData;
    }

    public char[][] getDBCSData()
    {
        return dbcsData;
    }

    public char[][] getGridData()
    {
        return gridData;
    }

    public ECLPS getPS()
    {
        return (ps);
    }

    public void setPS(ECLPS ps)
    {
        this.ps = ps;
    }

    // This method takes the extract and trim any bottom lines which
    // did not contain any data
    public void trimBottomLines()
    {
        // Starts at 0, so when every row is blank the result keeps row 0 rather than becoming
        // empty.
        int mainIndex = 0;
        // Scans from the last row upward and stops at the first row holding any character other
        // than a space; tabs count as data. data and every row scanned must be non-null.
        for (int k = data.length - 1; k >= 0; k--) {
            char[] thisRow = data[k].toCharArray();
            boolean allBlank = true;
            for (int l = 0; l < thisRow.length; l++) {
                if (thisRow[l] != ' ')
                {
                    allBlank = false;
                    break;
                }
            }
            if (allBlank == false) {
                mainIndex = k;
                break;
            }
        }
        // Returns with no copy when the last row already has data. Example: rows "AB", "  ", " "
        // give mainIndex 0 and a one-row result.
        if (mainIndex == data.length - 1)
            return;
        String[] newData = new String[mainIndex + 1];
        for (int j = 0; j <= mainIndex; j++) {
            newData[j] = data[j];
        }
        data = newData;
        return;
    }

    public String getExtractName()
    {
        return extractName;
    }

}

package com.ibm.eNetwork.ECL.print;

import java.io.IOException;

/*
 * This class is a PS/55 specific implementation of the
 * GridLineHandler class allowing printing to a PS/55
 * printer.
 */
public class PS55GridLine extends GridLineHandler
{    
  /**
   * There is one byte per column. A DBCS mark also writes col + 1, so col must stay below 259 for
   * DBCS and below 260 otherwise. Byte 0 is overwritten with 2 on send.
   */
  byte[] SA_GridPosition = new byte[260];
  short horizontalDPI = 0;

  /*
   * Our constructor
   */
  public PS55GridLine(STEDB ste, PDT pdt,PrintHostData prtJob)
  {
    super(ste,pdt,prtJob);

    horizontalDPI = (short)pdt.getIntParameter(PDTGuiConstants.PARAM_HORIZONTAL_PEL);
  }
   

	/*
	 * This PS/55 specific routine overrides the GridLineHandler's
	 * version of the same in order to generate and save grid line
	 * information into the SA_GridPosition bytes array. In
	 * particular, this method copies the gridline bitmap into the array
	 * at an offset to indicate grid position.
	 */

  public void setSAGridInfo()
  {
	short col = prtJob.getCurrentColumn();
	boolean dbcs = prtJob.isDBCSChar();

	bGridExist = true;

	// SA_grid_pointer is the highest column touched since the last send; drawSAGrid sends bytes 0
	// through it.
	if (SA_grid_pointer < col)
	   SA_grid_pointer = col;

	if (bSA_DrawLastGrid)
	{
	   // For DBCS, bits 0x01, 0x04 and 0x10 of SA_LastGrid become 0x03, 0x0C and 0x40.
	   if (dbcs)
	   {
		  if ( ( SA_LastGrid & 0x01 ) != 0 ) {
			 SA_GridPosition[col] |= 0x03;
		  }

		  if ( ( SA_LastGrid & 0x04 ) != 0 ) {
			 SA_GridPosition[col] |= 0x0C;
		  }

		  if ( ( SA_LastGrid & 0x10 ) != 0 ) {
			 SA_GridPosition[col] |= 0x40;
		  }
	   }
	   else
	   {
		  SA_GridPosition[col] |= SA_LastGrid;
	   }

	   bSA_DrawLastGrid = false;

	   if ( bSA_ClearGridInfo ) {
		  bSA_ClearGridInfo = false;
		  bSA_GridDrawed = false;
		  bSA_GridDefined = false;
	   }
	 }

	 // After a grid is defined, the first call marks the left grid and sets bSA_GridDrawed. Later
	 // calls mark the horizontal grid. Marks are ORed, so earlier bits remain.
	 if ( bSA_GridDrawed ) {
		SA_GridPosition[col] |= SA_HorizontalGrid;  
		
		if  ( dbcs == true ) {
			SA_GridPosition[col + 1] |= SA_HorizontalGrid;
		}
	 } else if ( bSA_GridDefined ) {
		if ( dbcs == true ) {
		   if ( ( SA_LeftGrid & 0x10 ) != 0 ) {
               SA_GridPosition[col] |= 0x40;
			}
            SA_GridPosition[col + 1] |= SA_HorizontalGrid;
	    }
	    else
		SA_GridPosition[col] |= SA_LeftGrid;
			
        bSA_GridDrawed = true;
	 }

	 if  ( dbcs == true ) {
	   if ( SA_grid_pointer < (col + 1) )
		  SA_grid_pointer = col + 1;
	}
  }


	/* This PS/55 specific routine overrides the GridLineHandler's
	 * routine in order to send the grid lines to the STE output.
	 * It uses the information previously gathered into the
	 * SA_GridPosition array to determine where to start and how
	 * many bytes to send.
	 */

	public void drawSAGrid() throws IOException
	{
		int i;
		int count;

		byte [] lgt = new byte[2];

		ste.sendTableEntry(304);

		// The length is sent high byte first: 81 bytes goes out as 0x00 0x51.
		count = SA_grid_pointer + 1;
		lgt[0] =  (byte)((count & 0xff00)>>8);
		lgt[1] =  (byte)(count & 0x00ff);
		ste.sendData(lgt);
	   
		SA_GridPosition[0] = 2;

		ste.sendData(SA_GridPosition, 0, count);
		//
		// Convert the original twips position into printer pels
		//
		int off = (originalTwipsPos * horizontalDPI)/1440 ; 
		//
		// Set the drawing position for current segment
		//
		ste.sendTableEntry(9);
		// off is in pels, so 720 twips at 240 DPI gives 120, truncated. Zero sends no position.
		if ( off > 0 )
		{
 		   ste.sendTableEntry(422);
		   lgt[0] =  (byte)((off & 0xff00)>>8);
		   lgt[1] =  (byte)(off & 0x00ff);
		   ste.sendData(lgt);
		   ste.sendTableEntry(423);    
		}

		// The whole array is cleared, not just the bytes sent.
		for (i = 0; i < SA_GridPosition.length; i++)
		{ SA_GridPosition[i]=0; }

		bGridExist = false;

		SA_grid_pointer = 0;
    }	  
}

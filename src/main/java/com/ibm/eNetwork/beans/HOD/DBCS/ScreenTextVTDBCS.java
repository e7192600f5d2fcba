/*
 * Paints a terminal screen of double-byte (DBCS) VT text by extending ScreenTextVT. updateScreen
 * reads the changed span of the presentation space into the shared psChange field, holding the AWT
 * tree lock and then this object's monitor. It passes that span to updateOffScreen to paint the
 * off-screen image, then moves the cursor and repaints. For screen updates updateOffScreen defers
 * to the superclass. For printing it walks the changed cells itself, sizing each as one or two
 * columns, batching runs with equal attributes and drawing double-byte, APL, SAA and halfwidth
 * characters one at a time. The HODDrawChars override splits text at entries marked in the
 * inherited changedDBCS array.
 */
package com.ibm.eNetwork.beans.HOD.DBCS;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPSUpdate;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HODUtil.services.ras.DebugFlag;
import com.ibm.eNetwork.beans.HOD.BlackWhiteColorFilter;
import com.ibm.eNetwork.beans.HOD.BlinkRemapModel;
import com.ibm.eNetwork.beans.HOD.ColorRemapModel;
import com.ibm.eNetwork.beans.HOD.RasterFont;
import com.ibm.eNetwork.beans.HOD.Screen;
import com.ibm.eNetwork.beans.HOD.ScreenTextVT;
import com.ibm.eNetwork.beans.HOD.TransparentColorFilter;
import com.ibm.eNetwork.beans.HOD.event.PSEvent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.FilteredImageSource;

public class ScreenTextVTDBCS extends ScreenTextVT
{
  // constructors
  public ScreenTextVTDBCS(Screen screen, Component eventSrc)
  {
    super(screen, eventSrc);
    // Both constructors OR bit 4 into the inherited blinkPSAttributes mask after the superclass
    // constructor has run, so this bit is added on top of whatever value the superclass set.
    blinkPSAttributes |= 4;
  }

  public ScreenTextVTDBCS(Screen screen, Component eventSrc, ColorRemapModel colorRemapModel, BlinkRemapModel blinkRemapModel)
  {
    super(screen, eventSrc,colorRemapModel, blinkRemapModel);
    blinkPSAttributes |= 4;
  }
  
  /**
   * Returns true only when the cell at this row and column passes both IsDBCSChar and
   * IsDBCS2ndChar for its linear position. Any exception from the position conversion or the
   * lookups, such as a row or column outside the presentation space, yields false instead of
   * propagating.
   */
  protected boolean isDBCS2ndChar(int logicalRow, int logicalCol){
	  boolean DBCS = false;
	  try{
			 int pos = ps.ConvertRowColToPos(logicalRow, logicalCol);
		  	DBCS = ps.IsDBCSChar(pos) && ps.IsDBCS2ndChar(pos);

	  }catch(Exception e){
		  DBCS = false;
	  }
	  
	  return DBCS;
  }
  /**
   * Draws reverse video over a non-opaque background. The text is painted in fgColor on a bgColor
   * rectangle in a scratch image, which is filtered through a TransparentColorFilter built from
   * fgColor, and the result is drawn at x, y. Here y is the cell top, and the baseline inside the
   * image is sizeAscent. The width covers length plus charWidth-1 cells, so a trailing double-byte
   * character gets its second column: length 3, charWidth 2 and sizeX 8 give (3+2-1)*8 = 32
   * pixels.
   */
  protected void drawTransReverseVideo(Graphics aGraphic, char[] data, 
											int offset, int length, int x, int y, 
											Color fgColor, Color bgColor, 
											int sizeX, int sizeY, int sizeAscent,
											int charWidth)
  {    
	  Image tempImage = createImage((length+charWidth-1)*sizeX , sizeY);
	  Graphics tempGraphic = tempImage.getGraphics();
	  tempGraphic.setColor(bgColor);
	  tempGraphic.fillRect(0,0,(length+charWidth-1)*sizeX,sizeY);
	  tempGraphic.setColor(fgColor);
	  tempGraphic.drawChars(data, offset, length, 0, sizeAscent);

	  TransparentColorFilter tfilt=new TransparentColorFilter(fgColor);
	  Image filtImage=createImage(new FilteredImageSource(tempImage.getSource(),tfilt));
	  aGraphic.drawImage(filtImage, x, y, (length+charWidth-1)*sizeX, sizeY, null);
	  tempGraphic.dispose();
  }
  
  @Override
  public void updateScreen (PSEvent evt)
  {
    // The tree lock is taken before this object's monitor, the same order updateOffScreen uses.
    // Java monitors are reentrant, so the nested call to updateOffScreen below does not block on
    // them.
    synchronized(getTreeLock())
    {
      synchronized(this)
      {
        // endDirtyY is reset on every event, before any of the early returns below.
        endDirtyY = 0;
        _psevent = evt;

        // Check for line length change...
        if ( numberOfRows != ps.GetSizeRows() || numberOfColumns != ps.GetSizeCols())
           setScreenSize(ps.GetSizeRows(), ps.GetSizeCols());

        // An event whose end lies beyond the screen size is dropped without fetching, moving the
        // cursor or repainting. The check runs after any resize, so it compares against the new
        // size.
        if(screenSize < evt.getEnd())
          return;

        int start = evt.getStart();
        // update the presentation space.
        try
        {
          // Both ends of the event are inclusive, so start 1 and end 80 fetch 80 cells. If
          // GetScreen throws ECLErr the error is only logged and psChange keeps the value from an
          // earlier update, which the steps below then use.
          psChange = ps.GetScreen(start,
                                       evt.getEnd() - start + 1,
                                       573, screen.isHiddenFieldDisplay());
        }
        catch(ECLErr e)
        {
          screen.logException(e.GetMsgText(), e);
        }

        if(psChange == null)
          return;

        setCursorVisible (ps.getShowCursor());

        // blinkUpdate is cleared so updateOffScreen treats this as a content change. A zero-length
        // change skips painting but still updates the cursor and repaints.
        if(psChange.GetLength() != 0)
        {
          blinkUpdate = false;
          updateOffScreen(psChange, offscreen, false);
        }

        // Update cursor
        setCursor(psChange.GetCursorRow(), psChange.GetCursorCol());
        repaint();
      }
    }
  }
  /**
   * Drops bIsByPass and calls the superclass 15-argument HODDrawChars directly, so the whole text
   * goes out in one call without the per-double-byte splitting done by the override below.
   */
  public void HODDrawChars (Graphics aGraphic, char[] data, int offset, int length,
                            int x, int y, Color fgColor, Color bgColor,
                            boolean bgOpaque, int sx, int sy, int sizeAscent,
                            boolean aplflag, boolean doPrint, boolean renderDoubleWidth, boolean bIsByPass)
  {
        
    super.HODDrawChars(aGraphic, data, offset, length, x, y, fgColor, bgColor, bgOpaque, sx, sy, sizeAscent, aplflag, doPrint, renderDoubleWidth);
  }
  
  @Override
  public void HODDrawChars (Graphics aGraphic, char[] data, int offset, int length,
		  					int x, int y, Color fgColor, Color bgColor,
		  					boolean bgOpaque, int sx, int sy, int sizeAscent,
		  					boolean aplflag, boolean doPrint, boolean renderDoubleWidth)
  {
	  int i = 0;
	  int orginalLength = length;
	  int orginalOffset = offset;
	  char[] orginalData = data;
	  boolean bIsDBChar = false;
	  String stringBuffer = "";

	  // draw each double-byte character on its own, and runs of single-byte characters together
	  for (i = orginalOffset; i < (orginalOffset+orginalLength); ) {
		  if (changedDBCS[i] == '\u00c0') {
			  
			  stringBuffer = stringBuffer + orginalData[i];
			  
			  // Advancing by two skips the second half of the pair; the single char drawn stands
			  // for both columns.
			  i+=2;
			  bIsDBChar = true;

		  } else {
			  while (i < (orginalOffset+orginalLength) && changedDBCS[i] != '\u00c0')
				  stringBuffer = stringBuffer + orginalData[i++];

			  bIsDBChar = false;
		  }

		  // Each piece is drawn from index 0 of a new array, so the offset given to the superclass
		  // is always 0 and length is the piece size.
		  char[] arrayBuffer = stringBuffer.toCharArray();
		  length = arrayBuffer.length;
		  data = arrayBuffer;
		  
		  super.HODDrawChars (aGraphic, data, 0, length, x, y,
	              fgColor, bgColor,  bgOpaque,  sx,  sy, sizeAscent, aplflag,  doPrint, renderDoubleWidth);
		  
		  // With renderDoubleWidth the steps are halved: a double-byte character moves one sx, and
		  // a run moves sx/2 per char. Integer division happens first, so sx 9 and a 3-char run
		  // give 4*3 = 12 pixels.
		  if (renderDoubleWidth) {
			  x = (bIsDBChar ? x + sx :  x + sx/2 * length);
		  }
		  else {
			  x = (bIsDBChar ? x + sx*2 :  x + sx * length);
		  }
		  
		  // The buffer is emptied so the next piece starts fresh; x already points past the piece
		  // just drawn.
		  stringBuffer = "";

	  }
	  
  }


  /**
   * Screen updates go straight to the superclass. The rest of this method serves printing, drawing
   * psChange onto aGraphic with print font metrics, print colors and the chosen background option.
   */
  @Override
  public void updateOffScreen(ECLPSUpdate psChange, Graphics aGraphic, boolean isPrint)
  {
    if(!isPrint) {
	  super.updateOffScreen(psChange, aGraphic, isPrint);
    	return;
    }
    synchronized(getTreeLock())
    {
      synchronized(this)
      {
        int startRow = 0, currentRow = 0;
        int startCol = 0, currentCol = 0, charwidth = 1;

        char[] changedColor = psChange.GetColorAttributes();
        char[] changedText = psChange.GetText();
        char[] changedExfield = psChange.GetExfield();
        char[] changedDBCS = (char[])null;

        int lengthLeft;
        // startIndex, startRow and startCol mark where the run collected in textChar begins, and
        // textindex is how many chars that run holds.
        int startIndex=0, startX=-1, textindex=0;
        int startY = 0;
        boolean prevReverse=false, prevOpaque=false;
        boolean opaqueOverride=false;
        Color fColor = Color.black, prevFColor = Color.black, bColor = Color.black, prevBColor = Color.black;
        boolean firstTime = true;
        boolean prevApl=false;
        // A local copy, so the black-and-white print version built below replaces the background
        // image only for this call.
        Image graphicImage=this.graphicImage;
        int sizeX, sizeY, sizeAscent;
        boolean blinkIsOn = true;
        boolean prevBlinkField = false, blinkField = false, blinkMappedColor = false, hotspot;
        Color blinkFg = null, blinkBg = null;
        boolean prevHotspot = false, highlightURL = false, prevHighlightURL = false;
        int linearPos;
        char emptyChar = 0; // passed to drawHotspot
	// in case we need to redraw hotspot
        int hsstart = 0, hsend = 0, hsstartx = 0, hsstarty = 0;

        // The update is widened backwards so any hotspot it touches is repainted whole. GetStart
        // is one-based, so linearPos is the zero-based first cell. If that cell is a hotspot, the
        // start moves back while the previous cell is a hotspot now or was one before; if hotspots
        // were removed, it moves to cell 0. Example: start 85 with a hotspot over cells 80 to 84
        // gives linearPos 80 and a refetch from 81 to the end of the screen. Any exception leaves
        // the original psChange and its arrays in use.
        if (!blinkUpdate) {
        	// if a hotspot spans the start of the update, or hotspots were removed,
        	// re-read the screen from the hotspot start so it can be redrawn whole
        	findHotSpots(psChange);
        	linearPos = psChange.GetStart() -1;
		try {
        		if (32 == (isHotspot[linearPos] & 32) || 
				oldNumHotSpots > numHotSpots) {
                		if (oldNumHotSpots > numHotSpots)
					// redraw all the hotspots
					linearPos = 0;
				else
                			while (linearPos >0 && 
                			((32 == (isHotspot[linearPos-1] & 32)) || 
                			(32 == (prevIsHotspot[linearPos-1] & 32))))
                        			linearPos--;

				psChange = ps.GetScreen(linearPos + 1, ps.GetSize() - linearPos,
				 	573, 
					screen.isHiddenFieldDisplay());

        			changedColor = psChange.GetColorAttributes();
        			changedText = psChange.GetText();
        			changedExfield = psChange.GetExfield();
			}
		} catch (Exception caught) {  
			// ignored
		}
        }

        // When a blink model is set, any nonzero state means the blank phase, and state 2 also
        // supplies remapped foreground and background colors.
        if (blinkRemapModel != null)
        {
          // if (blinkIsOn == true) ==> the text is on the screen
          // if (blinkIsOn == false) ==> the blank is on the screen
          if(blinkRemapModel.getState() != 0)
            blinkIsOn = false;

          if(blinkRemapModel.getState() == 2)
          {
            blinkFg = blinkRemapModel.getColor(true);
            blinkBg = blinkRemapModel.getColor(false);
          }
        }

        // blinkIsOn is forced false when printing, whatever the model state.
        if (isPrint)
          blinkIsOn = false;

        // A content update stops a running blink and hides the cursor before drawing; both are
        // restored at the end of the method.
        if (!blinkUpdate)
        {
          if (blinkWasOn)
          {
            stopBlink();
          }
          changeCursor(false, false);
        }

        // no graphic image to restore the background from, so draw opaque
        if (graphicImage == null)
        {
          prevOpaque = true;
          opaqueOverride = true;
        }

        lengthLeft = psChange.GetLength();
	// blinkLinearPos and startPos keep the zero-based first cell of the update. isHotspot covers
	// the whole screen while arrayIndex counts from the start of psChange, so hotspot lookups use
	// arrayIndex + startPos.
	int blinkLinearPos = linearPos = psChange.GetStart() - 1;
	int startPos = linearPos;

        // An empty change returns here, after the cursor was hidden but before the print raster
        // font is swapped in.
        if (lengthLeft == 0)
        {
          if(DebugFlag.DEBUG)
          {
            if(isPrint)
            {
              if(screen.traceLevel >= 2)
              {
                screen.traceMessage(className + "." + "updateOffScreen " + "nothing available to print.");
              }
            }
          }
          return;
        }

        int arrayIndex = 0;
        // textChar is sized for the whole change, the most one run could hold.
        char textChar[] = new char[lengthLeft];
        boolean bDrawChar = false;
        textindex = 0; 

        // if this is a blink update and we don't need to draw blinking text, use the default color
        if (blinkUpdate && !blinkRound)
        {
          // On a blink tick outside the blink round, BLANKTEXT replaces the text so the cells
          // paint blank, and changedDBCS stays null.
          changedText = new char[lengthLeft];
          System.arraycopy(BLANKTEXT, 0, changedText, 0, lengthLeft);
        }
        else
        {
          // Otherwise text and per-cell DBCS flags are re-read from psChange, so a refetch made
          // for hotspots above is used.
          changedText = psChange.GetText();
          changedDBCS = psChange.GetDBCS();
          
          // A null DBCS array is only reported on standard output; the euro-sign check below
          // fetches it again if it is still null.
          if (changedDBCS == null) System.out.println("changedDBCS == null for ["+changedText.toString() +"]");
        }


        if (isPrint)
        {
          // The background option decides print backgrounds: All keeps every cell's color, Subset
          // keeps colors that differ from the screen background, and any other value prints white.
          // Text defaults to black on white.
          scrBkGrndColor = getScrnBkGnrdColor();
          String bkGrndState =  screen.getPrintScreenBackgroundColorOption();
          isPrintScreenBackgroundColorSubset = bkGrndState.equals("PrintScreenBackgroundColorOptionSubset");
          isPrintAnyBackgroundColor = bkGrndState.equals("PrintScreenBackgroundColorOptionAll");
          fColor = prevFColor = Color.black;
          bColor = prevBColor = Color.white;
          Dimension d = getFontSize(aGraphic);
          sizeX = d.width;
          sizeY = d.height;

          FontMetrics printMetrics = getFontMetrics(aGraphic.getFont());
          sizeAscent = printMetrics.getAscent();
          int dy = printMetrics.getDescent() + printMetrics.getLeading();
          // The ascent is recomputed when ascent plus descent plus leading differs from the cell
          // height, so the baseline stays inside the cell: a 20-pixel cell with descent 4 and
          // leading 1 gives ascent 15.
          if (sizeY != (sizeAscent+dy))
          {
            sizeAscent = sizeY - dy;
          }

          // get proper raster font
          if (PkgCapability.hasSupport(18))
          {
            // An APL raster font is built for the print cell size, disposing any earlier print
            // font, and installed as rfapl; rfaplsav keeps the screen font, which is put back
            // after the loop.
            int rasterIndex = getRasterFontindex(sizeX,sizeY);
            if (rfaplprt != null)
              rfaplprt.dispose();
            rfaplprt = RasterFont.createRasterFont("APL3270",
                                                   RasterfontWidths[2*rasterIndex],
                                                   RasterfontHeights[2*rasterIndex],
                                                   codePageString, this);
          	rfaplsav = rfapl;
          	rfapl = rfaplprt;
          }
        }
        else    // regular screen update
        {
          sizeX = sx;
          sizeY = sy;
          sizeAscent = ascent;
        }


        // clear background of graphics image
        if (isPrint && graphicImage != null)
        {
          // The saved background image is scaled to the print grid and passed through
          // BlackWhiteColorFilter. For Java2 print screens it is drawn here in one piece;
          // otherwise it is copied region by region behind non-opaque text in the loop.
          Image printImage = graphicImage.getScaledInstance(numberOfColumns*sizeX, numberOfRows*sizeY, Image.SCALE_AREA_AVERAGING);
          BlackWhiteColorFilter bwfilt = new BlackWhiteColorFilter();
          graphicImage = createImage(new FilteredImageSource(printImage.getSource(),bwfilt));
          if (isJava2PrintScreen(isPrint))
          {
            aGraphic.drawImage(graphicImage, 0, 0, numberOfColumns*sizeX , numberOfRows*sizeY, null);
          }
        }

        // clear areas that were blinking
        if (!blinkUpdate && blinkIsOn)
        {
          clearBlinkFields(linearPos, psChange.GetEnd()-linearPos);
        }

        
        int saveStartIndex = 0;
        
        boolean isFieldDisplayOff = false;
        
        while(lengthLeft > 0)  // loop through each character that has changed
        {
          // Row and column come from the absolute cell index, with the modulo keeping the row
          // inside the screen: with 24 rows of 80 columns, linearPos 1925 maps to row 0, column 5.
          currentRow = (linearPos % (numberOfRows * numberOfColumns))/numberOfColumns; 
          currentCol = linearPos % numberOfColumns;

          // Low three bits of the extended attribute equal to 1 mark APL text; an APL character is
          // one column even if the code page calls it double-byte.
          boolean aplflag = (1 == (changedExfield[arrayIndex] & 7));
          if(CodePage.IsDBCSChar(changedText[arrayIndex], codePageString, ps.isUnicodeField(linearPos)) &&
             !aplflag)
          {
            charwidth = 2;
            // For the euro sign under the listed code pages, width comes from bit 0x80 of the
            // cell's DBCS flag instead: set gives 2 columns, clear gives 1.
            if  (changedText[arrayIndex] == '\u20AC'  && (   "1371".equals(codePageString)
            										      || "1388".equals(codePageString)
            										      || "1364".equals(codePageString)
            										      || "1390".equals(codePageString)
            										      || "1399".equals(codePageString)
            										      ))
            {
            	if(changedDBCS == null)
            		changedDBCS = psChange.GetDBCS();
            	charwidth = (((changedDBCS[arrayIndex] & 0x0080) == 0) ? 1 : 2); 
            }
            // Double-byte characters are never batched; bDrawChar forces each one to be drawn
            // alone.
            bDrawChar = true;
          }
          else
          {
            charwidth = 1;
            // Among one-column cells, APL, SAA and halfwidth DBCS characters are also drawn
            // singly; all others join the pending run.
            if  (aplflag )
            {
              bDrawChar = true;
            }
            else if ( CodePage.IsSAAChar(changedText[arrayIndex]) ||
                      CodePage.IsHalfwidthDBCSChar(changedText[arrayIndex])) //Need Halfwidth DBCS character
            {
              bDrawChar = true;
            }
            else
            {
              bDrawChar = false;
            }
          }

          // copy the new character into the draw buffer..
          textChar[textindex] = changedText[arrayIndex];

          char extFieldChar = changedExfield[arrayIndex];
          // set the attributes
          boolean reverseVideo = (0x0080 == (extFieldChar & 0x0080));
          // Bit 0x80 of the extended attribute selects reverse video and bit 4 an opaque
          // background; opaqueOverride forces opaque when there is no background image to copy
          // from.
          boolean opaque = opaqueOverride | (4 == (changedExfield[arrayIndex] & 4));

          // check if foreground color needs to be mapped to blink color
          blinkMappedColor = (0x0040 == (changedExfield[arrayIndex] & 0x0040)) && (blinkFg != null);

          blinkField = (!blinkUpdate && blinkIsOn && (0x0040 == (changedExfield[arrayIndex] & 0x0040)));
          // Bits 32 and 16 of the screen-wide isHotspot map mark a hotspot cell and a highlighted
          // URL.
          hotspot = (32 == (isHotspot[arrayIndex + startPos] & 32));
          highlightURL = (16 == (isHotspot[arrayIndex + startPos] & 16));
	  // Color printing takes colors from the cell; otherwise the black-on-white defaults stay.
	  // Trace: under Subset, a cell whose background equals the screen background prints white and
	  // any other keeps its color; under None every background prints white. White text on a white
	  // background is switched to black so it stays visible.
	  if (isPrint && screen.isPrintScreenInColor())
          {
            fColor = extractFgColor(changedColor[arrayIndex]);
            bColor = extractBgColor(changedColor[arrayIndex]);

            // possible options are Subset, All or None for print screen background color option
            // if option is Subset print the background color otherwise set to white
            if( !isPrintAnyBackgroundColor && 
                (   !isPrintScreenBackgroundColorSubset || 
                     ( isPrintScreenBackgroundColorSubset && 
                       scrBkGrndColor.equals(bColor)
                     )
                )
              )
            {
              bColor = Color.white;
            }
            // if foreground color is white and background is white, set foreground to black 
            if(Color.white.equals(fColor) && Color.white.equals(bColor))
            {
               fColor = Color.black;
            }
          }


          // The first cell seeds the previous-attribute values, so the first comparison is against
          // itself and not against the initial defaults.
          if (firstTime)
          {
            startRow = currentRow;
            startCol = currentCol;
            prevFColor = fColor;
            prevBColor = bColor;
            prevOpaque = opaque;
            prevReverse = reverseVideo;
            prevBlinkField = blinkField;
            prevHotspot = hotspot;
            prevHighlightURL = highlightURL;
            prevApl = aplflag;
          }

          // With 80 columns, a double-byte character at column 78 or a single-byte one at column
          // 79 ends the row, and so does the final cell of the change.
          boolean endReached = ((currentCol >= (numberOfColumns - charwidth)) || (lengthLeft - charwidth == 0) );
          boolean colorChanged = ((prevFColor != fColor) || (prevBColor != bColor));
          boolean opacityChanged = (opaque ^ prevOpaque);
          boolean blinkChanged = (blinkField ^ prevBlinkField);
          boolean aplChanged = (aplflag ^ prevApl);
          boolean hotspotChanged = (hotspot ^ prevHotspot);

          // A flush happens on an attribute change, at row or data end, for a singly drawn
          // character, and when printing for every cell after the first, so printed text is laid
          // down cell by cell.
          if (colorChanged || opacityChanged || endReached || aplChanged || blinkChanged || hotspotChanged || bDrawChar ||
              (isPrint && !firstTime))
          {
            int saveBlinkStartIndex = startIndex;
            int saveBlinkStartX = (startX == -1 ? (startCol * sizeX) : startX);

            if (colorChanged || opacityChanged || isPrint || bDrawChar || aplChanged || blinkChanged || hotspotChanged)
            {
              // The pending run textChar[0, textindex) is painted with the previous attributes:
              // background filled when opaque, otherwise copied from the image outside Java2
              // printing, then the text in reverse or normal video. The width spans startCol up to
              // the cell before this one, plus charwidth-1 columns.
              if (textindex != 0)
              {
                startX = startCol * sizeX;
                startY = startRow * sizeY;
                if (prevOpaque)
                {
                  aGraphic.setColor(prevBColor);
                  aGraphic.fillRect(
                      startX, startY,
                      (currentCol-1 - startCol + charwidth)*sizeX, sizeY);
                  aGraphic.setColor(prevFColor);
                }
                else if (!isJava2PrintScreen(isPrint))
                {
                  aGraphic.drawImage(graphicImage,                             // source Image
                                     startX, startY,                           // x1,y1 destination corner
                                     startX + (currentCol-1 - startCol + charwidth)*sizeX, // x2
                                     startY + sizeY,                           // y2
                                     startX, startY,                           // sx1,sy1: source corner same
                                     startX + (currentCol-1 - startCol + charwidth)*sizeX, // x2 for window
                                     startY + sizeY,                           // y2 same as well
                                     null);                                    // no observer
                  aGraphic.setColor(prevFColor);
                }

// redraw the whole hotspot from its start; when noUnProtected is set,
// unprotected fields are not included in the hotspot
	if (!isPrint && prevHotspot && (currentShowURLsMode == 2) &&
		(!noUnProtected || 
		 (noUnProtected && 
		  (8 != (isHotspot[arrayIndex + startPos -1] & 8))))) {
	  		hsstart = findHotspotStart(arrayIndex + startPos -1);
	  		hsend = findHotspotEnd(arrayIndex + startPos -1);
			if (hsstart != (arrayIndex + startPos-1)) {
	  			hsstarty = (hsstart/numberOfColumns) % numberOfRows * sizeY;
	  			hsstartx = (hsstart % numberOfColumns) * sizeX;
			} else {
                        	hsstartx = startX;
                        	hsstarty = startY;
			}
	                drawHotspot(false, prevHighlightURL, aGraphic, changedText,
   				(hsstart -startPos), 
	   			(arrayIndex - (hsstart -startPos)),
				hsstartx, hsstarty + sizeAscent, prevFColor,
				prevBColor, prevOpaque, sizeX, sizeY, sizeAscent,
				prevApl, isPrint, emptyChar, 0);
                } else
                if (!prevOpaque && prevReverse)
                {
                  drawTransReverseVideo(aGraphic, textChar, 0, textindex, startX, startY, prevFColor, prevBColor, sizeX, sizeY, sizeAscent, charwidth);
                }
                else
                {
                  HODDrawChars( aGraphic, textChar, 0, textindex,
                               startX, startY + sizeAscent,
                               prevFColor, prevBColor, prevOpaque,
                               sizeX, sizeY, sizeAscent,
                               prevApl, isPrint);
                }

                // After the flush, the current character becomes the first entry of a new run
                // starting at this cell.
                textindex = 0;
                textChar[textindex] = changedText[arrayIndex];

                saveStartIndex =startIndex;

                startIndex = arrayIndex;
                startRow = currentRow;
                startCol = currentCol;
              }

              // A singly drawn character not at row or data end is painted at once with its own
              // attributes over charwidth columns. The run start moves past it, and textindex -1
              // lets the increment at the loop bottom empty the run.
              if(!( (currentCol >= (numberOfColumns - charwidth)) || (lengthLeft - charwidth == 0)) && (bDrawChar) )
              {
                startX = startCol*sizeX;
                startY = startRow * sizeY;
                if (opaque)
                {
                  aGraphic.setColor(bColor);
                  aGraphic.fillRect(startX,
                                    startY,
                                    (currentCol - startCol + charwidth)*sizeX, sizeY);
                  aGraphic.setColor(fColor);
                }
                else
                {
                  aGraphic.drawImage(graphicImage,                             // source Image
                                     startX, startY,                           // x1,y1 destination corner
                                     startX + (currentCol - startCol+charwidth)*sizeX, // x2
                                     startY + sizeY,                           // y2
                                     startX, startY,                           // sx1,sy1: source corner same
                                     startX + (currentCol - startCol+charwidth)*sizeX, // x2 for window
                                     startY + sizeY,                           // y2 same as well
                                     null);                                    // no observer
                  aGraphic.setColor(fColor);
                }

                if (!opaque && reverseVideo)
                {
                  drawTransReverseVideo(aGraphic, textChar, textindex, 1, startX, startY, fColor, bColor, sizeX, sizeY, sizeAscent, charwidth);
                }
                else
                {
                  HODDrawChars( aGraphic, textChar, textindex, 1,
                               startX, startY + sizeAscent,
                               fColor, bColor, opaque,
                               sizeX, sizeY, sizeAscent,
                               aplflag, isPrint);

                }
                saveStartIndex = startIndex - charwidth;
                startIndex = arrayIndex + charwidth;
                startCol = currentCol + charwidth;
                textindex = -1;
              }

              // when this is not a blink update,
              // redraw blink fields
              // unless it turns off on this color change
              if(!blinkUpdate && (blinkChanged || hotspotChanged) && prevBlinkField)
              {
                addBlink(startX, startY, sizeX, sizeY, (arrayIndex - saveStartIndex)*sizeX,
                       blinkLinearPos + saveStartIndex, arrayIndex - saveStartIndex);

                if(blinkChanged)
                {
                  blinkField = false;
                  prevBlinkField = false;
                }
              }
            }

            // end of row or end of data: flush the buffer and handle the wrap
            if (endReached)
            {
              // At row or data end, the run including the current character (textindex+1 chars) is
              // drawn from startCol through this character's last column. The next run starts at
              // column 0 of the following row.
              startX = startCol*sizeX;
              startY = startRow * sizeY;
              if (opaque)
              {
                aGraphic.setColor(bColor);
                aGraphic.fillRect(startX,
                                  startY,
                                  (currentCol - startCol + charwidth)*sizeX, sizeY);
                aGraphic.setColor(fColor);
              }
              else if (!isJava2PrintScreen(isPrint))
              {
                aGraphic.drawImage(graphicImage,                             // source Image
                                   startX, startY,                           // x1,y1 destination corner
                                   startX + (currentCol - startCol + charwidth)*sizeX, // x2
                                   startY + sizeY,                           // y2
                                   startX, startY,                           // sx1,sy1: source corner same
                                   startX + (currentCol - startCol + charwidth)*sizeX, // x2 for window
                                   startY + sizeY,                           // y2 same as well
                                   null);                                    // no observer
                aGraphic.setColor(fColor);
              }

	if (!isPrint && hotspot && (currentShowURLsMode == 2) &&
		(!noUnProtected || 
		 (noUnProtected && 
		  (8 != (isHotspot[arrayIndex + startPos] & 8))))) {
	  		hsstart = findHotspotStart(arrayIndex + startPos);
	  		hsend = findHotspotEnd(arrayIndex + startPos);
			if (hsstart != (arrayIndex + startPos)) {
	  			hsstarty = (hsstart/numberOfColumns) % numberOfRows * sizeY;
	  			hsstartx = (hsstart % numberOfColumns) * sizeX;
			} else {
                        	hsstartx = startX;
                        	hsstarty = startY;
			}
	                 drawHotspot(false, highlightURL, aGraphic, changedText,
   				(hsstart -startPos), 
	   			(arrayIndex - (hsstart -startPos)) + 1,
				hsstartx, hsstarty + sizeAscent, fColor,
				bColor, opaque, sizeX, sizeY, sizeAscent,
				aplflag, isPrint, emptyChar, 0);
                } else 
				if (!opaque && reverseVideo)
       					drawTransReverseVideo(aGraphic, textChar, 0, textindex + 1, 
                                               		startX, startY, fColor, bColor, 
                                               		sizeX, sizeY, sizeAscent, charwidth);
            
                  else  
                {
                  HODDrawChars( aGraphic, textChar, 0, textindex + 1,
                               startX, startY + sizeAscent,
                               fColor, bColor, opaque,
                               sizeX, sizeY, sizeAscent,
                               aplflag, isPrint);
				
                }
                startIndex = arrayIndex + charwidth;
                startRow = currentRow + 1;
                startCol = 0;

                // A double-byte character starting in the last column overflows: with 80 columns,
                // one at column 79 gives 79 > 78. It is drawn again on the next row at x = -sizeX
                // so only its right half shows in column 0, and the next run starts at column 1.
                // The modulo wraps the bottom row to the top.
                if (currentCol > (numberOfColumns - charwidth))
                {
                  startX = 0;
                  startY = (startRow % numberOfRows) * sizeY;
                  if (opaque)
                  {
                    aGraphic.setColor(bColor);
                    aGraphic.fillRect(startX,
                                      startY,
                                      sizeX, sizeY);
                    aGraphic.setColor(fColor);
                  }
                  else
                  {
                    aGraphic.drawImage(graphicImage,                             // source Image
                                       startX, startY,                           // x1,y1 destination corner
                                       startX + (currentCol - startCol + charwidth)*sizeX, // x2
                                       startY + sizeY,                           // y2
                                       startX, startY,                           // sx1,sy1: source corner same
                                       startX + (currentCol - startCol + charwidth)*sizeX, // x2 for window
                                       startY + sizeY,                           // y2 same as well
                                       null);                                    // no observer
                    aGraphic.setColor(fColor);
                  }

                  if (!opaque && reverseVideo)
                  {
                    drawTransReverseVideo(aGraphic, textChar, textindex, 1, -sizeX, startY, fColor, bColor, sizeX, sizeY, sizeAscent, charwidth);
                  }
                  else
                  {
                    HODDrawChars( aGraphic, textChar, textindex, 1,
                                 -sizeX, startY + sizeAscent,
                                 fColor, bColor, opaque,
                                 sizeX, sizeY, sizeAscent,
                                 aplflag, isPrint);
                  }
                  startCol++;
                }
                textindex = -1;
              }

            // when this is not a blink update,
            // redraw blink fields
            if (!blinkUpdate &&
               (prevBlinkField || (bDrawChar && blinkField && !prevBlinkField)) )
            {
              addBlink(saveBlinkStartX, startY, sizeX, sizeY, (arrayIndex - saveBlinkStartIndex + charwidth)*sizeX,
                       saveBlinkStartIndex + blinkLinearPos,
                       (arrayIndex - saveBlinkStartIndex + charwidth) );

              if (endReached)
              {
                blinkField = false;
                prevBlinkField = false;   // blink field was just repainted
              }
            }

            // The baseline updates only when a flush happens, so reverse video and URL
            // highlighting, which do not force a flush, are taken from the cell that began the
            // run.
            prevFColor = fColor;
            prevBColor = bColor;
            prevOpaque = opaque;
            prevReverse = reverseVideo;
            prevBlinkField = blinkField;
            prevApl = aplflag;
            prevHotspot = hotspot;
            prevHighlightURL = highlightURL;
          }
          // Position, remaining length and array index move by the character's width while
          // textindex moves by one, so a double-byte character uses two psChange entries but one
          // textChar slot.
          linearPos += charwidth;
          lengthLeft -= charwidth;
          arrayIndex += charwidth;
          textindex++;
          firstTime = false;
        }

        // The screen APL raster font saved before the loop is put back.
        if (isPrint)
        {
          rfapl = rfaplsav;
        }

          // clear out region if necessary,
          // also turn off any blinks in area
          drawSpecialAttributes(psChange, aGraphic, isPrint);



        // Matching the start, a content update shows the cursor again, restarts blinking when
        // blink text is visible, and records blinkWasOn for the next update's stopBlink check.
        if (!blinkUpdate)
        {
          changeCursor(true, false);
          if (blinkIsOn)
          {
            startBlink();
          }
          blinkWasOn = blinkIsOn;
        }
      }
    }
  }
  
}

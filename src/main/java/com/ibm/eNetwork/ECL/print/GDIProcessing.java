/*
 * Turns a stream of SCS host print codes into GDI drawing calls, sent either to a native printer
 * or to a PDF target. Bytes from 0x40 to 0xFF are collected in a text buffer, and every other code
 * goes to a handler. Most handlers first apply any pending font change and flush the buffered text
 * at the current pen position, then move the pen, switch highlighting or density, or open and
 * close pages and documents. All handlers share the pen position, spacing, font attributes and
 * page and document flags, and font changes wait on the changeFont flag until the next output.
 * openPrinter must run first to load settings and device metrics, and the start-job handler
 * computes the initial character and line spacing.
 */
package com.ibm.eNetwork.ECL.print;

import com.ibm.eNetwork.ECL.ECLBeanUtil;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.HODConstants;

import java.io.IOException;
import java.util.Properties;

/**
 * The Thai, DBCS and BIDI subclasses are reached by name through getGDIProcessingClassName, and
 * every other code page uses this class directly.
 */
public class GDIProcessing extends GDI implements PDTConstants, HODConstants,
		SCSConstants {

	private int sesstype;

	/**
	 * Read from the printerLUType property; only the value 1, together with a set h3g, gives a
	 * non-zero left margin in getLeftMargin.
	 */
	protected int lu_type; // Used for check left margin

	/**
	 * Count of bytes waiting in TextBuffer, which is also the index where the next byte goes; each
	 * flush in printStoredTextData sets it back to 0.
	 */
	protected int nCount;

	/**
	 * Horizontal pen position in device units; a flush advances it by nCount * dx, and carriage
	 * return, wrap and a new page send it back to the left margin.
	 */
	protected int xPos;

	/**
	 * Vertical pen position; newLine grows it by dy, and it returns to 0 whenever a page is ended
	 * or started.
	 */
	protected int yPos;

	/**
	 * Horizontal device pixels per inch, read in openPrinter; dividing it by a character density
	 * gives dx.
	 */
	protected int xRes;

	private int yRes;

	/**
	 * Printable width, read in openPrinter; printStoredTextData wraps text that would pass it.
	 */
	protected int xSize;

	/**
	 * Printable height; newLine ends the page once yPos passes it.
	 */
	private int ySize;

	private int logPixelsY;

	/**
	 * Normal line advance; dy is reset to it after each newLine and form feed, so any change to dy
	 * lasts one line only.
	 */
	protected int lineDepth;

	// calculated line pitch

	protected String fontName = new String("Courier New");

	protected int fontCPI = 10;

	/**
	 * Lines-per-inch part of the font descriptor; it stays 0 for a native printer without best fit
	 * and follows lineDensity for PDF output.
	 */
	protected int fontLPI = 0;

	/**
	 * Height returned by the changeFont call; convertAndSendData uses it to centre text vertically
	 * within dy.
	 */
	protected int charHeight;

	private int lineDensity = 6;

	protected int printDensity = 10;

	/**
	 * Horizontal advance per character, copied into every dxBuffer entry.
	 */
	protected int dx;

	/**
	 * Vertical advance for the current line.
	 */
	protected int dy;

	/**
	 * 400 is the normal weight, and the intense-highlight handlers switch it to 800 and back.
	 */
	protected int fontWeight = 400;

	protected int fontUnderline = 0;

	protected int fontCharSet = 0;

	/**
	 * When true, the next handler or output call rebuilds the font from the fields above, for
	 * example "Courier New, 10, 0, 400, 0, 0", and clears the flag.
	 */
	protected boolean changeFont = true;

	/**
	 * When true, spacing comes from the page size divided by the screen's columns and rows, and
	 * the line and character density codes are ignored.
	 */
	protected boolean bBestFit = true;

	/**
	 * Set only when startPage returns a positive value, and cleared only when endPage does.
	 */
	protected boolean bPageStarted = false;

	/**
	 * Set only when startDoc returns a positive value, and cleared only when endDoc does.
	 */
	protected boolean bDocStarted = false;

	/**
	 * Holds host bytes until a flush; sendGDIEntry flushes once more than 255 of its 300 slots are
	 * used.
	 */
	protected byte TextBuffer[];

	/**
	 * Per-character advances handed to the device together with each text run.
	 */
	protected int dxBuffer[];

	protected static final int BUFFERSIZE = 1024;

	/**
	 * Optional source of screen geometry, densities and the left margin; when it is null, PDT
	 * parameters are used instead.
	 */
	protected PHD3270GDI h3g = null;

	protected static final int TEXTBUFFERSIZE = 300;

	/**
	 * lu_type stays 0 here, so getLeftMargin returns 0 for objects built this way.
	 */
	GDIProcessing() {
		TextBuffer = new byte[TEXTBUFFERSIZE];
		dxBuffer = new int[1024];
	}

	/**
	 * printerLUType must be present in config; a missing or non-numeric value makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public GDIProcessing(Properties props, PDT PDT) {
		super(props, PDT);
		TextBuffer = new byte[TEXTBUFFERSIZE];
		dxBuffer = new int[1024];
		lu_type = Integer.parseInt((String) config.get("printerLUType"));
	}

	/**
	 * Builds the parent from the class name and reads the LU type from the inherited config, under
	 * the same rule as the other constructor.
	 */
	public GDIProcessing(Properties props, String classname) throws IOException {
		super(classname);
		TextBuffer = new byte[TEXTBUFFERSIZE];
		dxBuffer = new int[1024];
		lu_type = Integer.parseInt((String) config.get("printerLUType"));
	}

	/**
	 * Help function to determine the class name
	 * 
	 * @param config
	 * @return
	 */
	static String getGDIProcessingClassName(Properties config) {
		// Builds the subclass name by adding a suffix to this class's name; a DBCS page, for
		// example, gives ...GDIProcessingDB. The tests run Thai, then DBCS, then BIDI, so the
		// first match wins.
		String tempStr = GDIProcessing.class.getName();

		// The code page defaults to 037. Parsing it and turning it back into a string drops
		// leading zeros, so "037" is tested as "37", and a non-numeric value throws
		// NumberFormatException.
		int tempCodePage = Integer.parseInt(config.getProperty(
				"SESSION_CODE_PAGE", "037"));

		if (CodePage.isTHAICodePage(String.valueOf(tempCodePage)))
			tempStr += "THAI";
		else if (CodePage.isDBCSCodePage(String.valueOf(tempCodePage)))
			tempStr += "DB";
		else if (CodePage.isBIDICodePage(String.valueOf(tempCodePage)))
			tempStr += "BIDI";

		return (tempStr);
	}

	/**
	 * Creating dynamically the class based on config
	 * 
	 * @param config
	 * @param pdt
	 * @return
	 */
	static GDIProcessing createInstance(Properties config, PDT pdt) {

		String tempStr = getGDIProcessingClassName(config);

		// Calls, by reflection, the constructor of the chosen class that takes (Properties, PDT),
		// so each named subclass needs that constructor.
		Object o = ECLBeanUtil.createInstance(tempStr, new Object[] { config,
				pdt }, new Class[] { Properties.class, PDT.class });

		return ((GDIProcessing) o);

	}

	/**
	 * Creating dynamically the class based on config
	 * 
	 * @param config
	 * @param lu
	 * @return
	 */
	static GDIProcessing createInstance(Properties config, String lu) {

		String tempStr = getGDIProcessingClassName(config);

		// Same as above, but uses the (Properties, String) constructor of the chosen class.
		Object o = ECLBeanUtil.createInstance(tempStr, new Object[] { config,
				lu }, new Class[] { Properties.class, String.class });

		return ((GDIProcessing) o);

	}

	/**
	 * Entry point for each host code. Values from 0x40 to 0xFF are text and are only buffered,
	 * while lower values and codes above 0xFF go to processGDIEntry. The returned capacity is 0 on
	 * every path.
	 */
	public int sendGDIEntry(int SCSCode) throws IOException {

		int capacity = 0;


		/* Check if this is a text character */
		if (SCSCode >= 0x40 & SCSCode <= 0xff) {

			/*
			 * Adding a character into a character buffer. We assume that the
			 * max buffer size is 255
			 */
			TextBuffer[nCount++] = (byte) SCSCode;

		}
		/* In this case it should be a GDI Entry */
		else {
			/*
			 * Handle GDI Entry
			 */
			processGDIEntry(SCSCode);
		}

		/* check if the text buffer is full */
		if (nCount > TextBuffer.length - 45) {
			// 300 - 45 = 255, so the flush runs as soon as nCount reaches 256, including bytes
			// appended by processDup or processFieldMark.
			printStoredTextData();
		}

		return capacity;
	}

	/**
	 * Maps each control code to its handler. Unlisted codes reach the empty default and return
	 * false. The handlers return true, except when processStartJob or
	 * processSetVariableLineDensity meet a zero or negative spacing.
	 */
	boolean processGDIEntry(int SCSCode) throws IOException {


		boolean returnValue = false;

		switch (SCSCode) {
		case 12:
			// Form Feed
			returnValue = processFormFeed();
			break;
		case 9:
			// CR
			returnValue = processCarriageReturn();
			break;
		case 11:
			returnValue = processLineFeed();
			break;
		case 5:
			returnValue = processStartJob();
			break;
		case 6:
			returnValue = processFinishJob();
			break;
		case 7:
			// BS
			returnValue = processBackSpace();
			break;

		/*
		 * Variable Line Density
		 */
		case 32:
			returnValue = processSetVariableLineDensity();
			break;

		case 15:
			returnValue = processDup();
			break;

		case 16:
			returnValue = processFieldMark();
			break;

		/*
		 * Text Characteristics
		 */

		/* Line Density */
		case 306:
			returnValue = processSetLinesPerInch(2);
			break;

		case 307:
			returnValue = processSetLinesPerInch(3);
			break;

		case 308:
			returnValue = processSetLinesPerInch(4);
			break;

		case 35:
			returnValue = processSetLinesPerInch(6);
			break;

		case 36:
			returnValue = processSetLinesPerInch(8);
			break;

		case 37:
			returnValue = processSetLinesPerInch(10);
			break;

		/* Character Density */
		case 38:
			returnValue = processSetCharactersPerInch(10);
			break;

		case 39:
			returnValue = processSetCharactersPerInch(12);
			break;

		case 40:
			returnValue = processSetCharactersPerInch(15);
			break;

		case 41:
			returnValue = processSetCharactersPerInch(17);
			break;

		case 258:
			returnValue = processStartHighlightIntense();
			break;
		case 259:
			returnValue = processEndHighlightIntense();
			break;
		case 60:
			returnValue = processStartHighlightUnderline();
			break;
		case 61:
			returnValue = processEndHighlightUnderline();
			break;
		case 62:
			returnValue = processStartHighlightReverseVideo();
			break;
		case 63:
			returnValue = processEndHighlightReverseVideo();
			break;

		default:

		}

		return returnValue;
	}

	/**
	 * Past the printable height it ends the page and returns to the top-left margin without
	 * opening a new page; convertAndSendData opens one when text next arrives.
	 */
	protected void newLine() throws GeneralWindowsPrintException {
		yPos += dy;
		if (yPos > ySize) {
			if (bPageStarted)
				if (endPage() > 0)
					bPageStarted = false;
			xPos = getLeftMargin();
			yPos = 0;
		}

		// reset back to the default line depth, in case we altered
		// it for the previous line
		dy = lineDepth;
	}

	/**
	 * Called by convertAndSendData when a run would fall below ySize. It closes the open page,
	 * opens another, applies the current font to it and homes the pen.
	 */
	protected void startNewPage() throws GeneralWindowsPrintException {
		if (bPageStarted)
			if (endPage() > 0)
				bPageStarted = false;

		if (!bPageStarted)
			if (startPage() > 0) {
				bPageStarted = true;

				charHeight = changeFont((fontName + ", " + fontCPI
						+ ", " + fontLPI + ", " + fontWeight + ", "
						+ fontUnderline + ", " + fontCharSet).toString());

			}

		xPos = getLeftMargin();
		yPos = 0;
	}

	/**
	 * Draws the buffered run, wrapping at xSize. For example, with xSize 4800, dx 60, xPos 4200
	 * and 20 bytes: 4200 + 1200 > 4800, so 10 symbols fit, and after newLine the other 10 print
	 * from the left margin.
	 */
	void printStoredTextData() throws GeneralWindowsPrintException {

		/*
		 * Sending text buffer into screen. Total length shouldn't exceed 300
		 * bytes
		 */
		int bufIndx = 0;

		if ((xPos + nCount * dx) > xSize) {
			// Bypass the letters, that fit on a line
			int symbols = (xSize - xPos) / dx;
			convertAndSendData(TextBuffer, xPos, yPos, bufIndx, symbols);

			// Change the line and decrease the letter buffer length
			newLine();
			nCount -= symbols;
			bufIndx += symbols;

			// If the paper is too small to fit the rest of buffer
			// print excess data on the subsequent lines
			int dx1 = xSize / dx;
			// Each further full line takes xSize / dx characters from the left margin; with 4800 /
			// 60 that is 80 per line, until the remainder fits on one line.
			while (nCount * dx > xSize) {
				convertAndSendData(TextBuffer, getLeftMargin(), yPos, bufIndx,
						dx1);
				newLine();
				nCount -= dx1;
				bufIndx += dx1;
			}
			xPos = getLeftMargin();
		}

		// Send what's left
		if (nCount > 0) {
			// Moving xPos past the run lets later text continue on the same line.
			convertAndSendData(TextBuffer, xPos, yPos, bufIndx, nCount);
			xPos += nCount * dx;
			// Clear the buffer
			nCount = 0;
		}

	}

	/**
	 * Sends any buffered text, then closes the page before the document and only then lets the
	 * parent close the printer. A java.lang.Error from the native layer is printed and swallowed,
	 * and 0 is returned.
	 */
	@Override
	public int closePrinter(boolean abort) throws GeneralWindowsPrintException {

		try {
			// Print the last string
			if (nCount > 0) {
				convertAndSendData(TextBuffer, 0, 0, 0, nCount);
			}

			if (bPageStarted)
				if (endPage() > 0)
					bPageStarted = false;

			// After printing last page, finish print job
			if (bDocStarted)
				if (endDoc() > 0)
					bDocStarted = false;

			super.closePrinter(abort);
		} catch (java.lang.Error e) {
			System.out.println("Close Native Printer Error:" + e);
		}

		return 0;
	}

	/**
	 * Resets font and page state to defaults, picks the output target and font face from config,
	 * then opens the device and reads its metrics.
	 */
	@Override
	public int openPrinter() throws NoSuchPrinterException,
			GeneralWindowsPrintException {

		fontCPI = 10;
		fontLPI = 0;
		lineDensity = 6;
		printDensity = 10;
		fontWeight = 400;
		fontUnderline = 0;
		fontCharSet = 0;

		changeFont = true;

		bPageStarted = false;
		bDocStarted = false;

		CodePage codePage = new CodePage(config, false);

		// A DBCS code page selects a country-specific font character set; if more than one country
		// test holds, the later test wins.
		if (CodePage.isDBCSCodePage(codePage.getCodePage())) {
			if (codePage.IsJapan())
				fontCharSet = 128;
			if (codePage.IsKorea())
				fontCharSet = 129;
			if (codePage.IsChina())
				fontCharSet = 134;
			if (codePage.IsTaiwan())
				fontCharSet = 136;
		}

		// For PDF the printer name is the output file path. A missing printFileName gives the temp
		// directory, and a relative name is appended to the temp directory.
		if (useAdobePDF) {
			String temp = config.getProperty("printFileName");
			Environment env = Environment.createEnvironment();
			if (temp == null)
				temp = env.getIOTmpDir();
			else if (!Environment.isAbsolute(temp))
				temp = env.getIOTmpDir() + temp;
			setNativePrinterName(temp);

			String temp1 = config.getProperty("pdfPaperSize");
			if (temp1 != null)
				pdfPaperSize = Integer.parseInt(temp1);

			temp1 = config.getProperty("pdfPaperOrientation");
			if (temp1 != null)
				pdfPaperOrientation = Integer.parseInt(temp1);
			fontName = config.getProperty("pdfFont");
			if (fontName == null)
				fontName = "Courier";

			pdfEncoding = codePage.getDefaultEncodingForPDF();

			bJIS2004 = codePage.IsJIS2004();

		}

		else {
			String temp = config.getProperty("useWindowsDefaultPrinter");
			// A missing useWindowsDefaultPrinter, or the value true, selects the default printer
			// by passing an empty name; otherwise windowsPrinterName is used, or an empty name if
			// it is absent.
			if (temp == null || Boolean.valueOf(temp) == true) {
				setNativePrinterName("");
			} else {
				String temp2 = config.getProperty("windowsPrinterName");
				if (temp2 == null)
					temp2 = "";
				setNativePrinterName(temp2);
			}
			fontName = config.getProperty("faceName");
			if (fontName == null)
				fontName = "Courier New";
		}

		changeFont = true;
		// Boolean.valueOf gives false for a missing property, so best fit is on only when bestFit
		// is "true", and PDF output forces it off.
		bBestFit = Boolean.valueOf(config.getProperty("bestFit")).booleanValue();

		if (useAdobePDF) {
			bBestFit = false;
		}

		try {

			// The device metrics are read only after the parent opens the printer. If an Error is
			// thrown, they keep their earlier values, which are 0 on a new object.
			super.openPrinter();

			xRes = getDeviceCaps(88); // x pixels per logical inch
			yRes = getDeviceCaps(90); // y pixels per logical inch
			xSize = getDeviceCaps(8); // x printable length
			ySize = getDeviceCaps(10); // y printable height
		} catch (Error e) {
			System.out.println("Open Native Printer Error:" + e);
		}

		return 0;
	}

	/**
	 * Sends a raw block to the device through an escape call, bypassing text layout. Any open page
	 * is closed first so the block goes on a fresh page, and that page is closed afterwards. The
	 * pen and the buffer count are then zeroed.
	 */
	public boolean sendData(byte data[], int offset, int len)
			throws GeneralWindowsPrintException {


		/* close the current page */
		if (bPageStarted)
			if (endPage() > 0)
				bPageStarted = false;

		if (!bDocStarted)
			if (startDoc(config.getProperty("SESSION_LABEL") + " - "
					+ config.getProperty("SESSION_NAME")) > 0)
				bDocStarted = true;

		if (!bPageStarted)
			if (startPage() > 0) {
				bPageStarted = true;
				charHeight = changeFont((fontName + ", " + fontCPI
						+ ", " + fontLPI + ", " + fontWeight + ", "
						+ fontUnderline + ", " + fontCharSet).toString());
			}

		byte tempData[] = new byte[len];

		for (int i = 0; i < len; i++) {
			tempData[i] = data[offset + i];
		}

		sendEscapeData(19, tempData);

		/* commit the file */
		if (bPageStarted)
			if (endPage() > 0)
				bPageStarted = false;

		// After printing file, reset variables
		nCount = 0;
		xPos = 0;
		yPos = 0;

		// Done
		return true;
	}

	/**
	 * Once set, geometry, densities and the left margin are taken from this object instead of PDT
	 * parameters.
	 */
	public void setPhd3270gdi(PHD3270GDI h3g) {
		this.h3g = h3g;
	}

	/**
	 * Flushes, then steps back one cell unless that would cross the left margin. For example, with
	 * margin 0, dx 60 and xPos 30, the pen stays at 30.
	 */
	boolean processBackSpace() throws GeneralWindowsPrintException {

		boolean returnValue = false;
		if (changeFont) {

			charHeight = changeFont((fontName + ", " + fontCPI
					+ ", " + fontLPI + ", " + fontWeight + ", " + fontUnderline
					+ ", " + fontCharSet).toString());

			changeFont = false;
		}

		printStoredTextData();

		if ((xPos - dx) >= getLeftMargin())
			xPos -= dx;

		returnValue = true;
		return returnValue;
	}

	/**
	 * Flushes the line and returns to the left margin without moving down.
	 */
	boolean processCarriageReturn() throws GeneralWindowsPrintException {

		boolean returnValue = false;
		if (changeFont) {
			charHeight = changeFont((fontName + ", " + fontCPI
					+ ", " + fontLPI + ", " + fontWeight + ", " + fontUnderline
					+ ", " + fontCharSet).toString());
			changeFont = false;
		}

		// Now print all stored data
		printStoredTextData();

		xPos = getLeftMargin();
		returnValue = true;
		return returnValue;
	}

	/**
	 * Processing Line Feed
	 * 
	 * If we are using variable sizes for characters, then we need to set line
	 * density and character specifications. For the fixed PageSize we need to
	 * change it only if we are using Adobe Distiller
	 */
	boolean processLineFeed() throws GeneralWindowsPrintException {
		// For PDF output with fixed spacing, fontLPI takes the current lineDensity after the line
		// advance, so the next text is set in a font matching the new density.
		boolean returnValue = false;
		if (changeFont) {
			charHeight = changeFont((fontName + ", " + fontCPI
					+ ", " + fontLPI + ", " + fontWeight + ", " + fontUnderline
					+ ", " + fontCharSet).toString());
			changeFont = false;
		}


		// Now print all stored data
		printStoredTextData();

		newLine();

		// If we use Acrobat Printer. We have different page sizes.
		// we need to set up proper font
		if (useAdobePDF)
			if ((fontLPI != lineDensity) && (bBestFit == false)) {
				fontLPI = lineDensity;
				changeFont = true;
			}

		returnValue = true;
		return returnValue;
	}

	/**
	 * Ends the page without starting a new one; the next output opens a page through
	 * convertAndSendData.
	 */
	boolean processFormFeed() throws GeneralWindowsPrintException {

		boolean returnValue = false;
		if (changeFont) {
			charHeight = changeFont((fontName + ", " + fontCPI
					+ ", " + fontLPI + ", " + fontWeight + ", " + fontUnderline
					+ ", " + fontCharSet).toString());
			changeFont = false;
		}


		// Now print all stored data
		printStoredTextData();

		// If we use Acrobat Printer. We have different page sizes.
		// we need to set up proper font
		if (useAdobePDF)
			if ((fontLPI != lineDensity) && (bBestFit == false)) {
				fontLPI = lineDensity;
				changeFont = true;
			}

		// Reset line depth
		dy = lineDepth;

		// Start a new page
		if (bPageStarted)
			if (endPage() > 0)
				bPageStarted = false;

		xPos = getLeftMargin();
		yPos = 0;

		returnValue = true;

		return returnValue;
	}

	/**
	 * Closes any open job, opens a new document and page, then loads the densities and computes
	 * dx, dy, fontCPI and fontLPI. On a zero or negative spacing it returns false before setting
	 * changeFont.
	 */
	boolean processStartJob() throws GeneralWindowsPrintException {


		boolean returnValue = false;

		if (bDocStarted) {
			if (bPageStarted)
				if (endPage() > 0)
					bPageStarted = false;
			if (endDoc() > 0)
				bDocStarted = false;
		}

		if (startDoc(config.getProperty("SESSION_LABEL") + " - "
				+ config.getProperty("SESSION_NAME")) > 0) {
			bDocStarted = true;
		}

		if (bDocStarted)
			if (!bPageStarted)
				if (startPage() > 0) {
					bPageStarted = true;

					charHeight = changeFont((fontName + ", "
							+ fontCPI + ", " + fontLPI + ", " + fontWeight
							+ ", " + fontUnderline + ", " + fontCharSet)
							.toString());
				}

		if (h3g != null) {
			lineDensity = h3g.getLineDensity();
			printDensity = h3g.getPrintDensity();
		} else {
			lineDensity = pdt.getIntParameter("linesPerInch");
			printDensity = pdt
					.getIntParameter("charsPerInch");
		}

		int numOfScreens = 0;

		boolean useMultiPrintPerPage = config.getProperty(
				"useMultiPrintPerPage", "false").equalsIgnoreCase("true");

		// One screen per page unless useMultiPrintPerPage is "true"; that setting also forces best
		// fit and reads numOfScreens.
		numOfScreens = 1;

		if (useMultiPrintPerPage) {
			bBestFit = true;

			String numOfScreensStr = config.getProperty("numOfScreens");

			if (numOfScreensStr != null) {
				numOfScreens = Integer.parseInt(numOfScreensStr);
			}
		}

		if (bBestFit) {
			if (h3g != null) {
				if (useMultiPrintPerPage) {
					bBestFit = true;

					int maxCharPerLine;
					// SESSION_PS_SIZE picks the columns per screen, and unlisted sizes use 80. A
					// missing value makes Integer.parseInt throw NumberFormatException.
					switch (Integer.parseInt(config.getProperty("SESSION_PS_SIZE"))) {
					case 17:
						maxCharPerLine = 160;
						break;
					case 5:
						maxCharPerLine = 132;
						break;
					case 3:
					case 2:
					case 4:
					default:
						maxCharPerLine = 80;
						break;
					}

					// For example, xSize 4800 / 80 columns gives dx 60.
					dx = xSize / maxCharPerLine;
				} else {
					dx = xSize / (h3g.getMPP());
				}
			} else {
				dx = xSize / pdt.getIntParameter("maxCharsPerLine");
			}

			if (dx <= 0) {
				System.out.println("dx is <= 0!");
				return false;
			}
			// With xRes 600 and dx 60, fontCPI is 10.
			fontCPI = xRes / dx;

			if (h3g != null) {
				if (useMultiPrintPerPage) {
					bBestFit = true;

					int maxLinePerScreen;
					switch (Integer.parseInt(config.getProperty("SESSION_PS_SIZE"))) {
					case 3:
						maxLinePerScreen = 32;
						break;
					case 4:
						maxLinePerScreen = 43;
						break;
					case 5:
						maxLinePerScreen = 27;
						break;
					case 0x11:
						maxLinePerScreen = 62;
						break;
					case 2:
					default:
						maxLinePerScreen = 24;
						break;
					}
					// For example, ySize 6000 / (2 screens * 24 lines) gives dy 125, and fontLPI
					// is then 600 / 125 = 4 by integer division.
					dy = ySize / (numOfScreens * maxLinePerScreen);
				} else {
					dy = ySize / (h3g.getMPL());
				}
			} else {
				dy = ySize / pdt.getIntParameter("maxLinesPerPage");
			}

			// lineDepth is stored before the check, so a zero dy also leaves lineDepth at zero.
			lineDepth = dy;
			if (dy <= 0) {
				System.out.println("dy is <= 0!");
				return false;
			}
			fontLPI = yRes / dy;
		} else {
			if (printDensity <= 0) {
				System.out.println("printDensity) is <= 0!");
				return false;
			}
			// Fixed spacing: xRes 600 at 10 characters per inch gives dx 60, and yRes 600 at 6
			// lines per inch gives dy 100.
			dx = xRes / printDensity;
			fontCPI = printDensity;

			if (lineDensity <= 0) {
				System.out.println("lineDensity) is <= 0!");
				return false;
			}
			dy = yRes / lineDensity;
			if (useAdobePDF) {
				fontLPI = lineDensity;
			} else
				fontLPI = 0;

			lineDepth = dy;
			yPos = 0;
		}
		changeFont = true;
		returnValue = true;
		return returnValue;
	}

	/**
	 * Closes the page before the document.
	 */
	boolean processFinishJob() throws GeneralWindowsPrintException {
		boolean returnValue = false;

		if (bPageStarted)
			if (endPage() > 0)
				bPageStarted = false;

		if (bDocStarted)
			if (endDoc() > 0)
				bDocStarted = false;

		returnValue = true;
		return returnValue;
	}

	/**
	 * Ignored in best fit. Only lineDensity changes here; dy and lineDepth are left as they are,
	 * and only PDF output turns the new density into a font change.
	 */
	boolean processSetLinesPerInch(int lineDen)
			throws GeneralWindowsPrintException {


		boolean returnValue = false;
		if (!bBestFit) {
			if (changeFont) {
				charHeight = changeFont((fontName + ", " + fontCPI
						+ ", " + fontLPI + ", " + fontWeight + ", "
						+ fontUnderline + ", " + fontCharSet).toString());
				changeFont = false;
			}

			if (lineDensity != lineDen) {
				lineDensity = lineDen;

				// If we use Acrobat Printer we have dynamic page sizes
				// we need to set up proper font
				if (useAdobePDF)
					if (fontLPI != lineDensity) {
						fontLPI = lineDensity;
						changeFont = true;
					}
			}
		}

		returnValue = true;
		return returnValue;
	}

	/**
	 * Set Characters Per Inch
	 * 
	 * the following code is used to change dx
	 */
	boolean processSetCharactersPerInch(int charDen)
			throws GeneralWindowsPrintException {


		boolean returnValue = false;
		if (!bBestFit) {
			if (changeFont) {
				charHeight = changeFont((fontName + ", " + fontCPI
						+ ", " + fontLPI + ", " + fontWeight + ", "
						+ fontUnderline + ", " + fontCharSet).toString());
				changeFont = false;
			}

			// Now print all stored data
			printStoredTextData();

			if (printDensity != charDen) {
				printDensity = charDen;

				dx = xRes / printDensity;

				if (fontCPI != printDensity) {
					fontCPI = printDensity;
					changeFont = true;
				}
			}
		}

		returnValue = true;
		return returnValue;
	}

	/**
	 * The flush runs before the flag changes, so only text after this code is underlined once the
	 * font is rebuilt.
	 */
	boolean processStartHighlightUnderline()
			throws GeneralWindowsPrintException {


		boolean returnValue = false;

		if (changeFont) {
			charHeight = changeFont((fontName + ", " + fontCPI
					+ ", " + fontLPI + ", " + fontWeight + ", " + fontUnderline
					+ ", " + fontCharSet).toString());
			changeFont = false;
		}

		// Now print all stored data
		printStoredTextData();

		if (fontUnderline == 0) {
			fontUnderline = 1;
			changeFont = true;
		}

		returnValue = true;
		return returnValue;
	}

	boolean processEndHighlightUnderline()
			throws GeneralWindowsPrintException {

		boolean returnValue = false;
		if (changeFont) {
			charHeight = changeFont((fontName + ", " + fontCPI
					+ ", " + fontLPI + ", " + fontWeight + ", " + fontUnderline
					+ ", " + fontCharSet).toString());
			changeFont = false;
		}

		// Now print all stored data
		printStoredTextData();

		if (fontUnderline == 1) {
			fontUnderline = 0;
			changeFont = true;
		}
		returnValue = true;
		return returnValue;
	}

	/**
	 * Buffered text is flushed before reversing starts, so only later text is printed reversed.
	 */
	boolean processStartHighlightReverseVideo()
			throws GeneralWindowsPrintException {


		boolean returnValue = false;

		if (changeFont) {
			charHeight = changeFont((fontName + ", " + fontCPI
					+ ", " + fontLPI + ", " + fontWeight + ", " + fontUnderline
					+ ", " + fontCharSet).toString());
			changeFont = false;
		}

		// Now print all stored data
		printStoredTextData();
		startReversedPrint();
		returnValue = true;
		return returnValue;
	}

	boolean processEndHighlightReverseVideo()
			throws GeneralWindowsPrintException {


		boolean returnValue = false;

		if (changeFont) {
			charHeight = changeFont((fontName + ", " + fontCPI
					+ ", " + fontLPI + ", " + fontWeight + ", " + fontUnderline
					+ ", " + fontCharSet).toString());
			changeFont = false;
		}

		// Now print all stored data
		printStoredTextData();
		endReversedPrint();
		returnValue = true;
		return returnValue;
	}

	/**
	 * Flushes with the old weight, then asks for weight 800 for the text that follows.
	 */
	boolean processStartHighlightIntense()
			throws GeneralWindowsPrintException {


		boolean returnValue = false;

		if (changeFont) {
			charHeight = changeFont((fontName + ", " + fontCPI
					+ ", " + fontLPI + ", " + fontWeight + ", " + fontUnderline
					+ ", " + fontCharSet).toString());
			changeFont = false;
		}

		// Now print all stored data
		printStoredTextData();

		if (fontWeight != 800) {
			fontWeight = 800;
			changeFont = true;
		}

		returnValue = true;

		return returnValue;
	}

	/**
	 * Restores weight 400 only if the intense weight 800 is active.
	 */
	boolean processEndHighlightIntense() throws GeneralWindowsPrintException {


		boolean returnValue = false;

		if (changeFont) {
			charHeight = changeFont((fontName + ", " + fontCPI
					+ ", " + fontLPI + ", " + fontWeight + ", " + fontUnderline
					+ ", " + fontCharSet).toString());
			changeFont = false;
		}

		// Now print all stored data
		printStoredTextData();

		if (fontWeight == 800) {
			fontWeight = 400;
			changeFont = true;
		}

		returnValue = true;
		return returnValue;
	}

	/**
	 * Appends a backslash byte without printing it; the overflow check in sendGDIEntry runs right
	 * after this returns.
	 */
	boolean processDup() {

		boolean returnValue = false;

		TextBuffer[nCount++] = '\\';

		returnValue = true;
		return returnValue;
	}

	/**
	 * Appends a caret byte in the same way as processDup.
	 */
	boolean processFieldMark() {


		boolean returnValue = false;

		TextBuffer[nCount++] = '^';

		returnValue = true;

		return returnValue;
	}

	/**
	 * Ignored in best fit. Derives a new lineDepth from a line depth and the resolution it is
	 * given in, then converts it to lines per inch.
	 */
	boolean processSetVariableLineDensity()
			throws GeneralWindowsPrintException {


		boolean returnValue = false;

		if (!bBestFit) {
			int newLogPixelsY = 0;
			int newNewLineDepth = 0;

			if (h3g != null) {
				newLogPixelsY = h3g.getLogPixelsY();
				newNewLineDepth = h3g.getNewLineDepth();
			}

			// Used when h3g is absent or reports 0: one line at the PDT linesPerInch at device
			// resolution.
			if (newLogPixelsY == 0) {
				newLogPixelsY = yRes;
				newNewLineDepth = yRes / pdt.getIntParameter("linesPerInch");
			}

			if (newLogPixelsY <= 0) {
				System.out.println("New newLogPixelsY is zero!");
				return false;
			}

			// Rescales to device pixels; for example, yRes 600 with depth 50 at 300 gives
			// lineDepth 100, and processSetLinesPerInch then gets 600 / 100 = 6.
			lineDepth = yRes * newNewLineDepth / newLogPixelsY;

			if (lineDepth <= 0) {
				System.out.println("Line Depth is zero!");
				return false;
			}

			// Adjust line density
			processSetLinesPerInch(yRes / lineDepth);

		}

		returnValue = true;
		return returnValue;
	}

	/**
	 * An empty pcCodePage converts EBCDIC to Unicode and prefixes U+FFFE. Otherwise the bytes of
	 * data are read after convBuffH2P, widened to chars, and fontCharSet is realigned with
	 * printerFontCharSet.
	 */
	protected String convertData(byte data[], int offset, int len,
			String pcCodePage) {
		char charBuffer[] = null;
		String returnValue = null;


		CodePage codePage = new CodePage(config, false);

		// given HOST data (bytes)
		// Used for converting from HOST to unicode
		// only when codepage is not set
		if (pcCodePage.trim().equals("")) {

			/*
			 * Conversion from EBCDIC to Unicode
			 */
			charBuffer = codePage.convBuffByte2Char(data, offset, len);

			returnValue = new String("\uFFFE") + new String(charBuffer);
		} else {
			codePage.convBuffH2P(data, offset, len);
			byte tmp[] = new byte[len];
			charBuffer = new char[len];

			for (int i = 0; i < len; i++) {
				tmp[i] = data[offset + i];
				// A (char) cast of a byte sign-extends, so bytes 0x80 to 0xFF become U+FF80 to
				// U+FFFF.
				charBuffer[i] = (char) tmp[i];
			}

			returnValue = new String(charBuffer, 0, len);
			if (fontCharSet != printerFontCharSet()) {
				fontCharSet = printerFontCharSet();
				changeFont = true;

			}
		}

		// For Japan we have a special case
		if (codePage.IsJapan() && !codePage.IsJapanUnicodePage()) {
			// For Japanese pages that are not Unicode pages, five characters are remapped, and
			// then each char passes through fakeDisplayDBChar.
			charBuffer = returnValue.replace((char) 0x2212, (char) 0xff0d)
					.replace((char) 0x301c, (char) 0xff5e).replace(
							(char) 0x2016, (char) 0x2225).replace(
							(char) 0x2014, (char) 0x2015).replace(
							(char) 0x00a6, (char) 0xffe4).toCharArray();
			for (int i = 0; i < charBuffer.length; i++) {
				charBuffer[i] = (char) codePage
						.fakeDisplayDBChar((short) charBuffer[i]);
			}
			returnValue = new String(charBuffer);
		}

		return returnValue;

	}

	/**
	 * Converts and draws one run at the current pen position, opening a document and page first if
	 * none is open. The x and y arguments only decide the dy reset and the bottom-of-page test.
	 */
	protected boolean convertAndSendData(byte data[], int x, int y,
			int startPos, int len) throws GeneralWindowsPrintException {


		boolean returnValue = false;

		String tmp = null;

		CodePage codePage = new CodePage(config, false);

		tmp = convertData(data, startPos, len, codePage.getPCCodePage());

		// Add offset for centering font
		int yOffset = 0;

		if (changeFont) {
			charHeight = changeFont((fontName + ", " + fontCPI
					+ ", " + fontLPI + ", " + fontWeight + ", " + fontUnderline
					+ ", " + fontCharSet).toString());
			changeFont = false;
		}

		if (bDocStarted == false)
			if (startDoc("Session " + config.getProperty("SESSION_NAME")) > 0) {
				bDocStarted = true;
			}

		if (bDocStarted)
			if (bPageStarted == false)
				if (startPage() > 0) {
					bPageStarted = true;
					charHeight = changeFont((fontName + ", "
							+ fontCPI + ", " + fontLPI + ", " + fontWeight
							+ ", " + fontUnderline + ", " + fontCharSet)
							.toString());
				}

		// At the left margin, dy returns to lineDepth either on the first line or on a later line
		// whose dy had been changed.
		if (x == getLeftMargin() && (y >= dy && dy != lineDepth || y == 0)) {
			dy = lineDepth;
		}

		if (charHeight < dy) {
			// Centres the glyphs in the line; for example, dy 100 and charHeight 80 give an offset
			// of 10.
			yOffset = (dy - charHeight) / 2;
		}

		getdxBuffer(tmp, dx);

		if (bDocStarted && bPageStarted) {

			if ((y + yOffset + charHeight) > ySize) {
				// startNewPage homes the pen, so the run lands at the top of the new page.
				startNewPage();
			}

			sendData(tmp, xPos, yPos + yOffset, dxBuffer);
		} else {
			/* throw error poppup */

			throw new GeneralWindowsPrintException(
					"GDIProcessing.convertAndSendData Doc or Page not started");
		}

		returnValue = true;

		return returnValue;
	}

	/**
	 * Every entry gets the same advance, so text is laid out at a fixed pitch whatever the glyph
	 * widths.
	 */
	protected void getdxBuffer(String Tmp, int dx) {
		for (int i = 0; i < 1024; i++) {
			dxBuffer[i] = dx;
		}

	}

	/**
	 * Maps a numeric PC code page to a font character set number. An empty or unlisted page gives
	 * 0, and a non-numeric page makes new Integer throw NumberFormatException.
	 */
	int printerFontCharSet() {
		CodePage codePage = new CodePage(config, false);
		String pcCodePage = codePage.getPCCodePage();

		if (pcCodePage.trim().equals("")) {
			return 0;
		}

		switch (new Integer(pcCodePage.trim()).intValue()) {
		case 0:
			return 0;
		case 874:
			return 222;
		case 932:
		case 942:
		case 943:
			return 128;
		case 949:
		case 1363:
			return 129;
		case 950:
		case 1370:
			return 136;
		case 1250:
			return 238;
		case 1251:
			return 204;
		case 1252:
			return 0;
		case 1253:
			return 161;
		case 1254:
			return 162;
		case 1255:
			return 177;
		case 1256:
			return 178;
		case 1257:
			return 186;
		case 1386:
			return 134;
		default:
			return 0;
		}
	}

	/*
	 * Configure the left Margin, Currently only support that in lut1 it is
	 * needed.
	 */
	protected int getLeftMargin() {
		if ((lu_type == 1) && (h3g != null)) {
			// Margin columns count from 1; for example, margin 5 with dx 60 gives 240.
			int tmp = (h3g.getLeftMargin() - 1) * dx;
			return tmp;
		} else
			return 0;
	}

}

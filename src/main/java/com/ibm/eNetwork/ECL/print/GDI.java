/*
 * Routes every print operation either to a native printer through HODPrinterDriver or, in PDF
 * mode, to a PDFWriter that writes a numbered PDF file. The Properties/PDT constructor chooses the
 * mode once, and each public method branches on useAdobePDF. Callers go through openPrinter,
 * startDoc, then startPage, the send and font calls and endPage for each page, then endDoc and
 * closePrinter. In PDF mode the native library is not loaded, and openPrinter builds the output
 * file name from nativePrinterName and counter. closePrinter finishes the file, deletes it if the
 * job was canceled, can show it in a browser and can run a command taken from the printer name.
 */
package com.ibm.eNetwork.ECL.print;

import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.jni.HODPrinterDriver;
import com.ibm.eNetwork.HOD.jni.JNILoader;
import com.ibm.eNetwork.HODUtil.services.ras.DebugFlag;
import com.ibm.eNetwork.pdf.PDFWriter;
import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * This class provides internal access to the native Windows GDI entry points.  It's through this
 * class that the PrintSession object is able to communicate with the native printer.  
 * The GDI class also handles redirecting native calls to the PDFWriter class when
 * printing is directed to a Adobe PDF document.  No native calls are made by PrintSessions when
 * printing to a Adobe PDF document.  All processing is handled in Java by the 
 * IBM PDFWriter library.
 */
public class GDI
{
	/**
	 * Typed as Object and cast to HODPrinterDriver at each native call; it stays null in PDF mode,
	 * where no native branch is reached.
	 */
	private Object hodprinterdriver;

	/**
	 * Leaves useAdobePDF false and nativePrinterName empty, so every call takes the native path
	 * and no printer is open until openPrinter runs.
	 */
	GDI()
	{
		loadNativeCode();
	    hodprinterdriver = createWrapperObject();	    
	}
	
	GDI(Properties prop, PDT aPdt)
	{
		env = Environment.createEnvironment();
		
		pdt    = aPdt;
		config = prop;
		
		String useAdobePDFStr = config.getProperty("useAdobePDF");		
		String useWindowsPrinterStr = config.getProperty("useWindowsPrinter");
		String printDestinationStr = config.getProperty("printDestination");
		
		// PDF mode needs all three tests: useAdobePDF true; not Windows, or useWindowsPrinter
		// present and false; and printDestination present and false. For example, on Windows with
		// useAdobePDF=true but no useWindowsPrinter property, the native driver is used. A missing
		// printDestination also selects native mode.
		useAdobePDF = (useAdobePDFStr != null && (Boolean.valueOf(useAdobePDFStr)).booleanValue())  && 
		(!Environment.isWindows() || ( useWindowsPrinterStr != null && !(Boolean.valueOf(useWindowsPrinterStr)).booleanValue()) ) &&  
		(printDestinationStr != null && !(Boolean.valueOf(printDestinationStr)).booleanValue());

 		if (!useAdobePDF)
		{
		    loadNativeCode();
		    hodprinterdriver = createWrapperObject();	    
		}
		else	// useAdobePDF
		{
			// counter starts at 1, so the first generated file number is 00000001.
			counter = 1;
		}
	}	
	

	/**
	 * GDI constructor.  
	 * param native Windows printer name.
	 * throws NoSuchPrinterException if param printerName is invalid.
	 */
	GDI (String printerName)
		throws NoSuchPrinterException, GeneralWindowsPrintException
	{
		// This constructor never sets useAdobePDF or config, so the printer is opened at once on
		// the native path.
		nativePrinterName = printerName;
				
	    loadNativeCode();  
	    hodprinterdriver = createWrapperObject();
	    nativePrinterHandle = openPrinter();
	}
	
	String getCurrentFileName()
	{		
		// In PDF mode this is the generated file path, known only after openPrinter; otherwise it
		// is the printer name.
		return useAdobePDF ? fileName : nativePrinterName;
	}
	
	/**
	 * Only the PDF writer draws the bytes; in native mode nothing is sent and true is still
	 * returned.
	 */
	boolean sendUDCData(byte[] b, int xPos, int yPos) throws GeneralWindowsPrintException
	{
		if (useAdobePDF == true)
		{
			try{
				pdfwtr.drawUDC(b, xPos, yPos);
			}catch (Exception e) {
				System.out.println(e);				
				throw new GeneralWindowsPrintException("sendUDCData failed");
			}
		}
		return true; 
		
	}


	/**
	 * Return a valid handle to the native printer.  
	 * Returns -1 is the native call fails to open the printer.
	 * throws NoSuchPrinterException if the printer name is invalid
	 */
	public int openPrinter()
		throws NoSuchPrinterException, GeneralWindowsPrintException
	{
		// decide whether to create PDF object or HODPrinterDriver
		if (useAdobePDF == true)
			// We want to use PDF 
			return openPrinter_useAdobePDF();
		else
		{
			try{			
				// A zero handle means the name matched no printer. A java.lang.Error, such as
				// UnsatisfiedLinkError when the native library did not load, becomes -1 instead.
				nativePrinterHandle =  ((HODPrinterDriver) hodprinterdriver).openNativePrinter(nativePrinterName);
				if (nativePrinterHandle == 0)
					throw new NoSuchPrinterException(nativePrinterName);
				else
					return nativePrinterHandle;
			}catch(java.lang.Error e){
				System.out.println("Open native printer error: " + e);
				return -1;
			}
		}
	}
	
	private int openPrinter_useAdobePDF() throws NoSuchPrinterException, GeneralWindowsPrintException
	{
		// Branch to the appropriate code based on the security manager being used.
		if(ECLSession.getUseSecurityManager().equals("IE"))
		{
			return openPrinter_useAdobePDF_IE();
		}
		else
		{	
			return openPrinter_useAdobePDF_other();
		}
	}
	
	private int openPrinter_useAdobePDF_IE() throws NoSuchPrinterException, GeneralWindowsPrintException
	{
		try
		{	
			// A failed assertion is printed and ignored, so the file is still attempted under
			// whatever rights the code already has.
			PolicyEngine.assertPermission(PermissionID.FILEIO);
		}
		catch (Throwable e)
		{
		   	System.out.println("Caught Exception: " + e);
		}

		return openPrinter_useAdobePDF_work();
	}
	
	private int openPrinter_useAdobePDF_other() throws NoSuchPrinterException, GeneralWindowsPrintException
	{
		try
		{
			// Enable file access for Netscape.
		    if(ECLSession.getUseSecurityManager().equals("NS")) {
		        // Reflection keeps the PrivilegeManager class needed only at run time and only
		        // when the manager is "NS"; the null target is fine because enablePrivilege is
		        // invoked as a static method with "UniversalFileAccess".
		        Class dirClass = Class.forName("netscape.security.PrivilegeManager");
		        Class[] parmTypes = new Class[1];
		        parmTypes[0] = "".getClass();
		        Method m = dirClass.getMethod("enablePrivilege", parmTypes);
		        Object[] argparms = new Object[1];
		        argparms[0] = universal_file_access;
		        m.invoke(dirClass,argparms);
		    }
		   
		}
		catch (Throwable e)
		{
		   	System.out.println("Caught Exception: " + e);
		}
		
		return openPrinter_useAdobePDF_work();
		
	}
		
	private int openPrinter_useAdobePDF_work() throws NoSuchPrinterException, GeneralWindowsPrintException
	{
		FileOutputStream fos = null;
		try{
			// Each getGeneratedPDFFileName call advances counter, so the loop tries a new number
			// until it finds a path with no existing file.
			do
			{
			    fileName = getGeneratedPDFFileName(nativePrinterName);						
			}while( (new File(fileName)).exists() );
			
			fos = new FileOutputStream(fileName);
			// Encoding, paper size, orientation and the JIS2004 flag are read from the fields
			// here, so changes to them must come before openPrinter.
			pdfwtr = new PDFWriter(fos, pdfEncoding); 
			// pdf writer debugging
			boolean debugPdf = true;
			// pdfDebug defaults to true, but the writer logs only if DebugFlag.DEBUG is also set.
			String temp = config.getProperty("pdfDebug");		
			if (temp!=null)
				debugPdf = (Boolean.valueOf(temp)).booleanValue();
			pdfwtr.setDebugMode(DebugFlag.DEBUG && debugPdf);
			pdfwtr.setPaperSize(pdfPaperSize);
			pdfwtr.setPaperOrientation(pdfPaperOrientation);
			
			pdfwtr.setCodeBase(env.getCodeBase());
            pdfwtr.setJIS2004Support(bJIS2004);
			return 1;
		}catch (Exception e) {
            System.out.println(e);				
			// The stream is closed on failure so no file handle stays open; a file already created
			// is left in place.
			if (fos != null)
				try { fos.close(); } catch (IOException ioe) { System.out.println(ioe); }
			throw new GeneralWindowsPrintException("PDF printing: openPrinter failed: " + e.getMessage());
		}
		
	}
	/**
	 * Performs native setup for a new print job.  
	 *
	 * param docName Name to give new job within Window's print manager.
	 * return > 0 if successful, < 0 for failure.
	 */
	public int startDoc(String docName)
		throws GeneralWindowsPrintException 
	{	
		// Resets the page count for each job; in PDF mode nothing else is needed because
		// openPrinter already set up the writer.
		pageCounter = 0;	
		bPageCounterChanged = false;

		if (useAdobePDF == true)
		{
			return 1;
		}

		try{  		
			// startDoc, startPage, sendData, sendGridData and getDeviceCaps accept only rc > 0,
			// while the end, close, font and reversed-print calls also accept 0. A rejected rc
			// throws GeneralWindowsPrintException, which this catch does not intercept.
			int rc = ((HODPrinterDriver) hodprinterdriver).startNativeDoc(nativePrinterHandle, docName);
			if (rc > 0)
				return rc;
			else
				throw new GeneralWindowsPrintException("GDI.startDoc failed with rc =" + rc);
		}catch(java.lang.Error e){
			System.out.println("Start native doc error: " + e);
			return -1;
		}	
	}


	/**
	 * Starts a new page and counts it.  
	 *
	 * return > 0 if successful, < 0 for failure.
	 */
	public int startPage()
		throws GeneralWindowsPrintException 
	{	

		if (useAdobePDF == true)
		{
			try
			{
				pdfwtr.startPage();
				// The page is counted only after the writer accepts it; the flag stays set until
				// getPageCounter is read.
				pageCounter++;
				bPageCounterChanged = true;
				return 1;
			}catch (Exception e)
			{
				System.out.println(e);				
				return -1;    
			}	
		}else{
			try{  		
				int rc = ((HODPrinterDriver) hodprinterdriver).startNativePage(nativePrinterHandle);
				if (rc > 0)
				{
				  	pageCounter++;
				  	bPageCounterChanged = true;
					return rc;
				}
				else
					throw new GeneralWindowsPrintException("GDI.startPage failed with rc =" + rc);
			}catch(java.lang.Error e){
				System.out.println("Start native page error: " + e);
				return -1;
			}
		}
	}


	/**
	 * Writes text at the given position.  
	 *
	 * return > 0 if successful, < 0 for failure.
	 */
	public int sendData(String strData, int xPos, int yPos, int[] dxBuffer)
		throws GeneralWindowsPrintException 
	{

		if (useAdobePDF == true)
		{
				try
			{
				// dxBuffer is not used in PDF mode, so character spacing is left to the writer.
				pdfwtr.textOut(xPos, yPos, strData);
				return 1;			
	 		}catch (Exception e)
			{
				System.out.println(e);				
				return -1;    
			}	
		}else {

			try{  		
				int rc = ((HODPrinterDriver) hodprinterdriver).sendNativeData(nativePrinterHandle, strData, xPos, yPos, dxBuffer);
				if (rc > 0)
					return rc;
				else
					throw new GeneralWindowsPrintException("GDI.sendData failed with rc =" + rc);
			}catch(java.lang.Error e){
				System.out.println("Send native data error: " + e);
				return -1;
			}	
		}
	}

	/**
	 * Writes grid data at the given position.  
	 *
	 * return > 0 if successful, < 0 for failure.
	 */
	public int sendGridData(byte[] inBuffer, int xPos, int yPos,
		                    int dx, int dy, int length)
		throws GeneralWindowsPrintException 
	{

		if (useAdobePDF == true)
		{
		try{
				// Unlike sendData, a writer IOException here is raised as
				// GeneralWindowsPrintException instead of returning -1.
				pdfwtr.sendGridData(inBuffer, xPos, yPos,  dx,  dy,  length);
				return 1;
			}catch (IOException e) {
				throw new GeneralWindowsPrintException("PDFWriter.sendGridData failed");
		
			}
			
		}else {
		
			try{  		
					int rc = ((HODPrinterDriver) hodprinterdriver).sendNativeGridData(nativePrinterHandle,
						inBuffer, xPos, yPos, dx, dy, length);
				if (rc > 0)
					return rc;
				else
					throw new GeneralWindowsPrintException("GDI.sendGridData failed with rc =" + rc);
			}catch(java.lang.Error e){
				System.out.println("Send native Grid data error: " + e);
				return -1;
			}	
		}
	}
	/**
	 * Sends escape data to the native printer; ignored for PDF output.  
	 *
	 * return > 0 if successful, < 0 for failure.
	 */
	public int sendEscapeData(int parameter, byte[] bytedata)
		throws GeneralWindowsPrintException 
	{

		// PDF mode ignores escape data, and control falls through to return 1.
		if (useAdobePDF == true)
		{
		
			
		}else {
		
			try{  		
				int rc = ((HODPrinterDriver) hodprinterdriver).sendNativeEscapeData(nativePrinterHandle, parameter, bytedata);
				if (rc > 0)
					return rc;
				else
					throw new GeneralWindowsPrintException("GDI.sendEscapeDatas failed with rc =" + rc);
			}catch(java.lang.Error e){
				System.out.println("Send native escape data error: " + e);
				return -1;
			}	
		}
		return 1;
	}
	/**
	 * Ends the current page.  
	 *
	 * return >= 0 if successful, < 0 for failure.
	 */
	public int endPage()
		throws GeneralWindowsPrintException 
	{	
		if (useAdobePDF == true)
		{
			try
			{
				pdfwtr.endPage();
				return 1;			
			}catch (Exception e)
			{
				System.out.println(e);				
				return -1;    
			}	
		}else {
		
			try{  		
				int rc = ((HODPrinterDriver) hodprinterdriver).endNativePage(nativePrinterHandle);
				if (rc >= 0)
					return rc;
				else
					throw new GeneralWindowsPrintException("GDI.endPage failed with rc =" + rc);
			}catch(java.lang.Error e){
				System.out.println("End native page error: " + e);
				return -1;
			}
		}
	}


	/**
	 * Ends the current print job.  
	 *
	 * return >= 0 if successful, < 0 for failure.
	 */
	public int endDoc()
		throws GeneralWindowsPrintException 
	{	
		if (useAdobePDF == true)
		{
			// The PDF document is finished in closePrinter, not here.
			return 1;
		}else {		
			try{  		
				 int rc = ((HODPrinterDriver) hodprinterdriver).endNativeDoc(nativePrinterHandle);
				if (rc >= 0)
					return rc;
				else
					throw new GeneralWindowsPrintException("GDI.endDoc failed with rc =" + rc);
			}catch(java.lang.Error e){
				System.out.println("End native doc error: " + e);
				return -1;
			}		
		}
	}
	
	

	/**
	 * Closes the printer, or finishes the PDF document.  
	 *
	 * return >= 0 if successful, < 0 for failure.
	 */
	public int closePrinter(boolean canceled)
		throws GeneralWindowsPrintException 
	{	
		if (useAdobePDF == true)
		{
			return closePrinter_useAdobePDF(canceled);
		}else {		
			try{  		
				int rc = ((HODPrinterDriver) hodprinterdriver).closeNativePrinter(nativePrinterHandle);
				if (rc >= 0)
					return rc;
				else
					throw new GeneralWindowsPrintException("GDI.closePrinter failed with rc =" + rc);
			}catch(java.lang.Error e){
				System.out.println("Close native printer error: " + e);
				return -1;
			}
		}
	}
	
	
	private int closePrinter_useAdobePDF(boolean canceled)
		throws GeneralWindowsPrintException 
	{	
		
		try
		{
			// A null writer means openPrinter never succeeded or the printer was already closed;
			// either way 1 is returned with nothing to do.
			if (pdfwtr == null)
				return 1;
			pdfwtr.close();
			// Cleared before the cancel and view steps, so a later closePrinter returns early.
			pdfwtr = null;
			if (canceled)
			{
				closePrinter_useAdobePDF_cancelled();
			}
			
			else if (Boolean.valueOf(config.getProperty("viewJobInBrowser")).booleanValue())
			{
			    env.showDocument(getURL(fileName), "_blank");
			}
				
			// Runs on both the canceled and the normal paths, using whatever fileName holds.
			invokeExternalCommand();
				
			return 1;
		}catch (Exception e)
		{
			System.out.println(e);				
			return -1;    
		}		
	}
 	
    /**
     * Builds a file: URL. A name with two leading separators is split into host and path: with "/"
     * as separator, "//server/dir/a.pdf" gives host "server" and file "/dir/a.pdf". Other names
     * are prefixed, so "/tmp/a.pdf" becomes "file:/tmp/a.pdf". Null, empty or malformed input
     * returns null.
     */
    private URL getURL(String fileName) {
        if (fileName == null)
            return null;

        int len = fileName.length();
        if (len == 0)
            return null;

        String host = null;
        String file = null;

        if (len > 5 && fileName.substring(0,1).equals(File.separator) &&
            fileName.substring(1,2).equals(File.separator)) {   // check for an host name, such as, //user_name/path/name 

            int i = fileName.indexOf(File.separator, 2);
            // i > 2 requires a host of at least one character; if no third separator is found, the
            // plain "file:" form is used.
            if (i > 2 && i < len) {
                host = fileName.substring(2,i);
                file = fileName.substring(i);
            }
        }
        URL url = null;
        try {
            url = (host != null && file != null)? 
                new URL("file", host, file) : new URL("file:" + fileName);
        } catch(MalformedURLException e) {
            System.out.println(e);
        }
        return url;
    }

	/**
	 * Mirrors openPrinter_useAdobePDF: it asks for file access under the active security manager
	 * and then deletes the file.
	 */
	private void closePrinter_useAdobePDF_cancelled() 
	{
		// Branch to the appropriate code based on the security manager being used.
		if(ECLSession.getUseSecurityManager().equals("IE"))
		{
			closePrinter_useAdobePDF_cancelled_IE();
		}
		else
		{	
			closePrinter_useAdobePDF_cancelled_other();
		}
	}

	private void closePrinter_useAdobePDF_cancelled_IE() 
	{
		try
		{
			PolicyEngine.assertPermission(PermissionID.FILEIO);
		}
		catch (Throwable e)
		{
		   	System.out.println("Caught Exception: " + e);
		}
	   closePrinter_useAdobePDF_cancelled_work();
	}

	private void closePrinter_useAdobePDF_cancelled_other() 
	{
		try
		{
		    // Enable file access for Netscape.
		    if(ECLSession.getUseSecurityManager().equals("NS")) {
		        Class dirClass = Class.forName("netscape.security.PrivilegeManager");
		        Class[] parmTypes = new Class[1];
		        parmTypes[0] = "".getClass();
		        Method m = dirClass.getMethod("enablePrivilege", parmTypes);
		        Object[] argparms = new Object[1];
		        argparms[0] = universal_file_access;
		        m.invoke(dirClass,argparms);
		    }
		}
		catch (Throwable e) 
		{
		   	System.out.println("Caught Exception: " + e);
		}
		closePrinter_useAdobePDF_cancelled_work();
	}

	private void closePrinter_useAdobePDF_cancelled_work() 
	{
		// Deletes the canceled file and steps counter back by one, so the next job can reuse the
		// last number if that path is free.
		new File(fileName).delete();
		counter--;
	}

	/**
	 * Returns a device capability value.  
	 *
	 * return > 0 if successful, < 0 for failure.
	 */
	public int getDeviceCaps(int parameter)
		throws GeneralWindowsPrintException 
	{
		if (useAdobePDF == true)
		{
			// Goes straight to the writer without the > 0 check, and needs openPrinter to have
			// created pdfwtr first.
			return pdfwtr.getDeviceCaps(parameter);
		}else {	
			try{  		
				int rc = ((HODPrinterDriver) hodprinterdriver).getNativeDeviceCaps(nativePrinterHandle, parameter);
				if (rc > 0)
					return rc;
				else
					throw new GeneralWindowsPrintException("GDI.getDeviceCaps failed with rc =" + rc);
			}catch(java.lang.Error e){
				System.out.println("Get native device caps error: " + e);
				return -1;
			}
		}
	}

	/**
	 * Changes current font on native printer.  
	 *
	 * parm String::
	 *  fontType, 	
	 *  pitch cpi, 
	 *  pitch lpi, 
	 *  weight int, // 800 = bold
	 *  underline int, // 0 = false, 
	 *  charset, 
	 *  point size
	 * return >= 0 if successful, < 0 for failure.
	 */	

	public int changeFont(String fontAttrib)
		throws GeneralWindowsPrintException 
	{
		if (useAdobePDF == true)
		{
			String fontName = "";
			int fontCPI = 0;
			int fontLPI = 0;
			int fontWeight = 0;
			int fontUnderline = 0;
			int fontCharSet = 0;
			int fontPoints = 0;
			int index, indexStart = 0;
		
			// Missing trailing fields keep their defaults.
			try
			{		
				// Fields must be separated by exactly ", ". "Courier New, 10, 6, 800, 0, 0, 12"
				// gives CPI 10, LPI 6, weight 800, underline 0, charset 0 and 12 points. With six
				// fields the last one is read as charset and points stay 0. A final field with no
				// ", " after it is dropped earlier in the chain, so in "Arial, 10" the CPI stays
				// 0.
				if ((index = fontAttrib.indexOf(", ", indexStart)) != -1)
				{
					fontName = fontAttrib.substring(indexStart, index);
					indexStart = index + 2;
					if ((index = fontAttrib.indexOf(", ", indexStart)) != -1)
					{
						fontCPI =  (new Integer(fontAttrib.substring(indexStart, index))).intValue();
						indexStart = index + 2;
						if ((index = fontAttrib.indexOf(", ", indexStart)) != -1)
						{		
							fontLPI =  (new Integer(fontAttrib.substring(indexStart, index))).intValue();
							indexStart = index + 2;						
							if ((index = fontAttrib.indexOf(", ", indexStart)) != -1)
							{
								fontWeight = (new Integer(fontAttrib.substring(indexStart, index))).intValue();
								indexStart = index + 2;				
								if ((index = fontAttrib.indexOf(", ", indexStart)) != -1)
								{
									fontUnderline = (new Integer(fontAttrib.substring(indexStart, index))).intValue();
									indexStart = index + 2;
									if ((index = fontAttrib.indexOf(", ", indexStart)) != -1)
									{
										fontCharSet = (new Integer(fontAttrib.substring(indexStart, index))).intValue();
										indexStart = index + 2;
										fontPoints = (new Integer(fontAttrib.substring(indexStart))).intValue();
									}
									else fontCharSet = (new Integer((fontAttrib.substring(indexStart)))).intValue();
								}
							}
						}
					}
				}
			} catch (NumberFormatException nfe)
			{
				// Fields parsed before the bad number are kept, and the rest keep their zero
				// defaults.
				System.out.println(nfe + " : " + fontAttrib);
			}
			// Applies only to the GDIProcessingDB subclass, which is given the PostScript face
			// name.
			if (this instanceof GDIProcessingDB && "Courier New".equals(fontName))
			{
				// change Courier New to CourierNewPSMT
				fontName = "CourierNewPSMT";
			}
			
			// Only a weight of exactly 800 selects the writer's bold variant; any other weight
			// leaves the name unchanged.
			if (fontWeight == 800)
			{
				fontName = pdfwtr.getBoldFontName(fontName);
			}
			
			int rc = 0;
			try
			{
				pdfwtr.setUnderlined((fontUnderline!=0));
				rc = pdfwtr.changeFont(fontName, fontCPI,
	                     fontLPI, fontCharSet, fontPoints);			
				return rc;
			} catch(IOException e)
			{
				System.out.println("Change native font error: " + e);
				return -1;
			}
		}else {	
			try{  		
				int rc = ((HODPrinterDriver) hodprinterdriver).changeNativeFont(nativePrinterHandle, fontAttrib);
				if (rc >= 0)
					return rc;
				else
					throw new GeneralWindowsPrintException("GDI.changeFont failed with rc =" + rc);
			}catch(java.lang.Error e){
				System.out.println("Change native font error: " + e);
				return -1;
			}
		}
	}		
	 

	/**
	 * Starts reversed video printing.  
	 *
	 * return >= 0 if successful, < 0 for failure.
	 */
	public int startReversedPrint()
		throws GeneralWindowsPrintException 
	{	
		if (useAdobePDF == true)
		{
			try {  		
				pdfwtr.setReversed(true);
				return 1;
			} catch (IOException ex)
			{
				System.out.println("Start native reversed video error: " + ex);
				return -1;
			}
	
		}else {	
			try{  
				int rc = ((HODPrinterDriver) hodprinterdriver).startNativeReversedPrint(nativePrinterHandle);
				if (rc >= 0)
					return rc;
				else
					throw new GeneralWindowsPrintException("GDI.startReversedPrint failed with rc =" + rc);
			}catch(java.lang.Error e){
				System.out.println("Start native reversed video error: " + e);
				return -1;
			}
		}
	}



	public int endReversedPrint()
		throws GeneralWindowsPrintException 
	{	
		if (useAdobePDF == true)
		{
			try {  		
				pdfwtr.setReversed(false);
				return 1;
			} catch (IOException ex)
			{
				System.out.println("Start native reversed video error: " + ex);
				return -1;
			}
	
		}else {	
			try{  
				int rc = ((HODPrinterDriver) hodprinterdriver).endNativeReversedPrint(nativePrinterHandle);
				if (rc >= 0)
					return rc; 
				else
					throw new GeneralWindowsPrintException("GDI.endReversedPrint failed with rc =" + rc);
			}catch(java.lang.Error e){
				System.out.println("End native reversed video error: " + e);
				return -1;
			}
		}
	}
	
	
	/////////////////////////////////////////////////////////////////////
	//  Constants
	/////////////////////////////////////////////////////////////////////
	public static final short HORZRES      = 8;
	/**
	 * These device-capability indexes and the charset and PASSTHROUGH values below match the
	 * Windows GDI constants of the same names.
	 */
	public static final short VERTRES      = 10;
	public static final short LOGPIXELSX   = 88;
	public static final short LOGPIXELSY   = 90;

	public static final int ANSI_CHARSET        = 0;
	public static final int DEFAULT_CHARSET     = 1;
	public static final int SHIFTJIS_CHARSET    = 128;
	public static final int HANGEUL_CHARSET     = 129;
	public static final int GB2312_CHARSET      = 134;
	public static final int CHINESEBIG5_CHARSET = 136;
	public static final int HEBREW_CHARSET      = 177;
	public static final int ARABIC_CHARSET      = 178;
	public static final int GREEK_CHARSET       = 161;
	public static final int TURKISH_CHARSET     = 162;
	public static final int THAI_CHARSET        = 222;
	public static final int EASTEUROPE_CHARSET  = 238;
	public static final int RUSSIAN_CHARSET     = 204;
	public static final int BALTIC_CHARSET      = 186;
	public static final short PASSTHROUGH	    = 19;
         
	public boolean setNativePrinterName(String name)
	{
		nativePrinterName = name;
		getExternalCommandName();
		return true;
	}

	/////////////////////////////////////////////////////////////////////
	//  Local Methods
	/////////////////////////////////////////////////////////////////////

	/** 
	 * Force GDI object to load the Native Code 
	 */
	private void loadNativeCode()
	{
		try
		{
			JNILoader loadHOD = new JNILoader( Environment.createEnvironment() );
			// Load failures are only printed; later native calls then fail with an Error that each
			// method turns into -1.
			loadHOD.loadFiles(2);
		}
		catch (Exception e) 
		{
			System.out.println(e);
		}
	}

	/** 
	 * Create a wrapper object 
	 */
	private Object createWrapperObject()
	{
		return new HODPrinterDriver();
	}
       
	private static final String universal_file_access = "UniversalFileAccess";
	private static final String universal_exec_access = "UniversalExecAccess";
	private static final String pdf_extension = ".pdf";
	
	/**
	 * Turns the printer name into a numbered PDF path and creates any missing parent folders. With
	 * "/" as separator and counter 1: blank gives "00000001.pdf"; an existing folder "out/" gives
	 * "out/00000001.pdf"; "job.pdf" gives "job00000001.pdf"; "job" gives "job00000001.pdf"; and
	 * "a*b*.pdf" replaces every '*' to give "a00000001b00000001.pdf".
	 */
	private String getGeneratedPDFFileName(String src) throws IOException
	{
		String s = src;
		String counterString = getCounterString();
		if (s == null || s.trim().length() == 0)
			return counterString + pdf_extension; 
		s = s.trim();
		boolean isAsterisk = false;
		if (s.indexOf('*') != -1)
			isAsterisk = true;
		String separator = File.separator;
		int i;
		
		// Only a separator after the first character counts, so "/job" creates no folder.
		if (s.lastIndexOf(separator) > 0)
		{
			File d = new File(s.substring(0, s.lastIndexOf(separator) + 1));
			if (!d.exists())
				d.mkdirs();
		}
		if (!isAsterisk)
		{
			i = s.lastIndexOf(separator);
			// Drops one trailing separator, so "out/" and "out" are treated alike.
			if (i == s.length() - separator.length())
			{
				s = s.substring(0, s.length() - separator.length());
			}			
			// An empty name or a bare Windows drive such as "C:" is treated as a folder, giving
			// "C:\00000001.pdf".
			if (s.length() == 0 || (s.length() == 2 && separator.equals("\\") && s.charAt(1) == ':'))
				return s + separator + counterString + pdf_extension;
			File dir = new File(s);
			if (dir.isDirectory())
				return s + separator + counterString + pdf_extension;
		}
		i = s.lastIndexOf(pdf_extension);
		if (isAsterisk)
		{
			if (i >= 0 && i ==  s.length() - pdf_extension.length())
				s = replaceParameterByString(s, "*", counterString);
			else			
				s = replaceParameterByString(s, "*", counterString) + pdf_extension;
		}
		else
		{
			if (i >= 0 && i == s.length() - pdf_extension.length())
			{
				s = s.substring(0, s.length() - pdf_extension.length()) + "*" + pdf_extension;
				s = replaceParameterByString(s, "*", counterString);
			}
			else
			{
				s = s + "*.pdf";
				s = replaceParameterByString(s, "*", counterString);
			}
		}
		return s;
	}
	
	private String getCounterString()
	{
		// Pads counter to at least eight digits: 1 gives "0000000" + "1" of length 8 and index 0,
		// so "00000001"; 123 gives length 10, index 2, so "00000123"; 123456789 gives length 16,
		// index 7, so "123456789". Each call advances counter.
		String s = "0000000" + counter;
		int len = s.length();
		int index = (len >= 15) ? 7 : (len - 8);
		s = s.substring(index);
		counter++;
		return s;
	}
	
	
	/**
	 * Replaces every occurrence of parm with key. For example, "a*b*" with "*" and "01" gives
	 * "a01b01". If the last match ends the string, index equals len and no tail is appended.
	 */
	private String replaceParameterByString(String src, String parm, String key)
	{
		int index = src.indexOf(parm);
		if (index == -1)
			return src;
		int len = src.length();
		String s = src.substring(0, index) + key;
		index += parm.length();
		int newindex;
		while (index < len && (newindex = src.indexOf(parm, index)) != -1)
		{
			s += src.substring(index, newindex) + key;
			index = newindex + parm.length();			
		}
		if (index < len)
		{
			s = s + src.substring(index);
		}
		return s;
	}

	private void getExternalCommandName()
	{
		if (!useAdobePDF)
			return;
		// Only the first '|' splits; any later '|' stays in the command text. A blank command
		// becomes null, so none is run.
		int pos = nativePrinterName.indexOf('|');
		if (pos == -1)
		{
			externalCommandName = null;
			return;
		}
		externalCommandName =  nativePrinterName.substring(pos+1).trim();
		nativePrinterName = nativePrinterName.substring(0, pos).trim();
		if (externalCommandName.length() == 0)
			externalCommandName = null;
	}
	
	private void invokeExternalCommand()
	{
		// Unlike the file-access paths, this reads the security manager setting from Environment,
		// not ECLSession.
		if (externalCommandName == null)
			return;
		// Branch to the appropriate code based on the security manager being used.
		if(Environment.getUseSecurityManager().equals("IE"))
		{
			invokeExternalCommand_IE();
		}
		else
		{	
			invokeExternalCommand_other();
		}
	}
	
	private void invokeExternalCommand_IE()
	{
		try
		{	
			PolicyEngine.assertPermission(PermissionID.EXEC);
		}
		catch (Throwable e)
		{
			System.out.println("Caught Exception: " + e);
		}

		invokeExternalCommand_work();
	}

	private void invokeExternalCommand_other()
	{
		try
		{
		    // Enable exec access for Netscape.
		    if(Environment.getUseSecurityManager().equals("NS")) {
		        Class dirClass = Class.forName("netscape.security.PrivilegeManager");
		        Class[] parmTypes = new Class[1];
		        parmTypes[0] = "".getClass();
		        Method m = dirClass.getMethod("enablePrivilege", parmTypes);
		        Object[] argparms = new Object[1];
		        argparms[0] = universal_exec_access;
		        m.invoke(dirClass,argparms);
		    }
	    }
		catch (Throwable e)
		{
			System.out.println("Caught Exception: " + e);
		}
		
		invokeExternalCommand_work();
	}

	private void invokeExternalCommand_work()
	{
		// "$<" in the command is replaced by the generated PDF file name.
		StringTokenizer st = new StringTokenizer(externalCommandName);
		String[] cmd = new String[st.countTokens()];
		for (int k = 0; k < cmd.length; k++)
			cmd[k] = replaceParameterByString(st.nextToken(), "$<", fileName);
		try {
			// exec starts the process and returns without waiting for it or reading its output;
			// start failures are only printed.
			Runtime.getRuntime().exec (cmd);
		}
		catch (Exception e)
		{
			System.out.println("Caught Exception: " + e);			
		}
	}
	
    public PDT getPDT()
	{
		return pdt;
	}

	public void setPDT(PDT aPDT)
	{
		pdt = aPDT;
	}
	
	/**
	 * Reading the count clears the changed flag, while getPageCounterChanged only checks it; a
	 * poller can call that first and fetch the count only after a new page.
	 */
	public int getPageCounter() 
	{ 
		bPageCounterChanged = false;
		return pageCounter;
	}
	public boolean getPageCounterChanged() 
	{ 
		 return bPageCounterChanged;
	}


 	/**
 	 * Set only by the Properties/PDT constructor and read by every public method to pick the PDF
 	 * or native branch.
 	 */
 	protected boolean useAdobePDF = false;
	/**
	 * Paper size and orientation are passed to the writer by openPrinter_useAdobePDF_work.
	 */
	protected int pdfPaperSize = 6;
	protected int pdfPaperOrientation = 0;
	protected String pdfEncoding =  null;
    protected boolean bJIS2004 = false;

	private PDFWriter pdfwtr;
	private String fileName;
	private String externalCommandName;
	/**
	 * Source of the number in generated file names: one call adds one, a cancel subtracts one.
	 */
	private int counter;
		
	/**
	 * In native mode the printer to open; in PDF mode a file, folder or '*' pattern for the
	 * output, once any "|command" part is removed.
	 */
	private String     nativePrinterName = "";   			
	/**
	 * Handle returned by openNativePrinter; 0 until a printer is opened and unused in PDF mode.
	 */
	private int        nativePrinterHandle = 0; 
    protected PDT pdt;  // PDT for this print session
    protected Properties  config;
    protected int   pageCounter;
	/**
	 * Set by startPage and cleared by startDoc and getPageCounter.
	 */
	protected boolean bPageCounterChanged;
    
	protected Environment env;
}

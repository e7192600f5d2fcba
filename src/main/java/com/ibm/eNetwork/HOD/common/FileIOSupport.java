/*
 * Reads a whole text file or URL into a FileIOInterface and writes that interface's text back to a
 * named file. Both load and save first pick a path from Environment.getUseSecurityManager(): "IE"
 * asserts PolicyEngine permissions, "NS" enables Netscape privileges through reflection, and any
 * other value goes straight to the worker method. The worker methods do the stream work and report
 * success as a boolean, not as an exception. The static encode and decode methods escape and
 * unescape backslash, newline, carriage return, tab and backspace so that multi-line text can be
 * held on one line.
 */
package com.ibm.eNetwork.HOD.common;

import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.net.URL;

public class FileIOSupport
{
	/**
	 * Set only by the URL constructor; load_work reads it only when fileName is null.
	 */
	private URL fileURL;
	/**
	 * Target of both load and save; save_work can replace it with a backup name, and that change
	 * stays for every later call.
	 */
	private String fileName;
	private FileIOInterface	fileIOInterface;
	/**
	 * Charset name given to the readers and writers; null makes them use the platform default.
	 */
	private String encoding = "UTF8";
        
        private static final char charCTRLM = (char)0x0D;

	
	public FileIOSupport(FileIOInterface fileIOInterface, String fileName)
	{
		this.fileIOInterface = fileIOInterface;
		this.fileName = fileName;
	}

	/**
	 * An instance built from a URL can only load, because save returns false while fileName is
	 * null.
	 */
	public FileIOSupport(FileIOInterface fileIOInterface, URL fileURL)
	{
		this.fileIOInterface = fileIOInterface;
		this.fileURL = fileURL;
	}
	
	public static String encode(String str)
	{
	   // Sized for the worst case, where every character becomes a two-character escape.
	   StringBuffer data = new StringBuffer(str.length()*2);
	   char[] charArr = str.toCharArray();
	   int len = charArr.length;
	   
	   int i = 0;
	   char charb;
	   for(i = 0; i < len; i++)
	   {
	      charb = charArr[i];
	      switch(charb)
	      {
	         case '\\' :
	            data.append("\\\\");
	            break;
	         
	         case '\n' :
	            data.append("\\n");
	            break;
	         
	         case '\r' :
	            data.append("\\r");
	            break;
	         
	         case '\t' :
	            data.append("\\t");
	            break;
	         
	         case '\b' :
	            data.append("\\b");
	            break;
	         
	         // Any other character, including other control characters, is copied unchanged, so
	         // decode(encode(s)) gives back s.
	         default	:
	            data.append(charb);
	            break;
 	      }
	   }
	   
	   return data.toString();
	}

	public static String decode(String str)
	{
		return decode(str, false);
	}
	
	public static String decode(String str, boolean doUnicode)
	{
	   StringBuffer data = new StringBuffer(str.length());
	   char[] charArr = str.toCharArray();
	   int len = charArr.length;
	   
	   int i = 0;
	   char charb;
		for(i = 0; i < len; i++)
		{
		   charb = charArr[i];
			if(charb == '\\')
			{
			   try
			   {
				  // For a backslash at the very end, the index moves past the end, the exception
				  // is ignored and charb is still a backslash, so one backslash is output.
				  charb = charArr[++i];
			   }
			   catch(ArrayIndexOutOfBoundsException t)
			   {
			   }

			   switch(charb)
			   {
				  case '\\' :
					 data.append("\\");
					 break;

				  case 'n' :
					 data.append("\n");
					 break;

				  case 'r' :
					 data.append("\r");
					 break;

				  case 't' :
					 data.append("\t");
					 break;

				  case 'b' :
					 data.append("\b");
					 break;

				  case 'u' :
					 if (doUnicode)
					 {
						try
						{
							char c = (char)(Integer.valueOf(new String(charArr, i + 1, 4), 16).intValue());
							i += 4; // Include the 4 digits
							data.append(c);
							break;
						}
						catch(NumberFormatException nfe)
						{
						}
						catch(IndexOutOfBoundsException ioe)
						{
						}
					 }
				  // Unknown pairs keep both characters, so "\q" stays "\q".
				  default  :
					 // Just leave anything unrecognized alone (Hopefully, it's DBCS)
					 data.append("\\" + charb);
			   }
			}
			else
			{
			   data.append(charb);
			}
		}
		return data.toString();
	}
	
	// Load from a file
	public boolean load()
	{
	if(Environment.getUseSecurityManager().equals("IE"))
		return load_IE();
	else
		return load_other();
	}

	private boolean load_IE()
	{
		try
		{
			PolicyEngine.assertPermission(PermissionID.FILEIO);
			// Network permission is asserted as well because the source may be a URL.
			PolicyEngine.assertPermission(PermissionID.NETIO);
			return load_work();
		}
		catch(Exception e)
		{
			e.printStackTrace(); 
			return false;
		}
	}

	private boolean load_other()
	{
		try
		{
		    if(Environment.getUseSecurityManager().equals("NS"))
		    {
				// Looked up by reflection, so this class is needed only when "NS" mode runs.
				Class p = Class.forName("netscape.security.PrivilegeManager");
				Class params[] = new Class[1];
				params[0] = "".getClass();
				Method m = p.getMethod("enablePrivilege", params);
				Object args[] = new Object[1];
				args[0] = "UniversalFileAccess";
				m.invoke(p, args);
				args[0] = "UniversalConnect";
				m.invoke(p, args);
		    }
			return load_work();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	private boolean load_work()
	{
		InputStream is = null;
		try
		{

			if(fileName != null)
			{
				is = new FileInputStream(fileName);
			}
			else
			{
				// A "file:" URL is opened as a path: "file:/tmp/a.cfg" opens "/tmp/a.cfg"; any
				// other scheme goes through openStream.
				String url = fileURL.toString();
				if(url.startsWith("file:"))
					is = new FileInputStream(url.substring(5));
				else
					is = fileURL.openStream();
			}

			InputStreamReader isr;
			if(encoding != null)
			{
				isr = new InputStreamReader(is, encoding);
			}
			else
			{
				isr = new InputStreamReader(is);
			}

			StringBuffer str = new StringBuffer(1000);
			int char1 = isr.read();
			while(char1 != -1)
			{
				// On systems whose separator is '/', carriage returns are dropped, so CRLF line
				// ends become LF; elsewhere every character is kept.
				if(File.separatorChar != '/' || (char) char1 != charCTRLM)
					str.append((char) char1);
				char1 = isr.read();
			}

			isr.close();
			// putAsText is called only after the whole read succeeds, so a failed load leaves the
			// interface as it was.
			fileIOInterface.putAsText(str.toString());
			return true;
		}
		catch(FileNotFoundException fex)
		{
			return false;
		}
		catch(IOException iox)
		{
			return false;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return false;
		}
		finally
		{
			if(is != null)
			{
				try
				{
					is.close();
				}
				catch(IOException cex)
				{
				}
			}
		}
	}                   

	// Save to a file
	public boolean save()
	{
		// save needs a file name; URL instances never write.
		if(fileName == null)
			return false;
	if(Environment.getUseSecurityManager().equals("IE"))
		return save_IE();
	else
		return save_other();
	}

	private boolean save_IE()
	{
		try
		{
			// Only file permission is asserted here, unlike load.
			PolicyEngine.assertPermission(PermissionID.FILEIO);
			return save_work();
		}
		catch(Exception e)
		{
			System.out.println("Error: Exception caught in FileIOSupport.save()");
			return false;
		}
	}

	private boolean save_other()
	{
		try
		{
		    if(Environment.getUseSecurityManager().equals("NS"))
		    {
				Class p = Class.forName("netscape.security.PrivilegeManager");
				Class params[] = new Class[1];
				params[0] = "".getClass();
				Method m = p.getMethod("enablePrivilege", params);
				Object args[] = new Object[1];
				args[0] = "UniversalFileAccess";
				m.invoke(p, args);
		    }
			return save_work();
		}
		catch (Exception e)
		{
			System.out.println("Error: Exception caught in FileIOSupport.save()");
			return false;
		}
	}

	// Retries on failure; from the third attempt on, writes to a backup file
	private boolean save_work()
	{
		// Trace: attempts 1 to 3 write fileName; if the third fails, an "err" file is written,
		// fileName gets "bk" appended and attempt 4 writes there; if attempt 4 fails, false is
		// returned.
		int nCounter = 1;
		while (true)
		{
			OutputStreamWriter fileout = null;
			try
			{
				if (encoding != null)
				{
					fileout = new OutputStreamWriter(
						new FileOutputStream(fileName),
						encoding);
				}
				else
				{
					fileout = new OutputStreamWriter(
						new FileOutputStream(fileName));
				}
				fileout.write(fileIOInterface.getAsText());
				fileout.flush();
				fileout.close();
				// A counter above 3 means the text went to the backup name, so even that
				// successful write returns false.
				if (nCounter <= 3)
					return true;
				else
					return false;
			}
			catch (Exception e)
			{
				if (nCounter > 3)
				{
					System.out.println(
						"Error: Failed writing file and backup: "
							+ fileName
							+ "\n\n");
					return false;
				}
				else
				{
					if (nCounter > 2)
					{
						System.out.println(
							"Exception in FileIOSupport.save(), file: " + fileName);
						try
						{
							FileWriter err = new FileWriter(fileName + "err");
							err.write("Error writing file: " + fileName + "\n\n");
							PrintWriter errOut = new PrintWriter (err);
							err.write(
								"\n\n*** Writing backup to: "
									+ fileName
									+ "bk ***");
							errOut.flush();
							err.flush();
							errOut.close();
							err.close();
						}
						catch (Exception ex)
						{
						}

						// The rename is kept in the field, so later loads and saves use the backup
						// name.
						fileName = fileName + "bk";
					}
				}
				++nCounter;
			}
			finally
			{
				// Closes the writer when the write failed part way; after a success this closes it
				// a second time.
				if (fileout != null)
				{
					try
					{
						fileout.close();
					}
					catch (IOException cex)
					{
					}
				}
			}
		}
	}


	/**
	 * Takes effect on the next load or save.
	 */
	public void  setEncoding ( String e )
	{
		encoding = e;
	}

	public String getEncoding(  )
	{
		return encoding;
	}

}

package com.ibm.eNetwork.HOD.common;

import java.io.File;

public interface FileIOInterface {

	/**
	 * Platform specific default for Line delimiter: "\n" where the file
	 * separator is "/", otherwise "\r\n"
	 *
	 */
	public static final String LINE_DELIMITER = File.separator.equals("/") ? "\n" : "\r\n";

	/**
	 * This method puts the user supplied text into a buffer.
	 *
	 * @param text
	 */
	public void putAsText(String text);

	/**
	 * This method returns the text read from the file
	 *
	 */
	public String getAsText();

	/**
	 *
	 * This method should do the file loading.
	 *
	 * @return success or failure
	 */

	public boolean load();

	/**
	 * This method should do the file saving.
	 *
	 * @return success or failure
	 */

	public boolean save();
}

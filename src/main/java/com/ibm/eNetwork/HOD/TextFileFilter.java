package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.Environment;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Provide a means to filter the names of the files in the FileChooser.
 * 
 */
class TextFileFilter extends FileFilter
{
	/**
	 * Used only to look up the localized description.
	 */
	Environment environment = Environment.createEnvironment();

	/**
	 * Return <code>true</code> if the file is a directory or its extension is "txt".
	 * 
	 * 
	 * @param file
	 *            The <code>File</code> to evaluate.
	 * 
	 * 
	 * @see HFileChooser
	 */
	@Override
	public boolean accept(File file)
	{
		// Directories are always accepted so the user can still browse into them.
		if (file.isDirectory())
		{
			return true;
		}

		String extension = ScratchUtils.getExtension(file);

		if (extension != null)
		{
			// This is an exact, case-sensitive comparison with what getExtension returns. A null
			// extension is rejected.
			if (extension.equals("txt"))
			{
				return true;
			}
			else
			{
				return false;
			}
		}

		return false;
	}

	/**
	 * Return the description of this filter type.
	 * 
	 * @see HFileChooser
	 */
	@Override
	public String getDescription()
	{
		return environment.nls("KEY_SCRATCH_EXTENSION");
	}
}

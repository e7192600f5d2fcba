package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.GenericHODException;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Keeps a feature's settings in a file of its own (for example a toolbar's .bar file), as
 * key=value lines; the config only records the file's name, in the stanza named by
 * getKeyFunctionFile().
 */
public class FileCurrentContext extends CurrentContext {
	private static final int ERROR = 1;

	/**
	 * Reads the settings from the file; a file that cannot be read throws.
	 */
	public FileCurrentContext(Config config, CurrentContextKeys currentContextKeys, String fileName)
			throws GenericHODException {
		super(config, currentContextKeys);
		setFileName(fileName);
		setTitle(fileName);
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(getFileName())) {
			p.load(in);
		} catch (IOException e) {
			throw new GenericHODException(ERROR, "KEY_FILE_NOT_READ");
		}
		setProperties(p);
	}

	/**
	 * Takes the given settings, to be written to the file by save or saveAs.
	 */
	public FileCurrentContext(Config config, CurrentContextKeys currentContextKeys, String fileName,
			Properties properties) {
		super(config, currentContextKeys);
		setFileName(fileName);
		setTitle(fileName);
		setProperties(properties);
	}

	public void save() throws GenericHODException {
		try (OutputStream out = new FileOutputStream(getFileName())) {
			getProperties().store(out, null);
		} catch (IOException e) {
			throw new GenericHODException(ERROR, "KEY_FILE_NOT_WRITTEN");
		}
	}

	public void saveAs() throws GenericHODException {
		save();
		saveFileName();
	}

	public void saveFileName() {
		config.putProperty(getCurrentContextKeys().getKeyFunctionFile(), FILE_NAME_PROPERTY, getFileName());
	}
}

package com.ibm.eNetwork.HOD.impExp;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.FileConfig;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.GenericHODException;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JFileChooser;

/**
 * Imports a session (.hod) file: its sections are mapped by HODMapper into a new session Config.
 */
public class ImpExpSess implements ImpExpSessInterface
{
    private String filename = null;

    private Config config = null;

    public void setFilename(String name)
    {
        filename = name;
    }

    /**
     * Null until a file is named or chosen.
     */
    public String getFilename()
    {
        return filename;
    }

    /**
     * The session configuration of the last importSession; null before it.
     */
    public Config getConfig()
    {
        return config;
    }

    /**
     * With no file name, lets the user choose a session file; the file name stays null when the
     * user cancels. The chooser is modal, so there is nothing to hide.
     */
    public void setVisible(boolean vis)
    {
        if (!vis || filename != null)
            return;

        JFileChooser fc = new JFileChooser();
        fc.setDialogTitle(Environment.createEnvironment().nls("KEY_IMPORT"));
        fc.setFileFilter(new HODSessionFileFilter("*.HOD"));
        if (fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
            filename = fc.getSelectedFile().getPath();
    }

    /**
     * Reads the file into its sections and maps them. A file that cannot be read, one without
     * sections and one of an unknown session type throw the mapper's GenericHODException.
     */
    public void importSession() throws GenericHODException
    {
        HODMapper mapper = new HODMapper();
        Hashtable sections = new Hashtable();

        try (Reader in = new FileReader(filename, StandardCharsets.UTF_8)) {
            // Without splitting at [Icon] the whole file is one session, or none without sections.
            Vector configs = FileConfig.read(in, false);
            if (!configs.isEmpty()) {
                Config parsed = (Config) configs.elementAt(0);
                for (Enumeration e = parsed.keys(); e.hasMoreElements(); ) {
                    String name = (String) e.nextElement();
                    sections.put(name, parsed.get(name));
                }
            }
        }
        catch (IOException e) {
            mapper.handleError(Mapper.ERROR, "KEY_IMPEXP_FILE_NOT_READ");
        }

        mapper.setHashTable(sections);
        mapper.map();
        config = mapper.getConfig();
    }
}

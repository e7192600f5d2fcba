package com.ibm.eNetwork.HOD.common;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.FileConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * The session configurations of a user, kept in a text file under the user's home. When the file
 * does not exist yet, the default profile shipped with the program is read instead.
 */
public class LocalProfile
{
    /**
     * The default profile shipped with the program.
     */
    static final String DEFAULT_PROFILE = "/com/ibm/eNetwork/HOD/profile/default.hod";

    protected Environment env;
    protected String name;
    protected boolean writeFlag;
    private Vector configs;
    private PrintWriter out;

    public LocalProfile(Environment env, String name, boolean writeFlag)
    {
        this.env = env;
        this.name = name;
        this.writeFlag = writeFlag;
    }

    /**
     * The profile file: the "ProfileDir" parameter, or the folder ".hod" in the user's home.
     */
    public File getFile()
    {
        String dir = env.getParameter("ProfileDir");
        if (dir == null)
            dir = System.getProperty("user.home") + File.separator + ".hod";
        return new File(dir, name + ".hod");
    }

    public synchronized Vector getConfigurations()
    {
        if (configs == null)
            configs = loadConfigDeltas();
        return configs;
    }

    /**
     * Writes all the configurations back, when writing is allowed.
     */
    public synchronized void writeProfile(Vector newConfigs)
    {
        configs = newConfigs;
        if (writeFlag)
            writeDeltaConfigs(newConfigs);
    }

    protected void writeDeltaConfigs(Vector cmds)
    {
        File f = getFile();
        f.getParentFile().mkdirs();
        try
        {
            out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(f), StandardCharsets.UTF_8));
            for (int i = 0; i < cmds.size(); i++)
                saveDelta(new FileConfig((Config)cmds.elementAt(i)));
            out.close();
        }
        catch (IOException e)
        {
            System.out.println("LocalProfile: cannot write " + f + ": " + e);
        }
        out = null;
    }

    protected void saveDelta(FileConfig entry)
    {
        if (out != null)
            entry.write(out);
    }

    protected Vector loadConfigDeltas()
    {
        return loadConfigFromFile();
    }

    /**
     * Reads the profile file, or the default profile when there is no file yet.
     */
    protected Vector loadConfigFromFile()
    {
        File f = getFile();
        try
        {
            Reader in;
            if (f.exists())
                in = new FileReader(f, StandardCharsets.UTF_8);
            else
            {
                InputStream s = LocalProfile.class.getResourceAsStream(DEFAULT_PROFILE);
                if (s == null)
                    return new Vector();
                in = new InputStreamReader(s, StandardCharsets.UTF_8);
            }
            try
            {
                return FileConfig.read(in, true);
            }
            finally
            {
                in.close();
            }
        }
        catch (IOException e)
        {
            System.out.println("LocalProfile: cannot read " + f + ": " + e);
            return new Vector();
        }
    }
}

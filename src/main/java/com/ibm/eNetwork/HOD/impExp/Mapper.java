/*
 * Base class for session-file mappers. A caller sets hashTable, and optionally the filename and
 * trace provider, then calls map and reads getConfig. Subclasses build the config by calling
 * prePopulate, filling its sections, then calling postProcess. handleError always throws, so any
 * reported error ends the mapping.
 */
package com.ibm.eNetwork.HOD.impExp;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.Icon;
import com.ibm.eNetwork.HOD.IconInterface;
import com.ibm.eNetwork.HOD.common.GenericHODException;
import com.ibm.eNetwork.beans.HOD.trace.TraceProvider;

import java.util.Hashtable;
import java.util.Properties;

public abstract class Mapper
{
    static final int INFORMATIONAL = 0;
    static final int ERROR = 1;

    Hashtable hashTable = null;

    Config config = null;

    /**
     * The default is the text "null", not a null reference.
     */
    String filename = "null";

    TraceProvider traceProvider = null;

    IconInterface iconInterface;

    static final int TRACE_NONE = 0;
    static final int TRACE_MINIMUM = 1;
    static final int TRACE_NORMAL = 2;
    static final int TRACE_MAXIMUM = 3;

    abstract void map() throws GenericHODException;

    void setFilename(String name)
    {
        this.filename = name;
    }

    void setTraceProvider(TraceProvider prov)
    {
        traceProvider = prov;
    }

    Config getConfig()
    {
        return config;
    }

    void setHashTable(Hashtable table)
    {
        hashTable = table;
    }

    // Creates a new config holding the Icon section for the given icon class.
    void prePopulate(String iconInterfaceClassName) throws GenericHODException
    {
        // Each call replaces config, so anything mapped into it before is dropped.
        config = new Config();
        Properties icon = new Properties();

        try {
            iconInterface = Icon.getInterface(iconInterfaceClassName);
            icon.put("selectedImage", iconInterface.getSelectedImageName());
            icon.put("unselectedImage", iconInterface.getUnselectedImageName());
            // Every imported icon starts with this fixed name until a file section overwrites it.
            icon.put("name", "PCOMM Session");
            icon.put("interface", iconInterface.getClass().getName());

            config.put("Icon", icon);

            iconInterface.initializeConfig(config, true);
        }
        catch (Exception e) {
            // A failure to load the icon class or to read its images is rethrown with
            // KEY_IMPEXP_ERROR_NO_CONFIG.
            handleError(ERROR, "KEY_IMPEXP_ERROR_NO_CONFIG", e);
        }
    }

    void postProcess()
    {
        // Nothing happens if prePopulate never set iconInterface.
        if (iconInterface != null && config != null)
            iconInterface.convertConfig(config);
    }

    void handleError(int type, String key) throws GenericHODException
    {
        handleError(type, key, null);
    }

    void handleError(int type, String key, Exception exception)
            throws GenericHODException
    {
        if (exception != null)
            exception.printStackTrace();
        // This throws even for INFORMATIONAL, so no type of error lets the mapping continue.
        throw new GenericHODException(type, key);
    }

}

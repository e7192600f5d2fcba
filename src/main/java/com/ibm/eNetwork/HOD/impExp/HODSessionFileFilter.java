/*
 * Accepts directories and regular files whose name ends in ".hod", in any case.
 */
package com.ibm.eNetwork.HOD.impExp;

import com.ibm.eNetwork.HOD.common.gui.HFileFilter;

import java.io.File;

/**
 *  HODSessionFileFilter [FileFilter] 
 *  
 *  This filter displays directories and files with the HOD_SESSION extension.
 *  
 */

public class HODSessionFileFilter extends HFileFilter
{

    public static final String HOD_SESSION = ".hod";

    public HODSessionFileFilter(String desc)
    {
        super(desc);
    }

    public boolean accept(File file)
    {
        if (file.isDirectory())
            return true;

        // Anything that is neither a directory nor a regular file is rejected.
        if (file.isFile() == false)
            return false;

        String name = file.getName().toLowerCase();
        return name.endsWith(HOD_SESSION);
    }

    /**
     * This always returns "*.HOD", whatever description was passed to the constructor.
     */
    public String getDescription()
    {
        return "*.HOD";
    }
}

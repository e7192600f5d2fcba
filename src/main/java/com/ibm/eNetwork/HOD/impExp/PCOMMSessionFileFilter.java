/*
 * Accepts directories and regular files whose name ends in ".ws", in any case.
 */
package com.ibm.eNetwork.HOD.impExp;

import com.ibm.eNetwork.HOD.common.gui.HFileFilter;

import java.io.File;

/**
 *  PCOMMSessionFileFilter [FileFilter] 
 *  
 *  This filter displays directories and files with the PCOMM_SESSION extension.
 *  
 */

public class PCOMMSessionFileFilter extends HFileFilter
{

    public static final String PCOMM_SESSION = ".ws";

    public PCOMMSessionFileFilter(String desc)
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
        return name.endsWith(PCOMM_SESSION);
    }

    /**
     * This always returns "*.WS", whatever description was passed to the constructor.
     */
    public String getDescription()
    {
        return "*.WS";
    }
}

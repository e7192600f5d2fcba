/*
 * Turns a parsed session file, held in hashTable as section name to Properties, into a new Config.
 * map picks the icon class from the first section found among Terminal with a sessionType,
 * FTPTerminal and HostPrintTerminal, and calls prePopulate. mapMajor then copies every section
 * into the config, and postProcess lets the icon convert it. A file without those sections is
 * imported as a multiple-session icon if it has a Batch section. Any other file ends in a
 * GenericHODException, and setHashTable must be called before map.
 */
package com.ibm.eNetwork.HOD.impExp;

import com.ibm.eNetwork.HOD.common.GenericHODException;
import com.ibm.eNetwork.HODUtil.services.ras.DebugFlag;

import java.util.Enumeration;
import java.util.Properties;

public class HODMapper extends Mapper {

    /**
     * This section is never copied into the config.
     */
    private static final String USERGROUP_MAJORKEY = "%usergroup%";

    public void map() throws GenericHODException {

        // The keys are gathered once and handed to mapMajor, which walks every section.
        Enumeration majorKeys = hashTable.keys();

        boolean isFTP = false;
        Properties majorSection = (Properties) hashTable.get("Terminal");

        // A Terminal section without a sessionType falls through to FTPTerminal. isFTP is set only
        // when that section exists.
        if (majorSection == null || majorSection.get("sessionType") == null) {
            majorSection = (Properties) hashTable.get("FTPTerminal");
            if (null != majorSection) {
                isFTP = true;
            }
        }

        // A HostPrintTerminal section goes through the sessionType switch below, so it needs its
        // own sessionType entry.
        if (majorSection == null) {
            majorSection = (Properties) hashTable.get("HostPrintTerminal");
        }

        // First the Icon Type, then Major then Minors
        if (majorSection != null) {
            if (isFTP)
            {
                if (DebugFlag.DEBUG && traceProvider != null)
                {
                    traceProvider.traceMessage(TRACE_NORMAL, this, "FTP");
                }

                prePopulate("com.ibm.eNetwork.HOD.icons.FTPIcon");
            }
            else
            {
                // A null sessionType throws NullPointerException at the first comparison; the
                // generic catch below turns it into KEY_IMPEXP_ERROR_NO_CONFIG.
                String sessionType = (String) majorSection.get("sessionType");
                try {
                    // Only the exact codes "1" to "6" choose an icon; a value such as "7" or " 1"
                    // reaches the unknown-file error.
                    if (sessionType.equalsIgnoreCase("1")) {
                        if (DebugFlag.DEBUG && traceProvider != null)
                            traceProvider.traceMessage(TRACE_NORMAL, this,
                                    "3270 Display");

                        prePopulate("com.ibm.eNetwork.HOD.icons.Icon3270");
                    }
                    else if (sessionType.equalsIgnoreCase("2")) {
                        if (DebugFlag.DEBUG && traceProvider != null)
                            traceProvider.traceMessage(TRACE_NORMAL, this,
                                    "5250 Display");

                        prePopulate("com.ibm.eNetwork.HOD.icons.Icon5250");
                    }
                    else if (sessionType.equalsIgnoreCase("3")) {
                        if (DebugFlag.DEBUG && traceProvider != null)
                            traceProvider.traceMessage(TRACE_NORMAL, this,
                                    "VT Display");

                        prePopulate("com.ibm.eNetwork.HOD.icons.IconVT");
                    }
                    else if (sessionType.equalsIgnoreCase("4")) {
                        if (DebugFlag.DEBUG && traceProvider != null)
                            traceProvider.traceMessage(TRACE_NORMAL, this,
                                    "CICS");

                        prePopulate("com.ibm.eNetwork.HOD.icons.IconCICS");
                    }
                    else if (sessionType.equalsIgnoreCase("5")) {
                        if (DebugFlag.DEBUG && traceProvider != null)
                            traceProvider.traceMessage(TRACE_NORMAL, this,
                                    "3270 Printer");

                        prePopulate("com.ibm.eNetwork.HOD.icons.HostPrintIcon");
                    }
                    else if (sessionType.equalsIgnoreCase("6")) {
                        if (DebugFlag.DEBUG && traceProvider != null)
                            traceProvider.traceMessage(TRACE_NORMAL, this,
                                    "5250 Printer");

                        prePopulate("com.ibm.eNetwork.HOD.icons.HostPrintIcon5250");
                    }
                    else {
                        // handleError always throws a GenericHODException. The next catch rethrows
                        // it unchanged, so its key is not replaced by the generic parse error.
                        handleError(ERROR, "KEY_IMPEXP_UNKNOWN_HOD");
                    }
                }
                catch (GenericHODException e) {
                    throw e;
                }
                catch (Exception e) {
                    // Any other failure, including from prePopulate's callee, is traced, printed
                    // and rethrown as KEY_IMPEXP_ERROR_NO_CONFIG.
                    if (DebugFlag.DEBUG && traceProvider != null)
                        traceProvider.traceMessage(TRACE_MINIMUM, this,
                            "SessionFile.java: Unknown error while parsing HOD file.");
                    e.printStackTrace();

                    handleError(ERROR, "KEY_IMPEXP_ERROR_NO_CONFIG", e);
                }
            }

            // For each major Key in our hashTable....
            mapMajor(majorKeys);

            // This runs after the copy so that convertConfig sees the imported values.
            postProcess();
        }
        else {
            // check for Multiple Session file by looking for "Batch" heading.
            majorSection = (Properties) hashTable.get("Batch");

            if (majorSection != null) {
                if (DebugFlag.DEBUG && traceProvider != null)
                    traceProvider.traceMessage(TRACE_NORMAL, this, "Batch Mode");

                // A Batch file still gets an Icon section, through the multiple-session icon
                // class, before its sections are copied.
                prePopulate("com.ibm.eNetwork.HOD.icons.MultipleSession");

                mapMajor(majorKeys);

                postProcess();
            }
            else {
                handleError(ERROR, "KEY_IMPEXP_UNKNOWN_HOD");
            }
        }
    }

    /**
     * Merges each section except the user group section into the config section of the same name,
     * creating that section if it is absent. File values overwrite entries already placed there by
     * prePopulate: if Icon already has name "PCOMM Session" and the file's Icon section has name
     * "Payroll", the result is "Payroll".
     */
    private void mapMajor(Enumeration majorKeys) {

        while (majorKeys.hasMoreElements()) {
            String mj_name = (String) majorKeys.nextElement();
            Properties hodProp = null;

            if (mj_name.equalsIgnoreCase(USERGROUP_MAJORKEY))
                continue;

            Properties majorElement = (Properties) hashTable.get(mj_name);

            hodProp = config.get(mj_name);

            // Check to see if I already have such a major heading...
            if (hodProp == null) {
                hodProp = new Properties();
                config.put(mj_name, hodProp);
            }

            // Enumerate the minors...
            Enumeration minorKeys = majorElement.keys();

            while (minorKeys.hasMoreElements()) {
                String mn_name = (String) minorKeys.nextElement();
                String value = (String) majorElement.get(mn_name);

                // Minor keys already present are overwritten.
                hodProp.put(mn_name, value);
            }
        }
    }

}

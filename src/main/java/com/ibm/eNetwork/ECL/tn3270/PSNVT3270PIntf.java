/*
 * Declares one accessor that yields an int of usable-area query reply data.
 */
package com.ibm.eNetwork.ECL.tn3270;

public interface PSNVT3270PIntf {
    public int getUsableAreaQueryReplyData();
}

package com.ibm.eNetwork.HOD.customizable;

/**
 * The HODFTPSession interface extends the HODSession interface and gives customized desktops an
 * interface to file transfer sessions.
 */
public interface HODFTPSession extends com.ibm.eNetwork.HOD.customizable.HODSession {
}

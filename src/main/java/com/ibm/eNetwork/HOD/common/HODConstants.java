package com.ibm.eNetwork.HOD.common;

/**
 * Constants shared by the program's session types.
 */
public interface HODConstants
{
}

package com.ibm.eNetwork.beans.HOD;

/**
 * The keyboard mapping of a display session: which key sends which host function.
 */
public class KeyRemap
{
}

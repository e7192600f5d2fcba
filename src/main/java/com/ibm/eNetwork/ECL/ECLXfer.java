package com.ibm.eNetwork.ECL;

/**
 * A 3270 file transfer of a session, the source object of the ECLXferEvent events that tell of its
 * start, progress and end. The events only hand it back, so it holds no members of its own.
 */
public class ECLXfer
{
}

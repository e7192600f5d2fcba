package com.ibm.network.ftp.event;

/**
 * What the screen tells the command side about the transfer it is about to start.
 */
public class CommandEvent
{
   /** The number of files of the transfer list the screen sends next. */
   public static int size = 0;
}

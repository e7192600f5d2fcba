package com.ibm.eNetwork.beans.HOD;

/**
 * An entry of a DirectoryViewer: a file or directory with the name shown and the name the host
 * (or the local file system) knows it by.
 */
public interface ViewerEntryInterface
{
   public String getName();

   public String getNameV();

   public boolean isDirectory();

   public long getSize();
   /** 0 for a directory, 1 for a file. */
   public int getType();
}

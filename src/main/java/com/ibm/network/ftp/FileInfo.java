package com.ibm.network.ftp;

import com.ibm.eNetwork.beans.HOD.ViewerEntryInterface;

/**
 * One file or directory of a listing: its name (as shown, and as the file system knows it), size,
 * date, attributes and the raw listing line it came from.
 */
public class FileInfo implements ViewerEntryInterface
{
   private String name;
   private String nameV;
   private long size;
   private long date;
   private String attributes;
   private boolean directory;
   private String rawLine;

   public FileInfo(String name, long size, long date, String attributes, boolean directory, String rawLine)
   {
      this.name = name;
      this.nameV = name;
      this.size = size;
      this.date = date;
      this.attributes = attributes == null ? "" : attributes;
      this.directory = directory;
      this.rawLine = rawLine;
   }

   public String getName() { return name; }

   public void setName(String name) { this.name = name; }

   /** The name as the file system knows it; the shown name may be reordered for display. */
   public String getNameV() { return nameV; }

   public void setNameV(String nameV) { this.nameV = nameV; }

   public long getSize() { return size; }

   /** Milliseconds since 1970, or 0 when the listing gave no date. */
   public long getDate() { return date; }

   public String getAttributes() { return attributes; }

   public boolean isDirectory() { return directory; }

   public int getType() { return directory ? 0 : 1; }

   /** The listing line this entry was read from (null for a local file). */
   public String getRawLine() { return rawLine; }

   public String toString() { return name; }
}

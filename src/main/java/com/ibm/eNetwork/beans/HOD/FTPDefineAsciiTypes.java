package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.awt.HODGetNameDialog;
import com.ibm.eNetwork.HOD.common.Environment;

import java.awt.Frame;
import java.util.StringTokenizer;

/**
 * Edits the file types sent as text in automatic transfer mode: extensions separated by commas.
 */
public class FTPDefineAsciiTypes extends HODGetNameDialog
{
   public FTPDefineAsciiTypes(Environment env, Frame parent)
   {
      super(env, parent, "ftp", "FTPSCN_AsciiTypesTitle", "FTPSCN_AsciiTypes_HELP");
   }

   public void setAsciiTypes(String types) { setConfirmName(types); }

   /** The types as typed, without blanks or leading dots, separated by commas. */
   public String getAsciiTypes()
   {
      StringBuffer sb = new StringBuffer();
      StringTokenizer st = new StringTokenizer(getConfirmName(), ", ;");
      while (st.hasMoreTokens())
      {
         String t = st.nextToken();
         while (t.startsWith("*") || t.startsWith("."))
            t = t.substring(1);
         if (t.length() == 0)
            continue;
         if (sb.length() > 0)
            sb.append(',');
         sb.append(t);
      }
      return sb.toString();
   }
}

package com.ibm.eNetwork.HOD;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Properties;
import java.util.TreeSet;
import java.util.Vector;

/**
 * A Config kept as text: one "[Stanza]" heading per stanza, then its "key=value" lines. This is
 * the form of an exported session file and of each session in the local profile.
 */
public class FileConfig extends Config
{
   static final long serialVersionUID = 1L;

   public FileConfig()
   {
   }

   public FileConfig(Config config)
   {
      copy(config);
   }

   /**
    * Writes the stanzas, the Icon stanza first, so that a reader can tell where a session starts.
    */
   public void write(PrintWriter out)
   {
      TreeSet names = new TreeSet();
      for (Enumeration e = keys(); e.hasMoreElements(); )
         names.add(e.nextElement());
      if (names.remove("Icon"))
         writeStanza(out, "Icon");
      for (Object name : names)
         writeStanza(out, (String)name);
   }

   private void writeStanza(PrintWriter out, String stanza)
   {
      Properties p = get(stanza);
      out.println("[" + stanza + "]");
      for (Object key : new TreeSet(p.keySet()))
         out.println(key + "=" + p.getProperty((String)key));
      out.println();
   }

   /**
    * Reads session configurations. With splitAtIcon, each "[Icon]" heading after the first starts
    * a new session; without it, the whole text is one session.
    */
   public static Vector read(Reader in, boolean splitAtIcon) throws IOException
   {
      Vector configs = new Vector();
      BufferedReader r = new BufferedReader(in);
      FileConfig current = null;
      Properties stanza = null;
      String line;
      while ((line = r.readLine()) != null)
      {
         line = line.trim();
         if (line.length() == 0 || line.startsWith("#") || line.startsWith(";"))
            continue;
         if (line.startsWith("[") && line.endsWith("]"))
         {
            String name = line.substring(1, line.length() - 1).trim();
            if (current == null || (splitAtIcon && name.equals("Icon") && current.getNoCreate("Icon") != null))
            {
               current = new FileConfig();
               configs.addElement(current);
            }
            stanza = current.get(name);
         }
         else if (stanza != null)
         {
            int eq = line.indexOf('=');
            if (eq > 0)
               stanza.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
         }
      }
      return configs;
   }
}

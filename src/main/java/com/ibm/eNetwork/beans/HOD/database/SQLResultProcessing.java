/*
 * Reads a JDBC result (or, when there is none, the database object's update count) into column
 * titles, string rows and a numeric flag per column. It then converts the cells with BiDi
 * properties if given, and either writes them to a file, builds a result dialog, or leaves them
 * for the getters. The constructor only stores settings, so process() must run before any getter,
 * writeFile or showResults. Worksheet files go through WorksheetConverter, XML through
 * XMLConverter, HTML through writeHTML, and text or CSV through writeLine.
 */
package com.ibm.eNetwork.beans.HOD.database;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.dba.util.WorksheetConverter;
import com.ibm.eNetwork.dba.util.XMLConverter;
import com.ibm.eNetwork.dba.util.converterBIDI;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Properties;
import java.util.Vector;

/**
 * Takes the result of an SQL statement (the rows of a SELECT, or the number of rows another
 * statement changed) and sends it where the macro asked: kept for the macro's variables (output
 * type 0), written to a file (1) of type text (0, tab separated), CSV (1), WK1 (2), BIFF3 (3),
 * BIFF4 (4), XML (5) or HTML (6), each with a line of column names first, or shown in the result
 * dialog (2). With BiDi
 * properties the values are converted to the PC's layout.
 */
public class SQLResultProcessing
{
   private ResultSet rs;
   private HODDatabaseObject db;
   private Properties bidi;
   private int outputType;
   private String outFileName;
   private boolean overwrite;
   private int outFileType;
   private int from;
   private boolean holdOnDisplay;
   private HFrame frame;
   private Properties mlProps;
   private String[] title;
   /**
    * Rows in column order; a cell is null where the column held SQL NULL, and every writer turns
    * null into empty text.
    */
   private String[][] data;
   /**
    * Parallel to title; WorksheetConverter uses it to decide which cells may be written as number
    * records.
    */
   private boolean[] numeric;
   private String savedFileName;
   private SQLResultDialog dialog;

   public SQLResultProcessing(ResultSet rs, int statementType, HODDatabaseObject db, Properties bidi,
                              int outputType, String outFileName, boolean overwrite, int outFileType,
                              int from, boolean holdOnDisplay, HFrame frame, Properties mlProps)
   {
      this.rs = rs;
      this.db = db;
      this.bidi = bidi;
      this.outputType = outputType;
      this.outFileName = outFileName;
      this.overwrite = overwrite;
      this.outFileType = outFileType;
      this.from = from;
      this.holdOnDisplay = holdOnDisplay;
      this.frame = frame;
      this.mlProps = mlProps;
   }

   /**
    * getTitle, getData, getSavedOutputFileName and getResultDialog return null until this has run.
    */
   public void process() throws SQLException, IOException
   {
      if (rs != null)
      {
         ResultSetMetaData md = rs.getMetaData();
         title = new String[md.getColumnCount()];
         numeric = new boolean[title.length];
         for (int c = 0; c < title.length; c++)
         {
            // JDBC columns are 1-based while the arrays are 0-based, hence c + 1.
            title[c] = md.getColumnLabel(c + 1);
            // The switch has no default, so every other SQL type, including dates and text, leaves
            // the flag false.
            switch (md.getColumnType(c + 1))
            {
               case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT:
               case Types.REAL: case Types.FLOAT: case Types.DOUBLE: case Types.NUMERIC: case Types.DECIMAL:
                  numeric[c] = true;
            }
         }
         Vector rows = new Vector();
         // Every row is buffered in memory before any output is produced.
         while (rs.next())
         {
            String[] row = new String[title.length];
            for (int c = 0; c < title.length; c++)
               row[c] = rs.getString(c + 1);
            rows.addElement(row);
         }
         data = new String[rows.size()][];
         rows.copyInto(data);
      }
      else
      {
         // One row with one column whose title is taken from the message catalog, for a statement
         // that returned no rows.
         title = new String[] { Environment.createEnvironment().getMessage("dba", "ROWS_UPDATED") };
         data = new String[][] { { String.valueOf(db.getUpdateCount()) } };
         numeric = new boolean[] { true };
      }
      // Cells are converted in place after reading and before output, so the file, the dialog and
      // getData all see converted values; titles are not converted.
      if (bidi != null)
      {
         converterBIDI conv = new converterBIDI(bidi);
         for (int r = 0; r < data.length; r++)
            for (int c = 0; c < data[r].length; c++)
               data[r][c] = conv.convert(data[r][c]);
      }
      // Output type 0 stops here; the caller reads the arrays through the getters.
      if (outputType == 1)
         writeFile();
      else if (outputType == 2)
         dialog = new SQLResultDialog(frame, title, data, from, holdOnDisplay);
   }

   private void writeFile() throws IOException
   {
      Environment env = Environment.createEnvironment();
      File f = new File(outFileName);
      // Both checks run before the file is opened, so a refused request neither creates nor
      // truncates a file.
      if (f.exists() && !overwrite)
         throw new IOException(env.getMessage("dba", "FILE_EXISTS", outFileName));
      if (outFileType < 0 || outFileType > 6)
         throw new IOException(env.getMessage("dba", "FILE_TYPE_NOT_SUPPORTED", String.valueOf(outFileType)));
      // The type numbers 2 to 4 equal the converter's constants, so outFileType is passed to it
      // unchanged.
      if (outFileType >= WorksheetConverter.WK1 && outFileType <= WorksheetConverter.BIFF4)
      {
         BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(f));
         try
         {
            WorksheetConverter.write(out, outFileType, title, data, numeric);
         }
         finally
         {
            out.close();
         }
         savedFileName = f.getAbsolutePath();
         return;
      }
      // The xmlencoding entry of mlProps wins; without it XML uses XMLConverter.encoding and the
      // other text types use UTF-8, and the same name goes both to the writer and into the XML
      // declaration.
      String enc = mlProps.getProperty("xmlencoding", outFileType == 5 ? XMLConverter.encoding : "UTF-8");
      PrintWriter pw = new PrintWriter(f, enc);
      try
      {
         if (outFileType == 5)
            XMLConverter.write(pw, title, data, enc);
         else if (outFileType == 6)
            writeHTML(pw);
         else
         {
            // Type 1 gives commas; types 0 and 6 are handled here only for 0, which gives tabs.
            String sep = outFileType == 1 ? "," : "\t";
            writeLine(pw, title, sep);
            for (int r = 0; r < data.length; r++)
               writeLine(pw, data[r], sep);
         }
      }
      finally
      {
         pw.close();
      }
      // Set only after a successful write, so it stays null when writing failed.
      savedFileName = f.getAbsolutePath();
   }

   private void writeLine(PrintWriter pw, String[] values, String sep)
   {
      for (int c = 0; c < values.length; c++)
      {
         String v = values[c] == null ? "" : values[c];
         // Only CSV values are quoted: a value holding a comma, a quote or a newline is wrapped in
         // quotes with each inner quote doubled, so say "hi", x becomes "say ""hi"", x".
         if (sep.equals(",") && (v.indexOf(',') >= 0 || v.indexOf('"') >= 0 || v.indexOf('\n') >= 0))
            v = "\"" + v.replace("\"", "\"\"") + "\"";
         // The separator goes before every value except the first, so no separator trails the
         // line.
         pw.print(c == 0 ? v : sep + v);
      }
      pw.println();
   }

   /** The HTML properties of the macro (mlprops) become attributes of the table element. */
   private void writeHTML(PrintWriter pw)
   {
      StringBuffer attrs = new StringBuffer();
      // Properties enumerate in hash order, so the attribute order in the table tag is not fixed.
      for (java.util.Enumeration e = mlProps.keys(); e.hasMoreElements();)
      {
         String k = (String)e.nextElement();
         attrs.append(" " + k + "=\"" + html(mlProps.getProperty(k)) + "\"");
      }
      pw.println("<html><body><table" + attrs + ">");
      pw.print("<tr>");
      for (int c = 0; c < title.length; c++)
         pw.print("<th>" + html(title[c]) + "</th>");
      pw.println("</tr>");
      for (int r = 0; r < data.length; r++)
      {
         pw.print("<tr>");
         for (int c = 0; c < data[r].length; c++)
            pw.print("<td>" + html(data[r][c]) + "</td>");
         pw.println("</tr>");
      }
      pw.println("</table></body></html>");
   }

   private static String html(String s)
   {
      // The ampersand is replaced first so that the entities added afterwards are not escaped
      // again; otherwise < would end as &amp;lt;.
      return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
   }

   public String[] getTitle()
   {
      return title;
   }

   public String[][] getData()
   {
      return data;
   }

   public String getSavedOutputFileName()
   {
      return savedFileName;
   }

   public SQLResultDialog getResultDialog()
   {
      return dialog;
   }

   public void showResults()
   {
      // The dialog exists only when process() ran with output type 2.
      dialog.setVisible(true);
   }
}

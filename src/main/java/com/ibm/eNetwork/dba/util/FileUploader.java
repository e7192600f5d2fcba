package com.ibm.eNetwork.dba.util;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.beans.HOD.database.DBConnection;
import com.ibm.eNetwork.dba.DbaOptions;
import com.ibm.sqlassist.SQLAssistPanel;
import com.ibm.sqlassist.common.SQLAssistQueryObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;
import javax.swing.JOptionPane;

/**
 * Loads the rows of a PC file into a database table: each line of a text file (file type 5, tab
 * separated) or CSV file (3), each row of an XML file (8) written by XMLConverter, or each row of
 * a WK1 (7), BIFF3 (1) or BIFF4 (2) worksheet read by WorksheetConverter gives one row, its values in the order of the table's columns (taken from the result set given). A first
 * line that holds the column names is skipped. Rows are inserted, or with the update type they
 * update the rows whose key columns hold the same values. The connection comes from the
 * connection properties (Url, Driver, Userid, Password), else from the panel's query.
 * In listener mode 0 a message tells how many rows were loaded.
 */
public class FileUploader
{
   private SQLAssistPanel panel;
   private Environment env;
   private String[] columns;
   private int[] types;
   private int listenerMode;
   private Properties connectionProp;
   private int fileType = 5;
   private boolean update;
   private String table;
   private String[] keyColumns;
   private converterBIDI bidi;

   public FileUploader(SQLAssistPanel panel, ResultSet rs, Environment env) throws SQLException
   {
      this.panel = panel;
      this.env = env;
      ResultSetMetaData md = rs.getMetaData();
      columns = new String[md.getColumnCount()];
      types = new int[columns.length];
      for (int c = 0; c < columns.length; c++)
      {
         columns[c] = md.getColumnName(c + 1);
         types[c] = md.getColumnType(c + 1);
      }
   }

   public void setListenerMode(int mode)
   {
      listenerMode = mode;
   }

   public void setConnectionProperties(Properties p)
   {
      connectionProp = p;
   }

   public void setFileType(int type)
   {
      fileType = type;
   }

   public void setUploadSQLType(boolean update)
   {
      this.update = update;
   }

   public void setTableName(String name)
   {
      table = name;
   }

   public void setUpdateColumns(String[] keys)
   {
      keyColumns = keys;
   }

   public void setDbaOptions(DbaOptions options, String url)
   {
      bidi = new converterBIDI(options.getProperties());
   }

   /** Loads the file read by in (a BufferedReader for text, CSV and XML, else a RandomAccessFile); gives the rows loaded. */
   public int upload(Object in) throws Exception
   {
      Vector rows = readRows(in);
      if (rows.size() > 0 && isHeader((String[])rows.elementAt(0)))
         rows.removeElementAt(0);

      DBConnection dbc;
      if (connectionProp != null)
         dbc = new DBConnection(connectionProp.getProperty("Url"), connectionProp.getProperty("Driver"),
                                connectionProp.getProperty("Userid"), connectionProp.getProperty("Password"), null);
      else
      {
         SQLAssistQueryObject q = panel.getQuery();
         dbc = new DBConnection(q.getServer(), q.getDriver(), q.getLogin(), q.getPassword(), null);
      }
      int[] order = new int[columns.length];
      String sql = update ? updateStatement(order) : insertStatement(order);
      int count = 0;
      try
      {
         Connection con = dbc.getConnection();
         PreparedStatement ps = con.prepareStatement(sql);
         for (int r = 0; r < rows.size(); r++)
         {
            String[] row = (String[])rows.elementAt(r);
            for (int i = 0; i < order.length; i++)
            {
               int c = order[i];
               String v = c < row.length ? row[c] : null;
               if (v != null && bidi != null)
                  v = bidi.convert(v);
               if (v == null || v.length() == 0)
                  ps.setNull(i + 1, types[c]);
               else
                  ps.setString(i + 1, v);
            }
            count += ps.executeUpdate();
         }
         ps.close();
      }
      finally
      {
         dbc.closeConnection();
      }
      if (listenerMode == 0)
         JOptionPane.showMessageDialog(null, env.getMessage("dba", "UPLOAD_DONE", String.valueOf(count), table));
      return count;
   }

   private String insertStatement(int[] order)
   {
      StringBuffer names = new StringBuffer(), marks = new StringBuffer();
      for (int c = 0; c < columns.length; c++)
      {
         names.append(c == 0 ? "" : ", ").append(columns[c]);
         marks.append(c == 0 ? "?" : ", ?");
         order[c] = c;
      }
      return "INSERT INTO " + table + " (" + names + ") VALUES (" + marks + ")";
   }

   /** SET the columns that are no key, WHERE each key column is equal. */
   private String updateStatement(int[] order) throws SQLException
   {
      StringBuffer set = new StringBuffer(), where = new StringBuffer();
      int n = 0;
      for (int c = 0; c < columns.length; c++)
         if (!isKey(columns[c]))
         {
            set.append(n == 0 ? "" : ", ").append(columns[c]).append(" = ?");
            order[n++] = c;
         }
      int keys = 0;
      for (int c = 0; c < columns.length; c++)
         if (isKey(columns[c]))
         {
            where.append(keys++ == 0 ? "" : " AND ").append(columns[c]).append(" = ?");
            order[n++] = c;
         }
      if (keys == 0)
         throw new SQLException(env.getMessage("dba", "KEYCOLUMNS_MISSING"));
      return "UPDATE " + table + " SET " + set + " WHERE " + where;
   }

   private boolean isKey(String column)
   {
      for (int k = 0; keyColumns != null && k < keyColumns.length; k++)
         if (keyColumns[k].equalsIgnoreCase(column))
            return true;
      return false;
   }

   private boolean isHeader(String[] row)
   {
      if (row.length != columns.length)
         return false;
      for (int c = 0; c < row.length; c++)
         if (row[c] == null || !columns[c].equalsIgnoreCase(row[c].trim()))
            return false;
      return true;
   }

   private Vector readRows(Object in) throws Exception
   {
      if (fileType == 8)
         return XMLConverter.read((BufferedReader)in);
      if (fileType == 7 || fileType == 1 || fileType == 2)
         return WorksheetConverter.read((RandomAccessFile)in, fileType == 7 ? WorksheetConverter.WK1
                                        : fileType == 1 ? WorksheetConverter.BIFF3 : WorksheetConverter.BIFF4);
      if (fileType != 3 && fileType != 5)
         throw new IOException(env.getMessage("dba", "FILE_TYPE_NOT_SUPPORTED", String.valueOf(fileType)));
      Vector rows = new Vector();
      BufferedReader br = (BufferedReader)in;
      for (String line = br.readLine(); line != null; line = br.readLine())
         if (line.length() > 0)
            rows.addElement(fileType == 3 ? splitCSV(line) : line.split("\t", -1));
      return rows;
   }

   /** One CSV line: values separated by commas, quoted values may hold commas and "" for ". */
   static String[] splitCSV(String line)
   {
      Vector v = new Vector();
      StringBuffer sb = new StringBuffer();
      boolean quoted = false;
      for (int i = 0; i < line.length(); i++)
      {
         char ch = line.charAt(i);
         if (quoted)
         {
            if (ch == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"')
               sb.append(line.charAt(++i));
            else if (ch == '"')
               quoted = false;
            else
               sb.append(ch);
         }
         else if (ch == '"')
            quoted = true;
         else if (ch == ',')
         {
            v.addElement(sb.toString());
            sb.setLength(0);
         }
         else
            sb.append(ch);
      }
      v.addElement(sb.toString());
      String[] out = new String[v.size()];
      v.copyInto(out);
      return out;
   }
}

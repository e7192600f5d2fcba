package com.ibm.eNetwork.dba.util;

import com.ibm.eNetwork.HOD.common.Environment;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Vector;

/**
 * Writes rows of a table as a worksheet file and reads them back: Lotus 1-2-3 (WK1) or Excel 3.0
 * (BIFF3) or 4.0 (BIFF4) worksheet streams. Each is a run of little-endian records (id, length,
 * data): BOF, (for BIFF the code page of the text, Windows-1252, and the one font and cell format
 * that all cells use), the sheet's dimensions, one LABEL or NUMBER record per cell that holds a
 * value, EOF. WK1 text is in code page 850.
 * The column names are the first row; an empty value is written as no cell and read as null.
 */
public class WorksheetConverter
{
   /** The file types, numbered as the macro's SQL query names them. */
   public static final int WK1 = 2, BIFF3 = 3, BIFF4 = 4;

   private static final Charset LOTUS = Charset.forName("IBM850"), EXCEL = Charset.forName("windows-1252");

   /** numeric tells the columns whose values are written as numbers (when a double holds them exactly). */
   public static void write(OutputStream os, int type, String[] title, String[][] data, boolean[] numeric) throws IOException
   {
      DataOutputStream out = new DataOutputStream(os);
      int rows = data.length + 1, cols = title.length;
      if (type == WK1)
      {
         record(out, 0x0000, new short[] { 0x0406 }, null);
         record(out, 0x0006, new short[] { 0, 0, (short)(cols - 1), (short)(rows - 1) }, null);
      }
      else
      {
         record(out, type == BIFF3 ? 0x0209 : 0x0409, new short[] { 0, 0x0010, 0 }, null);
         record(out, 0x0042, new short[] { 1252 }, null);
         byte[] font = "Arial".getBytes(EXCEL);
         record(out, 0x0231, null, ByteBuffer.allocate(7 + font.length).order(ByteOrder.LITTLE_ENDIAN)
                                     .putShort((short)200).putShort((short)0).putShort((short)0x7FFF).put((byte)font.length).put(font));
         record(out, type == BIFF3 ? 0x0243 : 0x0443, null, ByteBuffer.allocate(12));
         record(out, 0x0200, new short[] { 0, (short)rows, 0, (short)cols, 0 }, null);
      }
      for (int r = 0; r < rows; r++)
         for (int c = 0; c < cols; c++)
         {
            String v = r == 0 ? title[c] : data[r - 1][c];
            if (v == null || v.length() == 0)
               continue;
            Double d = r > 0 && numeric[c] ? number(v) : null;
            if (type == WK1 && d != null)
               record(out, 0x000E, null, cell(true, r, c, 13).putDouble(d.doubleValue()));
            else if (type == WK1)
            {
               byte[] b = ("'" + (v.length() > 239 ? v.substring(0, 239) : v)).getBytes(LOTUS);
               record(out, 0x000F, null, cell(true, r, c, 6 + b.length).put(b).put((byte)0));
            }
            else if (d != null)
               record(out, 0x0203, null, cell(false, r, c, 14).putDouble(d.doubleValue()));
            else
            {
               byte[] b = (v.length() > 255 ? v.substring(0, 255) : v).getBytes(EXCEL);
               record(out, 0x0204, null, cell(false, r, c, 8 + b.length).putShort((short)b.length).put(b));
            }
         }
      record(out, type == WK1 ? 0x0001 : 0x000A, new short[0], null);
      out.flush();
   }

   /** A cell's data up to its value: WK1 format byte, column, row; BIFF row, column, XF index. */
   private static ByteBuffer cell(boolean wk1, int row, int col, int length)
   {
      ByteBuffer b = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
      if (wk1)
         return b.put((byte)0xFF).putShort((short)col).putShort((short)row);
      return b.putShort((short)row).putShort((short)col).putShort((short)0);
   }

   private static void record(DataOutputStream out, int id, short[] words, ByteBuffer data) throws IOException
   {
      if (words != null)
      {
         data = ByteBuffer.allocate(words.length * 2).order(ByteOrder.LITTLE_ENDIAN);
         for (int i = 0; i < words.length; i++)
            data.putShort(words[i]);
      }
      out.write(id & 0xFF);
      out.write(id >> 8);
      out.write(data.capacity() & 0xFF);
      out.write(data.capacity() >> 8);
      out.write(data.array());
   }

   /** The value as a double, or null when it is no number or a double would change it. */
   private static Double number(String v)
   {
      try
      {
         double d = Double.parseDouble(v);
         return new BigDecimal(v.trim()).compareTo(BigDecimal.valueOf(d)) == 0 ? Double.valueOf(d) : null;
      }
      catch (NumberFormatException e)
      {
         return null;
      }
   }

   /** The rows of the sheet, each the values of its columns; a file of another type is refused. */
   public static Vector read(RandomAccessFile in, int type) throws IOException
   {
      byte[] bytes = new byte[(int)in.length()];
      in.seek(0);
      in.readFully(bytes);
      ByteBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
      int bof = type == WK1 ? 0x0000 : type == BIFF3 ? 0x0209 : 0x0409;
      if (bytes.length < 4 || b.getShort(0) != bof)
         throw new IOException(Environment.createEnvironment().getMessage("dba", "FILE_NOT_OF_TYPE",
                                                                          type == WK1 ? "WK1" : "BIFF" + type));
      Vector rows = new Vector();
      int cols = 0;
      while (b.remaining() >= 4)
      {
         int id = b.getShort() & 0xFFFF, len = b.getShort() & 0xFFFF, at = b.position();
         if (len > b.remaining() || id == (type == WK1 ? 0x0001 : 0x000A))
            break;
         int row = -1, col = 0;
         String v = null;
         if (type == WK1 && id >= 0x000D && id <= 0x000F)
         {
            col = b.getShort(at + 1);
            row = b.getShort(at + 3);
            if (id == 0x000D)
               v = String.valueOf(b.getShort(at + 5));
            else if (id == 0x000E)
               v = text(b.getDouble(at + 5));
            else
            {
               int end = at + 6;
               while (end < at + len && bytes[end] != 0)
                  end++;
               v = new String(bytes, at + 6, end - at - 6, LOTUS);
            }
         }
         else if (type != WK1 && (id == 0x0203 || id == 0x0204 || id == 0x027E))
         {
            row = b.getShort(at) & 0xFFFF;
            col = b.getShort(at + 2) & 0xFFFF;
            if (id == 0x0203)
               v = text(b.getDouble(at + 6));
            else if (id == 0x0204)
               v = new String(bytes, at + 8, b.getShort(at + 6) & 0xFFFF, EXCEL);
            else
               v = rk(b.getInt(at + 6));
         }
         else if (id == (type == WK1 ? 0x0006 : 0x0200))
         {
            cols = type == WK1 ? b.getShort(at + 4) + 1 : b.getShort(at + 6);
            rows.setSize(Math.max(rows.size(), type == WK1 ? b.getShort(at + 6) + 1 : b.getShort(at + 2) & 0xFFFF));
         }
         if (row >= 0)
         {
            if (row >= rows.size())
               rows.setSize(row + 1);
            if (rows.elementAt(row) == null)
               rows.setElementAt(new Vector(), row);
            Vector cells = (Vector)rows.elementAt(row);
            if (col >= cells.size())
               cells.setSize(col + 1);
            cells.setElementAt(v, col);
            cols = Math.max(cols, col + 1);
         }
         b.position(at + len);
      }
      for (int r = 0; r < rows.size(); r++)
      {
         String[] row = new String[cols];
         Vector cells = (Vector)rows.elementAt(r);
         for (int c = 0; cells != null && c < cells.size(); c++)
            row[c] = (String)cells.elementAt(c);
         rows.setElementAt(row, r);
      }
      return rows;
   }

   /** A number as the database takes it: no exponent, no ".0" on whole numbers. */
   private static String text(double d)
   {
      if (Double.isNaN(d) || Double.isInfinite(d))
         return null;
      return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
   }

   /** An RK value: bit 1 set for an integer in the upper 30 bits, else the upper 34 bits of a double; bit 0 for divided by 100. */
   private static String rk(int rk)
   {
      BigDecimal v = (rk & 2) != 0 ? BigDecimal.valueOf(rk >> 2)
                                   : BigDecimal.valueOf(Double.longBitsToDouble((long)(rk & 0xFFFFFFFC) << 32));
      return ((rk & 1) != 0 ? v.movePointLeft(2) : v).stripTrailingZeros().toPlainString();
   }
}

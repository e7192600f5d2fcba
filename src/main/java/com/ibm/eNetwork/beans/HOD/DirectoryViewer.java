/*
 * Shows one directory as a header (a label, an editable path field and an up button) over either a
 * four-column table of ViewerEntryInterface rows or, with the file list off, a single
 * host-file-name field. Mouse clicks, keys, the up button and Enter in the path field become
 * ActionEvents whose command string is sent by fire to every registered listener, and fire sends
 * nothing while the viewer is disabled. The entries Vector is the table model's only data:
 * setViewerEntries replaces it, the sort methods reorder it in place, and the selection getters
 * index into it by table row.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HPopupMenu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.TextListener;
import java.text.DateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/**
 * One side of the FTP screen: a directory (its label, its path and an "up" button) and its
 * entries in a table. It tells its action listeners what the user did, by the action command:
 * MOUSEPRESSED, MOUSERELEASED, SPACEPRESSED, DELETEPRESSED, CD_UP, DIR_SELECTED (a double-click
 * on a directory, whose path the viewer then shows), DIR_ENTERED (a path typed), FILE_SELECTED.
 * Without a file list (remote browsing off) it shows a field for a host file's name instead.
 */
public class DirectoryViewer extends HPanel
{
   private Environment env;
   /**
    * Picks the path separator that open adds between a directory and a child name.
    */
   private boolean local;
   /**
    * Chooses between the table and the file-name field; numSelected and requestFocus also depend
    * on it.
    */
   private boolean fileListEnabled;
   private HLabel label = new HLabel();
   private JTextField directory = new JTextField();
   private HButton upButton;
   /**
    * Null in list mode, which is why every method that uses it checks for null first.
    */
   private TextField fileName;
   /**
    * Table row i is always entries element i, because the table has no row sorter.
    */
   private Vector entries = new Vector();
   private Model model = new Model();
   private JTable table;
   private Vector listeners = new Vector();
   private HPopupMenu popup;
   private boolean active;
   /**
    * Besides the widgets, this flag silences fire and the popup menu.
    */
   private boolean enabled = true;
   /**
    * Set by a mouse press on a row and by open; cleared whenever the entries are replaced, since
    * it may point to a row that is gone.
    */
   private ViewerEntryInterface lastClicked;
   private FTPScreen screen;

   public DirectoryViewer(Environment env, String labelKey, int style, boolean local)
   {
      this(env, labelKey, style, local, true);
   }

   /**
    * @param labelKey        the "ftp" message shown above the entries
    * @param style           (one style of viewer)
    * @param local           whether it shows the local file system
    * @param fileListEnabled whether it lists its entries
    */
   public DirectoryViewer(Environment env, String labelKey, int style, boolean local, boolean fileListEnabled)
   {
      super(new BorderLayout(2, 2));
      this.env = env;
      this.local = local;
      this.fileListEnabled = fileListEnabled;
      // The table is built even without a file list, so the selection methods never need a null
      // check; they then act on a table that is not shown.
      table = new JTable(model);
      label.setText(env.getMessage("ftp", labelKey));
      upButton = new HButton("..");
      upButton.setToolTipText(env.getMessage("ftp", "FTPSCN_UP"));
      HPanel top = new HPanel(new BorderLayout(2, 2));
      top.add("North", label);
      top.add("Center", directory);
      top.add("East", upButton);
      add("North", top);
      upButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            fire("CD_UP");
         }
      });
      directory.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            fire("DIR_ENTERED");
         }
      });
      if (fileListEnabled)
      {
         table.setShowGrid(false);
         // Sorting reorders entries instead, so view rows stay equal to model rows, which
         // rowAtPoint and getSelectedRows rely on.
         table.setAutoCreateRowSorter(false);
         table.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
         table.getColumnModel().getColumn(0).setPreferredWidth(180);
         table.addMouseListener(new Mouse());
         table.addKeyListener(new KeyAdapter()
         {
            public void keyPressed(KeyEvent e)
            {
               if (e.getKeyCode() == KeyEvent.VK_ENTER)
               {
                  // Consuming Enter in the key listener stops JTable's own Enter binding from
                  // moving the selection down before the row is opened.
                  e.consume();
                  open(table.getSelectedRow());
               }
               else if (e.getKeyCode() == KeyEvent.VK_DELETE)
                  fire("DELETEPRESSED");
            }

            public void keyReleased(KeyEvent e)
            {
               // These keys are handled on release, so the table has already moved its selection
               // when listeners read it.
               if (e.getKeyCode() == KeyEvent.VK_SPACE || e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN)
                  fire("SPACEPRESSED");
            }
         });
         JScrollPane sp = new JScrollPane(table);
         sp.getViewport().setBackground(Color.white);
         // Clicks on the empty area below the rows still fire MOUSEPRESSED and can open the popup;
         // SwingPoint then gives no row.
         sp.addMouseListener(new Mouse());
         sp.setPreferredSize(new java.awt.Dimension(340, 220));
         add("Center", sp);
      }
      else
      {
         fileName = new TextField(30);
         HPanel p = new HPanel(new BorderLayout());
         p.add("North", new HLabel(env.getMessage("ftp", "FTPSCN_FileName")));
         p.add("Center", fileName);
         add("Center", p);
      }
      // Draws the initial grey border.
      setActive(false);
   }

   private class Mouse extends MouseAdapter
   {
      public void mousePressed(MouseEvent e)
      {
         // For an event from the scroll pane the point is (-1, -1), so rowAtPoint gives -1 and no
         // entry is taken.
         int row = table.rowAtPoint(SwingPoint(e));
         if (row >= 0)
         {
            lastClicked = (ViewerEntryInterface)entries.elementAt(row);
            // A right-click on an unselected row selects only that row, so the popup acts on it;
            // on an already selected row the multiple selection is kept.
            if (e.isPopupTrigger() && !table.isRowSelected(row))
               table.setRowSelectionInterval(row, row);
         }
         fire("MOUSEPRESSED");
         // The popup is checked on both press and release because isPopupTrigger is true on press
         // on some platforms and on release on others.
         showPopup(e);
      }

      public void mouseReleased(MouseEvent e)
      {
         fire("MOUSERELEASED");
         showPopup(e);
      }

      public void mouseClicked(MouseEvent e)
      {
         if (e.getClickCount() == 2 && e.getSource() == table)
            open(table.rowAtPoint(e.getPoint()));
      }

      private Point SwingPoint(MouseEvent e)
      {
         return e.getSource() == table ? e.getPoint() : new Point(-1, -1);
      }

      private void showPopup(MouseEvent e)
      {
         if (e.isPopupTrigger() && popup != null && enabled)
            popup.show(e.getComponent(), e.getX(), e.getY());
      }
   }

   /** A directory opens (its path shows first); a file is only reported. */
   private void open(int row)
   {
      // Catches -1 from Enter with nothing selected and from a double-click below the last row.
      if (row < 0 || row >= entries.size())
         return;
      ViewerEntryInterface v = (ViewerEntryInterface)entries.elementAt(row);
      lastClicked = v;
      if (v.isDirectory())
      {
         String dir = getDirectory();
         String sep = local ? String.valueOf(java.io.File.separatorChar) : "/";
         // For example, a local "C:\data" with child "logs" gives "C:\data\logs", while a remote
         // "/home/" with child "x" gives "/home/x" and no doubled separator.
         directory.setText(dir.endsWith(sep) || dir.endsWith("/") ? dir + v.getNameV() : dir + sep + v.getNameV());
         // The path field is updated first, so listeners reading getDirectory already see the
         // opened directory.
         fire("DIR_SELECTED");
      }
      else
         fire("FILE_SELECTED");
   }

   private void fire(String command)
   {
      if (!enabled)
         return;
      ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command);
      // Listeners are called on a copy, so one can add a listener during dispatch without
      // disturbing the loop.
      Vector v = (Vector)listeners.clone();
      for (int i = 0; i < v.size(); i++)
         ((ActionListener)v.elementAt(i)).actionPerformed(e);
   }

   private class Model extends AbstractTableModel
   {
      public int getRowCount() { return entries.size(); }

      public int getColumnCount() { return 4; }

      public String getColumnName(int c)
      {
         return env.getMessage("ftp", new String[] { "FTPSCN_Name", "FTPSCN_Size", "FTPSCN_Date", "FTPSCN_Attributes" }[c]);
      }

      public Object getValueAt(int r, int c)
      {
         ViewerEntryInterface v = (ViewerEntryInterface)entries.elementAt(r);
         switch (c)
         {
            // Brackets mark directory names in the Name column.
            case 0: return v.isDirectory() ? "[" + v.getName() + "]" : v.getName();
            case 1: return v.isDirectory() ? "" : String.valueOf(v.getSize());
            case 2:
               long d = date(v);
               // Entries that are not FileInfo give date 0, so their Date cell is empty.
               return d <= 0 ? "" : DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(d));
            default: return attributes(v);
         }
      }
   }

   private static long date(ViewerEntryInterface v)
   {
      return v instanceof com.ibm.network.ftp.FileInfo ? ((com.ibm.network.ftp.FileInfo)v).getDate() : 0;
   }

   private static String attributes(ViewerEntryInterface v)
   {
      return v instanceof com.ibm.network.ftp.FileInfo ? ((com.ibm.network.ftp.FileInfo)v).getAttributes() : "";
   }

   // ------------------------------------------------------------------ contents

   public void setFTPScreen(FTPScreen screen) { this.screen = screen; }

   public void setLabel(String text) { label.setText(text); }

   public String getDirectory() { return directory.getText(); }

   public void setDirectory(String dir) { directory.setText(dir == null ? "" : dir); }

   public void setViewerEntries(Vector v)
   {
      // The caller's Vector is copied, so later changes to it do not reach the table.
      entries = new Vector(v);
      lastClicked = null;
      model.fireTableDataChanged();
   }

   public Vector getViewerEntries() { return (Vector)entries.clone(); }

   public void clear()
   {
      setViewerEntries(new Vector());
      setDirectory("");
   }

   public Vector getSelectedViewerEntries()
   {
      Vector v = new Vector();
      // These are view indices, which equal entries indices because the table has no row sorter.
      int[] rows = table.getSelectedRows();
      for (int i = 0; i < rows.length; i++)
         v.addElement(entries.elementAt(rows[i]));
      return v;
   }

   /**
    * Always 0 without a file list, whatever the hidden table holds.
    */
   public int numSelected() { return fileListEnabled ? table.getSelectedRowCount() : 0; }

   public ViewerEntryInterface getMostRecentClickedViewerEntry()
   {
      // After setViewerEntries clears the last click, the first selected row stands in for it.
      if (lastClicked == null && table.getSelectedRow() >= 0)
         return (ViewerEntryInterface)entries.elementAt(table.getSelectedRow());
      return lastClicked;
   }

   public void selectAll() { table.selectAll(); }

   public void deselectAll() { table.clearSelection(); }

   public void setMultipleMode(boolean multiple)
   {
      table.getSelectionModel().setSelectionMode(multiple ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
                                                          : ListSelectionModel.SINGLE_SELECTION);
   }

   // ------------------------------------------------------------------ sorting

   private void sort(Comparator c)
   {
      // Sorting reorders entries in place; the full data-change event makes JTable clear its
      // selection.
      Collections.sort(entries, c);
      model.fireTableDataChanged();
   }

   public void sortListByName()
   {
      sort((a, b) -> ((ViewerEntryInterface)a).getName().compareToIgnoreCase(((ViewerEntryInterface)b).getName()));
   }

   public void sortListBySize()
   {
      sort((a, b) -> Long.compare(((ViewerEntryInterface)a).getSize(), ((ViewerEntryInterface)b).getSize()));
   }

   public void sortListByDate()
   {
      // Entries without a date compare as 0 and so come first.
      sort((a, b) -> Long.compare(date((ViewerEntryInterface)a), date((ViewerEntryInterface)b)));
   }

   public void sortListByAttributes()
   {
      // Unlike the name sort, attributes compare case-sensitively.
      sort((a, b) -> attributes((ViewerEntryInterface)a).compareTo(attributes((ViewerEntryInterface)b)));
   }

   // ------------------------------------------------------------------ state

   /** The active viewer is the one the user works in; it shows a highlighted border. */
   public void setActive(boolean active)
   {
      this.active = active;
      setBorder(BorderFactory.createLineBorder(active ? Color.blue : Color.lightGray, 2));
   }

   public boolean isActive() { return active; }

   public void setEnabled(boolean enabled)
   {
      // A disabled viewer also stops reporting events and showing its popup, because fire and
      // showPopup check this flag.
      this.enabled = enabled;
      table.setEnabled(enabled);
      directory.setEnabled(enabled);
      upButton.setEnabled(enabled);
      if (fileName != null)
         fileName.setEnabled(enabled);
   }

   public boolean isEnabled() { return enabled; }

   public void setBusyCursor(boolean busy)
   {
      table.setCursor(busy ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : Cursor.getDefaultCursor());
   }

   public void setNLSFont(String name)
   {
      // Only the font family changes; the current size is kept.
      table.setFont(new Font(name, Font.PLAIN, table.getFont().getSize()));
   }

   public void setPopupMenu(HPopupMenu menu)
   {
      popup = menu;
   }

   /** The middle of the viewer on the screen, or null while it does not show. */
   public Point getCenterPoint()
   {
      // getLocationOnScreen throws while the component is not showing, so null is returned
      // instead.
      if (!isShowing())
         return null;
      Point p = getLocationOnScreen();
      // For example, a viewer at (100, 200) sized 340 by 220 gives (270, 310).
      return new Point(p.x + getWidth() / 2, p.y + getHeight() / 2);
   }

   public void requestFocus()
   {
      // Focus goes to whichever of the two widgets the constructor put in the centre.
      if (fileListEnabled)
         table.requestFocus();
      else
         fileName.requestFocus();
   }

   // ------------------------------------------------------------------ a named host file

   public boolean isFileNameSpecified() { return fileName != null && fileName.getText().trim().length() > 0; }

   /**
    * Null when there is a file list; otherwise the typed name without surrounding blanks.
    */
   public String getFileName() { return fileName == null ? null : fileName.getText().trim(); }

   public void addTextListener(TextListener l)
   {
      if (fileName != null)
         fileName.addTextListener(l);
   }

   public void removeTextListener(TextListener l)
   {
      if (fileName != null)
         fileName.removeTextListener(l);
   }

   public void addActionListener(ActionListener l) { listeners.addElement(l); }

   public void dispose()
   {
      // Once the listeners are dropped, fire still runs but reaches no one.
      listeners.removeAllElements();
   }
}

/*
 * Shows rows of strings in a scroll pane around a non-editable JTable, and adds list-style
 * behaviour on top: row selection reported as item events, double clicks reported as action
 * events, mouse events re-sent in viewport coordinates, first-letter keyboard search and sorting
 * by any column. Rows live in a DefaultTableModel subclass; when the image column is on, column 0
 * holds MixedColData (text plus icon) instead of a String, and each reader or writer of column 0
 * checks usingImage to wrap or unwrap it. In right-to-left locales, strings holding Hebrew or
 * Arabic characters get the U+200E left-to-right mark prepended on the way in, and getRow strips
 * it again. Column widths are mirrored in columnWidths; the columnupdating flag marks width
 * changes made by this class, so columnMarginChanged records only other changes, and
 * paintComponent stretches the stored widths to fill the viewport.
 */
package com.ibm.eNetwork.HOD.common.gui;

import com.ibm.eNetwork.HOD.acs.LogUtility;
import com.ibm.eNetwork.HOD.common.Comparator;
import com.ibm.eNetwork.HOD.common.GenericQuickSorter;
import com.ibm.eNetwork.HOD.common.IntegerComparator;
import com.ibm.eNetwork.HOD.common.Sortable;
import com.ibm.eNetwork.HOD.common.StringComparator;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.ImageObserver;
import java.util.Locale;
import java.util.Vector;

import javax.accessibility.AccessibleContext;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Multi-Column List
 */
public class HMultiColumnList extends JScrollPane implements ItemSelectable,
                                              Sortable,
                                              MouseListener,
                                              MouseMotionListener,
                                              KeyListener,
                                              TableColumnModelListener,
                                              ListSelectionListener {
    private static final Cursor DEFAULT_CURSOR = Cursor.getDefaultCursor();
    private static final Cursor WAIT_CURSOR = new Cursor(Cursor.WAIT_CURSOR);

    /**
     * Listeners told of double clicks on table rows; mouseClicked calls each one in the order they
     * were added.
     */
    private Vector actionListeners = new Vector();
    /**
     * Listeners that receive the translated HMultiColumnListMouseEvent copies built by the mouse
     * handlers below, not the raw table events.
     */
    private Vector mouseListeners = new Vector();
    /**
     * While true, setCursor ignores its argument and shows the wait cursor.
     */
    private boolean busy = false;
    /**
     * Set by a drag on the table header, the only component this list listens to for motion, and
     * cleared by the next release.
     */
    private boolean mousedragged = false;
    JTable table;
    HItemListenerAdapter adapter;
    /**
     * Snapshot from getData, refreshed at the start of sort and of keyPressed.
     */
    private String[][] data;
    /**
     * Widths of the columns, kept in step with the header by columnMarginChanged; null until
     * column names are given.
     */
    private int[] columnWidths;
    private GenericQuickSorter sorter;
    private Comparator comparator;
    private Comparator integerComparator = new IntegerComparator();
    private HMultiColumnListTableModel tableModel = new HMultiColumnListTableModel();
    private HMultiColumnListSelectionModel selectionModel = new HMultiColumnListSelectionModel();
    private static final ImageIcon BLANKIMAGE = new ImageIcon();
    /**
     * Only stored by setActive and setEnabled and returned by isActive.
     */
    private boolean active = true;
    /**
     * True while this class sets preferred widths itself, so the column-margin events those calls
     * fire are not copied back into columnWidths and paintComponent does not redistribute
     * meanwhile.
     */
    private boolean columnupdating = false;
    /**
     * When false, HItemListenerAdapter sends no item events; selectAll and deselectAll clear it
     * around their bulk change, and the constructor sets it only near its end.
     */
    boolean fire = false;

/**
 * These values equal JTable's AUTO_RESIZE constants, so setAutoResizeMode can pass them straight
 * to the table.
 */
public final static int AUTO_RESIZE_OFF = 0;

public final static int AUTO_RESIZE_ALL_COLUMNS = 4;

public final static int AUTO_RESIZE_LAST_COLUMN = 3;

public final static int AUTO_RESIZE_NEXT_COLUMN = 1;

public final static int AUTO_RESIZE_SUBSEQUENT_COLUMNS = 2;

    Font fontPlain;
    FontMetrics fm;
    /**
     * Width of the character N, used as the per-character unit when text lengths are turned into
     * column widths.
     */
    int widthM;

private static final int NO_SELECTION = -1;
/**
 * Pixels added to the row height when setGrid turns the grid on.
 */
private static final int EXTRA_HEIGHT = 2;

/**
 * Turns row-selection changes of the table into ItemEvents whose item is the affected row index as
 * an Integer.
 */
class HItemListenerAdapter implements ListSelectionListener {
    Vector itemListeners = new Vector();

    HItemListenerAdapter() {
        // Registers on whatever selection model the table has now, so the constructor builds this
        // only after installing its own model.
        table.getSelectionModel().addListSelectionListener(this);
    }


    public void valueChanged(ListSelectionEvent e) {
        int state;
        int index = NO_SELECTION;
        // Adjusting events are skipped so a mouse drag is reported once it settles; a false fire
        // flag suppresses events for bulk changes.
        if (e.getValueIsAdjusting() || !fire)
            return;

        int startIdx = e.getFirstIndex();
        int endIdx = e.getLastIndex();
        // default to a deselect event.
        state = ItemEvent.DESELECTED;
        // see if this is a select event.
        for (int i = startIdx; i <= endIdx; i++) {
            // The first row in the changed range that is now selected decides the event; e.g. a
            // change over rows 2 to 5 where only row 4 is selected yields SELECTED for index 4.
            if (table.getSelectionModel().isSelectedIndex(i)) {
                state = ItemEvent.SELECTED;
                index = i;
                break;
            }
        }

        // the index has not yet been determined if no select event was found.
        // this represents a deselect event.
        if (index == NO_SELECTION) {
            // should this be the index of first or last selection?
            if (table.getSelectionModel().isSelectedIndex(startIdx))
                index = endIdx;
            else
                index = endIdx;
        }

        // When no row in the range is selected, the event is DESELECTED with index endIdx; e.g.
        // clearing rows 2 to 5 reports row 5.
        ItemEvent ie = new ItemEvent(HMultiColumnList.this,
                                ItemEvent.ITEM_STATE_CHANGED,
                                new Integer(index),
                                state);

        for (int i = 0; i < itemListeners.size(); i++)
            ((ItemListener)itemListeners.elementAt(i)).itemStateChanged(ie);
    }

    public void addItemListener(ItemListener l) {
        itemListeners.addElement(l);
    }

    public void removeItemListener(ItemListener l) {
        itemListeners.removeElement(l);
    }
}

/**
 * Table model whose cells can never be edited; usingImage says column 0 holds MixedColData instead
 * of String.
 */
class HMultiColumnListTableModel extends DefaultTableModel {
    boolean usingImage = false;

    HMultiColumnListTableModel() {
        this(false);
    }

    HMultiColumnListTableModel(boolean b) {
        usingImage = b;
    }

    void setUsingImage(boolean b) {
        usingImage = b;
    }

    public boolean isCellEditable(int row, int col) {
        return false;
    }

    /**
     * Any exception, such as an index out of range, yields null, so the renderers and
     * setAccessibleCellName get an empty cell instead of an error.
     */
    public Object getValueAt(int row, int col) {
        try {
            return super.getValueAt(row, col);
        } catch (Throwable e) {
        }
        return null;
    }
}

/**
 * Ignores setSelectionInterval requests while the table has no rows, leaving the selection as it
 * is.
 */
class HMultiColumnListSelectionModel extends DefaultListSelectionModel {
    public void setSelectionInterval(int index0, int index1) {
        if (table.getRowCount() > 0)
            super.setSelectionInterval(index0, index1);
    }
}

/**
 * Column 0 cell in image mode: an icon plus text, with toString giving the text so code that
 * treats the cell as a plain object, such as setAccessibleCellName, sees the text.
 */
class MixedColData {
    ImageIcon icon;
    String text;

    MixedColData(String t, ImageIcon i) {
        // The startsWith check stops an already marked string from getting a second mark, as
        // happens when addRowAt has prefixed row[0] before wrapping it.
        if (useBIDILRM && isRTLString(t) && !t.startsWith(BIDILRM))
            text = BIDILRM + t;
        else
            text = t;
        icon = i;
    }

    public String toString() {
        return text;
    }
}

/**
 * Renderer that draws the cells of selectionColumn in bold; with the default selectionColumn of -1
 * no cell is bold.
 */
class MyTableCellRenderer extends DefaultTableCellRenderer {

    private Font boldFont;

    // constructor
    MyTableCellRenderer() {
        super();
    }

    public Component getTableCellRendererComponent(
                                JTable table, Object value,
                                boolean isSelected, boolean hasFocus,
                                int row, int column) {
        // A null value is passed to super as an empty cell and is not made bold.
        if (value == null)
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        Component r = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (column != selectionColumn)
            return r;

        // The bold font is built once from the font of the first bold cell and reused after that.
        if (boldFont == null) {
            Font f = r.getFont();
            boldFont = new Font(f.getName(), f.BOLD, f.getSize());
        }
        r.setFont(boldFont);
        return r;
    }
}

/**
 * Renderer for column 0 in image mode: it puts the cell's icon on the renderer and passes only the
 * text to the parent renderer, which still applies the bold rule.
 */
class MultiColumnCellRenderer extends MyTableCellRenderer {

    // constructor
    MultiColumnCellRenderer() {
        super();
    }

    public Component getTableCellRendererComponent(
                                JTable table, Object value,
                                boolean isSelected, boolean hasFocus,
                                int row, int column) {

        MixedColData mcd = (MixedColData)value;
        if (mcd != null && mcd.icon != null)
            super.setIcon(mcd.icon);
        if (mcd != null)
            return super.getTableCellRendererComponent(table, mcd.text, isSelected, hasFocus, row, column);

        return super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
    }
}

/**
 * Copy of a table or header mouse event with this list as its source, plus the header flag and the
 * viewport scroll offsets, so getMouseEventRow and getMouseEventColumn can map its
 * viewport-relative point back to table coordinates.
 */
class HMultiColumnListMouseEvent extends MouseEvent {
    boolean header = false;
    int x = 0;
    int y = 0;

    HMultiColumnListMouseEvent(HMultiColumnList c, boolean hdr, MouseEvent e) {
        super(c, e.getID(), e.getWhen(), e.getModifiers(),
            e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger());
        header = hdr;
    }

    public void setXoffset(int i) {
        x = i;
    }

    public void setYoffset(int i) {
        y = i;
    }
}

public HMultiColumnList() {
    this(null, null);
}

public HMultiColumnList(int column) {
    this(null, null);
}

public HMultiColumnList(String[] columnNames) {
    this(columnNames, null);
}

/**
 * Builds the table, wires the listeners and sets column widths from header lengths; c is the
 * comparator for string sorts, and when it is null sort makes a case-insensitive one on first use.
 */
public HMultiColumnList(String[] columnNames, Comparator c) {
    Locale l = Locale.getDefault();
    String lCode = l.getLanguage();
    // Language codes containing ar, iw or he (Arabic and Hebrew; iw is Java's older code for
    // Hebrew) turn on the left-to-right mark handling.
    useBIDILRM = -1 != lCode.indexOf("ar") ||
             -1 != lCode.indexOf("iw") ||
             -1 != lCode.indexOf("he");

    table = new JTable();
    table.setModel(tableModel);
    // The custom selection model goes in before the adapter is built, since the adapter registers
    // on the model the table has at that moment.
    table.setSelectionModel(selectionModel);
    table.setShowGrid(false);

    super.getViewport().setView(table);
    super.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    super.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

    fontPlain = getFont();
    fm = getFontMetrics( fontPlain );
    // Row height follows the list's font; setFont and setGrid recompute it the same way.
    table.setRowHeight(fm.getHeight());
    widthM = fm.charWidth('N');

    if (columnNames != null) {
        columnWidths = new int[columnNames.length];
        tableModel.setColumnIdentifiers(columnNames);
        // Selecting every column lets getSelectedColumn return 0 rather than -1, so
        // setAccessibleCellName can name the selected cell.
        table.setColumnSelectionInterval(0, columnNames.length - 1);
    }

    if (columnNames != null) {
        // E.g. a header Name with widthM 8 gets a preferred width of 4 * 8 = 32 pixels, while
        // columnWidths records the length 4 here.
        columnupdating = true;
        for (int i = 0; i < columnNames.length; i++) {
            table.getColumnModel().getColumn(i).setPreferredWidth(columnNames[i].length() * widthM);
            columnWidths[i] = columnNames[i].length();
        }
        columnupdating = false;
    }
    this.setMultipleMode(false);

    // From here on, row-selection changes reach item listeners, and table clicks and keys reach
    // this list's handlers; header clicks, drags and width changes reach the mouse and
    // column-model handlers.
    adapter = new HItemListenerAdapter();
    table.addMouseListener(this);
    table.getTableHeader().setReorderingAllowed(false);
    table.getTableHeader().addMouseListener(this);
    table.getTableHeader().addMouseMotionListener(this);
    table.addKeyListener(this);
    table.getTableHeader().getColumnModel().addColumnModelListener(this);
    super.getViewport().setBackground(HSystemColor.window);
    comparator = c;
    // Item events start only here, and the two registrations below make any non-empty row or
    // column selection change refresh the accessible name.
    fire = true;
    table.getSelectionModel().addListSelectionListener(this);
    table.getColumnModel().getSelectionModel().addListSelectionListener(this);
}

public int getRowHeight() {
    return table.getRowHeight();
}

public void addRow(String[] row) {
    addRowAt(row, tableModel.getRowCount());
}

/**
 * Does nothing unless the image column is on; the new icon replaces the one in the row's existing
 * MixedColData, and setValueAt fires an update so the cell repaints.
 */
public void setIconAt(int rowIndex, Image image) {
    if (tableModel.usingImage) {
        ImageIcon icon = new ImageIcon(image);
        MixedColData mcd = (MixedColData)tableModel.getValueAt(rowIndex, 0);
        mcd.icon = icon;
        tableModel.setValueAt(mcd, rowIndex, 0);
    }
}

/**
 * Gives every row an icon and turns the image column on; nothing happens unless there is exactly
 * one image per row.
 */
public void setIconImages(ImageObserver observer, Image[] icons) {
    if (icons.length != tableModel.getDataVector().size())
        return;

    int columnCount = table.getColumnCount();
    int rowCount = table.getRowCount();
    Vector columnNames = new Vector();
    for (int i = 0; i < columnCount; i++)
        columnNames.addElement(tableModel.getColumnName(i));

    // Rows not yet in image mode get column 0 wrapped in MixedColData; rows already wrapped only
    // get the new icon.
    Vector dataVector = tableModel.getDataVector();
    for (int i = 0; i < rowCount; i++) {
        Object data = null;
        if (tableModel.usingImage) {
            MixedColData mcd = (MixedColData)((Vector)dataVector.elementAt(i)).elementAt(0);
            mcd.icon = new ImageIcon(icons[i]);
        }
        else
            ((Vector)dataVector.elementAt(i)).setElementAt(
                    new MixedColData((String)((Vector)dataVector.elementAt(i)).elementAt(0), new ImageIcon(icons[i])), 0);
    }
    // Setting the data vector again makes the table rebuild its columns, which drops the custom
    // renderer and widths; the steps after it put both back.
    tableModel.setDataVector(dataVector, columnNames);
    setUsingImageColumn(true);
    if (columnWidths != null) {
        columnupdating = true;
        for (int i = 0; i < columnWidths.length; i++)
            table.getColumnModel().getColumn(i).setPreferredWidth(columnWidths[i]);
        columnupdating = false;
    }
}

/**
 * The caller's array is changed in place when marks are prepended. In image mode column 0 becomes
 * a MixedColData with the blank icon, and the other strings are copied across unchanged.
 */
public void addRowAt(String[] row, int rowIndex) {
    if (useBIDILRM) {
        for (int i = 0; i < row.length; i++) {
            if (isRTLString(row[i]))
                row[i] = BIDILRM + row[i];
        }
    }
    Object[] data = row;
    if (tableModel.usingImage) {
        data = new Object[row.length];
        if (row.length > 1)
            System.arraycopy(row, 1, data, 1, row.length - 1);
        data[0] = new MixedColData(row[0], BLANKIMAGE);
    }
    // rowIndex may equal the row count to append, as addRow does.
    tableModel.insertRow(rowIndex, data);
}

public void removeRowAt(int row) {
    tableModel.removeRow(row);
}

/**
 * Removes rows from the top one at a time, so one removal event is fired per row.
 */
public void removeALLRows() {
    while (tableModel.getRowCount() > 0)
        tableModel.removeRow(0);
}

/**
 * Returns null for a negative index, which is what getSelectedRow gives when nothing is selected.
 */
public String[] getRow(int index) {
    if (index < 0)
        return null;

    Vector v = (Vector)tableModel.getDataVector().elementAt(index);
    int count = v.size();
    // A startRow of 1 means column 0 was read from MixedColData just below, so the loop covers
    // only the String columns.
    int startRow = tableModel.usingImage ? 1 : 0;
    String[] s = new String[count];
    if (startRow == 1) {
       s[0] = ((MixedColData)v.elementAt(0)).text;
    }
    // A leading mark is stripped only when something follows it, so a string that is only the mark
    // comes back unchanged.
    if (useBIDILRM && s[0] != null && s[0].length() > 1 && s[0].charAt(0) == BIDILRM.charAt(0))
        s[0] = s[0].substring(1);
    for (int i = startRow; i < count; i++) {
        s[i] = (String)v.elementAt(i);
        if (useBIDILRM && s[i] != null && s[i].length() > 1 && s[i].charAt(0) == BIDILRM.charAt(0))
            s[i] = s[i].substring(1);
    }
    return s;
}

public void setMultipleMode(boolean b) {
    if (b)
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    else
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
}

public boolean isMultipleMode() {
    return table.getSelectionModel().getSelectionMode() != ListSelectionModel.SINGLE_SELECTION;
}

/**
 * Adds the row to the selection without clearing it and without scrolling; keyPressed uses this in
 * multiple mode.
 */
private void selectWithoutScroll(int rowInt) {
    if (rowInt < 0 || rowInt >= table.getRowCount())
        return;

    table.getSelectionModel().addSelectionInterval(rowInt, rowInt);
}

/**
 * Rows out of range are ignored. In single mode the old row is cleared first so only one row stays
 * selected; in multiple mode the row is added to the current selection.
 */
public void select(int rowInt) {
    if (rowInt < 0 || rowInt >= table.getRowCount())
        return;

    if (((DefaultListSelectionModel)table.getSelectionModel()).getSelectionMode() ==
        ListSelectionModel.SINGLE_SELECTION) {
        table.getSelectionModel().clearSelection();
    }
    table.getSelectionModel().addSelectionInterval(rowInt, rowInt);
    scrollToSelectedRow();
}

/**
 * Scrolls only when the first selected row's top edge lies above the visible area, or too low for
 * a whole row to show. E.g. row 10 at height 16 gives pos 160; with the view at y 0 and height
 * 100, 160 > 84, so the rectangle starting at y 160 is scrolled into view.
 */
public void scrollToSelectedRow() {
    int pos = table.getSelectedRow() * getRowHeight();
    Rectangle vis = table.getVisibleRect();
    if (pos < vis.y || pos > vis.y + vis.height - getRowHeight())
    {
        Rectangle r = new Rectangle(0, pos, table.getVisibleRect().width, table.getVisibleRect().height);
        table.scrollRectToVisible(r);
    }
}

public void deselect(int rowInt) {
    table.getSelectionModel().removeSelectionInterval(rowInt, rowInt);
}

public int getRowCount() {
    return tableModel.getRowCount();
}

public int getColumnCount() {
    return tableModel.getColumnCount();
}

public int getNumSelected() {
    return table.getSelectedRowCount();
}

/**
 * In image mode column 0 keeps its icon: only the text of the existing MixedColData is replaced,
 * and setValueAt then fires the cell update.
 */
public void changeData(String colData, int index, int colNo) {
    if (useBIDILRM && isRTLString(colData))
        colData = BIDILRM + colData;
    Object data = colData;
    if (tableModel.usingImage && colNo == 0) {
        MixedColData mcd = (MixedColData)tableModel.getValueAt(index, 0);
        mcd.text = colData;
        data = mcd;
    }
    tableModel.setValueAt(data, index, colNo);
}

public void showSelected() {
}

/**
 * fire is cleared around the bulk change so item listeners get no event for it; deselectAll does
 * the same.
 */
public void selectAll() {
    fire = false;
    table.selectAll();
    fire = true;
}

public boolean isSelected(int rowInt) {
    return table.isRowSelected(rowInt);
}

public int getFocusRowIndex() {
    return table.getSelectedRow();
}

public int getSelectedIndex() {
    return table.getSelectedRow();
}

public String[] getSelectedRow() {
    return getRow(table.getSelectedRow());
}

public Vector getSelectedIndexes() {
    int[] rows = table.getSelectedRows();
    Vector v = new Vector();
    for (int i = 0; i < rows.length; i++)
        v.addElement(new Integer(rows[i]));
    return v;
}

/**
 * Each element is a String[] from getRow, in ascending row order.
 */
public Vector getSelectedRows() {
    int[] rows = table.getSelectedRows();
    Vector v = new Vector();
    for (int i = 0; i < rows.length; i++)
        v.addElement(getRow(rows[i]));
    return v;
}

public void deselectAll() {
    fire = false;
    table.clearSelection();
    fire = true;
}

/**
 * Prefixes marks in the caller's array as addRowAt does; in image mode the current icon is kept
 * and only its text changes. The row is removed and then inserted at the same index, so listeners
 * see a delete followed by an insert.
 */
public void replaceRow(String[] row, int index) {
    if (useBIDILRM) {
        for (int i = 0; i < row.length; i++) {
            if (isRTLString(row[i]))
                row[i] = BIDILRM + row[i];
        }
    }
    Object[] data = row;
    if (tableModel.usingImage) {
        data = new Object[row.length];
        if (row.length > 1)
            System.arraycopy(row, 1, data, 1, row.length - 1);
        MixedColData mcd = (MixedColData)tableModel.getValueAt(index, 0);
        mcd.text = row[0];
        data[0] = mcd;
    }
    removeRowAt(index);
    tableModel.insertRow(index, data);
}

/**
 * Copies every cell into a new String array, unwrapping column 0 in image mode; unlike getRow, the
 * text keeps any leading mark.
 */
public String[][] getData()
{
    Vector roww = tableModel.getDataVector();
    int colNum = table.getColumnCount();
    int rowNum = table.getRowCount();
    String[][] masterRow = new String[rowNum][colNum];
    for (int i = 0; i < rowNum; i++) {
        Vector v = (Vector)roww.elementAt(i);
        for (int j = 0; j < table.getColumnCount(); j++) {
            if (j == 0 && tableModel.usingImage) {
                MixedColData mcd = (MixedColData)tableModel.getValueAt(i, 0);
                masterRow[i][j] = mcd.text;
            }
            else
                masterRow[i][j] = (String)v.elementAt(j);
        }
    }
    return masterRow;
}

private String[] getColumns() {
    int columnCount = tableModel.getColumnCount();
    String[] columns = new String[columnCount];
    for (int i = 0; i < columnCount; i++)
        columns[i] = tableModel.getColumnName(i);
    return columns;
}

/**
 * Marks are prefixed in the caller's array, using row 0's column count for every row. The new data
 * keeps the current column names and turns the image column off.
 */
public void setData(String[][] data) {
    if (useBIDILRM && data != null) {
        int rows = 0, columns = 0;
        if (data.length > 0) {
            rows = data.length;
            columns = data[0].length;
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                    if (isRTLString(data[i][j]))
                        data[i][j] = BIDILRM + data[i][j];
                }
            }
        }
    }
    tableModel.setDataVector(data, getColumns());
    setUsingImageColumn(false);
}

/**
 * Puts the matching renderer on column 0 and then sets the model flag; both renderers keep the
 * bold rule for selectionColumn.
 */
private void setUsingImageColumn(boolean b) {
    if (b)
        table.getColumn(table.getColumnName(0)).setCellRenderer(new MultiColumnCellRenderer());
    else
        table.getColumn(table.getColumnName(0)).setCellRenderer(new MyTableCellRenderer());
    tableModel.setUsingImage(b);
    table.revalidate();
}

/**
 * Applies new headers to the current cell text, read back through getData.
 */
public void setTitle(String[] columnHeaders)
{
    setTitleAndData(columnHeaders, getData());
}

public void setTitleAndData(String[] columnHeaders, String[][] data)
{
    setTitleDataAndWidths(columnHeaders,data,null);
}

public void setTitleDataAndWidths(String[] columnHeaders, String[][] data, String[] columnWidths) {
    setTitleDataWidthsandIcons(columnHeaders, data, columnWidths, null, null);
}

public void setTitleAndWidths(String[] columnHeaders, String[] columnWidths) {
    setTitleDataWidthsandIcons(columnHeaders, getData(), columnWidths, null, null);
}

/**
 * Every other title setter ends here. Data cells are marked in place as in setData, and this
 * happens before the headers are checked for null.
 */
public void setTitleDataWidthsandIcons(String[] columnHeaders, String[][] data, String[] columnWidths, Image[] icons, ImageObserver c) {
    if (useBIDILRM && data != null) {
        int rows = 0, columns = 0;
        if (data.length > 0) {
            rows = data.length;
            columns = data[0].length;
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < columns; j++) {
                    if (isRTLString(data[i][j]))
                        data[i][j] = BIDILRM + data[i][j];
                }
            }
        }
    }
    if (columnHeaders == null)
        return;

    // Widths are set by the first title, and again by a title with another number of columns.
    // Later calls with as many columns keep the widths already stored.
    if (this.columnWidths == null || this.columnWidths.length != columnHeaders.length) {
        columnupdating = true;
        this.columnWidths = new int[columnHeaders.length];
        // Width strings count only by their length: e.g. a string of 8 characters with widthM 7
        // gives 8 * 7 = 56 pixels. Without width strings the header lengths are used.
        if (columnWidths != null) {
            for (int i = 0; i < columnWidths.length; i++)
                this.columnWidths[i] = columnWidths[i].length() * widthM;
        } else {
            for (int i = 0; i < columnHeaders.length; i++)
                this.columnWidths[i] = columnHeaders[i].length() * widthM;
        }
        columnupdating = false;
    }

    boolean useImages = false;
    // Icons are used only with non-empty data and both an icon array and an observer; icons then
    // needs one entry for each row.
    if (data != null && data.length > 0 && icons != null && c != null)
        useImages = true;

    Object[][] theData = data;
    // Empty data becomes a 0 by 0 array below, so the model ends up with the new headers and no
    // rows.
    if (data != null && data.length == 0)
        theData = null;

    if (useImages) {
        theData = new Object[data.length][data[0].length];
        for (int i = 0; i < data.length; i++) {
            ImageIcon icon = new ImageIcon(icons[i]);
            theData[i][0] = new MixedColData(data[i][0], icon);
            if (columnHeaders.length > 1)
                System.arraycopy(data[i], 1, theData[i], 1, data[i].length - 1);
        }
    }
    if (theData == null)
        theData = new Object[0][0];
    // setDataVector rebuilds the table columns, so the renderer and preferred widths are set again
    // after it.
    tableModel.setDataVector(theData, columnHeaders);
    setUsingImageColumn(useImages);

    // this.columnWidths has one entry per header at this point, so every new column gets a width.
    columnupdating = true;
    for (int i = 0; i < this.columnWidths.length; i++)
        table.getColumnModel().getColumn(i).setPreferredWidth(this.columnWidths[i]);
    columnupdating = false;
}

/**
 * After normal painting, when the stored widths add up to less than the viewport width, each
 * column grows in proportion to its width and the last one takes the rounding remainder. E.g.
 * widths 100, 50 and 50 in a 301 pixel viewport give delta 101 and shares 50, 25 and 25 (extra
 * 100), so the widths become 150, 75 and 76 and sum to 301. Widths are never shrunk here.
 */
protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    int tableWidth = 0, viewportWidth = 0, i = 0;

    // On a runtime whose version string starts with 1.4, no stretching happens while a header drag
    // is in progress; mouseReleased repaints once it ends.
    boolean is14 = System.getProperty("java.version").startsWith("1.4");
    // no column widths are known before a title has been set
    if (columnWidths != null && !columnupdating && (!mousedragged || !is14)) {
        for (i = 0; i < columnWidths.length; i++)
            tableWidth += columnWidths[i];
        viewportWidth = super.getViewport().getWidth();
        if (tableWidth < viewportWidth) {
            int delta = viewportWidth - tableWidth, extra = 0, ratio = 0;
            for (i = 0; i < columnWidths.length; i++) {
                ratio = columnWidths[i] * delta / tableWidth;
                columnWidths[i] += ratio;
                extra += ratio;
            }
            columnWidths[columnWidths.length - 1] += delta - extra;
            columnupdating = true;
            for (i = 0; i < columnWidths.length; i++)
                table.getColumnModel().getColumn(i).setPreferredWidth(columnWidths[i]);
            columnupdating = false;
        }
    }
}

/**
 * Sorts with order value 0 and string comparison.
 */
public void sortDataByColumn(int column) {
    sort(0, column, false);
}

/**
 * This is the swap the sorter calls back through Sortable. After the first remove and insert, slot
 * j still holds vj, so the second pair completes the swap for any i and j. No model event is fired
 * here; sort fires one for the whole table at the end.
 */
public void exchange(int i, int j) {
    Vector v = tableModel.getDataVector();

    Vector vi = (Vector)v.elementAt(i);
    Vector vj = (Vector)v.elementAt(j);

    // E.g. rows A, B, C with i 0 and j 2 become C, B, C after the first pair and C, B, A after the
    // second.
    v.removeElementAt(i);
    v.insertElementAt(vj, i);
    v.removeElementAt(j);
    v.insertElementAt(vi, j);
}

/**
 * Header events give -1. For events from this list's mouse handlers the scroll offset is added
 * back: e.g. a viewport y of 10 with the view scrolled to 160 is table y 170, which is row 10 at a
 * row height of 16.
 */
public int getMouseEventRow(MouseEvent e) {
    int ex = e.getX(), ey = e.getY();
    if (e instanceof HMultiColumnListMouseEvent) {
        HMultiColumnListMouseEvent cstm = (HMultiColumnListMouseEvent)e;
        if (cstm.header)
            return -1;
        ex += cstm.x;
        ey += cstm.y;
    }
    return table.rowAtPoint(new Point(ex, ey));
}

/**
 * Header events are resolved against the header and others against the table, in both cases after
 * the scroll offset is added back; raw events are used as they are.
 */
public int getMouseEventColumn(MouseEvent e) {
    int column = 0;
    if (e instanceof HMultiColumnListMouseEvent) {
        HMultiColumnListMouseEvent cstm = (HMultiColumnListMouseEvent)e;
        if (cstm.header)
            column = table.getTableHeader().columnAtPoint(new Point(e.getX() + cstm.x, e.getY() + cstm.y));
        else
            column = table.columnAtPoint(new Point(e.getX() + cstm.x, e.getY() + cstm.y));
    } else
        column = table.columnAtPoint(new Point(e.getX(), e.getY()));
    return column;
}

public void addActionListener(ActionListener l) {
    actionListeners.addElement(l);
}

public void removeActionListener(ActionListener l) {
    actionListeners.removeElement(l);
}

/**
 * Runs for both row and column selection changes; any non-empty selection refreshes the accessible
 * name.
 */
public void valueChanged(ListSelectionEvent e) {
    ListSelectionModel lsm = (ListSelectionModel)e.getSource();
    if(!lsm.isSelectionEmpty()) {
        setAccessibleCellName();
    }
}

/**
 * Asks the column's renderer for the component of the first selected cell, then names it with the
 * column name, a space and the cell text, e.g. Size 42.
 */
private void setAccessibleCellName() {
    int row = table.getSelectedRow();
    int column = table.getSelectedColumn();
    if((row >= 0) && (column >= 0)) {
        String colName = table.getColumnName(column);
        if(colName != null && colName != "") {
            Object cellObject = table.getValueAt(row, column);
            TableCellRenderer tblRend = table.getCellRenderer(row, column);
            Component cellComp = tblRend.getTableCellRendererComponent(
                                                        table, cellObject, true, true, row, column);
            AccessibleContext ac = cellComp.getAccessibleContext();
            String name = colName + " " + (cellObject == null ? "" : cellObject.toString());
            ac.setAccessibleName(name);
        }
    }
}

public void addItemListener(ItemListener l) {
    adapter.addItemListener(l);
}

public void removeItemListener(ItemListener l) {
    adapter.removeItemListener(l);
}

public void setSelectionColumn(int column) {
    selectionColumn = column;
}

/**
 * While busy, setCursor keeps showing the wait cursor whatever it is passed, until
 * setBusyCursor(false) puts back the default cursor.
 */
public void setBusyCursor(boolean busyCursor) {
    if ((busy = busyCursor) == true)
        setCursor(WAIT_CURSOR);
    else
        setCursor(DEFAULT_CURSOR);
}

public void setCursor(Cursor c) {
    if (busy == false)
        super.setCursor(c);
    else
        super.setCursor(WAIT_CURSOR);
}

/**
 * Unlike the title setters, this and setWidths do not set columnupdating, so columnMarginChanged
 * copies the new widths into columnWidths.
 */
public void setWidth(int colNo, int width) {
    table.getColumnModel().getColumn(colNo).setPreferredWidth(width);
}

public void setWidths(int[] widths) {
    if (widths != null) {
        for (int i = 0; i < widths.length; i++)
            table.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
    }
}

public void setActive(boolean active) {
    this.active = active;
}

public boolean isActive() {
    return active;
}

public int getSelectionColumn() {
    return selectionColumn;
}

/**
 * Returns the first selected row's strings, or null when nothing is selected.
 */
public Object[] getSelectedObjects() {
    int row = table.getSelectedRow();
    return (row == -1 ? null : getRow(row));
}

public void setVerticalScrollValue(int vsValue) {
    super.getVerticalScrollBar().setValue(vsValue);
}

public int getVerticalScrollValue() {
    return super.getVerticalScrollBar().getValue();
}

public void setHorizontalScrollValue(int hsValue) {
    super.getHorizontalScrollBar().setValue(hsValue);
}

public int getHorizontalScrollValue() {
    return super.getHorizontalScrollBar().getValue();
}

public void setAutoResizeMode(int autoResizeMode) {
    table.setAutoResizeMode(autoResizeMode);
}

public int getAutoResizeMode() {
    return table.getAutoResizeMode();
}

/**
 * Turning the grid on adds EXTRA_HEIGHT to the font-based row height, e.g. 15 becomes 17 pixels;
 * turning it off goes back to 15.
 */
public void setGrid(boolean b) {
    if (b == isGrid())
        return;

    table.setShowGrid(b);
    table.setRowHeight(fm.getHeight() + (b ? EXTRA_HEIGHT : 0));
}

// It is vertical line.
public boolean isGrid() {
    return table.getShowVerticalLines();
}

public void setEqualSizedColumns(boolean b) {
}

/**
 * Sorts rows by one column: the column's strings are collected as keys and handed, with this list,
 * to the sorter, which reorders the rows through exchange; one table-changed event follows.
 */
public void sort(int order, int column, boolean numeric) {
    data = getData();
    if (data == null || data.length == 0)
        return;

    // The sorter is made once and reused; its comparator and order are set again on every call.
    if (sorter == null)
        sorter = new GenericQuickSorter();

    String[] c = new String[data.length];
    for (int i = data.length - 1; i >= 0; i--)
        c[i] = data[i][column];
    if (numeric)
        sorter.setComparator(integerComparator);
    else {
        // With no comparator given, a case-insensitive string comparator is made once and stored,
        // so getComparator returns it afterwards.
        if (comparator == null) {
            StringComparator sc = new StringComparator();
            sc.setIgnoreCase(true);
            comparator = sc;
        }
        sorter.setComparator(comparator);
    }
    sorter.setSortOrder(order);
    try {
        sorter.sort(this, c);
    } catch (NumberFormatException nfe) {
        if (numeric)
            sort(order, column, false);
    }
    tableModel.fireTableDataChanged();
    table.revalidate();
}

public void setComparator(Comparator c) {
    comparator = c;
}

public Comparator getComparator() {
    return comparator;
}

public void setOldFocusRow(int oldIndex) {
}

public void processItemEvent(ItemEvent e) {
}

/**
 * Set when a listener is first added for all areas and never cleared; while it is set, every
 * removal also detaches the listener from both scroll bars.
 */
private boolean allSource = false;

/**
 * The listener joins the list that gets translated events from the table and header; with allAreas
 * it also gets the raw events of both scroll bars.
 */
public void addMouseListener(MouseListener l, boolean allAreas) {
    mouseListeners.addElement(l);
    if (allAreas) {
        allSource = true;
        if (super.getVerticalScrollBar() != null)
            super.getVerticalScrollBar().addMouseListener(l);
        if (super.getHorizontalScrollBar() != null)
            super.getHorizontalScrollBar().addMouseListener(l);
    }
}

/**
 * Removes the listener from the translated-event list, from the scroll pane itself and, once
 * allSource is set, from both scroll bars.
 */
public void removeMouseListener(MouseListener l) {
    mouseListeners.removeElement(l);
    super.removeMouseListener(l);
    if (allSource) {
        if (super.getVerticalScrollBar() != null)
            super.getVerticalScrollBar().removeMouseListener(l);
        if (super.getHorizontalScrollBar() != null)
            super.getHorizontalScrollBar().removeMouseListener(l);
    }
}

/**
 * turns off or on gui objects and controls
 * @param boolean : turn off or on
 */
public void setEnabled(boolean enable) {
    // Only the table is enabled or disabled; the scroll pane's own enabled state stays as it was.
    table.setEnabled(enable);
    setActive(enable);
}

/**
 * The header flag records whether the event came from the header rather than from the table body.
 */
private HMultiColumnListMouseEvent getInternalMouseEvent(MouseEvent e) {
    boolean header = false;
    if (e.getSource() == (Object)table.getTableHeader())
        header = true;
    return new HMultiColumnListMouseEvent(this, header, e);
}

/**
 * User clicked mouse
 * Check clicks globally then check for double click for doubleclick event
 * @param MouseEvent
 */
public void mouseClicked(MouseEvent evt) {
    // A double or later click on the table body sends an ActionEvent whose command is the row
    // under the pointer as text, e.g. "3", or "-1" below the last row.
    if (evt.getClickCount() >= 2 && evt.getSource() == (Object)table) {
        ActionEvent ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
                                           String.valueOf(table.rowAtPoint(new Point(evt.getX(), evt.getY()))));
        for (int i = 0; i < actionListeners.size(); i++)
            ((ActionListener)actionListeners.elementAt(i)).actionPerformed(ae);
    }

    // Each table or header click is then re-sent with its point shifted by the view position, so
    // it is relative to the viewport, and the shift is saved so the row and column helpers can
    // undo it.
    HMultiColumnListMouseEvent mouseEvent = getInternalMouseEvent(evt);
    int x = (int)getViewport().getViewPosition().getX();
    int y = (int)getViewport().getViewPosition().getY();
    mouseEvent.translatePoint(-x, -y);
    mouseEvent.setXoffset(x);
    mouseEvent.setYoffset(y);
    for (int i = 0; i < mouseListeners.size(); i++)
        ((MouseListener)mouseListeners.elementAt(i)).mouseClicked(mouseEvent);
}

/**
 * User entered a location
 * @param MouseEvent
 */
public void mouseEntered(MouseEvent evt) {
    HMultiColumnListMouseEvent mouseEvent = getInternalMouseEvent(evt);
    int x = (int)getViewport().getViewPosition().getX();
    int y = (int)getViewport().getViewPosition().getY();
    mouseEvent.translatePoint(-x, -y);
    mouseEvent.setXoffset(x);
    mouseEvent.setYoffset(y);
    for (int i = 0; i < mouseListeners.size(); i++)
        ((MouseListener)mouseListeners.elementAt(i)).mouseEntered(mouseEvent);
}

/**
 * User exited a location
 * @param MouseEvent
 */
public void mouseExited(MouseEvent evt) {
    HMultiColumnListMouseEvent mouseEvent = getInternalMouseEvent(evt);
    int x = (int)getViewport().getViewPosition().getX();
    int y = (int)getViewport().getViewPosition().getY();
    mouseEvent.translatePoint(-x, -y);
    mouseEvent.setXoffset(x);
    mouseEvent.setYoffset(y);
    for (int i = 0; i < mouseListeners.size(); i++)
        ((MouseListener)mouseListeners.elementAt(i)).mouseExited(mouseEvent);
}

/**
 * User pressed at location
 * @param MouseEvent
 */
public void mousePressed(MouseEvent evt) {
    HMultiColumnListMouseEvent mouseEvent = getInternalMouseEvent(evt);
    int x = (int)getViewport().getViewPosition().getX();
    int y = (int)getViewport().getViewPosition().getY();
    mouseEvent.translatePoint(-x, -y);
    mouseEvent.setXoffset(x);
    mouseEvent.setYoffset(y);
    for (int i = 0; i < mouseListeners.size(); i++)
        ((MouseListener)mouseListeners.elementAt(i)).mousePressed(mouseEvent);
}

/**
 * User released press at location
 * @param MouseEvent
 */
public void mouseReleased(MouseEvent evt) {
    // A release that ends a header drag is not passed on; the repaint lets paintComponent refit
    // the widths the drag changed.
    if (mousedragged) {
        mousedragged = false;
        repaint();
        return;
    }

    HMultiColumnListMouseEvent mouseEvent = getInternalMouseEvent(evt);
    int x = (int)getViewport().getViewPosition().getX();
    int y = (int)getViewport().getViewPosition().getY();
    mouseEvent.translatePoint(-x, -y);
    mouseEvent.setXoffset(x);
    mouseEvent.setYoffset(y);
    for (int i = 0; i < mouseListeners.size(); i++)
        ((MouseListener)mouseListeners.elementAt(i)).mouseReleased(mouseEvent);
}

/**
 * User dragged
 */
public void mouseDragged(MouseEvent evt) {
    // Only the header has this list as its motion listener, so this flags a header drag.
    mousedragged = true;
}

public void mouseMoved(MouseEvent evt) {
}

public void columnAdded(TableColumnModelEvent e) {
}

/**
 * Copies the preferred widths shown in the header into columnWidths after any width change this
 * class did not make itself; changes made while columnupdating is set are skipped.
 */
public void columnMarginChanged(ChangeEvent e) {
    if (columnupdating)
        return;

    if (columnWidths != null) {
        for (int i = 0; i < columnWidths.length; i++) {
            columnWidths[i] = table.getTableHeader().getColumnModel().getColumn(i).getPreferredWidth();
        }
    }
}

public void columnMoved(TableColumnModelEvent e) {
}

public void columnRemoved(TableColumnModelEvent e) {
}

public void columnSelectionChanged(ListSelectionEvent e) {
}

/**
 *  Translates user input into selection
 * @param  KeyEvent
 */
public void keyPressed(KeyEvent ke) {
    // A letter or digit moves the selection to the next row whose column 0 text starts with it,
    // ignoring case: rows below the anchor are searched first, then rows from the top up to the
    // anchor, and the anchor row itself is not tested.
    data = getData();
    // Empty lists and Alt combinations are ignored.
    if (data.length <= 0 || ke.isAltDown())
        return;

    String key = String.valueOf(ke.getKeyChar()).toUpperCase();
    int anchor = table.getSelectionModel().getAnchorSelectionIndex();
    // With no valid anchor, row 0 becomes anchor, lead and selection before the search.
    if (anchor < 0 || anchor >= table.getRowCount()) {
         table.getSelectionModel().setAnchorSelectionIndex(0);
         table.getSelectionModel().setLeadSelectionIndex(0);
         anchor = 0;
         select(anchor);
    }

    // Check for all non-alphanumeric keys, if any, ignore the key.
    // Selects the item now being pointed out by the anchor.
    if (!Character.isLetterOrDigit(ke.getKeyChar())) {
        // In single mode the anchor row is selected and scrolled to; in multiple mode it is added
        // without clearing the selection and without scrolling.
        if (((DefaultListSelectionModel)table.getSelectionModel()).getSelectionMode() ==
                ListSelectionModel.SINGLE_SELECTION)
            select(anchor);
        else
            selectWithoutScroll(anchor);
        return;
    }

    // First check if you can find a match below the cursor.
    for (int i = anchor + 1; i < data.length; i++) {
        // The second test matches text that begins with the mark, since getData keeps it.
        if (data[i][0].toUpperCase().startsWith(key) || data[i][0].toUpperCase().startsWith(BIDILRM + key)) {
            // newAnchor is the bottom edge of row i. If the row starts above the view, the view
            // moves to its top; if it ends inside the last row height of the view or below it, the
            // view moves so one row of space follows it. E.g. height 16, view height 160 at y 0
            // and i 12: 208 > 144, so y becomes 208 - 160 + 16 = 64.
            int newAnchor = table.getRowHeight() * (i + 1);
            int height = super.getViewport().getHeight();
            int startPoint = (int)super.getViewport().getViewPosition().getY();
            int yPos = table.getRowHeight();

            if (newAnchor < yPos + startPoint)
                super.getViewport().setViewPosition(new Point(0, newAnchor - yPos));
            else if (newAnchor > height + startPoint - yPos)
                super.getViewport().setViewPosition(new Point(0, (newAnchor - (startPoint + height) + yPos) + startPoint));
            table.clearSelection();
            select(i);
            return;
        }
    }

    // Next check if you can find a match above the cursor.
    // Note: if the user is here, the entry below the anchor
    // does not start with this key.
    for (int i = 0; i < anchor; i++) {
        if (data[i][0].toUpperCase().startsWith(key) || data[i][0].toUpperCase().startsWith(BIDILRM + key)) {
            // A match above the anchor puts its row at the top of the view.
            int newAnchor = table.getRowHeight() * i;
            super.getViewport().setViewPosition(new Point(0, newAnchor));
            table.clearSelection();
            select(i);
            return;
        }
    }
}

public void keyTyped(KeyEvent ke) {
}

public void keyReleased(KeyEvent ke) {
}

/**
 * Applies the family only if it is installed, keeping the current style and size; unknown names
 * change nothing.
 */
public void setNLSFont(String font) {
    boolean found = false;
    int i = 0;
    String[] fontArray = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
    while (i < fontArray.length && !found) {
        if (font.equals(fontArray[i++])) {
                found = true;
                setFont(new Font(font, getFont().getStyle(), getFont().getSize()));
        }
    }
}

/**
 * Key listeners go on the table, since key events are delivered there, as they are for this list's
 * own keyPressed.
 */
public void addKeyListener(KeyListener l) {
    table.addKeyListener(l);
}

public void removeKeyListener(KeyListener l) {
    table.removeKeyListener(l);
}

public void setUseBIDILRM(boolean b) { useBIDILRM = b; }

public boolean isUseBIDILRM() { return useBIDILRM; }

/**
 * True when any character lies in the Arabic (0600-067F), Arabic Presentation Forms-B (FE70-FEFF)
 * or Hebrew (0590-05FF) Unicode ranges; null gives false.
 */
private boolean isRTLString(String str) {
    boolean retValue = false;

    if (str == null) {
        return retValue;
    }

    char[] c_str = new char[str.length()];
    str.getChars(0, str.length(), c_str, 0);

    for (int i = 0; i < c_str.length; i++) {
        if (c_str[i] >= 0x0600 && c_str[i] <= 0x067F ||
                c_str[i] >= 0xFE70 && c_str[i] <= 0xFEFF ||
                c_str[i] >= 0x0590 && c_str[i] <= 0x05FF) {
            retValue = true;
            break;
        }
    }

    return retValue;
}

/**
 * Keeps the list, its table and the row height in step; the table check covers calls made before
 * the constructor has created the table.
 */
public void setFont(Font f) {
    super.setFont(f);
    fontPlain = getFont();
    fm = getFontMetrics( fontPlain );
    if (table != null) {
        table.setFont(f);
        table.setRowHeight(fm.getHeight());
    }
}
private boolean useBIDILRM = false;
/**
 * U+200E, the Unicode left-to-right mark, prepended to right-to-left strings.
 */
private static final String BIDILRM = "\u200e";
/**
 * Column drawn in bold by the renderers; -1 means none.
 */
private int selectionColumn = -1;
public static final boolean RUNMAIN = false;

/**
 * Sizes each column to its widest header or cell as drawn by the renderers, plus 10 pixels. A
 * column where nothing measures wider than 0 keeps its width, and such columns produce one warning
 * in the log. The new widths reach columnWidths through columnMarginChanged, since columnupdating
 * is not set here.
 */
public void setAutoSizeColumnWidths()
{
    TableColumnModel columnModel = table.getColumnModel();

    boolean allSet = true;
    TableCellRenderer tableRenderer;
    TableCellRenderer defaultHeaderRenderer = null;

    if (table.getTableHeader() != null) {
        defaultHeaderRenderer = table.getTableHeader().getDefaultRenderer();
    }

    for (int i=0;i < columnModel.getColumnCount();i++) {
        TableColumn column = columnModel.getColumn(i);
        // Cell values are read by model index, while renderers are asked by the view position i.
        int columnIndex = column.getModelIndex();
        int width = 0;

        // Try column header renderer first
        tableRenderer = column.getHeaderRenderer();
        if (tableRenderer == null)
            tableRenderer = defaultHeaderRenderer;
        if (tableRenderer != null) {
            Component comp = tableRenderer.getTableCellRendererComponent(
                    table, column.getHeaderValue(),
                    false, false, -1, i);
            width = comp.getPreferredSize().width;
        }

        // Go through the rows
        TableModel tableModel = table.getModel();
        for (int r=0;r < tableModel.getRowCount();r++) {
            tableRenderer = table.getCellRenderer(r, i);
            if (tableRenderer == null)
                tableRenderer = defaultHeaderRenderer;
            if (tableRenderer != null) {
                Component comp = tableRenderer.getTableCellRendererComponent(
                        table, tableModel.getValueAt(r, columnIndex),
                        false, false, r, i);
                width = Math.max(width, comp.getPreferredSize().width);
            }
        }

        // Set it
        if (width > 0)
            column.setPreferredWidth(width+10); // 10: cell spacing
        else
            allSet = false;
    }

    if (!allSet) {
        LogUtility.logWarning("Failure to auto-size the column width."); // ni18n
    }
}

}

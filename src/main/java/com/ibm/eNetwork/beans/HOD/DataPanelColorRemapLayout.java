/*
 * Lays out a DataPanel's rows in columns: a label, a data field and an optional third component,
 * with group frames around runs of rows. preferredLayoutSize scans the panel's data objects and
 * raises the shared maximum label, data and color widths and the row height. layoutContainer
 * depends on those fields, so it runs preferredLayoutSize first while maxHeight is still zero.
 * Group frames are sized from LabelPanel insets, which are computed from the panel font height.
 * Those insets are added to the total size and to the vertical offset of each row.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.awt.LabelPanel;
import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.beans.HOD.colormap.DataColorBar;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Vector;

class DataPanelColorRemapLayout extends DataPanelLayout {

  /**
   * These starting widths act as minimums: preferredLayoutSize only replaces a width when a
   * measured one is larger, so the first two columns never get narrower than 200 and 225 pixels.
   */
  private int maxLabelWidth = 200;
  private int maxDataWidth = 225;
  /**
   * Height of the tallest label or data field measured so far; zero means no measuring pass has
   * run yet.
   */
  private int maxHeight = 0;
  private int maxColorWidth = 0;
  private int SPACER = 5; // default spacing
  private int padding = 4; //pixels between each line    
  /**
   * Static, so every instance shares it; -1 means it has not been computed, and the first
   * layoutContainer call fills it through getPadSizing.
   */
  private static int pad = -1;
  private static Font fontForSpacing = null;
  /**
   * When true every row uses maxHeight; when false each component uses its own preferred height,
   * and falls back to maxHeight if that height is zero.
   */
  private boolean evenlySpaced = true;
  private DataPanel dataPanel = null;

  public DataPanelColorRemapLayout(DataPanel target) {
    super(target);
    dataPanel = target;
  }

  public DataPanelColorRemapLayout(DataPanel target, boolean evenlySpaced) {
    super(target, evenlySpaced);
    dataPanel = target;
    this.evenlySpaced = evenlySpaced;
  }

  public DataPanelColorRemapLayout(DataPanel target, int spaceBetweenrows, int padding) {
    super(target, spaceBetweenrows, padding);
    dataPanel = target;
    SPACER = spaceBetweenrows;
    this.padding = padding;  //pixels between each line
  }

  public void layoutContainer(Container c) {
    if (maxHeight == 0)
      preferredLayoutSize(c);

    if (pad == -1)
      getPadSizing();

    int label;
    int xoffset;
    int yoffset = SPACER;

    Vector Objects = dataPanel.getDataObjects();
    int size = Objects.size();
    Data object;
    Insets groupInsets = LabelPanel.getInsets(dataPanel.getFontMetrics(dataPanel.getFont()).getHeight(), true, "text");
    String[] tempName = new String[size];
    DataGroup[] tempGroup = new DataGroup[size];
    // +1 marks the first row of a group, +2 marks the row following a group's end
    int[] tempStack = new int[size + 1];
    Vector groups = dataPanel.getGroups();
    xoffset = SPACER;
    int i;
    int index;
    DataGroup group;

    // Each group adds 1 at its first row and 2 at the row just past its last row, so a row that
    // ends one group and starts the next holds 3. Example: start index 2 with amount 2 sets
    // tempStack[2] to 1 and tempStack[4] to 2. The extra array slot lets a group that ends on the
    // last row mark index size. If any group exists, every row shifts right by the left inset.
    for (i = 0; i < groups.size(); i++) {
      group = (DataGroup) groups.elementAt(i);
      index = Objects.indexOf(dataPanel.getDataObject(group.start));
      tempGroup[index] = group;
      tempName[index] = group.name;
      tempStack[index]++;
      tempStack[index + group.amount] += 2;
      xoffset = SPACER + groupInsets.left;
    }
    for (i = 0; i < size; i++) {
      // The previous group's bottom inset is added before the new group's bounds and top inset, so
      // a row holding 3 closes one frame before it opens the next.
      if (tempStack[i] > 1) {
        yoffset += groupInsets.bottom;
        tempStack[i] -= 2;
      }
      if (tempName[i] != null) {
        // The frame height is the top inset plus amount rows of maxHeight plus padding, even when
        // rows are not evenly spaced.
        Rectangle r = new Rectangle(0, yoffset, dataPanel.getSize().width, groupInsets.top + (tempGroup[i].amount * (maxHeight + padding)));
        tempGroup[i].bounds = r;
      }
      if (tempStack[i] > 0) {
        yoffset += groupInsets.top;
        tempStack[i]--;
      }

      object = (Data) Objects.elementAt(i);

      HLabel thelabel = object.getLabelField();

      if (evenlySpaced)
        label = maxHeight;
      else
        label = thelabel.getPreferredSize().height;

      if (label == 0)
        label = maxHeight;
      thelabel.setBounds(xoffset, yoffset, maxLabelWidth, label);

      Component theObject = object.getDataField();
      if (evenlySpaced)
        label = maxHeight;
      else
        label = theObject.getPreferredSize().height;

      if (label == 0)
        label = maxHeight;
      // Color bars start 4 pixels lower and are 4 pixels shorter than the other data fields.
      if (object instanceof DataColorBar) {
        theObject.setBounds(xoffset + maxLabelWidth, yoffset + 4, maxDataWidth, label - 4);
      } else
        theObject.setBounds(xoffset + maxLabelWidth, yoffset, maxDataWidth, label);

      int widthOfJTexPaneToCenter = 0;
      Component theJTextPane = null;

      theJTextPane = object.getThirdComponent();
      if (theJTextPane != null) {

        if (evenlySpaced)
          label = maxHeight;
        else
          label = theJTextPane.getPreferredSize().height;


        if (label == 0)
          label = maxHeight;

        widthOfJTexPaneToCenter = theJTextPane.getPreferredSize().width;
        // Half of the spare column width becomes the x shift. For example, maxColorWidth 60 and a
        // preferred width of 40 give a shift of 10; a pane wider than the column gives a negative
        // shift.
        widthOfJTexPaneToCenter = (maxColorWidth - widthOfJTexPaneToCenter) / 2;

        theJTextPane.setBounds(xoffset + maxLabelWidth + maxDataWidth + SPACER + widthOfJTexPaneToCenter, yoffset, maxColorWidth, label);
      }


      // In uneven mode the row advances by the taller of the label and the data field; the third
      // component's height is not counted.
      if (evenlySpaced)
        label = maxHeight;
      else {


        label = thelabel.getPreferredSize().height;
        if (label < theObject.getPreferredSize().height)
          label = theObject.getPreferredSize().height;
      }
      yoffset += label + padding;
    }
  }

  /**
   * Calculates the preferred size dimensions for the specified panel given the components in the specified parent container.
   * If items are added with a DataGroup, the DataGroup proxies that has been passed to the container, should be scanned for
   * grouping.  This method should deal with both, properly laying out the background of the panel as well as making sure that
   * the components are not in the background.
   */
  public synchronized Dimension preferredLayoutSize(Container target) {
    Vector Objects = dataPanel.getDataObjects();
    int size = Objects.size();
    Data object;
    Dimension d, zero = new Dimension(0, 0);
    HFrame f;
    HLabel label;
    Component object1;
    int yoffset = 0, i;

    for (i = 0; i < size; i++) {
      object = (Data) Objects.elementAt(i);

      // Only visible rows are counted, so here yoffset is a row count rather than pixels. Hidden
      // rows still add their third component's width below.
      if (object.isVisible()) {
        yoffset++;

        d = object.getLabelField().getPreferredSize();
        // A zero preferred size means the component has no measured size yet. It is packed into a
        // temporary frame instead; for the label, a new HLabel with the same text is used.
        if (d.equals(zero)) {
          f = new HFrame();
          label = new HLabel(object.getLabelField().getText());
          f.add("Center", label);
          f.pack();
          d = label.getSize();
          f = null;
        }
        if (maxLabelWidth < d.width)
          maxLabelWidth = d.width + pad;

        if (maxHeight < d.height)
          maxHeight = d.height;

        d = object.getDataField().getPreferredSize();
        if (d.equals(zero)) {
          f = new HFrame();
          object1 = object.getDataField();
          f.add("Center", object1);
          f.pack();
          d = object1.getSize();
          f = null;
          // Packing moved the data field into the temporary frame, so it is put back into the
          // panel at index i*3+1, the second of three child slots per row.
          dataPanel.add(object.getDataField(), i * 3 + 1);
        }
        if (maxDataWidth < d.width)
          maxDataWidth = d.width;
        if (maxHeight < d.height)
          maxHeight = d.height;
      }
      Component theJTextPane = object.getThirdComponent();
      if (theJTextPane != null) {
        Dimension dc = theJTextPane.getPreferredSize();
        if (maxColorWidth < dc.width)
          maxColorWidth = dc.width;
      }
    } // end all the components

    // Width is one SPACER, the three column maxima, then two SPACERs. Height is SPACER top and
    // bottom plus rows times (maxHeight+padding), minus one trailing padding. Example: 3 rows,
    // maxHeight 20 and padding 4 give 5 + (72-4) + 5 = 78.
    d = new Dimension(SPACER + maxLabelWidth + maxDataWidth + maxColorWidth + (SPACER * 2), SPACER + ((maxHeight + padding) * yoffset - padding) + SPACER);

    size = dataPanel.getGroups().size();
    Insets i2 = LabelPanel.getInsets(dataPanel.getFontMetrics(dataPanel.getFont()).getHeight(), true, "text");
    // yoffset is reused here for the horizontal inset total. The left and right insets widen the
    // panel once, but the top and bottom insets are added once for each group.
    yoffset = i2.left + i2.right;
    int yoffset2 = (i2.top + i2.bottom) * size;
    if (size > 0) {
      d.width += yoffset;
      d.height += yoffset2;
    }
    return d;

  } // end preferredLayoutSize(Container)
}// class DataPanelColorRemapLayout

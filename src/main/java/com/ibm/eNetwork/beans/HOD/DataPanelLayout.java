package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.awt.LabelPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Vector;

/**
 * Lays out the rows of a DataPanel in two columns, labels left and data fields right, one row
 * under the other. Rows of a DataGroup are indented and framed; the group's bounds are set here.
 * Components of the panel that belong to no row (a nested panel) fill the width below the rows.
 */
public class DataPanelLayout implements LayoutManager
{
  private DataPanel target;
  private boolean evenlySpaced = false;
  private int spacer = 5;
  private int padding = 4;
  private int maxDataWidth = Integer.MAX_VALUE;

  public DataPanelLayout(DataPanel target)
  {
    this.target = target;
  }

  public DataPanelLayout(DataPanel target, boolean evenlySpaced)
  {
    this(target);
    this.evenlySpaced = evenlySpaced;
  }

  public DataPanelLayout(DataPanel target, int spaceBetweenRows, int padding)
  {
    this(target);
    this.spacer = spaceBetweenRows;
    this.padding = padding;
  }

  /**
   * Caps the width of the data field column.
   */
  public void setMaxDataWidth(int width)
  {
    maxDataWidth = width;
  }

  /**
   * The room left between a label and its field: the width of two spaces.
   */
  public int getPadSizing()
  {
    return target.getFontMetrics(target.getFont()).stringWidth("  ");
  }

  public void addLayoutComponent(String name, Component comp)
  {
  }

  public void removeLayoutComponent(Component comp)
  {
  }

  public Dimension minimumLayoutSize(Container parent)
  {
    return preferredLayoutSize(parent);
  }

  private Insets groupInsets()
  {
    return LabelPanel.getInsets(target.getFontMetrics(target.getFont()).getHeight(), true, "text");
  }

  /**
   * Label column width, data column width, the height of each visible row and the room a third
   * component takes beside its field.
   */
  private int[] columns(Vector rows)
  {
    int[] c = new int[4];
    for (int i = 0; i < rows.size(); i++)
    {
      Data d = (Data)rows.elementAt(i);
      if (!d.isVisible())
        continue;
      Dimension l = d.getLabelField().getPreferredSize();
      Dimension f = d.getDataField().getPreferredSize();
      c[0] = Math.max(c[0], l.width + getPadSizing());
      c[1] = Math.max(c[1], Math.min(f.width, maxDataWidth));
      c[2] = Math.max(c[2], Math.max(l.height, f.height));
      Component third = d.getThirdComponent();
      if (third != null)
        c[3] = Math.max(c[3], spacer + third.getPreferredSize().width);
    }
    return c;
  }

  private int rowHeight(Data d, int even)
  {
    if (evenlySpaced)
      return even;
    return Math.max(d.getLabelField().getPreferredSize().height, d.getDataField().getPreferredSize().height);
  }

  /**
   * Places the rows (when place is true) and returns the size they take.
   */
  private Dimension doLayout(boolean place)
  {
    Vector rows = target.getDataObjects();
    Vector groups = target.getGroups();
    int[] c = columns(rows);
    Insets gi = groupInsets();
    int width = spacer + c[0] + c[1] + c[3] + spacer;
    if (!groups.isEmpty())
      width += gi.left + gi.right;
    int y = spacer;
    DataGroup open = null;
    int openLeft = 0;
    for (int i = 0; i < rows.size(); i++)
    {
      Data d = (Data)rows.elementAt(i);
      for (int g = 0; g < groups.size(); g++)
      {
        DataGroup group = (DataGroup)groups.elementAt(g);
        if (group.start != null && group.start.equals(d.getPropertyName()) && open == null)
        {
          open = group;
          openLeft = group.amount;
          group.bounds = new java.awt.Rectangle(spacer, y, 0, 0);
          y += gi.top;
        }
      }
      if (d.isVisible())
      {
        int h = rowHeight(d, c[2]);
        int x = spacer + (groups.isEmpty() ? 0 : gi.left);
        if (place)
        {
          d.getLabelField().setBounds(x, y, c[0], h);
          d.getDataField().setBounds(x + c[0], y, c[1], h);
          Component third = d.getThirdComponent();
          if (third != null)
            third.setBounds(x + c[0] + c[1] + spacer, y, third.getPreferredSize().width, h);
        }
        y += h + padding;
      }
      if (open != null && --openLeft == 0)
      {
        y += gi.bottom;
        open.bounds.width = width - 2 * spacer;
        open.bounds.height = y - open.bounds.y - padding;
        open = null;
      }
    }
    Component[] all = target.getComponents();
    for (int i = 0; i < all.length; i++)
    {
      if (all[i] instanceof DataPanel && all[i].isVisible())
      {
        Dimension p = all[i].getPreferredSize();
        if (place)
          all[i].setBounds(spacer, y, Math.max(p.width, width - 2 * spacer), p.height);
        width = Math.max(width, p.width + 2 * spacer);
        y += p.height + padding;
      }
    }
    return new Dimension(width, y + spacer);
  }

  public Dimension preferredLayoutSize(Container parent)
  {
    return doLayout(false);
  }

  public void layoutContainer(Container parent)
  {
    doLayout(true);
  }
}

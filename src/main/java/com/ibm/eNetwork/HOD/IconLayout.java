package com.ibm.eNetwork.HOD;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;

/**
 * Lays out the session icons in rows, left to right, wrapping at the width the icon panel shows.
 */
class IconLayout extends FlowLayout
{
   /**
    * The size of one icon.
    */
   static final int ICON_WIDTH = 80;
   static final int ICON_HEIGHT = 100;

   private IconPanel iconPanel;

   IconLayout(IconPanel iconPanel)
   {
      super(FlowLayout.LEFT, 10, 10);
      this.iconPanel = iconPanel;
   }

   public Dimension preferredLayoutSize(Container target)
   {
      int count = target.getComponentCount();
      int width = iconPanel.getViewportSize().width;
      int perRow = Math.max(1, (width - getHgap()) / (ICON_WIDTH + getHgap()));
      int rows = (count + perRow - 1) / perRow;
      return new Dimension(Math.max(width, getHgap() + Math.min(count, perRow) * (ICON_WIDTH + getHgap())),
                           getVgap() + rows * (ICON_HEIGHT + getVgap()));
   }

   public Dimension minimumLayoutSize(Container target)
   {
      return preferredLayoutSize(target);
   }
}

/*
 * Keeps string items in a DefaultListModel and turns Swing selection changes into AWT-style item
 * events. valueChanged compares the settled selection with lastSelected and fires SELECTED only
 * for indexes that were not selected before; deselection fires nothing. addItem and delItem shift
 * lastSelected so its indexes keep pointing at the same items.
 */
package com.ibm.eNetwork.HOD.common.gui;

import java.awt.Component;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * List of text items with multiple selection. A newly selected item is reported to the item
 * listeners as an ItemEvent whose source is this list.
 */
public class HList extends JList implements ItemSelectable, ListSelectionListener
{
   private DefaultListModel model = new DefaultListModel();
   private Vector itemListeners = new Vector();
   /**
    * Indexes that were selected at the last settled change, kept in step with insertions and
    * removals; -1 marks an item that has since been removed.
    */
   private int[] lastSelected = new int[0];

   public HList(int rows)
   {
      setModel(model);
      setVisibleRowCount(rows);
      setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      addListSelectionListener(this);
   }

   /**
    * The component that shows the items.
    */
   public Component getListObject()
   {
      return this;
   }

   public int getItemCount()
   {
      return model.getSize();
   }

   public String getItem(int index)
   {
      return (String)model.getElementAt(index);
   }

   public void add(String item)
   {
      model.addElement(item);
   }

   public void addItem(String item, int index)
   {
      // Shifted before the model changes, so a selection event raised by the insertion compares
      // against indexes that already match the moved items.
      shiftLastSelected(index, 1);
      model.add(index, item);
   }

   public void delItem(int index)
   {
      shiftLastSelected(index, -1);
      model.remove(index);
   }

   /**
    * For example, with lastSelected {2,5}, addItem at 3 gives {2,6}, and delItem at 2 on {2,5}
    * gives {-1,4}.
    */
   private void shiftLastSelected(int index, int delta)
   {
      for (int i = 0; i < lastSelected.length; i++)
      {
         if (delta < 0 && lastSelected[i] == index)
            lastSelected[i] = -1;
         else if (lastSelected[i] >= index)
            lastSelected[i] += delta;
      }
   }

   public void removeAll()
   {
      model.clear();
   }

   public boolean isIndexSelected(int index)
   {
      return isSelectedIndex(index);
   }

   public void deselect(int index)
   {
      removeSelectionInterval(index, index);
   }

   public int[] getSelectedIndexes()
   {
      return getSelectedIndices();
   }

   public Object[] getSelectedObjects()
   {
      return getSelectedValuesList().toArray();
   }

   public void addItemListener(ItemListener l)
   {
      itemListeners.addElement(l);
   }

   public void removeItemListener(ItemListener l)
   {
      itemListeners.removeElement(l);
   }

   public void valueChanged(ListSelectionEvent e)
   {
      // Waits until a drag or multi-step change settles, so each final selection is examined only
      // once.
      if (e.getValueIsAdjusting())
         return;
      // Each index selected now is searched for in the previous selection; only indexes not found
      // there produce an event.
      int[] now = getSelectedIndices();
      for (int i = 0; i < now.length; i++)
      {
         boolean before = false;
         for (int j = 0; j < lastSelected.length && !before; j++)
            before = (lastSelected[j] == now[i]);
         if (!before)
         {
            // The event's item is the text at the newly selected index, not the index itself.
            ItemEvent ie = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, getItem(now[i]), ItemEvent.SELECTED);
            // Listeners are called from a copy, so one that removes itself during the call does
            // not skip the next.
            Vector targets = (Vector)itemListeners.clone();
            for (int k = 0; k < targets.size(); k++)
               ((ItemListener)targets.elementAt(k)).itemStateChanged(ie);
         }
      }
      // Saved even when no event fired, so the next change is compared with this selection.
      lastSelected = now;
   }
}

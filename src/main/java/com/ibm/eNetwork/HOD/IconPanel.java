/*
 * A scrollable container for Icon components, placed on an inner HPanel laid out by IconLayout,
 * with a Vector of the added icons for lookups by name and UID. add and remove keep the panel's
 * children, this panel's focus-listener registration and the vector in step, while setIcons
 * replaces only the vector. When an icon gains focus, focusGained scrolls it into view, and mouse
 * events on the inner panel open the popup menu given to the constructor. getNewIconName and
 * getNewUID produce a name or ID that no icon in the vector uses.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HScrollPane;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.StringTokenizer;
import java.util.Vector;

public class IconPanel extends HScrollPane implements FocusListener, MouseListener
{
   private HPanel panel;
   private IconLayout layout;
   private HODPopupMenu popupMenu;
   private Vector icons;
   
   IconPanel(HODPopupMenu parent)
   {
      popupMenu = parent;
      add(popupMenu);
      icons = new Vector();
      // The panel may already exist, because getBackground creates it on demand and could have run
      // before this body.
      if (panel == null)
         panel = new HPanel();
      layout = new IconLayout(this);
      panel.setLayout(layout);
      panel.addMouseListener(this);
      add(panel);
   }

   /**
    * Registering for focus lets focusGained scroll the icon into view; the panel is revalidated
    * only when its preferred size changes, so the scrollbars follow its growth.
    */
   public void add(Icon add)
   {
      add.addFocusListener(this);
      Dimension d1 = panel.getPreferredSize();
      panel.add(add);
      panel.doLayout();
      doLayout();
      Dimension d2 = panel.getPreferredSize();
      if ( !d1.equals(d2) )
         panel.revalidate();
      icons.addElement(add);
   }
   
   public void remove(Icon remove)
   {
      // Focus is moved off the icon before it is detached, so focus is not left on a removed
      // component.
      if (remove == Icon.focusIcon)
         remove.transferFocus();
      remove.removeFocusListener(this);
      panel.remove(remove);
      panel.doLayout();
      doLayout();
      icons.removeElement(remove);
   }
   
   /**
    * Remove all icons from the icon panel.
    */
   public void removeAllIcons()
   {
      // Iterates a copy because remove() deletes from icons; walking icons itself with a rising
      // index would skip every other entry.
      Vector cloneVector = (Vector)icons.clone();
      for (int j = 0; j < cloneVector.size(); j++)
         remove((Icon)cloneVector.elementAt(j));
   }
   
   /**
    * Return the list of icons in this panel.
    * @return Vector : the list of icons in this panel
    */
   public Vector getIcons()
   {
      return (Vector)icons.clone();
   }
   
   /**
    * Sets the list of icons in this panel.
    * @param newIcons Vector : the list of icons to be set
    */
   public void setIcons(Vector newIcons)
   {
      icons = (Vector)newIcons.clone(); 
   }
   
   /**
    * get the icon with this name.
    * @param name : the name to find the icon with.
    */
   public Icon getIcon(String name)
   {
      if (name == null)
         return null;
   
      for (int i=0; i<icons.size(); i++)
      {
         // Match is exact and case-sensitive, and the first icon with that name wins.
         if (((Icon)icons.elementAt(i)).getName().equals(name))
         {
            return (Icon)icons.elementAt(i);
         }
      }
      return null;
   }
   
   public void setName(String name)
   {
      panel.setAccessibleName(name);
   }
   
   public void setDesc(String desc)
   {
      panel.setAccessDesc(desc);
   }
   
   public void setBackground(Color background)
   {
      panel.setBackground(background);
   }
   
   public Color getBackground()
   {
      // Created here so the call works even before the constructor has built the panel.
      if (panel == null)
    	 panel = new HPanel();
      return panel.getBackground();
   }
   
   //Private helper methods
   private boolean hasIconNamed(String name)
   {
      for (int i=0; i<icons.size(); i++)
      {
         if (((Icon)icons.elementAt(i)).getName().equals(name))
            return true;
      }
      return false;
   }
   
   private boolean hasUid(String uid)
   {
      for (int i=0; i<icons.size(); i++)
      {
         // icons may have no uid
         String sIconUid = ((Icon)icons.elementAt(i)).getUID();
         if ((sIconUid != null) && (sIconUid.equals(uid)))
            return true;
      }
      return false;
   }
   
   public String getNewUID(String origUID)
   {
      // A non-null UID that is not in use is kept; otherwise a random one is made, e.g.
      // Math.random() of 0.4237 gives "HOD423700".
      if ((origUID == null) || (hasUid(origUID)))
      {
         long i = Math.round(Math.random() * 1000000);
         return "HOD" + i;
      }
      else return origUID;
   }
   
   public String getNewIconName(String oldName)
   {
      String newName = "";
      if (hasIconNamed(oldName))
      {
        // A numeric prefix such as "2:" is stripped first, so "2:Sess" becomes "Sess", while
        // "Host:A" keeps its name because "Host" does not parse as an integer; "3:" becomes empty.
        int nindex = oldName.indexOf(":");
        if (nindex != -1) //clipboard OR check if it starts with a number
        {
           //If name starts with numbers, strip the numeric prefix
           String temp = oldName;
           nindex = temp.indexOf(":");
           nindex++;
           StringTokenizer t = new StringTokenizer(temp, ":");
           String tempstr = t.nextToken();
           try
           {
         	  Integer.valueOf(tempstr);
         	  if ( nindex < oldName.length())
         	  {
         	     oldName = oldName.substring(nindex);
         	  }
         	  else
         	     oldName = "";
           }
           catch (NumberFormatException ne)
           {
         	  //no numeric prefix, keep the name as it is
           }
        } 	  	        	   
      	  	
        newName = oldName;
        int count = 1;
        // Tries "1:Sess", then "2:Sess", and so on, until a name is free.
        while(hasIconNamed(newName))
        {
        	       	   
           newName = String.valueOf(count).concat(":").concat(oldName);
           count++;
        }
      }
      else
         newName = oldName;
      return newName;
   }

   public void focusGained(FocusEvent fe)
   {
      Icon i = (Icon)fe.getSource();
      // Icons are treated as 80 by 100 pixels. With scroll x 0, viewport width 300 and the icon at
      // x 260, its right edge of 340 is past 300, so the new x is 260+80+hgap-300, which is
      // 40+hgap.
      if (i.getLocation().x < getScrollPosition().x)
         setScrollPosition(i.getLocation().x - layout.getHgap(), getScrollPosition().y);
      else if (i.getLocation().x + 80 > getViewportSize().width + getScrollPosition().x)
         setScrollPosition(
            getScrollPosition().x + i.getLocation().x + 80 + layout.getHgap() - getViewportSize().width - getScrollPosition().x,
            getScrollPosition().y
         );
      if (i.getLocation().y < getScrollPosition().y)
         setScrollPosition(getScrollPosition().x, i.getLocation().y - layout.getVgap());
      else if (i.getLocation().y + 100 > getViewportSize().height + getScrollPosition().y)
         setScrollPosition(getScrollPosition().x,
         getScrollPosition().y + i.getLocation().y + 100 + layout.getVgap() - getViewportSize().height - getScrollPosition().y);
      validate();
   }
   
   public void focusLost(FocusEvent fe)
   {
   }

   private void showPopupMenu(MouseEvent me)
   {
      // Each of clicked, pressed and released is checked, since the popup trigger comes on
      // different events on different platforms; subtracting the scroll position turns panel
      // coordinates into this pane's.
      if (me.isPopupTrigger())
         popupMenu.show(this, me.getX() - getScrollPosition().x, me.getY() - getScrollPosition().y);
   }
   
   public void mouseClicked(MouseEvent me)
   {
      showPopupMenu(me);
   }
   
   public void mouseEntered(MouseEvent me)
   {
   }

   public void mouseExited(MouseEvent me)
   {
   }

   public void mousePressed(MouseEvent me)
   {
      showPopupMenu(me);
   }
   
   public void mouseReleased(MouseEvent me)
   {
      showPopupMenu(me);
   }
}

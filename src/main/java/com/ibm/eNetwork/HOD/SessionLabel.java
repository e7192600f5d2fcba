/*
 * A focusable label names one session by its id and configured icon name, and hands out the
 * session's runnable and configuration. A mouse press takes focus, and the platform's popup
 * trigger opens a menu. Its three items become CLOSE, DISCONNECT or CONNECT events sent to the
 * registered SessionLabelListeners. Focus changes swap the label between the highlight colours and
 * the control colours, and a double click brings the runnable to the front when it is a Window.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;

import java.awt.Dimension;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * The label of one running session ("A - 3270 Display"). A double click brings its window to the
 * front; its popup menu closes, disconnects or connects the session.
 */
public class SessionLabel extends HLabel implements FocusListener, ActionListener
{
   /**
    * The event that ends a session without asking, as closing all sessions sends it.
    */
   public static final int EXIT_SESSION = 51;

   /**
    * Set and cleared only by the focus callbacks below.
    */
   boolean haveFocus;

   private RunnableInterface runnable;
   private Config config;
   private String id;
   /**
    * Kept in order of registration; a listener added twice gets each event twice.
    */
   private Vector listeners = new Vector();
   private PopupMenu popup = new PopupMenu();
   private MenuItem close, disconnect, connect;

   public SessionLabel(RunnableInterface runnable, Config config, String id, Environment env)
   {
      super(id + " - " + config.getProperty("Icon", "name"));
      this.runnable = runnable;
      this.config = config;
      this.id = id;
      setFocusable(true);
      setOpaque(true);
      // as wide as the column of labels, so that each label has a row of its own
      setPreferredSize(new Dimension(Math.max(getPreferredSize().width,
         getFontMetrics(getFont()).stringWidth(SessionLabelLayout.SESSIONLABELSTRING)), 20));
      // The accessible description is the same text the label shows.
      setAccessDesc(getText());
      close = addItem(env.nls("KEY_CLOSE"));
      disconnect = addItem(env.nls("KEY_DISCONNECT"));
      connect = addItem(env.nls("KEY_CONNECT"));
      // The popup has to belong to this label so that show can place it over the label.
      add(popup);
      addFocusListener(this);
      addMouseListener(new MouseAdapter()
      {
         public void mousePressed(MouseEvent me)
         {
            requestFocusInWindow();
            // The trigger is checked on both press and release, because platforms differ in which
            // of the two carries it.
            showPopup(me);
         }

         public void mouseReleased(MouseEvent me)
         {
            showPopup(me);
         }

         public void mouseClicked(MouseEvent me)
         {
            // Acts only on the second click of a sequence; a runnable that is not a Window is left
            // alone.
            if (me.getClickCount() == 2 && SessionLabel.this.runnable instanceof Window)
               ((Window)SessionLabel.this.runnable).toFront();
         }
      });
   }

   /**
    * Each item reports to actionPerformed, which tells the items apart by their source.
    */
   private MenuItem addItem(String text)
   {
      MenuItem item = new MenuItem(text);
      item.addActionListener(this);
      popup.add(item);
      return item;
   }

   private void showPopup(MouseEvent me)
   {
      if (me.isPopupTrigger())
         popup.show(this, me.getX(), me.getY());
   }

   public RunnableInterface getRunnableInterface()
   {
      return runnable;
   }

   public Config getConfig()
   {
      return config;
   }

   public String getID()
   {
      return id;
   }

   public void addSessionLabelListener(SessionLabelListener l)
   {
      listeners.addElement(l);
   }

   /**
    * Sends the event (a SessionLabelListener code, or EXIT_SESSION) to the label's listeners.
    */
   public void fireEvent(int event)
   {
      // Because the loop runs over a copy, listeners added during delivery get only later events.
      Vector v = (Vector)listeners.clone();
      for (int i = 0; i < v.size(); i++)
         ((SessionLabelListener)v.elementAt(i)).sessionLabelEvent(this, event);
   }

   public void actionPerformed(ActionEvent e)
   {
      // Only the three menu items map to events; any other source is ignored.
      if (e.getSource() == close)
         fireEvent(SessionLabelListener.CLOSE);
      else if (e.getSource() == disconnect)
         fireEvent(SessionLabelListener.DISCONNECT);
      else if (e.getSource() == connect)
         fireEvent(SessionLabelListener.CONNECT);
   }

   public void focusGained(FocusEvent e)
   {
      haveFocus = true;
      // The highlight colours mark the focused label until focusLost restores the control colours.
      setBackground(HSystemColor.textHighlight);
      setForeground(HSystemColor.textHighlightText);
   }

   public void focusLost(FocusEvent e)
   {
      haveFocus = false;
      setBackground(HSystemColor.control);
      setForeground(HSystemColor.controlText);
   }
}

package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.awt.HODDialog;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Vector;

/**
 * The desktop: one icon per session of the user's profile and one label per running session.
 * It carries out the icons' actions and keeps the profile up to date.
 */
public class HODMainGUI extends HPanel implements IconListener, SessionLabelListener, ActionListener
{
   private Environment env;
   private HODPopupMenu popupMenu;
   private IconPanel iconPanel;
   private SessionLabelPanel sessionLabelPanel;
   private ActionListener logoffListener;
   private HButton logoff;
   private Frame parentFrame;

   /**
    * The configuration copied by the last copy action.
    */
   private static Config clipboard;

   public HODMainGUI(Environment env)
   {
      this.env = env;
      setLayout(new BorderLayout());
      setBackground(HSystemColor.control);
      popupMenu = new HODPopupMenu(this, env);
      iconPanel = new IconPanel(popupMenu);
      popupMenu.setIconPanel(iconPanel);
      iconPanel.setName(env.nls("KEY_SESSIONS"));
      sessionLabelPanel = new SessionLabelPanel();
      sessionLabelPanel.setPreferredSize(new Dimension(210, 100));
      add("Center", iconPanel);
      add("East", sessionLabelPanel);

      Vector configs = env.getConfigurations();
      for (int i = 0; i < configs.size(); i++)
         iconPanel.add(new Icon((Config)configs.elementAt(i), this, popupMenu));
   }

   public IconPanel getIconPanel()
   {
      return iconPanel;
   }

   public SessionLabelPanel getSessionLabelPanel()
   {
      return sessionLabelPanel;
   }

   public boolean areSessionsActive()
   {
      return !sessionLabelPanel.allSessionsClosed();
   }

   public void setParentFrame(Frame parentFrame)
   {
      this.parentFrame = parentFrame;
   }

   private Frame getFrame()
   {
      Frame f = AWTUtil.findParentFrame(this);
      if (f == null)
         f = parentFrame;
      return (f != null) ? f : new HFrame();
   }

   /**
    * Shows a "Log off" button that sends an action event, with this desktop as its source, to the
    * listener.
    */
   public void setLogoffListener(ActionListener l)
   {
      logoffListener = l;
      if (logoff == null)
      {
         logoff = new HButton(env.nls("KEY_LOGOFF"));
         logoff.addActionListener(this);
         HPanel south = new HPanel(new FlowLayout(FlowLayout.RIGHT));
         south.add(logoff);
         add("South", south);
      }
   }

   public void actionPerformed(ActionEvent e)
   {
      if (e.getSource() == logoff && logoffListener != null)
         logoffListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "logoff"));
   }

   // -------------------------------------------------------------------------
   // Icon actions
   // -------------------------------------------------------------------------
   /**
    * Starts the icon's session in a window of its session type and adds its label.
    * @return the session's SessionLabel, or null when the session could not be started
    */
   public Object startEvent(final Icon sessIcon)
   {
      // a session window is built on the event thread, where it also shows itself
      if (!EventQueue.isDispatchThread())
      {
         final Object[] label = new Object[1];
         try
         {
            EventQueue.invokeAndWait(() -> label[0] = startEvent(sessIcon));
         }
         catch (Exception e)
         {
            e.printStackTrace();
         }
         return label[0];
      }
      Config config = sessIcon.getConfig();
      RunnableInterface runnable = null;
      try
      {
         IconInterface type = Icon.getInterface(config.getProperty("Icon", "interface"));
         runnable = type.createRunnable();
         String id = getNewSessionID();
         runnable.setIDToUse(id);
         if (runnable instanceof FTPFrame)
            ((FTPFrame)runnable).setIcon(sessIcon);
         runnable.init(config, env);
         final SessionLabel label = new SessionLabel(runnable, config, id, env);
         label.addSessionLabelListener(this);
         sessionLabelPanel.add(label);
         if (runnable instanceof Window)
         {
            ((Window)runnable).addWindowListener(new WindowAdapter()
            {
               public void windowClosed(WindowEvent we)
               {
                  sessionLabelPanel.remove(label);
               }
            });
         }
         return label;
      }
      catch (Throwable t)
      {
         // the window of a session whose init failed is disposed, so that it does not show
         if (runnable instanceof Window)
            ((Window)runnable).dispose();
         showMessage(env.nls("KEY_SESSION_NOT_STARTED", sessIcon.getName(), t.toString()));
         return null;
      }
   }

   /**
    * The first letter, from "A", that no running session uses.
    */
   private String getNewSessionID()
   {
      Vector labels = sessionLabelPanel.getLabels();
      for (char c = 'A'; c <= 'Z'; c++)
      {
         boolean used = false;
         for (int i = 0; i < labels.size() && !used; i++)
            used = String.valueOf(c).equals(((SessionLabel)labels.elementAt(i)).getID());
         if (!used)
            return String.valueOf(c);
      }
      return String.valueOf(labels.size() + 1);
   }

   /**
    * Puts the icons, and the sessions of the profile, in the order of their names and saves the
    * profile.
    */
   public void arrangeEvent(int screens)
   {
      Vector icons = iconPanel.getIcons();
      Collections.sort(icons, (a, b) -> ((Icon)a).getName().compareToIgnoreCase(((Icon)b).getName()));
      Vector configs = env.getConfigurations();
      configs.removeAllElements();
      iconPanel.removeAllIcons();
      for (int i = 0; i < icons.size(); i++)
      {
         iconPanel.add((Icon)icons.elementAt(i));
         configs.addElement(((Icon)icons.elementAt(i)).getConfig());
      }
      iconPanel.validate();
      env.writeProfile();
   }

   public void duplicateEvent(Icon icon)
   {
      addSession((Config)icon.getConfig().clone());
   }

   public void copyEvent(Icon icon)
   {
      clipboard = (Config)icon.getConfig().clone();
   }

   public void pasteEvent(IconPanel panel)
   {
      if (clipboard != null)
         addSession((Config)clipboard.clone());
   }

   /**
    * Adds a session under a name and UID that no other session has, and saves the profile.
    */
   private void addSession(Config config)
   {
      Icon icon = new Icon(config, this, popupMenu);
      icon.setName(iconPanel.getNewIconName(icon.getName()));
      config.putProperty("Icon", "UID", iconPanel.getNewUID(icon.getUID()));
      env.getConfigurations().addElement(config);
      iconPanel.add(icon);
      iconPanel.validate();
      env.writeProfile();
   }

   /**
    * Deletes the session after the user confirms it.
    */
   public void deleteEvent(Icon icon)
   {
      deleteEvent(icon, false);
   }

   /**
    * Deletes the session from the desktop and the profile; asks first unless confirmed is true.
    */
   public void deleteEvent(Icon icon, boolean confirmed)
   {
      if (!confirmed)
      {
         HODDialog d = new HODDialog(env.nls("KEY_DELETE_CONFIRM", icon.getName()), getFrame());
         d.addButton(new HButton(env.nls("KEY_YES")), 1);
         d.addButton(new HButton(env.nls("KEY_NO")), 2);
         d.setTitle(env.nls("KEY_DELETE"));
         d.pack();
         AWTUtil.center(d, this);
         d.show();
         confirmed = (d.getExitCode() == 1);
         d.dispose();
      }
      if (confirmed)
      {
         env.getConfigurations().removeElement(icon.getConfig());
         iconPanel.remove(icon);
         iconPanel.validate();
         env.writeProfile();
      }
   }

   /**
    * Opens the session's configuration dialog; accepted changes go into the profile, and a new
    * session name (Icon/changeName) renames the icon.
    */
   public void propertiesEvent(Icon sessIcon)
   {
      ConfigDialog cd = new ConfigDialog(getFrame(), env.nls("KEY_PROPERTIES_OF", sessIcon.getName()), sessIcon, env);
      cd.pack();
      AWTUtil.center(cd, this);
      cd.setInitialFocus();
      cd.show();
      if (cd.ok())
      {
         Config config = sessIcon.getConfig();
         String name = config.getProperty("Icon", "changeName");
         if (name != null)
         {
            config.removeProperty("Icon", "changeName");
            sessIcon.setName(name);
         }
         env.writeProfile();
      }
      cd.dispose();
   }

   /**
    * Bookmarks are kept by the browser that shows the applet; the desktop has none.
    */
   public void bookMarkEvent(Icon sessIcon)
   {
   }

   /**
    * Asks for a file and writes the session to it as a session (.hod) file.
    */
   public void exportEvent(Icon sessIcon)
   {
      FileDialog fd = new FileDialog(getFrame(), env.nls("KEY_EXPORT"), FileDialog.SAVE);
      fd.setFile(sessIcon.getName() + ".hod");
      fd.setVisible(true);
      if (fd.getFile() == null)
         return;
      File file = new File(fd.getDirectory(), fd.getFile());
      try
      {
         export(sessIcon, file);
      }
      catch (IOException e)
      {
         showMessage(env.nls("KEY_EXPORT_FAILED", file.getPath(), e.getMessage()));
      }
   }

   void export(Icon icon, File file) throws IOException
   {
      try (PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)))
      {
         new FileConfig(icon.getConfig()).write(out);
         if (out.checkError())
            throw new IOException("Error writing " + file.getPath());
      }
   }

   // -------------------------------------------------------------------------
   // Session label actions
   // -------------------------------------------------------------------------
   public void sessionLabelEvent(SessionLabel sl, int event)
   {
      RunnableInterface runnable = sl.getRunnableInterface();
      switch (event)
      {
         case CLOSE:
         case SessionLabel.EXIT_SESSION:
            sessionLabelPanel.remove(sl);
            runnable.close();
            break;
         case DISCONNECT:
            runnable.disconnect();
            break;
         case CONNECT:
            runnable.connect();
            break;
         default:
            break;
      }
   }

   private void showMessage(String message)
   {
      HODDialog d = new HODDialog(message, getFrame());
      d.addButton(new HButton(env.nls("KEY_OK")));
      d.setTitle(env.nls("KEY_HOD"));
      d.pack();
      AWTUtil.center(d, this);
      d.show();
      d.dispose();
   }
}

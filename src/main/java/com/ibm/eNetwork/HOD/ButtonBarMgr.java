package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.awt.ImageButton;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.beans.HOD.ButtonBar;
import com.ibm.eNetwork.beans.HOD.HODTheme;
import com.ibm.eNetwork.beans.HOD.ThemeItem;

import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.BoxLayout;
import javax.swing.JFileChooser;

/**
 * Keeps the button bar of a session window: its items (the theme's defaults, or the list kept in
 * the session's "Toolbar" stanza), the function each button runs, and loading and saving the list.
 * An item is kept as "function" or, for run-application (120) and go-to-URL (119) buttons, as
 * "function|label|target"; items are separated by ",".
 */
public class ButtonBarMgr implements FunctionListener
{
   private HODTheme theme;
   private Environment env;
   private Config config;
   private RunnablePanel panel;
   private ButtonBar buttonBar = new ButtonBar(this);
   private Vector items = new Vector();
   private Vector listeners = new Vector();
   private Vector mouseListeners = new Vector();
   private String application;
   private String html;

   /**
    * @param vertical true to stack the buttons in a column
    */
   public ButtonBarMgr(HODTheme theme, boolean vertical, Environment env, Config config, RunnablePanel panel)
   {
      this.theme = theme;
      this.env = env;
      this.config = config;
      this.panel = panel;
      if (vertical)
         buttonBar.setLayout(new BoxLayout(buttonBar, BoxLayout.Y_AXIS));
      String saved = config.getProperty("Toolbar", "items");
      if (saved != null && saved.length() > 0)
         setItems(parse(saved));
      else
         setItems(theme.getButtons());
   }

   public ButtonBar getButtonBar()
   {
      return buttonBar;
   }

   private void setItems(Vector v)
   {
      items = v;
      buttonBar.removeAll();
      for (int i = 0; i < items.size(); i++)
         buttonBar.addItem((ThemeItem)items.elementAt(i));
      for (int i = 0; i < mouseListeners.size(); i++)
      {
         buttonBar.removeMouseListener((MouseListener)mouseListeners.elementAt(i));
         buttonBar.addMouseListener((MouseListener)mouseListeners.elementAt(i));
      }
      buttonBar.revalidate();
      buttonBar.repaint();
   }

   private Vector parse(String s)
   {
      Vector v = new Vector();
      StringTokenizer st = new StringTokenizer(s, ",");
      while (st.hasMoreTokens())
      {
         String[] f = st.nextToken().split("\\|", 3);
         try
         {
            int fn = Integer.parseInt(f[0].trim());
            if (f.length == 3)
               v.addElement(new ThemeItem((short)fn, ThemeItem.BUTTON, (short)1, f[1], f[2], null,
                                          fn == 120 ? f[2] : null, fn == 119 ? f[2] : null));
            else
               v.addElement(theme.item(fn, ThemeItem.BUTTON));
         }
         catch (NumberFormatException e)
         {
         }
      }
      return v;
   }

   private String format()
   {
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < items.size(); i++)
      {
         ThemeItem t = (ThemeItem)items.elementAt(i);
         if (i > 0)
            sb.append(',');
         sb.append(t.getFunction());
         String target = t.getApplication() != null ? t.getApplication() : t.getURL();
         if (target != null)
            sb.append('|').append(t.getLabel()).append('|').append(target);
      }
      return sb.toString();
   }

   public void addFunctionListener(FunctionListener l)
   {
      listeners.addElement(l);
   }

   public void removeFunctionListener(FunctionListener l)
   {
      listeners.removeElement(l);
   }

   public void addMouseListener(MouseListener l)
   {
      mouseListeners.addElement(l);
      buttonBar.addMouseListener(l);
   }

   public void removeMouseListener(MouseListener l)
   {
      mouseListeners.removeElement(l);
      buttonBar.removeMouseListener(l);
   }

   /**
    * A button runs its function; a run-application or go-to-URL button first makes its target
    * the one getApplication or getHtml returns. The bar holds one component per item, so the
    * clicked button is the item at its index.
    */
   public void HODFunction(FunctionEvent e)
   {
      for (int i = 0; i < items.size(); i++)
      {
         ThemeItem t = (ThemeItem)items.elementAt(i);
         if (buttonBar.getComponent(i) == e.getSource() && (t.getApplication() != null || t.getURL() != null))
         {
            application = t.getApplication();
            html = t.getURL();
         }
      }
      FunctionEvent fe = new FunctionEvent(this, FunctionEvent.MENU_ACTION, "", e.getFunction(), true);
      Vector v = (Vector)listeners.clone();
      for (int i = 0; i < v.size(); i++)
         ((FunctionListener)v.elementAt(i)).HODFunction(fe);
   }

   public String getApplication()
   {
      return application;
   }

   public String getHtml()
   {
      return html;
   }

   public void showText(boolean show)
   {
      buttonBar.showText(show);
   }

   public void setEnabled(boolean enable, int[] exceptions)
   {
      buttonBar.setEnabled(enable, exceptions);
   }

   public void enableButton(short function, boolean enable)
   {
      buttonBar.enableComponent(function, enable);
   }

   public void stickyDown(short function, boolean down)
   {
      ImageButton b = buttonBar.getImageButton(function);
      if (b != null)
         b.setStickyDown(down);
   }

   /**
    * Adds an item at the end of the bar.
    */
   public void addComponent(ThemeItem item)
   {
      items.addElement(item);
      setItems(items);
      putProperties();
   }

   /**
    * Keeps the bar's items in the session's configuration.
    */
   public void putProperties()
   {
      config.putProperty("Toolbar", "items", format());
   }

   /**
    * Goes back to the theme's buttons.
    */
   public void setToDefault()
   {
      setItems(theme.getButtons());
      config.removeProperty("Toolbar", "items");
   }

   /**
    * Reads the bar's items from a file the user picks.
    */
   public void load()
   {
      JFileChooser fc = new JFileChooser();
      if (fc.showOpenDialog(panel) != JFileChooser.APPROVE_OPTION)
         return;
      try (FileInputStream in = new FileInputStream(fc.getSelectedFile()))
      {
         Properties p = new Properties();
         p.load(in);
         setItems(parse(p.getProperty("items", "")));
         putProperties();
      }
      catch (Exception e)
      {
         System.out.println("ButtonBarMgr.load(): " + e);
      }
   }

   /**
    * Writes the bar's items to a file the user picks.
    */
   public void saveAs()
   {
      JFileChooser fc = new JFileChooser();
      if (fc.showSaveDialog(panel) != JFileChooser.APPROVE_OPTION)
         return;
      File f = fc.getSelectedFile();
      try (FileOutputStream out = new FileOutputStream(f))
      {
         Properties p = new Properties();
         p.setProperty("items", format());
         p.store(out, null);
      }
      catch (Exception e)
      {
         System.out.println("ButtonBarMgr.saveAs(): " + e);
      }
   }
}

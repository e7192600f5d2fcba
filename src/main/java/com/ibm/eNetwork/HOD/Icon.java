package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.gui.HSystemColor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JComponent;

/**
 * The icon of one configured session on the desktop. A double click (or Enter) starts the session;
 * the popup menu offers the icon's other actions.
 */
public class Icon extends JComponent implements FocusListener
{
   /**
    * The icon that has the focus, if any.
    */
   static Icon focusIcon;

   private Config config;
   private IconListener listener;
   private HODPopupMenu popupMenu;

   public Icon(Config config, IconListener listener, HODPopupMenu popupMenu)
   {
      this.config = config;
      this.listener = listener;
      this.popupMenu = popupMenu;
      setFocusable(true);
      addFocusListener(this);
      setPreferredSize(new Dimension(IconLayout.ICON_WIDTH, IconLayout.ICON_HEIGHT));
      setSize(getPreferredSize());
      addMouseListener(new MouseAdapter()
      {
         public void mousePressed(MouseEvent me)
         {
            requestFocusInWindow();
            showPopupMenu(me);
         }

         public void mouseReleased(MouseEvent me)
         {
            showPopupMenu(me);
         }

         public void mouseClicked(MouseEvent me)
         {
            if (me.getClickCount() == 2 && !me.isPopupTrigger())
               Icon.this.listener.startEvent(Icon.this);
         }
      });
      addKeyListener(new KeyAdapter()
      {
         public void keyPressed(KeyEvent ke)
         {
            if (ke.getKeyCode() == KeyEvent.VK_ENTER)
               Icon.this.listener.startEvent(Icon.this);
         }
      });
   }

   private void showPopupMenu(MouseEvent me)
   {
      if (me.isPopupTrigger())
         popupMenu.show(this, me.getX(), me.getY());
   }

   /**
    * Returns the session type named by the configuration's "interface".
    */
   public static IconInterface getInterface(String className) throws Exception
   {
      return (IconInterface)Class.forName(className).getDeclaredConstructor().newInstance();
   }

   public Config getConfig()
   {
      return config;
   }

   public String getName()
   {
      return config.getProperty("Icon", "name");
   }

   /**
    * Renames the session: the icon's name and the session name of its session stanza.
    */
   public void setName(String name)
   {
      config.putProperty("Icon", "name", name);
      String[] stanzas = { "Terminal", "FTPTerminal", "HostPrintTerminal" };
      for (int i = 0; i < stanzas.length; i++)
      {
         if (config.getNoCreate(stanzas[i]) != null)
            config.putProperty(stanzas[i], "sessionName", name);
      }
      repaint();
   }

   public String getUID()
   {
      return config.getProperty("Icon", "UID");
   }

   public void focusGained(FocusEvent e)
   {
      focusIcon = this;
      repaint();
   }

   public void focusLost(FocusEvent e)
   {
      if (focusIcon == this)
         focusIcon = null;
      repaint();
   }

   /**
    * Paints a blank image with the session name under it; the name is highlighted while the icon
    * has the focus.
    */
   protected void paintComponent(Graphics g)
   {
      int w = getWidth();
      g.setColor(Color.white);
      g.fillRect((w - 32) / 2, 8, 32, 32);
      g.setColor(HSystemColor.controlText);
      g.drawRect((w - 32) / 2, 8, 32, 32);
      String name = (getName() == null) ? "" : getName();
      FontMetrics fm = g.getFontMetrics();
      int tw = Math.min(w, fm.stringWidth(name));
      int y = 48 + fm.getAscent();
      if (focusIcon == this)
      {
         g.setColor(HSystemColor.textHighlight);
         g.fillRect((w - tw) / 2 - 2, 48, tw + 4, fm.getHeight());
         g.setColor(HSystemColor.textHighlightText);
      }
      g.drawString(name, Math.max(0, (w - fm.stringWidth(name)) / 2), y);
   }
}

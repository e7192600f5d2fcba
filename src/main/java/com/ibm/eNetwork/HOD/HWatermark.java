/*
 * Draws the session's name as a faint label over the top right of the session window's layered
 * pane, and moves it as the window is resized until dispose takes it away.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.BaseEnvironment;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JLabel;
import javax.swing.JLayeredPane;

/**
 * The session's name drawn faintly over the top right of its window.
 */
public class HWatermark extends ComponentAdapter
{
   private SessionFrame frame;
   private JLabel label;

   public HWatermark(SessionFrame frame, BaseEnvironment env, SessionPanel panel, boolean menuBarDisabled, Config config)
   {
      this.frame = frame;
      label = new JLabel(config.getProperty("Icon", "name"));
      label.setFont(new Font("SansSerif", Font.BOLD, 18));
      label.setForeground(new Color(255, 255, 255, 60));
      // The layered pane places its children by their own bounds, so the label needs an explicit
      // size or it would not show.
      label.setSize(label.getPreferredSize());
      frame.getLayeredPane().add(label, JLayeredPane.PALETTE_LAYER);
      frame.addComponentListener(this);
      // Right-aligned with a 10-pixel margin, 4 pixels from the top: an 800-wide pane and a
      // 120-wide label put it at x 670.
      label.setLocation(frame.getLayeredPane().getWidth() - label.getWidth() - 10, 4);
   }

   public void componentResized(ComponentEvent e)
   {
      label.setLocation(frame.getLayeredPane().getWidth() - label.getWidth() - 10, 4);
   }

   public void dispose()
   {
      frame.removeComponentListener(this);
      frame.getLayeredPane().remove(label);
   }
}

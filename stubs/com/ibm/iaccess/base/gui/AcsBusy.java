// Stand-in for the host application's busy indicator: a small spinning arc while active.
package com.ibm.iaccess.base.gui;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.Timer;

public class AcsBusy extends JComponent {
    private static final long serialVersionUID = 1L;
    private int m_angle;
    private final Timer m_timer = new Timer(100, e -> {
        m_angle = (m_angle + 30) % 360;
        repaint();
    });

    public AcsBusy() {
        setPreferredSize(new Dimension(18, 18));
    }

    public void startAnimation() {
        m_timer.start();
    }

    public void stopAnimation() {
        m_timer.stop();
        repaint();
    }

    public boolean isActive() {
        return m_timer.isRunning();
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (isActive()) {
            int d = Math.min(getWidth(), getHeight()) - 6;
            g.setColor(getForeground());
            g.fillArc((getWidth() - d) / 2, (getHeight() - d) / 2, d, d, m_angle, 90);
        }
    }
}

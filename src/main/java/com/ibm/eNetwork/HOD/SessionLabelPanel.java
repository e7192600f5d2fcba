/*
 * A scroll pane that wraps an inner HPanel laid out by SessionLabelLayout, and keeps that panel's
 * components and the labels vector in step. Each added label gets this pane as focus listener, so
 * focusing a label scrolls it into view.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HScrollPane;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

public class SessionLabelPanel extends HScrollPane implements FocusListener
{

	private HPanel labelPanel;

	private Vector labels;

	SessionLabelPanel()
	{

		super();
		// getBackground creates labelPanel on demand, so it may already exist if that ran during
		// super(); the check keeps that instance.
		if (labelPanel == null)
			labelPanel = new HPanel();
		labelPanel.setLayout(new SessionLabelLayout(this));
		add(labelPanel);
		labels = new Vector();
	}

	private void relayout()
	{

		if (BaseEnvironment.inWCT())
		{
			validateTree();
			return;
		}
		else
		{
			labelPanel.doLayout();
			doLayout();
		}
	}

	public synchronized void add(SessionLabel sl)
	{

		sl.addFocusListener(this);
		labelPanel.add(sl);
		relayout();
		labels.addElement(sl);
		labelPanel.repaint();
	}

	public synchronized void remove(SessionLabel sl)
	{

		sl.removeFocusListener(this);
		// Focus is passed on before the label leaves the panel.
		if (sl.haveFocus)
			sl.transferFocus();
		labelPanel.remove(sl);
		relayout();
		labels.removeElement(sl);

		labelPanel.repaint();
	}

	public Vector getLabels()
	{

		// Callers get a shallow copy, so changing it does not touch the panel's own list.
		Vector returnvector = (Vector) labels.clone();
		return returnvector;
	}

	public synchronized void closeAllSessions() {
		// Fires the event on the first remaining component each pass. The loop only returns once
		// handling that event has emptied the label panel.
		while (!allSessionsClosed()) {
			((SessionLabel) labelPanel.getComponents()[0]).fireEvent(51);
		}
	}
	
	public boolean allSessionsClosed() {
		if (labelPanel != null && labelPanel.getComponents().length != 0) {
			return false;
		}
		return true;
	}
  
	public void setBackground(Color c)
	{

		labelPanel.setBackground(c);
	}

	public Color getBackground()
	{

		if (labelPanel == null)
			labelPanel = new HPanel();
		return labelPanel.getBackground();
	}

	public void focusGained(FocusEvent e)
	{

		SessionLabel sl = (SessionLabel) e.getSource();
		// Example: viewport width 200, scroll x 0, label at x 250 gives a new scroll x of
		// 0+250+1-200-0 = 51. The vertical check assumes a label height of 20, matching the
		// layout.
		if (sl.getLocation().x < getScrollPosition().x)
			setScrollPosition(sl.getLocation().x, getScrollPosition().y);
		else if (sl.getLocation().x + 1 > getViewportSize().width + getScrollPosition().x)
			setScrollPosition(getScrollPosition().x + sl.getLocation().x + 1 - getViewportSize().width
					- getScrollPosition().x, getScrollPosition().y);
		if (sl.getLocation().y < getScrollPosition().y)
			setScrollPosition(getScrollPosition().x, sl.getLocation().y);
		else if (sl.getLocation().y + 20 > getViewportSize().height + getScrollPosition().y)
			setScrollPosition(getScrollPosition().x, getScrollPosition().y + sl.getLocation().y + 20
					- getViewportSize().height - getScrollPosition().y);
		validate();
	}

	public void focusLost(FocusEvent e)
	{

	}
}

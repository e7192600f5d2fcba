/*
 * Draws a tab's label on a canvas sized to the text plus three pixels of padding on each side.
 * When the tab is selected the text is shifted up, and while it has focus the label is outlined
 * with a dotted box.
 */
package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.gui.HCanvas;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;

class TabText extends HCanvas
{
	private static final Dimension PADDING = new Dimension( 3, 3 );
	private boolean focused;
	private boolean selected;
	private String label;
	private static final Font DEFAULT_FONT = new Font("dialog", Font.PLAIN, 10);
	
	TabText( String text )
	{
		label = text;
	}
	public String getText( )
	{
		return label;
	}
	protected void myPaint(Graphics g) {
		int width = getSize().width;
		int height = getSize().height;
		g.setColor( HSystemColor.textText );
		if( selected )
		{
		    // A selected tab subtracts the padding twice: with a height of 20 and a descent of 3,
		    // the baseline is 14 when unselected and 11 when selected.
		    height -= PADDING.height;
		}
		height -= PADDING.height;
		g.drawString( label, PADDING.width, height - g.getFontMetrics().getDescent());
		if( focused ) BorderPanel.drawDottedBox( g, new Rectangle( 0, 0, width - 1, height -1));
	}
	public void setSelected( boolean b )
	{
		selected = b;
		repaint();
	}
	public Dimension getPreferredSize() 
	{
		FontMetrics fm = getFontMetrics(getFont());
		int width = PADDING.width + fm.stringWidth(label) + PADDING.width;
		int height = PADDING.height + fm.getHeight() + +PADDING.height;
		return new Dimension(width, height);
	}
	public Font getFont(  )
	{
		// Falls back to a 10 point dialog font when no font is set, so getPreferredSize still has
		// metrics to measure.
		Font f = super.getFont();
		if( f == null )
			f = DEFAULT_FONT;
		return f;
	}
	public void focusGained( FocusEvent fe ) 
	{
		focused = true;
		repaint();
	}
	public void focusLost( FocusEvent fe )
	{
		focused = false;
		repaint();
	}
}

package com.ibm.eNetwork.HOD.awt.statusbar;

import com.ibm.eNetwork.HOD.awt.BorderPanel;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.FocusEvent;
import java.awt.event.MouseListener;
import java.util.Locale;

import javax.swing.JTextArea;

/**
 * Class StatusBarItem extends BorderPanel.  Its layout is BorderLayout.  It is made
 * up of a StatusBarText object and a StatusBarImage object.
 * A StatusBarItem will typically be created by the application programmer
 * and then passed to the StatusBar constructor.  Several StatusBarItems
 * may be put in one StatusBar.
 *
 */
public class StatusBarItem extends BorderPanel
{
    private StatusBarText statusBarText;
	private JTextArea textArea;
    private StatusBarImage statusBarImage;
    private Integer minWidth;

	
    /**
     * Creates an empty StatusBarItem
     */
    public StatusBarItem()
    {
        this("", null, false);
    }

    /**
     * Creates an empty StatusBarItem
     * @param createAsJTextArea Indicates whether or not a JTextArea should be used
     * for the StatusBarText.
     */
    public StatusBarItem(boolean createAsJTextArea)
    {
        this("", null, createAsJTextArea);
    }
	
    /**
     * Creates a StatusBarItem with the given text.
     * @param text The text to display in the StatusBarText.
     */
    public StatusBarItem(String text)
    {
        this(text, null, false);
    }
    
    /**
     * Creates a StatusBarItem with the given image.
     * @param image The image to display in the StatusBarImage.
     */
    public StatusBarItem(Image image)
    {
        this(null, image, false);
    }
	
    /**
     * Creates a StatusBarItem with the given text and image.
     * @param text The text to display in the StatusBarText.
     * @param image The image to display in the StatusBarImage.
     * @param createAsJTextArea Indicates whether or not a JTextArea should be used
     * for the StatusBarText.
     */
    public StatusBarItem(String text, Image image, boolean createAsJTextArea)
    {
		super(1);
	    setLayout(new BorderLayout(0, 0));
        // Always created because its font sizes the JTextArea; in text area mode it is then
        // dropped, so a null statusBarText means text area mode throughout this class.
        statusBarText = StatusBarText.createInstance(text, Locale.getDefault());
		
		if (createAsJTextArea)
		{
			textArea = new JTextArea( text );
			textArea.setEditable(false);
			// Copies the panel background once; later background changes do not reach the text
			// area.
			textArea.setBackground( getBackground() );
			// Only a positive value overrides the size, keeping family and style; a non-numeric
			// value throws NumberFormatException from this constructor.
			int originalFontSize = Integer.parseInt(System.getProperty("com.ibm.iaccess.OriginalFontSize","-1"));
			if (originalFontSize>0) 
			{
				Font defFont = statusBarText.getFont();
				Font newFont = new Font(defFont.getFamily(), defFont.getStyle(), originalFontSize);
				textArea.setFont(newFont);
			}
			else
            {	textArea.setFont( statusBarText.getFont() );
            }
            statusBarText = null;
			add("Center", textArea );
		}
		else
		{
            add("Center", statusBarText);
		}
        // Always created, even for a null image, so statusBarImage is used without null checks.
        statusBarImage = new StatusBarImage(image);
		add("West", statusBarImage);
    }


    /**
     * Called by StatusBar.addStatusBarItem().  Passes the parent StatusBar on
     * to its children.
     * @param statusBar The StatusBar in which the StatusBarItem is contained.
     */
    public void setStatusBar(StatusBar statusBar)
    {
        // In text area mode no StatusBar is passed on to the text.
        if (statusBarText != null)
        {
         statusBarText.setStatusBar(statusBar);
        }
        statusBarImage.setStatusBar(statusBar);
    }

    /**
     * Sets the text that is displayed in this StatusBarItem's status bar text field
     * @param text The string that is to be displayed in the text field
     */
    public void setText(String text)
    {
        // Exactly one of statusBarText and textArea is non-null, so only one of these branches
        // runs.
        if (statusBarText != null)
        {
            statusBarText.setText(text);
        }
		
		if( textArea != null )
		{
			textArea.setText( text );
		}
    }

    /**
     * Sets the image to be displayed in this StatusBarItem's image field
     * @param image The image which will be displayed in the field
     */
    public void setImage(Image image)
    {
        statusBarImage.setImage(image);
    }
    
  /** 
   *  Sets the background and foreground color of this StatusBarItems's text and image fields. 
   *  if <code>highlight StatusBarItem is true</code> then the background is set to the system 
   *  color for highlighting, and the foreground is set to the system color for highlighted text.  
   *  If highlight it false the colors are set to their non-highlighted values.
   *<p>
   * @param highlight whether or StatusBar item should be highlighted or not.
   */
  public void highlightStatusBarItem(boolean highlight)
  {
    // The JTextArea, when used, keeps its colors; only the text and image fields are recolored.
    if (highlight)
    {
      if (statusBarText != null)
      {
        statusBarText.setBackground(HSystemColor.textHighlight);
        statusBarText.setForeground(HSystemColor.textHighlightText);
      }
      statusBarImage.setBackground(HSystemColor.textHighlight);
      statusBarImage.setForeground(HSystemColor.textHighlightText);
    }
    else
    {
      if (statusBarText != null)
      {
        statusBarText.setBackground(HSystemColor.control);
        statusBarText.setForeground(HSystemColor.controlText);
      }
      statusBarImage.setBackground(HSystemColor.control);
      statusBarImage.setForeground(HSystemColor.controlText);
    }
   
  }
	
    public void setMinWidth( int width )
    {
        minWidth = new Integer( width );
    }
	
	/**
	 * minWidth can only widen the preferred size, never narrow it; height is untouched. Example:
	 * preferred 80, minimum 120 gives 120; preferred 150 stays 150.
	 */
	public Dimension getPreferredSize()
	{
		if( minWidth == null )
		{
			return super.getPreferredSize();
		}
        else
		{
           Dimension pref = super.getPreferredSize();
		   if( minWidth.intValue() > pref.width )
		   {
		   	   pref.width = minWidth.intValue();
		   }
		   return pref;
		}
	}
	
	/**
	 * Mouse events over a child go to that child, so the listener is also added to the children to
	 * cover the whole item. The JTextArea is not included.
	 */
	public void addMouseListener(MouseListener listener)
	{
		super.addMouseListener ( listener );
		statusBarImage.addMouseListener( listener);
		if( statusBarText != null ) statusBarText.addMouseListener( listener );
	}
	
	public void removeMouseListener(MouseListener listener)
	{
		super.removeMouseListener ( listener );
		statusBarImage.removeMouseListener( listener);
		if( statusBarText != null ) statusBarText.removeMouseListener( listener );
	}
	
	protected void processFocusEvent (FocusEvent e)
	{
		// Highlighting changes before the superclass dispatches, so focus listeners see the new
		// colors.
		if ( e.getID() == FocusEvent.FOCUS_GAINED )
		{
			highlightStatusBarItem(true);
			super.processFocusEvent(e);
		}
		else if ( e.getID() == FocusEvent.FOCUS_LOST )
		{
			highlightStatusBarItem(false);
			super.processFocusEvent(e);
		}
	}
}

/*
 * Shows a row of tabs above a card area in which each tab's text names one card, so selecting a
 * tab brings its card forward. addCard registers this panel as the mouse, action and key listener
 * of each tab. Tab actions switch the CardLayout and are then passed on to the listeners added
 * through addActionListener. Selection state lives in the TabContainer and card contents in the
 * BorderPanel that uses the CardLayout, while cardPanels maps tab text to each card's wrapper
 * panel so removeCard can find it again.
 */
package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.gui.HCanvas;
import com.ibm.eNetwork.HOD.common.gui.HPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The goal of this class is to fully encapsulate the notion of a Tab Panel.
 * It presents a single way to interact with the panel for addition and
 * removal of panels as well as methods to get the currently
 * selected tab. 
 */
public class TabPanelJ1 
  extends HPanel
  implements ActionListener, MouseListener, KeyListener, TabPanelInterface {
    /**
     * Card area whose CardLayout switches cards by name; addCard names each card by its tab text.
     */
    private BorderPanel addTab;
    private CardLayout cardLayout = new CardLayout();
    private TabContainer tabContainer;
    private Vector  actionListeners    = new Vector();
    /**
     * Maps card name (tab text) to the wrapper HPanel made in addCard; a second card with the same
     * text replaces the earlier entry.
     */
    private Hashtable cardPanels       = new Hashtable();
	private Image backgroundImage;
    
    public TabPanelJ1() 
    {
        addTab = new BorderPanel( 5 );
        addTab.setTabsEnabled( true );
        addTab.setLayout(cardLayout);
        // setBackground and setBackgroundImage also create the container while it is still null,
        // so whichever of these runs first builds it and the others reuse it.
        if( tabContainer == null ) tabContainer = new TabContainer();
        super.setLayout( new BorderLayout( 0, 0 ));
        add("North", tabContainer);
        add("Center", addTab);
    }
    public void hideTabs( )
    {
        tabContainer.setVisible( false );
        addTab.setTabsEnabled( false );
        AWTUtil.validateComponent(tabContainer);
    }
    public void showTabs( )
    {
        tabContainer.setVisible( true );
        addTab.setTabsEnabled( true );
        AWTUtil.validateComponent(tabContainer);
    }
    public int getTabCount()
    {
        return tabContainer.tabsSize();
    }
    public void setMinimumCardSize( Dimension d ) 
    {
        // An empty canvas of the given size is added as an extra card named "-1", so the card
        // layout also takes this size into account.
        HCanvas hc = new HCanvas();
        hc.setSize( d );
        addTab.add( "-1", hc);
    }
	public void setBackgroundImage(Image image)
	{
		backgroundImage = image;
        if( tabContainer == null ) tabContainer = new TabContainer();
		tabContainer.setBackgroundImage( image );
	}
    public void addActionListener(ActionListener al) 
    {
        actionListeners.addElement(al);
    }
    
    public void removeActionListener(ActionListener al) 
    {
        actionListeners.removeElement( al );
    }
    
    public void fireActionEvent( ActionEvent ae ) 
    {
        // Loops over a copy so that listeners which add or remove themselves while being notified
        // do not disturb this loop.
        Vector targets = (Vector)actionListeners.clone();
        for( int i=0; i<targets.size(); i ++ )
        {
            ActionListener al;
            al = (ActionListener)targets.elementAt(i);
            al.actionPerformed(ae);
        }
    }

    
    public Tab getSelectedTab()
    {
        return tabContainer.getSelectedTab();    
    }
    public int getSelectedIndex()
    {
        return tabContainer.indexOf( getSelectedTab() );    
    }

    public void addCard( Tab tab, Component cardPanel )
    {
		// Only tabs added after setBackgroundImage receive the image; tabs added earlier are not
		// updated here.
		tab.backgroundImage = backgroundImage;
		// The component is wrapped in a panel with the system control colour. This wrapper, not
		// cardPanel itself, is the card, and it is what removeCard later looks up and removes.
		HPanel p = new HPanel();
		p.setLayout(new BorderLayout());
		p.setBackground(SystemColor.control);
		p.add("Center", cardPanel );
        tabContainer.addTab( tab );
        addTab.add( tab.getText(), p );
        cardPanels.put( tab.getText(), p );
        tab.addMouseListener( this );
        tab.addActionListener( this );
        tab.addKeyListener( this );
    }
    
    public void removeCard( String cardName )
    {
        Tab t = (Tab) tabContainer.getTab( cardName );
        // Selection moves to the previous tab before the selected tab is removed, so the container
        // is not left with a removed tab selected.
        if( t == getSelectedTab() )
            tabContainer.setSelectedTab( tabContainer.previousTab() );
        t.removeKeyListener( this );
        t.removeActionListener( this );
        t.removeMouseListener( this );
        tabContainer.removeTab( t );
        HPanel cardPanel = (HPanel)cardPanels.get( cardName );
        cardPanels.remove( cardName );
        addTab.remove( cardPanel );
    }

    public void setBackground(Color color)
    {
		super.setBackground(color);
        if( tabContainer == null ) tabContainer = new TabContainer();
        tabContainer.setBackground(color);
    }
       
    public void actionPerformed( ActionEvent ae )
    {
        // Only tabs register this listener (in addCard), so the source is a Tab whose text is the
        // card name; the same event, still with the tab as source, is then forwarded.
        Tab t = (Tab)ae.getSource();
        cardLayout.show(addTab, t.getText() );
        fireActionEvent( ae );
    }



    public void keyTyped( KeyEvent ke) { }
    public void keyPressed( KeyEvent ke) 
    {
        if( ke.getKeyCode() == KeyEvent.VK_LEFT )
        {
            tabContainer.setSelectedTab( tabContainer.previousTab());
        }
        if( ke.getKeyCode() == KeyEvent.VK_RIGHT )
        {
            tabContainer.setSelectedTab( tabContainer.nextTab());
        }
        if( ke.getKeyCode() == KeyEvent.VK_ENTER )
        {
            // Enter is re-dispatched as a copy whose source is this panel and whose time stamp is
            // zero, so key listeners on the panel itself receive it too.
            KeyEvent ke2 = new KeyEvent( this, 
                ke.getID(), 
                0L, 
                ke.getModifiers(), 
                ke.getKeyCode(), 
                ke.getKeyChar()); 
            dispatchEvent( ke2 );
        }
    }
    public void keyReleased( KeyEvent ke) { }
    
    // MouseListener interface
    public void mouseClicked( MouseEvent me) { }
    public void mousePressed( MouseEvent me) 
    {
        // Pressing an unselected tab selects it; pressing the tab that is already selected only
        // gives it focus.
        Tab t = (Tab)me.getSource();
        if( tabContainer.getSelectedTab() != t )
            tabContainer.setSelectedTab( t );
        else 
            t.requestFocus();
    }
    public void mouseReleased( MouseEvent me) { }
    public void mouseEntered( MouseEvent me) { }
    public void mouseExited( MouseEvent me) { }
    
	/**
	 * doesn't do anything
	 */
	public void setAccessName( String str ) { } 
	
	/**
	 * doesn't do anything
	 */
	public void setAccessDesc( String str ) { } 
	public void setTabFocus( Tab tab )
	{
		tabContainer.setSelectedTab( tab );
	}
	
    public void setSelectedTab( String name ) 
    {
		Tab t = (Tab)tabContainer.getTab( name );
		tabContainer.setSelectedTab( t );
        tabContainer.reset();
        cardLayout.show(addTab, name);
        // The event carries the tab as source and the name as action command, matching the source
        // that actionPerformed forwards for a tab click.
        ActionEvent ae = new ActionEvent( t, ActionEvent.ACTION_PERFORMED, name );
        fireActionEvent( ae );
    }
	
	/**
	 * doesn't do anything 
	 */
	public void setEnabledAt(int index, boolean isEnabled)
	{
	}
}

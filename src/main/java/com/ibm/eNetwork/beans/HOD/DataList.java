package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.HODStringTokenizer;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HList;
import com.ibm.eNetwork.HOD.common.gui.HPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Properties;

/**
 * Two-list picker: inList holds the chosen items that make up the value, outList the ones offered;
 * the add and remove buttons move selections between them.
 */
public class DataList extends Data implements ActionListener, MouseListener, ItemListener

{

    private HPanel panel;
    private Environment env;
    private HList outList;
    private HList inList;
    private HPanel addRemoveButtons;
    private HButton add_button;
    private HButton remove_button;

    public static final String LIST_SEPARATOR = "#";
    private static final String delim = "[";
    private static final char endChar = '~';
    private static final char startChar = '$';
    private char charID = startChar;


    public DataList( String propName, String name, Environment env, HList inList, HList outList, HLabel duplicateLabel, HLabel availableLabel)
    {
        super( propName, name, env);
	// The label is hidden; the two HLabels passed in head the lists instead.
	getLabelField().setVisible(false);
	
        this.env = env;

	this.inList = inList;
	inList.addItemListener(this);
	inList.addMouseListener(this);

	this.outList = outList;
	outList.addItemListener(this);
	outList.addMouseListener(this);

	duplicateLabel.createAssociation(inList.getListObject());
	availableLabel.createAssociation(outList.getListObject());

	panel = new HPanel();
	GridBagLayout layout = new GridBagLayout();
	
	panel.setLayout(layout);

	GridBagConstraints gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.weightx = 1;
	gbc.weighty = 0;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	
	add_button = new HButton(env.getMessage("hod", "KEY_ADD_BUTTON"));
	remove_button = new HButton(env.getMessage("hod", "KEY_REMOVE_BUTTON"));
	add_button.setAccessDesc(env.getMessage("hod", "KEY_ADD_BUTTON_DESC"));
	remove_button.setAccessDesc(env.getMessage("hod", "KEY_REMOVE_BUTTON_DESC"));
	add_button.addActionListener(this);
	remove_button.addActionListener(this);
	// Both buttons start disabled and are enabled only once an item is selected in the matching
	// list.
	add_button.setEnabled(false);
	remove_button.setEnabled(false);

	// setting next focusable component
	inList.setNextFocusableComponent( add_button);
	add_button.setNextFocusableComponent( remove_button);
	remove_button.setNextFocusableComponent( outList.getListObject());

	addRemoveButtons = new HPanel();
	GridBagLayout buttonsLayout = new GridBagLayout();
	addRemoveButtons.setLayout(buttonsLayout);	
	GridBagConstraints buttonsGbc = new GridBagConstraints();
	
	buttonsGbc.insets = new java.awt.Insets(5,10,5,10); 
	buttonsGbc.gridx = 0;
	buttonsGbc.gridy = 0;
	buttonsGbc.weightx = 0;
	buttonsGbc.weighty = 0;
	buttonsGbc.fill = GridBagConstraints.HORIZONTAL;

	buttonsLayout.setConstraints(add_button, buttonsGbc);
	addRemoveButtons.add(add_button);
    
	buttonsGbc.gridy = GridBagConstraints.RELATIVE;
	buttonsLayout.setConstraints(remove_button, buttonsGbc);
	addRemoveButtons.add(remove_button);

	

	// duplicate list
	HPanel dupPanel = new HPanel(new BorderLayout());
	dupPanel.add(duplicateLabel, BorderLayout.NORTH);
	dupPanel.add(inList, BorderLayout.CENTER);
	layout.setConstraints(dupPanel, gbc);
	panel.add(dupPanel);

	// Add/remove buttons
	gbc.gridx = 1;		
	HPanel bPanel = new HPanel(new BorderLayout());
	HLabel br = new HLabel(" "); // blank label lines the buttons up with the lists
	bPanel.add(br, BorderLayout.NORTH);
	bPanel.add(addRemoveButtons, BorderLayout.CENTER);
	layout.setConstraints(bPanel, gbc);
	panel.add(bPanel);
    
	// available list
	gbc.gridx = 2;
	HPanel avPanel = new HPanel(new BorderLayout());
	avPanel.add(availableLabel, BorderLayout.NORTH);
	avPanel.add(outList, BorderLayout.CENTER);
	layout.setConstraints(avPanel, gbc);
	panel.add(avPanel);
    }


    public Component
    getDataField()
    {
	return panel;
    }


    // Write the delimiter and LIST_SEPARATOR, then all the items in the
    // duplicate list with the delimiter in between each item
    public String
    getValue()
    {
	String Name = "";
	int i = 0;
	int inCount = inList.getItemCount();
	String myDel = findDelimiter( inCount);

	// Capacity is only an estimate of 15 characters per item; the buffer grows if needed.
	StringBuffer aValue = new StringBuffer( inCount * 15+ myDel.length() + 1);
	aValue.append( myDel);
	aValue.append( LIST_SEPARATOR);

	// With no items the value is just "[#".
	if (inCount != 0)
	{
	    for(; i < inCount; ++i)
	    {
	        aValue.append( inList.getItem(i));
	        if ( i < (inCount-1))
		    aValue.append( myDel);
	    }
	}
	return( aValue.toString());
    }


    // Find a suitable token delimiter that is not part of the string
    private String
    findDelimiter( int count)
    {
	// Start with the delim string; while an item contains it,
	// append the next char and check again

        boolean notExit = true;
	int     i = 0;
	// Appended characters run from '$' up to '}', never '#', so in the value the first '#' always
	// ends the delimiter. Example: items "a" and "b[c" give delimiter "[$" and value "[$#a[$b[c".
	// charID is a field, so the suffix chosen depends on earlier calls.
	StringBuffer found = new StringBuffer("[");

	if( count == 0)
	    notExit = false;

	while( notExit)
	{
	    for (i = 0; i < count; ++i)
	    {
		if (inList.getItem(i).indexOf( found.toString()) != -1)
		{
		    i = count;		
		    // advance to next start char
		    Character myChar = new Character( charID++);
		
		    // wrap back to startChar on reaching endChar
		    if( charID == endChar)
			charID = startChar;
		    found.append( myChar.toString());
		    notExit = true;
		}
		else
		    notExit = false;
	    }
	}
	return( found.toString());
    }


    public String
    getPreviousValue()
    {
	// Always empty; this field keeps no previous value.
	return "";
    }


    public void 
    setDataFieldEnabled( boolean arg)
    {
	// Only disables; true leaves the lists as they are.
	if (!arg)
	{
	    inList.setEnabled( false);
	    outList.setEnabled( false);
	}
    }


    /**
     * Sets the properties of this bean.
     * @param props Properties object of this bean.
     */
    public void
    setProperties(Properties props)
    {
        // setValue appends to inList without clearing it, so the items already listed are removed
        // first whenever the stored value holds a list.
        String value = props.getProperty( getPropertyName());
        if (value != null && value.indexOf( LIST_SEPARATOR) != -1)
            for (int i = inList.getItemCount() - 1; i >= 0; i--)
                inList.delItem(i);
        setValue( value);
	
	super.setProperties( props);
    }


    /**
     * Returns the properties of this bean.
     * @return Properties object.
     */
    public Properties
    getProperties()
    {
	// Stores the current list before super returns the properties, so the result reflects the list
	// as it is now.
	properties.put( getPropertyName(), getValue());
	
	return( super.getProperties());
    }


  public void
  setValue( String str)
  {
   // the delimiter precedes LIST_SEPARATOR; the rest are the items
    String delimiter = null;
    int pos= 0;

    // A null value or one without '#' leaves the list unchanged; the delimiter is everything
    // before the first '#', so items may themselves contain '#'.
    if (str != null && ((pos = str.indexOf (DataList.LIST_SEPARATOR)) != -1))  {
     delimiter = str.substring (0,pos);
     HODStringTokenizer st = new HODStringTokenizer (str.substring (pos + 1), delimiter);
     while(st.hasMoreTokens()) {
      String token = st.nextToken();
      inList.add (token);
    }
   }
  }

    public void
    actionPerformed( ActionEvent arg)
    {
    	Object source = arg.getSource();
		if(source == add_button)
			add_button_Action();
		else if(source == remove_button)
			remove_button_Action();
    }

    private void
    add_button_Action()
    {
	// Copy the selected items to the in list
	int i, firstIndex;
	for(i=0; i<outList.getItemCount(); i++) {
	
		if( outList.isIndexSelected(i)) {
			// We should insert the new item in duplicate list
			// maintaining an order. This is done by finding the
			// proper position for this new item
			firstIndex = 0;
			// Keeps inList sorted by String.compareTo, which is case sensitive; an item equal to
			// existing ones goes after them. Items are copied, not moved, and nothing stops the
			// same item being added twice.
			while((firstIndex<inList.getItemCount()) &&
			      (outList.getItem(i).compareTo(inList.getItem(firstIndex))>=0))
			      	firstIndex++;
			      	
			inList.addItem(outList.getItem(i), firstIndex);
		} 
	}

	// Deselect all elements in the outList
	for(i=outList.getItemCount()-1; i>=0; i--)
		outList.deselect(i);
	
	add_button.setEnabled(false);
    }

    private void
    remove_button_Action()
    {	
	// Remove the selected items from the in list
	for(int i=inList.getItemCount()-1; i>=0; i--) {
	
	    // The loop runs from the end, so deleting index i does not shift the indexes still to
	    // visit.
	    if( inList.isIndexSelected(i) ) {
		    inList.delItem(i);				
		} 
	}
	remove_button.setEnabled(false);
    }


	/*
	 * ItemEvent - this will be caught for both Duplicate and Available lists.
	 */
    public void
    itemStateChanged(ItemEvent arg)
    {
		Object source = arg.getSource();
		if(source == inList)
			inList_ItemStateChanged(arg);
		else if(source == outList)
			outList_ItemStateChanged(arg);
    }
    
	private void
    inList_ItemStateChanged(ItemEvent arg)
    {
		if( arg.getStateChange() == ItemEvent.SELECTED )
		{
			add_button.setEnabled(false);
			remove_button.setEnabled(true);
			// Selecting in one list clears the other, so at most one list has a selection and only
			// its button is enabled.
			if(outList.getSelectedIndexes().length>0)
				for(int i=0; i<outList.getItemCount();i++)
					if(outList.isIndexSelected(i))
						outList.deselect(i);    
		} 	
    }
    private void
    outList_ItemStateChanged(ItemEvent arg)
    {
		if( arg.getStateChange() == ItemEvent.SELECTED )
		{
			add_button.setEnabled(true);
			remove_button.setEnabled(false);
			if(inList.getSelectedIndexes().length>0)
				for(int i=0; i<inList.getItemCount();i++)
					if(inList.isIndexSelected(i))
						inList.deselect(i);
    	} 	
    }
    
    public void
    setAccessDesc( String str)
    {
    }
    
	// Handle double and triple clicks into the list fields
	public void mousePressed(MouseEvent me) {}
	public void mouseReleased(MouseEvent me) {
		// The action works on every selected item in the list, not only the one clicked.
		if ((me.getClickCount() == 3) || (me.getClickCount() == 2)) {
			Object source = me.getSource();

			// Doubleclick on outList = use add_button_Action()
			if (source==outList)
				add_button_Action();
			// Doubleclick on inList = use remove_button_Action()
			else if (source==inList)
				remove_button_Action();
		}
	} 
	public void mouseClicked(MouseEvent me) {}
	public void mouseEntered(MouseEvent me) {}
	public void mouseExited(MouseEvent me) {}
	
	
}

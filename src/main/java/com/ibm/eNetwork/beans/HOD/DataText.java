package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.awt.FileInputTextField;
import com.ibm.eNetwork.HOD.awt.RestrictedHTextField;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HLabel;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Properties;

import javax.swing.JTextField;

/**
*  DataText class.
*  This class supplies a text dialog field with a label to name it.<BR>
*  The input field HTextField allows or disallows entry of data
*  on a character by character basis.  The setup of various types of
*  field restrictions is available on the class.<BR>
*
*  @see com.ibm.eNetwork.HOD.awt.HTextField
*/


public class DataText extends Data implements FocusListener, KeyListener {

  /**
    characters allowed in an integer field
  */
  static private final char[] intChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

  /**
  *  A restricted text dialog input field
  */
  private RestrictedHTextField textField;

  private FileInputTextField FITextField;

  /**
  *  The previous value of the dialog
  */
  private String previousValue;

  /**
  *  Whether this is to be an integer only dialog
  */
  private boolean integerValuesOnly;

   /**
   *  Is this a FileInput dialog?
   **/
   private boolean isFileInput;


   private boolean uppercase;

  /**
   * Default value if data entry is empty
   **/
  private String defaultValue;

  /**
   * HLabel associated with this data field
   */
  private HLabel labelForTextField;

  /**
    * Constructor requires property name and text for the dialog
    * label.  Use default resource bundle
    *
    *  @param  String  dialog label
    *  @param  String  property name of Dialog
    *  @param  Environment env environment settings
  */
  public DataText(String text, String propName, Environment env) {
    this(text, propName, false, env);
  }

  /**
    * Constructor requires property name and text for the dialog
    * label.
    *
    *  @param  String  dialog label
    *  @param  String  property name of Dialog
    *  @param  Environment env environment settings
    *  @param String resource bundle name
  */
  public DataText(String text, String propName, Environment env, String resource) {
    this(text, propName, false, true, env, resource);
  }

  /**
    * Constructor requires property name and text for the dialog
    * label.  Use default resource bundle
    *
    *  @param  String  dialog label
    *  @param  String  property name of Dialog
    *  @param boolean integerValuesOnly
    *  @param  Environment env environment settings
  */
  public DataText(String text, String propName, boolean integerValuesOnly, Environment env) {
    this(text, propName, integerValuesOnly, true, env);
  }

  /**
    * Constructor requires property name and text for the dialog
    * label.
    *
    *  @param  String  dialog label
    *  @param  String  property name of Dialog
    *  @param boolean integerValuesOnly
    *  @param  Environment env environment settings
    *  @param String resource bundle name
  */
  public DataText(String text, String propName, boolean integerValuesOnly, Environment env, String resource) {
    this(text, propName, integerValuesOnly, true, env, resource);
  }

  /**
    * Constructor requires property name and text for the dialog
    * label.  Use default resource bundle
    *
    *  @param  String  dialog label
    *  @param  String  property name of Dialog
    *  @param boolean integerValuesOnly
    *  @param boolean required
    *  @param  Environment env environment settings
  */
  public DataText(String text, String propName, boolean integerValuesOnly, boolean required, Environment env) {
    this(text, propName, integerValuesOnly, required, env, "hod");
  }

  /**
    * Constructor requires property name and text for the dialog
    * label.
    *
    *  @param  String  dialog label
    *  @param  String  property name of Dialog
    *  @param  boolean integerValuesOnly
    *  @param  boolean required
    *  @param  Environment  env environment settings
    *  @param  String  resource bundle name
  */
  public DataText(String text, String propName, boolean integerValuesOnly, boolean required, Environment env, String resource) {
    this(text, propName, integerValuesOnly, required, env, resource, false);
  }

  /**
    * Constructor requires property name and text for the dialog
    * label.
    *
    *  @param  String  dialog label
    *  @param  String  property name of Dialog
    *  @param boolean integerValuesOnly
    *  @param boolean required
    *  @param  Environment env environment settings
    *  @param String resource bundle name
    *  @param boolean - is this a FileInput dialog
  */
  public DataText(String text, String propName, boolean integerValuesOnly, boolean required, Environment env, String resource, boolean isFileInput) {

    super(text, propName, required, env, resource);
	// The label text comes from the given resource bundle, and the same string serves as its
	// accessible description.
	labelForTextField = new HLabel(env.getMessage(resource, text));
    labelForTextField.setAccessDesc(env.getMessage(resource, text));
    this.integerValuesOnly = integerValuesOnly;
    this.isFileInput = isFileInput;

    if (isFileInput)
    {
       FITextField = new FileInputTextField(env.getMessage("hod", "KEY_BROWSE"));
	   // The label is tied to the text field inside the file input component, not to the browse
	   // control.
	   labelForTextField.createAssociation(FITextField.getTextField());
    }
    else
      textField = new RestrictedHTextField();

    if (integerValuesOnly && textField != null) {
      textField.allow(intChars);
    }

    inputField().addFocusListener(this);
    inputField().addKeyListener(this);
    previousValue = "";

  }

  /**
    * Constructor requires property name and text for the dialog
    * label, and uses the given file input field.
    *
    *  @param  String  dialog label
    *  @param  String  property name of Dialog
    *  @param  Environment env environment settings
    *  @param  FileInputTextField
  */
  public DataText(String text, String propName, Environment env, FileInputTextField fiTextField) {

    // This form is always required, always uses the "hod" bundle and is always file input. It
    // adopts the given field rather than building one, so textField stays null and setMax, setMin
    // and setMaxLength have no effect.
    super(text, propName, true, env, "hod");

    labelForTextField = new HLabel(env.getMessage("hod", text));
    labelForTextField.setAccessDesc(env.getMessage("hod", text));

    this.integerValuesOnly = false;
    this.isFileInput = true;
    FITextField = fiTextField;

	// Associate the label with the first text field inside the file input field
	for (int i=0;i<FITextField.getComponentCount();i++)
	{
		// Only direct children are searched, and only the first JTextField is used. If there is
		// none, the label stays unassociated.
		Component myComp = FITextField.getComponent(i);
		if ((myComp != null) && (myComp instanceof JTextField))
		{
			labelForTextField.createAssociation(myComp);
			break;
		}
	}

   inputField().addFocusListener(this);
    inputField().addKeyListener(this);
    previousValue = "";

  }

  public void returnUpperCase() {
    uppercase = true;
  }

  /**
    Returns the active input component, the file input field
    or the text field.
  */
  private Component inputField() {
     if (isFileInput)
       return FITextField;

     return textField;
  }

  /**
   * Set max length in text field input
   * @param integer max length
   */
  public void setMaxLength(int len) {
    if (textField != null) textField.setMaxLength(len);
  }

  private void setText(String text) {
    if (isFileInput)
       FITextField.setText(text);
    else
       textField.setText(text);
  }

  private String getText() {
    String text = null;
    if (isFileInput)
      text = FITextField.getText();
    else
      text = textField.getText();
    return (uppercase ? text.toUpperCase() : text);
  }

  /**
    * Returns data input component.  This allows extending
    * classes to access parent's input field data for
    * validation and to add key listeners.
    *
    * @return the text or file input component.
  */
  public Component getDataField() {
    return inputField();
  }

  /**
    * Set current values from properties table.
    *
    * @param props Properties table.
  */
  public void setProperties(Properties props) {
    // A missing key gives null, which takes the null branch of setValue rather than clearing
    // unconditionally.
    setValue((String)props.getProperty(getPropertyName()));
    super.setProperties(props);
  }

  /**
    * Get current values as properties table.
    *
    * @return Properties table of values.
  */
  public Properties getProperties() {
    // The stored value already has defaultValue substituted for empty or blank text.
    properties.put(getPropertyName(), getValue());
    return super.getProperties();
  }

  /**
    * Sets the dialog text into the text field.  If <code>isFileInput</code>
    * is true, sets the text on the <code>FileInputTextField</code>.
    * If <code>integerValuesOnly</code>
    * is true, calls <code>getIntegerValues</code> to check the characters.
    * Sets the string of characters from the property.
    *
    * @param String value
  */
  public void setValue(String value) {
    if (value != null)
      if (integerValuesOnly)
        setText(getIntegerValues(value));
      else
        setText(value);
    else
      if (!(getPropertyName().endsWith("hide") && getValue().startsWith("*") && !isEnabled()))
        setText("");

    // previousValue holds the filtered, possibly upper-cased text that the next change event
    // compares against.
    previousValue = getText();

  }

  public void setDefaultValue(String s) {
    defaultValue = s;
  }

  /**
   * Passes the maximum setting to the text field input
   * @param String max
   */
  public void setMax(String s) {
    // The minimum and maximum strings are passed through unchanged, and they are ignored in
    // file-input mode.
    if (textField != null) textField.setMax(s);
  }

  /**
   * Passes the minimum setting to the text field input
   * @param String min
   */
  public void setMin(String s) {
    if (textField != null) textField.setMin(s);
  }

  /**
    * Gets the dialog text out of the text field.
    *
    * @return String value
  */
  public String getValue() {

     String value = getText();
     if (value == null) value = "";

     // Text made only of spaces counts as empty here.
     if (value.trim().equals("") && (defaultValue != null))
        value = defaultValue;

     return value;
  }

  /**
    Retrieve numeric characters from an existing string.
    The string of integers is returned.

    @param value the incoming String of characters.
  */

  private String getIntegerValues(String value) {
    String returnValue = "";
    for (int i = 0; i < value.length(); i++) {
      try {
        // Each character is parsed alone, and non-digits are dropped. For example, "x4 5-6" gives
        // "456".
        Integer n = Integer.valueOf(String.valueOf(value.charAt(i)));
        returnValue = (returnValue + n);
      }
      catch (NumberFormatException nfe) {
      }
    }
    return returnValue;
  }

  /**
    Get a copy of the text saved at the last <code>setValue</code>,
    focus loss or Enter key in the field

    @return a trimmed copy of the previous string from the dialog field
  */
  public String getPreviousValue() {
    return previousValue.trim();
  }

  /**
    Returns the data field value as an integer.

    @return an integer version of the number entered in the field.
    If the field contains other than numeric characters,
    or if there is no text in the field, returns 0
  */
  public int getIntegerValue() {
    int value;
    try {
      // This uses getText, so defaultValue never applies. Empty, non-numeric or out-of-range text
      // gives 0.
      value =  Integer.valueOf(getText()).intValue();
    }
    catch (NumberFormatException nfe) {
      value = 0;
    }
    return value;
  }

  /**
    Sets the text capability of the data input dialog

    @param boolean state
  */
  public void setDataFieldEnabled(boolean state) {
    inputField().setEnabled(state);
  }

  /**
    Adds a KeyListener to the data input dialog.

    @param KeyListener target
  */
  public void addKeyListener(KeyListener target) {
    super.addKeyListener(target);
    inputField().addKeyListener(target);
  }

  /**
    Removes a KeyListener from the data input dialog.

    @param KeyListener target
  */
  public void removeKeyListener(KeyListener target) {
    super.removeKeyListener(target);
    inputField().removeKeyListener(target);
  }



    /**
     * Focus gained in text field -- no processing for this event
     *
     * @param FocusEvent
     */
    public void focusGained(FocusEvent e) {
    }

  /**
    * Focus lost from text field.  Fire property change event.
    *
    * @param FocusEvent
  */
  public void focusLost(FocusEvent e) {
    // The old value is trimmed here but not on Enter. Equal old and new values produce no event,
    // so trailing spaces can matter.
    changes.firePropertyChange(getPropertyName(), getPreviousValue(), getValue());
    // This may store defaultValue, and later events compare against it.
    previousValue = getValue();
  }

    /**
     * KeyTyped -- no processing for this event
     *
     * @param KeyEvent
     */
    public void keyTyped(KeyEvent event) {
    }

  /**
    * KeyPressed in text field.
    *
    * @param KeyEvent
  */
  public void keyPressed(KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.VK_ENTER) {
      // Enter commits the value like focus loss does.
      changes.firePropertyChange(getPropertyName(), previousValue, getValue());
      previousValue = getValue();
    }
  }

    /**
     * KeyReleased -- no processing for this event
     *
     * @param KeyEvent
     */
    public void keyReleased(KeyEvent event) {
    }

  /**
   Set accessibility Desc string
   @param accessString String
  */
  public void setAccessDesc(String accessString) {
    if (textField != null) textField.setAccessDesc(accessString);
    if (FITextField != null) FITextField.setAccessDesc(accessString);
  }

  /**
   Set accessibility name string
   @param accessStringName String
  */
  public void setAccessName(String accessStringName) {
    if (textField != null) textField.setAccessName(accessStringName);
    if (FITextField != null) FITextField.setAccessibleName(accessStringName);
  }

}

package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.awt.FileInputTextField;
import com.ibm.eNetwork.HOD.awt.RestrictedHPasswordField;
import com.ibm.eNetwork.HOD.common.Environment;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Properties;

/**
*  DataPassword class.  This class supplies a password dialog field
*  with a label to name it.<BR>
*  The input field HPasswordField allows or disallows entry of data
*  on a character by character basis.  The setup of various types of
*  field restrictions is available on the class.<BR>
*
*  @see com.ibm.eNetwork.HOD.awt.HPasswordField
*/


public class DataPassword extends Data implements FocusListener, KeyListener {

  /**
    characters allowed in an integer field
  */
  static private final char[] intChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

  /**
  *  A restricted password dialog input field
  */
  private RestrictedHPasswordField textField;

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

  /**
   * Must data be uppercase?
   **/
  private boolean uppercase;

  private boolean useEncryption;

  /**
   * Default value if data entry is empty
   **/
  private String defaultValue;

  /**
    * Constructor requires property name and text for the dialog
    * label.  Use default resource bundle
    *
    *  @param  String  dialog label
    *  @param  String  property name of Dialog
    *  @param  Environment env environment settings
  */
  public DataPassword(String text, String propName, Environment env) {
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
  public DataPassword(String text, String propName, Environment env, String resource) {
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
  public DataPassword(String text, String propName, boolean integerValuesOnly, Environment env) {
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
  public DataPassword(String text, String propName, boolean integerValuesOnly, Environment env, String resource) {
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
  public DataPassword(String text, String propName, boolean integerValuesOnly, boolean required, Environment env) {
    this(text, propName, integerValuesOnly, required, env, "hod");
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
  */
  public DataPassword(String text, String propName, boolean integerValuesOnly, boolean required, Environment env, String resource) {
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
  public DataPassword(String text, String propName, boolean integerValuesOnly, boolean required, Environment env, String resource, boolean isFileInput) {

    super(text, propName, required, env, resource);

    // isFileInput must be set before inputField() is first called below, because that call picks
    // the component from it.
    this.integerValuesOnly = integerValuesOnly;
    this.isFileInput = isFileInput;

    // Exactly one of the two input components is created. The other stays null, which is why
    // several setters below test for null.
    if (isFileInput)  {
       FITextField = new FileInputTextField(env.getMessage("hod", "KEY_BROWSE"));
    }
    else
      textField = new RestrictedHPasswordField();

    if (integerValuesOnly) {
      textField.allow(intChars);
    }

    // Listeners go on whichever component is active, so focus loss and Enter on that component
    // drive the change events.
    inputField().addFocusListener(this);
    inputField().addKeyListener(this);
    previousValue = "";

  }

  /**
   * Upper-casing applies only when the value is read back. The field keeps the case as typed, and
   * nothing here turns this off again.
   */
  public void returnUpperCase() {
    uppercase = true;
  }

  /**
    Returns the active input component, the file input field
    or the password field.
  */
  private Component inputField() {
     if (isFileInput)
       return FITextField;

     return textField;
  }

  private void setText(String text)  {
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
    * @return the password or file input component.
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
    String value = (String)props.getProperty(getPropertyName());
    // The stored property is decoded before setValue, so the field and previousValue hold the
    // plain text. The superclass sees the same table afterwards.
    if (useEncryption)
      value = com.ibm.eNetwork.HOD.common.PasswordCipher.decrypt(value);

    setValue(value);
    super.setProperties(props);
  }

  /**
    * Get current values as properties table.
    *
    * @return Properties table of values.
  */
  public Properties getProperties() {

    String value = getValue();
    // getValue has already replaced an empty or blank entry with defaultValue, so an empty field
    // stores the encrypted default.
    if (useEncryption)
       value = com.ibm.eNetwork.HOD.common.PasswordCipher.encrypt(value);

    properties.put(getPropertyName(), value);

    return super.getProperties();
  }


  /**
    * Sets the password into the text field.
    *
    * @param String password
  */
  public void setValue(String text) {
    if (text != null)
      if (integerValuesOnly)
        setText(getIntegerValues(text));
      else
        setText(text);
    else
      setText("");

    // previousValue records what the field actually holds after digit filtering and upper-casing.
    // This is the baseline for the next change event.
    previousValue = getText();
  }

  public void setDefaultValue(String s) {
    defaultValue = s;
  }

  public void setMaxLength(int len) {
    // In file-input mode textField is null, so the maximum length, wait time and echo character
    // are not applied.
    if (textField != null) textField.setMaxLength(len);
  }

  /**
   Sets the maximum wait time on the password field.
   @param maxTime max wait time
  */
  public void setMaxWaitTime(String maxTime)  {
    if (textField != null) textField.setMaxWaitTime(maxTime);
  }

  /**
    * Gets the password out of the text field.
    *
    * @return String password
  */
  public String getValue() {

     String pswd = getText();
     if (pswd == null) pswd = "";

     // Text made only of spaces counts as empty here. The text itself is returned untrimmed
     // otherwise.
     if (pswd.trim().equals("") && (defaultValue != null))
        pswd = defaultValue;

     return pswd;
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
        // Each character is parsed on its own, and non-digits throw and are dropped. For example,
        // "a1-2b3" gives "123". A sign character alone is not a number, so '-' is dropped too.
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

    @return a trimmed copy of the previous password string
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
      // This reads getText, not getValue, so defaultValue never applies. Empty text, non-numeric
      // text or a number outside the int range gives 0, while a signed value such as "-12" parses.
      value =  Integer.valueOf(getText()).intValue();
    }
    catch (NumberFormatException nfe) {
      value = 0;
    }
    return value;
  }

  /**
    Sets the text capability of the password input dialog

    @param boolean state
  */
  public void setDataFieldEnabled(boolean state) {
    inputField().setEnabled(state);
  }

  /**
    Adds a KeyListener to the password dialog.

    @param KeyListener target
  */
  public void addKeyListener(KeyListener target) {
    // The listener is registered on both this panel and the inner input component, so it can
    // receive key events from either source.
    super.addKeyListener(target);
    inputField().addKeyListener(target);
  }

  /**
    Removes a KeyListener from the password dialog.

    @param KeyListener target
  */
  public void removeKeyListener(KeyListener target) {
    super.removeKeyListener(target);
    inputField().removeKeyListener(target);
  }



  /**
    * Focus lost from text field.  Fire property change event.
    *
    * @param FocusEvent
  */
  public void focusLost(FocusEvent e) {
    // The old value is trimmed here but not on Enter. PropertyChangeSupport fires nothing when old
    // and new are equal, so trailing spaces can decide whether an event is sent.
    changes.firePropertyChange(getPropertyName(), getPreviousValue(), getValue());
    // This may store defaultValue rather than the typed text, so later events compare against the
    // default.
    previousValue = getValue();
  }

   // Implement FocusListener methods

  public void focusGained(FocusEvent e) { }


   // Implement KeyListener methods


  /**
    * Key typed in text field.
    *
    * @param KeyEvent
  */
  public void keyTyped(KeyEvent event) { }

  public void keyPressed(KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.VK_ENTER) {
      // Enter commits the value the same way focus loss does.
      changes.firePropertyChange(getPropertyName(), previousValue, getValue());
      previousValue = getValue();
    }
  }

  public void keyReleased(KeyEvent event) { }

  /**
    * Sets the echo character for the password field.
  */
  public void setEchoChar(char c) {
    if (textField != null) textField.setEchoChar(c);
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

  public void setUseEncryption(boolean b) {
    useEncryption = b;
  }

}

/*
 * Builds the start-option section of a session settings panel. It always adds a session ID choice,
 * then yes/no items for automatic launch and embedded mode where the package allows them. Session
 * types "1" to "4" also get an auto-start group and a startHLLAPIEnabler item. Every item takes
 * its stored values from the configuration's "Icon" properties. The panel listens to its own
 * embedded item and, through the session panel passed to the constructor, enables or disables the
 * screen panel's Watermark item and its choice button.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.HODConstants;
import com.ibm.eNetwork.HOD.common.PkgCapability;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;
import java.util.Vector;

public class DataPanelStartOption extends DataPanel implements HODConstants, PropertyChangeListener
{

  /**
   * Expected to be a DataPanelSession, because propertyChange casts it to reach the screen panel
   * that owns the Watermark item.
   */
  private DataPanel dataPanel;
  /**
   * Loaded once in the constructor and applied to every item this panel creates, so each item
   * shows its saved value.
   */
  private Properties iconProperties;
  /**
   * Stays null in WCT or the ACS package, where the item is never created.
   */
  DataBoolean embedded;

  public DataPanelStartOption( String type,
                               Environment env,
                               Config config,
                               DataPanel dataPanel )
  {
    super(env);
    this.dataPanel = dataPanel;
    iconProperties = config.get("Icon");

    // The ID items are added before the auto-start items, so they come first on the panel.
    addIDs();

    // Only the type strings "1" to "4" get the auto-start items; any other type gets just the ID
    // items. A null type throws on equals.
    if (     type.equals("1")
          || type.equals("2")
          || type.equals("4")
          || type.equals("3") )
      addAutoStart();
  }

  public void propertyChange( PropertyChangeEvent e )
  {
    // The base class still handles every event; the work below applies only to events from
    // embedded.
    super.propertyChange(e);

    if (e.getSource() == embedded)
    {
      // The new value is compared case-insensitively, and a value other than true or false changes
      // nothing. Turning embedded off re-enables Watermark but enables its choice button only when
      // Watermark holds "true"; for example, a Watermark of "false" leaves the button disabled.
      if (((String)(e.getNewValue())).equalsIgnoreCase("false"))
      {
        DataPanelScreen dataPanel = (DataPanelScreen)( ((DataPanelSession)(this.dataPanel)).getDataPanelScreen() );
        Data w = dataPanel.getDataObject("Watermark");
        Data g = ((DataPanelScreen)dataPanel).getWatermarkChoiceButton();

        // Either item may be missing from the screen panel, and then nothing is changed.
        if (w != null && g != null)
        {
          w.setEnabledIfNotLocked(true);
          g.setEnabledIfNotLocked(w.getValue().equalsIgnoreCase("true"));
        }
      }
      else if (((String)(e.getNewValue())).equalsIgnoreCase("true"))
      {
        DataPanelScreen dataPanel = (DataPanelScreen)( ((DataPanelSession)(this.dataPanel)).getDataPanelScreen() );
        Data w = dataPanel.getDataObject("Watermark");
        Data g = ((DataPanelScreen)dataPanel).getWatermarkChoiceButton();

        if (w != null && g != null)
        {
          // Turning embedded on disables both items, whatever value Watermark holds.
          w.setEnabledIfNotLocked(false);
          g.setEnabledIfNotLocked(false);
        }
      }
    }
  }

  private void addIDs()
  {
    Vector idVector = new Vector();

    // The localized automatic entry comes first, then the letters A to Z, giving 27 choices.
    idVector.addElement(env.getMessage("hod", "KEY_AUTOMATIC"));

    for (char c = 'A'; c <= 'Z'; c++)
      idVector.addElement(String.valueOf(c));

    // In the ACS package, a to z and every two-letter pair from AA to ZZ are appended, so the list
    // grows to 27 + 26 + 676 = 729 entries.
    if (BaseEnvironment.isAcsPackage())
    {
      for (char c = 'a'; c <= 'z'; c++)
      {
        idVector.addElement(String.valueOf(c));
      }

      for (char c1 = 'A'; c1 <= 'Z'; c1++)
      {
        for (char c2 = 'A'; c2 <= 'Z'; c2++)
        {
          idVector.addElement(String.valueOf(c1) + String.valueOf(c2));
        }
      }
    }

    DataChoice temp = new DataChoice( "KEY_SESSION_ID",
                                      "RequestedID",
                                      idVector.elements(),
                                      false,
                                      env );
    temp.setProperties(iconProperties);
    addData(temp, env.getMessage("hod", "KEY_SESS_ID_DESC"));

    if (!BaseEnvironment.isAcsPackage())
    {
      DataBoolean temp2 = new DataBoolean( "KEY_AUTO_LAUNCH",
                                           "autoLaunch",
                                           "KEY_YES",
                                           "KEY_NO",
                                           env,
                                           env.getMessage("hod", "KEY_AUTO_LAUNCH_Y_DESC"),
                                           env.getMessage("hod", "KEY_AUTO_LAUNCH_N_DESC") );
      // Starts as false before the stored properties are applied.
      temp2.setValue("false");
      temp2.setProperties(iconProperties);
      addData(temp2);
    }

    if (!Environment.inWCT() && !BaseEnvironment.isAcsPackage())
    {
      embedded = new DataBoolean( "KEY_EMBEDDED",
                                           "Embedded",
                                           "KEY_YES",
                                           "KEY_NO",
                                           true,
                                           env,
                                           env.getMessage("hod", "KEY_EMBEDDED_Y_DESC"),
                                           env.getMessage("hod", "KEY_EMBEDDED_N_DESC") );
      embedded.setValue("false");
      embedded.setProperties(iconProperties);
      // Registers the panel so propertyChange can toggle the watermark items when this value
      // flips.
      embedded.addPropertyChangeListener(this);
      addData(embedded);
    }
  }

  private void addAutoStart()
  {
    Properties choices = new Properties();
    choices.put("KEY_NONE", "none");
    // "none" is always offered; applet and macro are added only when the matching package
    // capability is supported.
    if (PkgCapability.hasSupport(15))
    {
      choices.put("KEY_APPLET", "applet");
    }
    if (PkgCapability.hasSupport(8))
    {
      choices.put("KEY_MACRO", "macro");
    }

    // The ACS package labels the choice for macros only.
    String choiceLabel = BaseEnvironment.isAcsPackage() ? "KEY_MACRO" : "KEY_APPLET_MACRO";
    DataChoice temp3 = new DataChoice(  choiceLabel,
                                        "autostart",
                                        choices,
                                        false,
                                        false,
                                        env );
    temp3.setAccessName(env.getMessage("hod", "KEY_AUTO_START_OPTIONS").concat(env.getMessage("hod", "KEY_APPLET_MACRO")));
    DataText temp4 = new DataText( "KEY_LABEL_NAME",
                                   "autostartName",
                                   env );
    DataText temp5 = new DataText( "KEY_PARAM_OPTIONAL",
                                   "autostartParam",
                                   env );

    Properties showHide1 = new Properties();
    showHide1.put("none", "disable");

    Properties showHide2 = new Properties();
    showHide2.put("applet",  "enable");
    showHide2.put("macro",   "enable");

    // The name field's map lists only none as disable, with enable as the other argument. The
    // parameter field's map lists applet and macro as enable, with disable as the other argument.
    temp3.addSlave(temp4, showHide1, "enable");
    temp3.addSlave(temp5, showHide2, "disable");

    temp3.setProperties(iconProperties);
    temp4.setProperties(iconProperties);
    temp5.setProperties(iconProperties);

    // Runs only after both slaves are registered and all three items have their properties.
    temp3.initSlave();

    addData(temp3, env.getMessage("hod", "KEY_AUTOSTART_DESC"));
    addData(temp4, env.getMessage("hod", "KEY_STARTNAME_DESC"));
    addData(temp5, env.getMessage("hod", "KEY_STARTPARAM_DESC"));

    // Groups the auto-start items just added under the auto-start options heading.
    DataGroup temp6 = new DataGroup(env.getMessage("hod", "KEY_AUTO_START_OPTIONS"), "autostart", 3);
    addGroup(temp6);

    DataBoolean g = new DataBoolean("KEY_AUTOSTART_HLLAPIENABLER",
                                    "startHLLAPIEnabler",
                                    "KEY_YES",
                                    "KEY_NO",
                                    env,
                                    env.getMessage("hod", "KEY_AUTOSTART_HLLAPIENABLER_Y_DESC"),
                                    env.getMessage("hod", "KEY_AUTOSTART_HLLAPIENABLER_N_DESC"));
    addData(g);

    // Disabled on 64-bit or in the ACS package.
    String mProp = env.isML64bit();
    boolean is64bit = false;
    // A null property counts as not 64-bit; only a case-insensitive "true" disables the item.
    if (mProp != null) is64bit = mProp.equalsIgnoreCase("true");
    if ((is64bit) || BaseEnvironment.isAcsPackage()) g.setEnabled(false);

  }
}

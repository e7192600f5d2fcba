/*
 * Fills the screen options panel with rows chosen by an icon code. The rows can include cursor
 * style, light pen, 3270 input area indication, and, outside WCT, a watermark choice with a
 * configure button. propertyChange handles watermark choice events and enables the button only for
 * "true". Clicking the button opens WatermarkOptions on the enclosing frame.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HOD.common.gui.HButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.util.Properties;

/**
 * A Panel that holds the screen options
 */

public class DataPanelScreen extends DataPanel implements ActionListener {
  /**
   * Set only by the four-argument constructor, which is also the only caller of addWatermark, the
   * method that reads it.
   */
  Config config;
  private HButton watermark_button;
  DataButton watermarConfigureButton;
  DataBoolean watermarkChoice;

  public DataPanelScreen(String icon, Environment e) {
    super(e);
    addCursorStyle();
    // Codes "1" and "4" get light pen and input area indication here, while the other constructor
    // gives "4" no input area row.
    if (icon.equals("1") || icon.equals("4")) {
      addLightpen();
      add3270InputAreaIndicationOption();
    }
  }

  public DataPanelScreen(String icon, Environment e, Config cfg, DataPanel dp) {
    super(e);

    config = cfg;
    if (icon.equals("1")) {
      addCursorStyle();
      addLightpen();
      add3270InputAreaIndicationOption();
      if (!Environment.inWCT())
        addWatermark();
    } else if (icon.equals("2")) {
      addCursorStyle();
      if (!Environment.inWCT())
        addWatermark();
    } else if (icon.equals("4")) {
      addCursorStyle();
      addLightpen();
      if (!Environment.inWCT())
        addWatermark();
    } else if (icon.equals("3")) {
      addCursorStyle();
      if (!Environment.inWCT())
        addWatermark();
    }
  }

  private void addCursorStyle() {

    DataBoolean displayCursor = new DataBoolean("KEY_CURSOR_STYLE", "blockCursor", "KEY_BLOCK_CURSOR", "KEY_UNDER_CURSOR", env, env.getMessage("hod", "KEY_BLK_CRSR_DESC"), env.getMessage("hod", "KEY_UNDRLINE_CRSR_DESC"));
    addData(displayCursor);
  }

  private void addLightpen() {
    // The light pen row is added only when package capability 67 is supported.
    if (PkgCapability.hasSupport(67)) {
      DataBoolean light = new DataBoolean("KEY_TOGGLE_LIGHT_PEN_MODE", "lightPenMode", "KEY_YES", "KEY_NO", env, env.getMessage("hod", "KEY_LIGHTPEN_Y_DESC"), env.getMessage("hod", "KEY_LIGHTPEN_N_DESC"));
      addData(light);
    }
  }

  private void add3270InputAreaIndicationOption() {
    Properties p = new Properties();

    // Each key maps to itself, so the stored value is the same text as the option.
    p.put("", "");
    p.put("Underdot,DisplayAndNonDisplay", "Underdot,DisplayAndNonDisplay");
    p.put("UnderDot,NonDisplay", "UnderDot,NonDisplay");
    p.put("UnderDot,Display", "UnderDot,Display");
    p.put("UnderLine,Display", "UnderLine,Display");
    p.put("3DLowered,DisplayAndNonDisplay", "3DLowered,DisplayAndNonDisplay");
    p.put("3DLowered,Display", "3DLowered,Display");
    p.put("3DLowered,NonDisplay", "3DLowered,NonDisplay");
    p.put("3DRaised,DisplayAndNonDisplay", "3DRaised,DisplayAndNonDisplay");
    p.put("3DRaised,Display", "3DRaised,Display");
    p.put("3DRaised,NonDisplay", "3DRaised,NonDisplay");

    String name = env.nls("KEY_SCR_3270_INPUT_AREA_INDICATION");
    // If the lookup returns the key unchanged, an English label is used instead.
    if ("KEY_SCR_3270_INPUT_AREA_INDICATION".equals(name))
      name = "Input Area Indication";

    DataChoice o = new DataChoice(name, "3270InputAreaIndication", p, true, false, env);
    // propertyChange ignores events from this choice, because it only checks for watermarkChoice.
    o.addPropertyChangeListener(this);
    addData(o);
  }

  private void addWatermark() {

    Properties p = new Properties();
    p.put(String.valueOf(true), "enable");
    p.put(String.valueOf(false), "disable");

    watermarkChoice = new DataBoolean("KEY_WATERMARK_LABEL", "Watermark", "KEY_YES", "KEY_NO", env, env.getMessage("hod", "KEY_SHOW_WATERMARK"), env.getMessage("hod", "KEY_DONOT_SHOW_WATERMARK"));
    watermarkChoice.setProperties(config.get("Terminal"));
    // The initial enabled state of the configure button comes from the saved Terminal setting,
    // compared with the string "true".
    boolean shown = watermarkChoice.getValue().equals("true");
    watermarkChoice.addPropertyChangeListener(this);

    watermarConfigureButton = new DataButton(env.getMessage("hod", "KEY_WATERMARK_CONFIGURE_BUTTON"), env);
    watermark_button = watermarConfigureButton.getButton();
    watermark_button.addActionListener(this);


    // In the ACS package only the button row is added, relabeled as the watermark row; the choice
    // still gets its listener but is not placed on the panel.
    if (BaseEnvironment.isAcsPackage()) {
      watermarConfigureButton.getLabelField().setText(env.getMessage("hod", "KEY_WATERMARK_LABEL"));
      watermarConfigureButton.getLabelField().setAccessDesc(env.getMessage("hod", "KEY_WATERMARK_PROPERTIES"));
      watermarConfigureButton.getLabelField().setLabelFor(watermarConfigureButton.getDataField());
      addData(watermarConfigureButton);
    } else {
      addData(watermarkChoice);
      addData(watermarConfigureButton);
      // The group starts at the row named "Watermark" and spans two rows, so the choice and the
      // button must be added just before it and in this order.
      addGroup(new DataGroup(env.getMessage("hod", "KEY_WATERMARK_PROPERTIES"), "Watermark", 2));
      watermarConfigureButton.setEnabled(shown);
      String brandedIcon = config.getProperty("Icon", "Embedded");
      if (brandedIcon == null) {
        brandedIcon = "false";
      }
      // An Embedded icon property of "true" (case ignored) disables both rows whatever the saved
      // setting; a missing property counts as "false".
      if (brandedIcon.equalsIgnoreCase("true")) {
        watermarkChoice.setEnabled(false);
        watermarConfigureButton.setEnabled(false);
      }
      Data dpCloseOnDisc = getDataObject("Embedded");
      // If the panel has an "Embedded" row, its false and true values are mapped to disable and
      // enable for both watermark rows.
      if (dpCloseOnDisc != null) {
        Properties slaveProperties = new Properties();
        slaveProperties.put(String.valueOf(false), "disable");
        slaveProperties.put(String.valueOf(true), "enable");
        dpCloseOnDisc.addSlave(watermarkChoice, slaveProperties, "enable");
        dpCloseOnDisc.addSlave(watermarConfigureButton, slaveProperties, "enable");
      }
    }
  }

  public DataButton getWatermarkChoiceButton() {
    return watermarConfigureButton;
  }

  public void propertyChange(PropertyChangeEvent e) {
    if (e.getSource() == watermarkChoice) {
      String value = (String)e.getNewValue();
      // Any other value, including null, disables the button.
      if ("true".equals(value))
        watermarConfigureButton.setEnabled(true);
      else
        watermarConfigureButton.setEnabled(false);
    }
  }

  public void actionPerformed(ActionEvent event) {
    if (event.getSource() == watermark_button) {
      // Each click builds a new WatermarkOptions with this panel's config and the frame that
      // encloses the panel.
      new WatermarkOptions(env, config, AWTUtil.findParentFrame(getParent()));
    }
  }

  public void setSlaves() {
  }
}

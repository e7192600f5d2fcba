/*
 * Shows a modal form with the watermark text and an opacity field limited to 100 and preset to 20.
 * It loads the "Terminal" settings of the configuration into a copy, then writes them back only
 * when OK is pressed.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Modal dialog for the watermark of a session's screen: its text and its opacity in percent
 * (Terminal/WatermarkText, WatermarkOpacity). OK writes them into the configuration.
 */
public class WatermarkOptions extends HDialog implements ActionListener
{
  private Config config;
  private DataPanel panel;
  private HButton ok;

  public WatermarkOptions(Environment env, Config config, Frame parent)
  {
    super(parent, env.getMessage("hod", "KEY_WATERMARK_PROPERTIES"), true);
    this.config = config;
    panel = new DataPanel(env);
    panel.addData(new DataText("KEY_WATERMARK_TEXT", "WatermarkText", env));
    DataText opacity = new DataText("KEY_WATERMARK_OPACITY", "WatermarkOpacity", true, false, env);
    opacity.setMax("100");
    opacity.setValue("20");
    panel.addData(opacity);
    // The panel works on a clone, so Cancel leaves the configuration untouched; values found in
    // the settings replace the preset 20.
    panel.setProperties((java.util.Properties)config.get("Terminal").clone());
    ok = new HButton(env.getMessage("hod", "KEY_OK"));
    HButton cancel = new HButton(env.getMessage("hod", "KEY_CANCEL"));
    ok.addActionListener(this);
    cancel.addActionListener(this);
    HPanel buttons = new HPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
    buttons.add(ok);
    buttons.add(cancel);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add("Center", panel);
    getContentPane().add("South", buttons);
    pack();
    AWTUtil.center(this, parent);
    // Because the dialog is modal, this call returns only once the dialog closes, so the
    // constructor does not return before then.
    setVisible(true);
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == ok)
      config.get("Terminal").putAll(panel.getProperties());
    dispose();
  }
}

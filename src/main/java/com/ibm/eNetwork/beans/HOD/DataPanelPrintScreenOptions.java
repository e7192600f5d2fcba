/*
 * Wraps a DataPanelPrintScreenOptionsPane, which fills the center of a BorderLayout. Option
 * visibility, the Java mode and property get and set calls are passed straight through to the
 * pane.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;

import java.awt.BorderLayout;
import java.util.Properties;

/**
 * Panel containing the print screen only options in the configuration dialog.
 */
public class DataPanelPrintScreenOptions extends DataPanel {
  /**
   * Every public method delegates to this pane, so each constructor must set it; the two shorter
   * constructors build one and pass it on.
   */
  private DataPanelPrintScreenOptionsPane dpPSOP = null;

  public DataPanelPrintScreenOptions(PrintScreenOptions pso, Environment e, String javaMode) {
    this(pso, e, javaMode, new DataPanelPrintScreenOptionsPane(pso, e, javaMode));
  }

  public DataPanelPrintScreenOptions(Environment e) {
    this(e, new DataPanelPrintScreenOptionsPane(e));
  }

  public DataPanelPrintScreenOptions(PrintScreenOptions pso, Environment e, String javaMode, DataPanelPrintScreenOptionsPane dpPSOP) {
    super(e);

    this.dpPSOP = dpPSOP;

    setLayout(new BorderLayout());
    add("Center", this.dpPSOP);
  }

  public DataPanelPrintScreenOptions(Environment e, DataPanelPrintScreenOptionsPane dpPSOP) {
    super(e);

    this.dpPSOP = dpPSOP;

    setLayout(new BorderLayout());
    add("Center", this.dpPSOP);
  }

  public void showOptions(boolean flag) {
    dpPSOP.showOptions(flag);
  }

  public void setJavaMode(String className) {
    dpPSOP.setJavaMode(className);
  }

  public Properties getProperties() {
    return dpPSOP.getProperties();
  }

  public void setProperties(Properties list) {
    dpPSOP.setProperties(list);
  }
}

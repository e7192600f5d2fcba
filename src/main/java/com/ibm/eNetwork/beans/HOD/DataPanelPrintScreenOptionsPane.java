/*
 * Builds three rows (header, footer and background colour option) and fills them from a
 * PrintScreenOptions bean with setObject. While auto update is on, each change is set back into
 * that bean. getProperties adds the Java printing mode whenever one has been set.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;

import java.util.Properties;

/**
 * The rows of the print screen options, named after the properties of PrintScreenOptions. The
 * Java printing mode, when set, is kept as "printScreenJavaMode".
 */
public class DataPanelPrintScreenOptionsPane extends DataPanel
{
  private String javaMode;

  public DataPanelPrintScreenOptionsPane(Environment env)
  {
    // Uses a new options bean and no Java mode.
    this(new PrintScreenOptions(), env, null);
  }

  public DataPanelPrintScreenOptionsPane(PrintScreenOptions pso, Environment env, String javaMode)
  {
    super(env);
    this.javaMode = javaMode;
    addData(new DataText("KEY_PRINT_HEADER", "printScreenHeader", env));
    addData(new DataText("KEY_PRINT_FOOTER", "printScreenFooter", env));
    Properties colors = new Properties();
    colors.put("KEY_PRINT_BKGRND_NONE", "PrintScreenBackgroundColorOptionNone");
    colors.put("KEY_PRINT_BKGRND_SUBSET", "PrintScreenBackgroundColorOptionSubset");
    colors.put("KEY_PRINT_BKGRND_ALL", "PrintScreenBackgroundColorOptionAll");
    addData(new DataChoice("KEY_PRINT_BKGRND", "printScreenBackgroundColorOption", colors, false, false, env));
    // Must follow the addData calls, because setObject fills only rows that already exist.
    setObject(pso);
  }

  /**
   * Shows or hides the rows.
   */
  public void showOptions(boolean flag)
  {
    for (int i = 0; i < getDataObjects().size(); i++)
      ((Data)getDataObjects().elementAt(i)).setVisible(flag);
    // Triggers a new layout; DataPanelLayout skips hidden rows, so hiding them all shrinks the
    // panel.
    revalidate();
  }

  public void setJavaMode(String className)
  {
    javaMode = className;
  }

  public Properties getProperties()
  {
    Properties p = super.getProperties();
    // A null mode adds nothing and leaves any earlier printScreenJavaMode entry in the table.
    if (javaMode != null)
      p.put("printScreenJavaMode", javaMode);
    return p;
  }
}

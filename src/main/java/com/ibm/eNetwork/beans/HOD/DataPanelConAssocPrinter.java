/*
 * Builds the associated printer panel, which has a choice of printer session names and a yes/no
 * option for terminating the associated printer; both exist only when package capability 6 is
 * supported. In the ACS package the choices are an empty entry followed by every printer from
 * SessionManager. Otherwise the choices are the names of configurations whose icon interface is
 * the 5250 host print icon. propertyChange handles changes to the printer choice and sets both the
 * association check flag and the enabled state of the terminate option.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.Icon;
import com.ibm.eNetwork.HOD.acs.SessionManager;
import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PkgCapability;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

public class DataPanelConAssocPrinter extends DataPanel implements PropertyChangeListener {
  public static final String ASSOCIATED_PRINTER_SESSION = "associatedPrinterSession";
  public static final String TERM_ASSOCIATED_PRINTER = "termAssociatedPrinter";

  private DataBoolean termAssocPrinter;
  private DataChoice associatedPrinter;

  /**
   * propertyChange overwrites this at the end of construction, so afterwards it reflects whether a
   * printer is selected.
   */
  private boolean prtAssocCheck = false;
  private boolean associateEnable = true;

  public DataPanelConAssocPrinter(Environment env, Config config, DataPanel parent) {
    super(env);

    if (PkgCapability.hasSupport(6)) {
      Vector choices = new Vector();

      // Build a list of printer icons that are available
      if (BaseEnvironment.isAcsPackage()) {
        // This empty entry is index 0, which propertyChange treats as having no printer.
        choices.add("");

        Vector printers = SessionManager.getAllPrinters(false);

        for (int i = 0; i < printers.size(); i++) {
          choices.addElement(((Icon)printers.elementAt(i)).getConfig().getProperty("Icon", "name"));
        }
      }
      else {
        Vector configs = env.getConfigurations();

        for (int i = 0; i < configs.size(); i++) {
          Config cfg = (Config)configs.elementAt(i);

          String itVal = cfg.getProperty("Icon", "interface");

          if (null != itVal) {
            if (itVal.equals("com.ibm.eNetwork.HOD.icons.HostPrintIcon5250"))
              choices.addElement(cfg.getProperty("Icon", "name"));
          }
        }
      }

      associatedPrinter = new DataChoice("KEY_ASSOCIATED_PRINTER_SESSION", ASSOCIATED_PRINTER_SESSION, choices.elements(), false, env);

      addData(associatedPrinter, env.getMessage("hod", "KEY_ASSOC_PRT_DESC"));

      associatedPrinter.setProperties(config.get("Icon"));
      associatedPrinter.addPropertyChangeListener(this);

      termAssocPrinter = new DataBoolean("KEY_ASSOCIATED_PRINTER_QUESTION", TERM_ASSOCIATED_PRINTER, "KEY_YES", "KEY_NO", env, env.getMessage("hod", "KEY_ASSOC_PRT_Y_DESC"), env.getMessage("hod", "KEY_ASSOC_PRT_N_DESC"));

      termAssocPrinter.setProperties(config.get("Icon"));
      addData(termAssocPrinter);

      if (prtAssocCheckRequired()) {
        ((DataPanelSession)parent).setFirstFocus(associatedPrinter);
        enablePrtAssocCheck(false);
      }
      // Calling with null aligns the flag and the terminate option with the selection just loaded
      // from config; the event is never read.
      propertyChange(null);
    }
  }

  public void propertyChange(PropertyChangeEvent e) {
    // In the ACS package, selecting index 0 turns off the association check and disables the terminate option.
    boolean hasPrinter = !BaseEnvironment.isAcsPackage() || associatedPrinter.getSelectedIndex() != 0;
    enablePrtAssocCheck(hasPrinter);
    // The listener is registered on associatedPrinter before termAssocPrinter is created, so this
    // guard covers calls made in that window.
    if (termAssocPrinter != null) {
      termAssocPrinter.setEnabled(hasPrinter);
    }
  }

  public void enablePrtAssocCheck(boolean flag) {
    prtAssocCheck = flag;
  }

  public boolean prtAssocCheckRequired() {
    return prtAssocCheck;
  }

  public boolean isAssocPrtEnabled() {
    return associateEnable;
  }

  public void setAssocPrtEnabled(boolean flag) {
    associateEnable = flag;
  }

  /**
   * Null when capability 6 is unsupported, because both fields are set only inside the
   * constructor's guarded branch.
   */
  public DataChoice getAssocPrt() {
    return associatedPrinter;
  }

  public DataBoolean getTermAssocPrt() {
    return termAssocPrinter;
  }
}

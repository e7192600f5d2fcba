/*
 * Builds the file transfer options panel. It holds PC and host file name fields in a caller-chosen
 * order, a text/binary mode choice, an options button, and bidirectional text settings chosen by
 * bidiType. Values 1 and 2 add host orientation, plus PC orientation and file type when the
 * PCommMode parameter is missing or "false". Value 1 adds symmetric swap and round trip; value 2
 * adds those and also the lam-alef and numerals items. getProperties takes the base class's
 * collected values, adds SetClear from the FileTransfer passed to setObject, and removes keys for
 * items that bidiType leaves off the panel.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;

import java.util.Properties;

public class DataPanelTransfer extends DataPanel
{
  /**
   * Keys under which the panel's items store their values; the three mode constants are values the
   * mode choice can hold.
   */
  public final static String PC_FILE_NAME = "PCfileName";
  public final static String HOST_FILE_NAME = "hostFileName";
  public final static String OPTIONS_BUTTON = "optionsButton";
  public final static String MODE = "mode";
  public final static String TEXT_MODE_VALUE = "text";
  public final static String BINARY_MODE_VALUE = "binary";
  public final static String AUTOMATIC_MODE_VALUE = "automatic";

  /**
   * All seven booleans are built for every panel, but only the ones bidiType selects are added to
   * it.
   */
  private DataBoolean hostOrientation, pcOrientation, pcFileType, lam_AlefExpansion, lam_AlefCompression, sym_Swap, round_Trip;
  private DataChoice numerals, transferMode;
  private DataText pcFileName, hostFileName;
  private DataButton optionsButton;
  /**
   * Set only by setObject, and getProperties dereferences it, so setObject must be called before
   * getProperties.
   */
  private FileTransfer fileTransfer;
  /**
   * Compared with 0, 1 and 2 in the constructor and in getProperties to decide which bidirectional
   * items exist.
   */
  private int bidiType;
  private Properties modeChoices;

//-----------------------------------------
  public DataPanelTransfer(Environment env, int bidiType, boolean pcFileNameFirst)
//-----------------------------------------
  {
    super(env);
    this.bidiType = bidiType;

    DataPanelLayout dpl = (DataPanelLayout) getLayout();
    dpl.setMaxDataWidth(300);

    // Both file name items read their labels from the filex message group, like the other items
    // here.
    pcFileName = new DataText("KEY_PC_FILE_NAME", PC_FILE_NAME, false, true, env, "filex", true);
    hostFileName = new DataText("KEY_HOST_FILE_NAME", HOST_FILE_NAME, false, true, env, "filex", true);
    optionsButton = new DataButton(env.getMessage("filex", "KEY_OPTIONS_DIALOG"), OPTIONS_BUTTON, env);

    // Order the file name fields as requested.
    if (pcFileNameFirst)
    {
      addData(pcFileName);
      addData(hostFileName);
    }
    else
    {
      addData(hostFileName);
      addData(pcFileName);
    }

    // Maps label keys to stored mode values; only text and binary are offered.
    modeChoices = new Properties();
    modeChoices.put("KEY_TEXT", TEXT_MODE_VALUE);
    modeChoices.put("KEY_BINARY", BINARY_MODE_VALUE);

    transferMode = new DataChoice("KEY_TRANSFER_MODE", MODE, modeChoices, true, false, true, env, "filex");

    // Registers the panel so its inherited propertyChange receives mode changes.
    transferMode.addPropertyChangeListener(this);
    addData(transferMode);

    addData(optionsButton);

    // Each bidirectional boolean passes a stored value string after each label key, for example
    // LEFTTORIGHT and RIGHTTOLEFT here, instead of plain true/false.
    hostOrientation = new DataBoolean( "KEY_HOST_FILE_ORIENTATION",
                                     "hostFileOrientation",
                                    "KEY_LEFT_TO_RIGHT",
                                    "LEFTTORIGHT",
                                    "KEY_RIGHT_TO_LEFT",
                                    "RIGHTTOLEFT",
                                    true,
                                    env,
                                    "filex",
                                    env.getMessage("filex", "KEY_HOST_LTR_DESC"),
                                    env.getMessage("filex", "KEY_HOST_RTL_DESC"));


    pcOrientation = new DataBoolean(  "KEY_PC_FILE_ORIENTATION",
                                     "PCFileOrientation",
                                    "KEY_LEFT_TO_RIGHT",
                                    "LEFTTORIGHT",
                                    "KEY_RIGHT_TO_LEFT",
                                    "RIGHTTOLEFT",
                                    true,
                                    env,
                                    "filex",
                                    env.getMessage("filex", "KEY_PC_LTR_DESC"),
                                    env.getMessage("filex", "KEY_PC_RTL_DESC"));

    pcFileType = new DataBoolean( "KEY_PC_FILE_TYPE",
                                 "PCFileType",
                                    "KEY_VISUAL",
                                    "VISUAL",
                                    "KEY_IMPLICIT",
                                    "IMPLICIT",
                                    true,
                                    env,
                                    "filex",
                                    env.getMessage("filex", "KEY_PC_VISUAL_DESC"),
                                    env.getMessage("filex", "KEY_PC_IMPLICIT_DESC"));

    lam_AlefExpansion = new DataBoolean( "KEY_LAM_ALEF_EXPANSION",
                                          "Lam_AlefExpansion",
                                          "KEY_LAM_ALEF_EXPANSION_ON",
                                          "Lam_AlefExpansionOn",
                                          "KEY_LAM_ALEF_EXPANSION_OFF",
                                          "Lam_AlefExpansionOff",
                                          true,
                                          env,
                                          "filex",
                                          env.getMessage("filex", "KEY_LAMALEF_EXP_ON_DESC"),
                                          env.getMessage("filex", "KEY_LAMALEF_EXP_OFF_DESC"));


    lam_AlefCompression = new DataBoolean(  "KEY_LAM_ALEF_COMPRESSION",
                                              "Lam_AlefCompression",
                                              "KEY_LAM_ALEF_COMPRESSION_ON",
                                              "Lam_AlefCompressionOn",
                                              "KEY_LAM_ALEF_COMPRESSION_OFF",
                                              "Lam_AlefCompressionOff",
                                              true,
                                              env,
                                              "filex",
                                              env.getMessage("filex", "KEY_LAMALEF_COMP_ON_DESC"),
                                              env.getMessage("filex", "KEY_LAMALEF_COMP_OFF_DESC"));

    sym_Swap = new DataBoolean( "KEY_SYM_SWAP",
                                "Sym_Swap",
                                "KEY_SYM_SWAP_ON",
                                "Sym_SwapOn",
                                "KEY_SYM_SWAP_OFF",
                                "Sym_SwapOff",
                                true,
                                env,
                                "filex",
                                env.getMessage("filex", "KEY_SWAP_ON_DESC"),
                                env.getMessage("filex", "KEY_SWAP_OFF_DESC"));

    round_Trip = new DataBoolean( "KEY_ROUND_TRIP",
                                  "Round_Trip",
                                  "KEY_ROUND_TRIP_ON",
                                  "Round_TripOn",
                                  "KEY_ROUND_TRIP_OFF",
                                  "Round_TripOff",
                                  true,
                                  env,
                                  "filex",
                                  env.getMessage("filex", "KEY_RT_ON_DESC"),
                                  env.getMessage("filex", "KEY_RT_OFF_DESC"));

    numerals = new DataChoice("KEY_NUMERALS", "Numerals", FileTransfer.NumeralsMap(), false, false, true, env, "filex");

    // Host orientation is always added for types 1 and 2. PC orientation and file type are added
    // only when PCommMode is missing or exactly "false".
    if ((bidiType == 2) || (bidiType == 1))
    {
      addData(hostOrientation);
      String pCommMode = env.getParameter("PCommMode");
      if ((pCommMode == null) || pCommMode.equals("false"))
      {
        addData(pcOrientation);
        addData(pcFileType);
      }
    }


    if (bidiType == 2)
    {
      addData(lam_AlefExpansion);
      addData(lam_AlefCompression);
      addData(sym_Swap);
      addData(round_Trip);
      addData(numerals);
      addData(numerals, env.getMessage("filex", "KEY_NUMERALS_DESC"));
    }

    // Type 1 gets only symmetric swap and round trip, without the lam-alef and numerals items.
    if (bidiType == 1)
    {
      addData(sym_Swap);
      addData(round_Trip);
    }
  }


//-----------------------------------------
  public Properties getProperties()
//-----------------------------------------
  {
    // SetClear is the string form of the clear value that the FileTransfer reports for its current
    // host type.
    Properties properties = super.getProperties();
    properties.put("SetClear", String.valueOf(fileTransfer.getClearValue(fileTransfer.getHostType())));

    // For bidiType 0, keys of items the constructor never added are removed. The PC keys use the
    // same PCommMode test as the constructor.
    if (bidiType == 0)
    {
      properties.remove("hostFileOrientation");
      String pCommMode = env.getParameter("PCommMode");
      if ((pCommMode == null) || pCommMode.equals("false"))
      {
        properties.remove("PCFileOrientation");
        properties.remove("PCFileType");
      }
      properties.remove("Sym_Swap");
      properties.remove("Round_Trip");
    }

    // Every type except 2 drops the lam-alef and numerals keys. For example, bidiType 1 keeps
    // Sym_Swap and Round_Trip but loses these three.
    if (bidiType != 2)
    {
      properties.remove("Lam_AlefExpansion");
      properties.remove("Lam_AlefCompression");
      properties.remove("Numerals");
    }

    return properties;
  }


//-----------------------------------------
  public void setObject(Object object)
//-----------------------------------------
  {
    // The cast throws ClassCastException unless object is a FileTransfer. The typed reference is
    // kept for getProperties.
    fileTransfer = (FileTransfer)object;
    super.setObject(object);
  }

}

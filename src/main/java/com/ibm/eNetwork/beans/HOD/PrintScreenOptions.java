package com.ibm.eNetwork.beans.HOD;

/**
 * The print screen settings of a session: header and footer lines and which background colours
 * are printed ("PrintScreenBackgroundColorOptionNone", "...Subset" or "...All").
 */
public class PrintScreenOptions
{
  private String printScreenHeader = "";
  private String printScreenFooter = "";
  private String printScreenBackgroundColorOption = "PrintScreenBackgroundColorOptionNone";

  public String getPrintScreenHeader()
  {
    return printScreenHeader;
  }

  public void setPrintScreenHeader(String s)
  {
    printScreenHeader = s;
  }

  public String getPrintScreenFooter()
  {
    return printScreenFooter;
  }

  public void setPrintScreenFooter(String s)
  {
    printScreenFooter = s;
  }

  public String getPrintScreenBackgroundColorOption()
  {
    return printScreenBackgroundColorOption;
  }

  public void setPrintScreenBackgroundColorOption(String s)
  {
    printScreenBackgroundColorOption = s;
  }
}

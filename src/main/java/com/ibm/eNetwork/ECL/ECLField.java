package com.ibm.eNetwork.ECL;

/**
 * One field of an ECLFieldList: a snapshot of its position, its attribute and its text at the
 * time the list was refreshed. The attribute is the field-plane value: 0x80 marks an attribute,
 * 0x40 protected, 0x20 numeric, 0x0C the display bits (00 normal, 04 normal pen-detectable,
 * 08 intense pen-detectable, 0C not displayed) and 0x01 modified.
 */
public class ECLField
{
  int StartPos;
  int EndPos;
  int FieldLen;
  int StartRow;
  int StartCol;
  int EndRow;
  int EndCol;
  int SesType;

  private char attribute;
  private char[] textPlane;

  ECLField(ECLPS ps, char[] textPlane, char[] rawTextPlane, char[] colorPlane, char[] exfieldPlane, char[] dbcsPlane, char[] gridPlane)
  {
    this.textPlane = textPlane;
  }

  void setFieldAttribute(char attribute)
  {
    this.attribute = attribute;
  }

  int getStartFieldPos()
  {
    return StartPos;
  }

  /** Returns the position of the field's first character. */
  public int GetStart()
  {
    return StartPos;
  }

  public boolean IsModified()
  {
    return (attribute & 0x01) != 0;
  }

  public boolean IsNumeric()
  {
    return (attribute & 0x20) != 0;
  }

  public boolean IsProtected()
  {
    return (attribute & 0x40) != 0;
  }

  public boolean IsHighIntensity()
  {
    return (attribute & 0x0C) == 0x08;
  }

  public boolean IsDisplay()
  {
    return (attribute & 0x0C) != 0x0C;
  }

  public boolean IsPenDetectable()
  {
    return (attribute & 0x0C) == 0x04 || (attribute & 0x0C) == 0x08;
  }

  /** The field's position, attribute and text, for example "ECLField(1,1-1,10 0xc0):Name". */
  public String toString()
  {
    String txt = (FieldLen == 0) ? "" : new String(textPlane, StartPos - 1, FieldLen);
    return "ECLField(" + StartRow + "," + StartCol + "-" + EndRow + "," + EndCol + " 0x" + Integer.toHexString(attribute) + "):" + txt;
  }
}

package com.ibm.eNetwork.beans.HOD;

/**
 * The BiDi attributes of a macro's database action. A conversion is made only when all of them
 * are set; an unset boolean reads false and an unset numeral shape "".
 */
public interface MacroSQLBIDIServices
{
  public boolean getHostFileOrientation();

  public boolean getPCFileOrientation();

  public boolean getHostFileType();

  public boolean getPCFileType();

  public boolean getLamAlefExpand();

  public boolean getLamAlefCompress();

  public boolean getSymmetricSwap();

  public boolean getRoundTrip();

  public String getNumeralShape();
}

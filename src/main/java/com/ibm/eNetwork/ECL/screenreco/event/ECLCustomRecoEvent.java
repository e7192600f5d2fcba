package com.ibm.eNetwork.ECL.screenreco.event;

import com.ibm.eNetwork.ECL.ECLPS;

import java.util.EventObject;

/**
 * Asks an ECLCustomRecoListener whether the screen in a presentation space matches the custom
 * rule with the given id.
 */
public class ECLCustomRecoEvent extends EventObject
{
  private ECLPS ps;
  private String id;

  public ECLCustomRecoEvent(Object source, ECLPS ps, String id)
  {
    super(source);
    this.ps = ps;
    this.id = id;
  }

  public ECLPS GetPS()
  {
    return ps;
  }

  public String GetID()
  {
    return id;
  }
}

package com.ibm.eNetwork.ECL.screenreco.event;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLScreenDesc;

import java.util.EventObject;

/**
 * Tells an ECLRecoDebugListener that a screen description was compared with a presentation
 * space, and whether it matched; each descriptor's IsMatch tells its own result.
 */
public class ECLRecoDebugEvent extends EventObject
{
  private ECLPS ps;
  private ECLScreenDesc description;
  private boolean match;

  public ECLRecoDebugEvent(Object source, ECLPS ps, ECLScreenDesc description, boolean match)
  {
    super(source);
    this.ps = ps;
    this.description = description;
    this.match = match;
  }

  public ECLPS GetPS()
  {
    return ps;
  }

  public ECLScreenDesc GetDescription()
  {
    return description;
  }

  public boolean IsMatch()
  {
    return match;
  }
}

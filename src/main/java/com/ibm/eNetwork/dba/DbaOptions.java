package com.ibm.eNetwork.dba;

import java.util.Properties;

/**
 * The options of a database transfer: the BiDi attributes of a macro's SQL action (roundtrip,
 * SymmetricSwap, LamAlefExpandOn, LamAlefCompressOn, PCVisual, HostVisual, PCOrientationLTR,
 * HostOrientationLTR, NumeralShape, DefaultDriver), as strings.
 */
public class DbaOptions
{
   private Properties options;

   public DbaOptions(Properties options)
   {
      this.options = options;
   }

   public Properties getProperties()
   {
      return options;
   }
}

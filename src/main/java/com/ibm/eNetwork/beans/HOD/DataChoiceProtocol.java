package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;

import java.util.Properties;

/**
 * The security of a session's connection, kept in the property "SSL": plain telnet ("false") or
 * TLS ("true").
 */
public class DataChoiceProtocol extends DataChoice
{
  public DataChoiceProtocol(Environment env)
  {
    super("KEY_SECURITY", "SSL", choices(), false, false, env);
    setValue("false");
  }

  private static Properties choices()
  {
    Properties p = new Properties();
    p.put("KEY_TELNET", "false");
    p.put("KEY_SSL", "true");
    return p;
  }

  public boolean isSSL()
  {
    return "true".equals(getValue());
  }
}

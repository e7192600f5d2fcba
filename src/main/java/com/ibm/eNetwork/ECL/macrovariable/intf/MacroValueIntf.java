package com.ibm.eNetwork.ECL.macrovariable.intf;

/**
 * A value that can also be a macro variable: it has an initial value, a reset, and the
 * &lt;create&gt; tag that declares it.
 */
public interface MacroValueIntf extends MacroEvaluableIntf
{
  public String format(int pad, boolean forceCreate);

  public String getRaw();

  public void setRaw(String rawText);

  public String getInitialValue();

  public void setInitialValue(String initValue);

  public void setReset(MacroEvaluableIntf reset);

  public Object getParameterObject();

  public Class getParameterClass();

  public void reset();

  public void reset(ClassLoader loader);
}

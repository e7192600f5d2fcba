/*
 * Applet base that prints each lifecycle call to standard output when debugging is on. On destroy
 * it can hold the calling thread forever instead of finishing teardown. Look-and-feel setup is
 * handed to HODLookAndFeelManager.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HApplet;

import java.applet.Applet;

public class BaseApplet extends HApplet
{
  /**
   * The flag is static, so once any instance turns it on it stays on for all later instances.
   */
  private static boolean debugAppletMethods = false;

  /**
   * Debugging turns on only when the DebugCode parameter parses to 32768; a missing or non-numeric
   * value throws inside the try and is ignored.
   */
  private void setDebug() { try { if (!debugAppletMethods)
        debugAppletMethods = Long.valueOf(getParameter("DebugCode")).intValue() == 32768L;
    }
    catch (Exception localException) {
    } }

  public BaseApplet()
  {
    setDebug();
    if (debugAppletMethods)
      System.out.println(getClass().getName() + "[" + hashCode() + "]  - Constructor");
  }

  public void addNotify()
  {
    setDebug();
    if (debugAppletMethods)
      System.out.println(getClass().getName() + "[" + hashCode() + "] - addNotify");
    super.addNotify();
  }

  public void init()
  {
    setDebug();
    if (debugAppletMethods)
      System.out.println(getClass().getName() + "[" + hashCode() + "]  - init");
    super.init();
  }

  /**
   * There is no setDebug call here; start and stop rely on the flag set by earlier lifecycle
   * calls.
   */
  public void start()
  {
    if (debugAppletMethods)
      System.out.println(getClass().getName() + "[" + hashCode() + "]  - start");
    super.start();
  }

  public void stop()
  {
    if (debugAppletMethods)
      System.out.println(getClass().getName() + "[" + hashCode() + "] - stop");
    super.stop();
  }

  protected void setLookAndFeel(Applet paramApplet)
  {
    HODLookAndFeelManager.createPlatformLookAndFeel(paramApplet);
  }

  protected void setLookAndFeel(Environment paramEnvironment) {
    HODLookAndFeelManager.createPlatformLookAndFeel(paramEnvironment);
  }

  public void destroy()
  {
    if (debugAppletMethods)
      System.out.println(getClass().getName() + "[" + hashCode() + "] - destroy");
    String str = System.getProperty("java.version");
    if (str != null)
    {
      Environment localEnvironment = Environment.createEnvironment();
      // On a 1.1 JVM, or without an Environment, teardown always goes ahead. For example, version
      // "1.4.2" with neither parameter set makes legacyLifecycle false, so the thread sleeps and
      // super.destroy is never reached; SessionPersist "false" lets teardown through.
      if ((!str.startsWith("1.1")) && (localEnvironment != null))
      {
        String sessionPersist = localEnvironment.getParameter("SessionPersist");
        // legacy_lifecycle counts only on versions other than 1.3 and 1.4.0.
        boolean legacyLifecycle = (!str.startsWith("1.3")) && (!str.startsWith("1.4.0")) && ("true".equals(localEnvironment.getParameter("legacy_lifecycle")));
        if ((!legacyLifecycle) && ((sessionPersist == null) || (Boolean.valueOf(sessionPersist).booleanValue())))
          performJava13Trick();
      }
    }
    super.destroy();
  }

  // Never returns; keeps the calling thread sleeping.
  private void performJava13Trick() {
    while (true)
      try {
        Thread.sleep(3000L);
      }
      catch (Exception localException)
      {
      }
  }
}

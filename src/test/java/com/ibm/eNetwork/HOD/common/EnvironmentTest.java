/*
 * Shows that Environment reads its arguments as name=value pairs and looks up its messages by key.
 */
package com.ibm.eNetwork.HOD.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EnvironmentTest
{
   @Test
   public void argumentsAreNameValuePairsReadWithoutRegardToCase()
   {
      // Each argument is split at its first '=', with spaces around name and value dropped, so the
      // URL keeps its own '='. "junk" has no '=' and "=novalue" has an empty name, and neither can
      // be found.
      Environment env = new Environment(new String[] { "DebugCode=2048", "HelpURL = http://h/x=y", "junk", "=novalue" });
      assertEquals("2048", env.getParameter("debugcode"));
      assertEquals("http://h/x=y", env.getParameter("HELPURL"));
      assertNull(env.getParameter("junk"));
      assertNull(env.getParameter(""));
      assertTrue(env.isDebug(2048L));
      assertFalse(env.isDebug(16384L));
      // createEnvironment hands back the environment just built rather than a new one.
      assertSame(env, Environment.createEnvironment());
      assertTrue(env.getPolicy() != null);
   }

   @Test
   public void messagesComeFromTheirBundleOrFallBackToTheKey()
   {
      Environment env = new Environment(new String[0]);
      assertEquals("OK", env.nls("KEY_OK"));
      // The argument fills the placeholder in the message, while an unknown key, or a bundle that
      // does not exist, gives back the key itself.
      assertEquals("Delete the session \"S1\"?", env.nls("KEY_DELETE_CONFIRM", "S1"));
      assertEquals("KEY_NOT_THERE", env.nls("KEY_NOT_THERE"));
      assertEquals("KEY_OK", env.getMessage("nosuchbundle", "KEY_OK"));
   }
}

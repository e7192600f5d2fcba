/*
 * Compiles a one-class package into a temporary folder with the system Java compiler. It then asks
 * CachedClassLoader.newForName for that class from an applet whose context is a dynamic proxy
 * listing the page's applets. The lookup throws ClassNotFoundException until a
 * CachedAppletSupportApplet whose code base is that folder joins the page, and then it succeeds.
 * With a null applet, a JDK class still loads as the very same String class.
 */
package com.ibm.eNetwork.HOD.common;

import static org.junit.Assert.*;

import com.ibm.eNetwork.HOD.common.cached.CachedAppletSupportApplet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Vector;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CachedClassLoaderTest
{
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   /** An applet on a page whose context holds the given applets. */
   private Applet onPage(Vector applets)
   {
      // The proxy answers only getApplets, with the elements of the live vector, and returns null
      // for every other method. Applets added to the vector later therefore appear on the page.
      AppletContext ctx = (AppletContext)Proxy.newProxyInstance(getClass().getClassLoader(),
         new Class[] { AppletContext.class },
         (p, m, a) -> m.getName().equals("getApplets") ? applets.elements() : null);
      Applet applet = new Applet();
      applet.setStub((AppletStub)Proxy.newProxyInstance(getClass().getClassLoader(),
         new Class[] { AppletStub.class },
         (p, m, a) -> m.getName().equals("getAppletContext") ? ctx
                    : null));
      // The applet itself is listed on its own page.
      applets.addElement(applet);
      return applet;
   }

   @Test
   public void loadsThroughSupportAppletOfThePage() throws Exception
   {
      File src = tmp.newFolder("src");
      File cls = tmp.newFolder("classes");
      File java = new File(src, "Extra.java");
      Files.write(java.toPath(), Collections.singleton("package x; public class Extra {}"));
      // Exit code 0 means compilation succeeded, which needs a JDK rather than a bare runtime.
      assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
         "-d", cls.getPath(), java.getPath()));

      Vector applets = new Vector();
      Applet applet = onPage(applets);
      try
      {
         CachedClassLoader.newForName(applet, "x.Extra");
         fail("found without the support applet");
      }
      catch (ClassNotFoundException e)
      {
      }
      CachedAppletSupportApplet support = new CachedAppletSupportApplet();
      support.setStub((AppletStub)Proxy.newProxyInstance(getClass().getClassLoader(),
         new Class[] { AppletStub.class },
         (p, m, a) -> m.getName().equals("getCodeBase") ? cls.toURI().toURL() : null));
      applets.addElement(support);
      assertEquals("x.Extra", CachedClassLoader.newForName(applet, "x.Extra").getName());
      // assertSame requires the identical Class object for String, not a second copy of the class.
      assertSame(String.class, CachedClassLoader.newForName(null, "java.lang.String"));
   }
}

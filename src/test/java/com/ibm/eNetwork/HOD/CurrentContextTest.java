/*
 * Checks where toolbar and key-remap settings are read from: the Config's own stanza by default,
 * or a file whose name is kept under a separate file stanza. Saving to a file records the name, an
 * empty name clears it, and a file that cannot be read drops the name and falls back to the
 * Config.
 */
package com.ibm.eNetwork.HOD;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CurrentContextTest
{
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   @Test
   public void toolbarSavedToFileAndLoadedBack() throws Exception
   {
      Config config = new Config();
      config.putProperty("Toolbar", "button1", "copy");
      ToolbarCurrentFile toolbar = new ToolbarCurrentFile(config);
      // With no ToolbarFile stanza the settings come from the Toolbar stanza.
      assertTrue(toolbar.getCurrentContext() instanceof ConfigCurrentContext);
      assertEquals("copy", toolbar.getCurrentContext().getProperties().getProperty("button1"));

      String file = new File(tmp.getRoot(), "my.bar").getPath();
      Properties p = new Properties();
      p.setProperty("button1", "paste");
      // Saving writes the properties to the file and records its path in ToolbarFile.
      toolbar.saveContext(file, p);
      assertEquals(file, config.getProperty("ToolbarFile", CurrentContext.FILE_NAME_PROPERTY));

      // A new instance over the same Config follows the recorded name and reads the file.
      CurrentContext loaded = new ToolbarCurrentFile(config).getCurrentContext();
      assertTrue(loaded instanceof FileCurrentContext);
      assertEquals("paste", loaded.getProperties().getProperty("button1"));

      // An empty name removes the ToolbarFile stanza and goes back to the Toolbar stanza's values.
      toolbar.loadContext("");
      assertNull(config.getNoCreate("ToolbarFile"));
      assertEquals("copy", toolbar.getCurrentContext().getProperties().getProperty("button1"));
   }

   @Test
   public void unreadableFileFallsBackToConfig()
   {
      Config config = new Config();
      config.putProperty("KeyRemap", "a", "b");
      // The named file does not exist in the temporary folder.
      config.putProperty("KeyRemapFile", CurrentContext.FILE_NAME_PROPERTY, new File(tmp.getRoot(), "gone.kmp").getPath());
      CurrentContextInfo info = new CurrentContextInfo(config, new CurrentContextRemapKeys());
      assertTrue(info.getCurrentContext() instanceof ConfigCurrentContext);
      assertEquals("b", info.getCurrentContext().getProperties().getProperty("a"));
      // Falling back also removes the stanza that named the missing file.
      assertNull(config.getNoCreate("KeyRemapFile"));
   }
}

/*
 * Fills a Toolbar stanza with two run-application items, builds the button bar from it and clicks
 * the first button, checking that the manager holds that item's program and not the other's.
 */
package com.ibm.eNetwork.HOD;

import static org.junit.Assert.*;

import com.ibm.eNetwork.HOD.awt.ImageButton;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.beans.HOD.HODTheme;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The saved toolbar of a session window, and the target of the button that is clicked. */
public class ButtonBarMgrTest
{
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   @Test
   public void eachRunApplicationButtonRunsItsOwnApplication() throws Exception
   {
      Environment env = new Environment(new String[] { "ProfileDir=" + tmp.getRoot() });
      Config config = new Config();
      // Two items split by commas, each of three fields split by "|"; the first item's last field
      // is one.exe.
      config.putProperty("Toolbar", "items", "120|One|one.exe,120|Two|two.exe");
      ButtonBarMgr mgr = new ButtonBarMgr(HODTheme.createInstance(env, "7"), false, env, config, null);
      ((ImageButton)mgr.getButtonBar().getComponent(0)).doClick();
      assertEquals("one.exe", mgr.getApplication());
   }
}

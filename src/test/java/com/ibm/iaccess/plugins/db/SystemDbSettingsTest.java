/*
 * Checks that database settings saved for one system come back for that system only, while another
 * system still gets the defaults of false and 250. The class points the settings store at a
 * Preferences node unique to this process and deletes that node when the class ends.
 */
package com.ibm.iaccess.plugins.db;

import static org.junit.Assert.assertEquals;

import com.ibm.iaccess.base.AcsSystemConfig;

import java.util.prefs.Preferences;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SystemDbSettingsTest {
    /**
     * The process id keeps test runs in different processes from writing to the same user
     * Preferences node.
     */
    private static final String NODE = "com/ibm/iaccess/test-settings-" + ProcessHandle.current().pid();

    @BeforeClass
    public static void node() {
        System.setProperty("acs.settings.node", NODE);
    }

    @AfterClass
    public static void removeNode() throws Exception {
        // removeNode deletes the whole subtree, so a later run starts from the defaults again.
        Preferences.userRoot().node(NODE).removeNode();
    }

    @Test
    public void savedPerSystemAndLoadedAgain() {
        SystemDbSettings one = new SystemDbSettings(new AcsSystemConfig("sys1.example"));
        assertEquals("false 250", one.isLoadAllListRows() + " " + one.getListPageSize());
        one.setLoadAllListRows(true);
        one.setListPageSize(40);
        one.save();
        // A fresh instance for the same host name must read back what save stored.
        SystemDbSettings again = new SystemDbSettings(new AcsSystemConfig("sys1.example"));
        assertEquals("sys1.example true 40", again.getUniqueKey() + " " + again.isLoadAllListRows() + " " + again.getListPageSize());
        SystemDbSettings other = new SystemDbSettings(new AcsSystemConfig("sys2.example"));
        assertEquals("false 250", other.isLoadAllListRows() + " " + other.getListPageSize());
    }
}

// Stand-in for the host application's settings manager: each savable is kept in a
// java.util.prefs node named by its class and key, under the node that the system property
// "acs.settings.node" names (default "com/ibm/iaccess/settings").
package com.ibm.iaccess.base;

import java.lang.reflect.Constructor;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class AcsClientSettingsManager {

    private static Preferences node(Class<?> cls, String key, boolean create) throws BackingStoreException {
        Preferences root = Preferences.userRoot().node(System.getProperty("acs.settings.node", "com/ibm/iaccess/settings"));
        String path = cls.getName() + "/" + key.replace('/', '_');
        if (!create && !root.nodeExists(path)) {
            return null;
        }
        return root.node(path);
    }

    /** Returns the stored copy, built through its (AcsSettingsCollection) constructor, or null. */
    public <T extends AcsAbstractSavable> T getSavableNoException(Class<T> cls, String key) {
        try {
            Preferences p = node(cls, key, false);
            if (p == null) {
                return null;
            }
            AcsSettingsCollection settings = new AcsSettingsCollection();
            for (String name : p.keys()) {
                settings.put(name, p.get(name, null));
            }
            Constructor<T> c = cls.getDeclaredConstructor(AcsSettingsCollection.class);
            c.setAccessible(true);
            T savable = c.newInstance(settings);
            savable.setKey(key);
            return savable;
        } catch (Exception e) {
            AcsLogUtil.logSevere(e);
            return null;
        }
    }

    void save(AcsAbstractSavable savable) throws BackingStoreException {
        Preferences p = node(savable.getClass(), savable.getKey(), true);
        p.clear();
        savable.getSettings().forEach(p::put);
        p.flush();
    }
}

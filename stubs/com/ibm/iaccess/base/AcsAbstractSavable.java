// Stand-in for the host application's savable settings object: named values under a key, saved
// through the settings manager (java.util.prefs).
package com.ibm.iaccess.base;

import java.util.prefs.BackingStoreException;

public abstract class AcsAbstractSavable {
    private final AcsSettingsCollection m_settings = new AcsSettingsCollection();
    private String m_key;

    protected AcsAbstractSavable() {
    }

    protected AcsAbstractSavable(AcsSettingsCollection settings) {
        m_settings.putAll(settings);
    }

    protected AcsAbstractSavable(String key) {
        m_key = key;
    }

    public String getKey() {
        return m_key;
    }

    void setKey(String key) {
        m_key = key;
    }

    public AcsSettingsCollection getSettings() {
        return m_settings;
    }

    /** Adds the given values; existing ones are replaced only when overwrite is set. */
    protected void addSettings(AcsSettingsCollection settings, boolean overwrite) {
        settings.forEach((k, v) -> {
            if (overwrite || !m_settings.containsKey(k)) {
                m_settings.put(k, v);
            }
        });
    }

    protected boolean getBooleanValue(String name, boolean def) {
        String v = m_settings.get(name);
        return v == null ? def : Boolean.parseBoolean(v);
    }

    protected void setBooleanValue(String name, boolean value) {
        m_settings.put(name, Boolean.toString(value));
    }

    protected int getIntValue(String name, int def) {
        try {
            String v = m_settings.get(name);
            return v == null ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    protected void setIntValue(String name, int value) {
        m_settings.put(name, Integer.toString(value));
    }

    public void save() throws BackingStoreException {
        AcsEnvironment.getEnvironment().getSettingsManager().save(this);
    }
}

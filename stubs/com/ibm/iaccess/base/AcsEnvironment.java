// Stand-in for the host application's environment: gives the settings manager.
package com.ibm.iaccess.base;

public final class AcsEnvironment {
    private static final AcsEnvironment ENVIRONMENT = new AcsEnvironment();
    private final AcsClientSettingsManager m_settingsManager = new AcsClientSettingsManager();

    private AcsEnvironment() {
    }

    public static AcsEnvironment getEnvironment() {
        return ENVIRONMENT;
    }

    public AcsClientSettingsManager getSettingsManager() {
        return m_settingsManager;
    }
}

// Stand-in for the host application's system configuration: here only the host name.
package com.ibm.iaccess.base;

public class AcsSystemConfig {
    private final String m_hostName;

    public AcsSystemConfig(String hostName) {
        m_hostName = hostName;
    }

    public String getHostName() {
        return m_hostName;
    }
}

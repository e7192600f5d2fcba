/*
 * Contract for an import or export session component: a filename, the resulting Config, and
 * visibility.
 */
package com.ibm.eNetwork.HOD.impExp;

import com.ibm.eNetwork.HOD.Config;

public interface ImpExpSessInterface
{
    public void setFilename(String name);

    public String getFilename();

    public Config getConfig();

    public void setVisible(boolean vis);
}

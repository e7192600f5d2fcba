// Stand-in for the host application's settings collection: named string values.
package com.ibm.iaccess.base;

import java.util.TreeMap;

public class AcsSettingsCollection extends TreeMap<String, String> {
    private static final long serialVersionUID = 1L;
}

// Stand-in for the host application's marker annotation: names the host method that calls the
// annotated member by reflection.
package com.ibm.iaccess.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface AcsReflectionTarget {
    String value();
}

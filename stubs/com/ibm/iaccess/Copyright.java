// Stand-in for the host application's copyright annotation: it only carries the notice text.
package com.ibm.iaccess;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Copyright {
    String value();
}

// Stand-in for the host application's checked exception carrying a message.
package com.ibm.iaccess.base.exception;

import com.ibm.iaccess.base.AcsMessage;

public class AcsException extends Exception {
    private static final long serialVersionUID = 1L;

    public AcsException(AcsMessage message) {
        super(message.getText());
    }
}

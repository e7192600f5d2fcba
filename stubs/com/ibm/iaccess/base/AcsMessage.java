// Stand-in for the host application's message: a type, a message key and its arguments, the
// text read from the plug-in's message bundle.
package com.ibm.iaccess.base;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class AcsMessage {
    public enum MESSAGETYPE {
        ERROR_MESSAGE_NODUMP
    }

    private final MESSAGETYPE m_type;
    private final String m_text;

    public AcsMessage(MESSAGETYPE type, String key, String[] args) {
        m_type = type;
        String pattern;
        try {
            pattern = ResourceBundle.getBundle("com.ibm.iaccess.mri.current.AcsMri_db").getString(key);
        } catch (MissingResourceException e) {
            pattern = key;
        }
        m_text = MessageFormat.format(pattern, (Object[]) args);
    }

    public String getText() {
        return m_text;
    }
}

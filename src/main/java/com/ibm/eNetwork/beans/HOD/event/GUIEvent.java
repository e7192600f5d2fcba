/*
 * Describes a user-interface action by a type string, an optional parameter string and a boolean
 * option. All three are set once by a constructor and only read afterwards. The bracketed static
 * strings are the action names that can be passed as the type.
 */
package com.ibm.eNetwork.beans.HOD.event;

public class GUIEvent extends HODEvent {
    public static String ALTCSR = "[altcsr]";
    public static String CUT = "[cut]";
    public static String CLEARRECT = "[clearrect]";
    public static String COPY = "[copy]";
    public static String COPY_TABLE = "[copytable]";
    public static String COPY_FIELDS_AS_TABLE = "[copyfieldsastable]";
    public static String COPYALL = "[copyall]";
    public static String COPYAPPEND = "[copyappend]";
    public static String COPY_VT_HISTORY = "[copyvthistory]";
    public static String START_VT_HISTORY_LOG = "[startvthistorylog]";
    public static String STOP_VT_HISTORY_LOG = "[stopvthistorylog]";
    public static String DBCSINP = "[dbcsinp]";
    public static String JUMP = "[jump]";
    public static String PASTE = "[paste]";
    public static String PASTENEXT = "[pastenext]";
    public static String PASTEFROMEXCEL = "[pastefromexcel]";
    public static String RULE = "[rule]";
    public static String SELECTALL = "[selectall]";
    public static String STARTMACRO = "[startmacro]";
    public static String CUT_PASTE_UNDO = "[undo]";

    /**
     * Stored exactly as given; nothing here checks it against the names above.
     */
    private String type;
    private String param;
    private boolean option;

    /**
     * Leaves param null and option false, their field defaults.
     */
    public GUIEvent(Object source, String type) {
        super(source);
        this.type = type;
    }

    public GUIEvent(Object source, String type, String param, boolean option) {
        super(source);
        this.type = type;
        this.param = param;
        this.option = option;
    }

    public String getType() {
        return type;
    }

    public String getParam() {
        return param;
    }

    public boolean getOption() {
        return option;
    }
}

package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;

import java.util.Vector;

/**
 * The look of a session window: the environment its labels come from, its session type and, for a
 * file-transfer session (type "7"), its menus and the buttons of its button bar. The labels and
 * help texts of the functions are in the "menu" bundle as FUNC_n and FUNC_n_HELP.
 */
public class HODTheme
{
   /** The menus of a file-transfer window: the menu's key, then its functions; 0 is a separator. */
   private static final Object[][] FTP_MENUS = {
      { "MENU_FILE", new int[] { 3 } },
      { "MENU_EDIT", new int[] { 86, 87, 0, 116 } },
      { "MENU_VIEW", new int[] { 13, 14, 60, 146, 221, 0, 95, 96, 0, 162, 163, 164, 165, 166, 167, 168, 169 } },
      { "MENU_COMMUNICATION", new int[] { 18, 19, 0, 59 } },
      { "MENU_ACTIONS", new int[] { 100, 101, 137, 138, 102, 0, 104, 105, 108, 109, 107, 110, 139, 0, 153, 148, 149 } },
      { "MENU_OPTIONS", new int[] { 90, 91, 92, 89, 0, 136 } },
      { "MENU_HELP", new int[] { 42 } } };
   /** The functions whose menu items are checked on and off. */
   private static final int[] CHECK_ITEMS = { 13, 14, 60, 146, 221, 95, 96, 90, 91, 92, 136, 209 };
   private static final int[] FTP_BUTTONS = { 18, 19, 0, 100, 101, 102, 0, 104, 105, 108, 109, 107, 110 };
   private static final int[] FTP_TRANSFER_BUTTONS = { 153, 148, 149 };

   private Environment env;
   private String sessionType;

   protected HODTheme(Environment env, String sessionType)
   {
      this.env = env;
      this.sessionType = sessionType;
   }

   public static HODTheme createInstance(Environment env, String sessionType)
   {
      return new HODTheme(env, sessionType);
   }

   /**
    * The theme of a session window as the window describes itself (its embedding, product name,
    * display mode and kept credentials only shape items this program does not show).
    */
   public static HODTheme createInstance(Environment env, String sessionType, String variant, String custom,
                                         String embedded, String product, String display, boolean keepCredentials)
   {
      return new HODTheme(env, sessionType);
   }

   public Environment getEnvironment()
   {
      return env;
   }

   public String getSessionType()
   {
      return sessionType;
   }

   private String text(String key)
   {
      return env == null ? key : env.getMessage("menu", key);
   }

   /** The item of a function, or a separator for function 0. */
   public ThemeItem item(int function, short type)
   {
      if (function == 0)
         return new ThemeItem((short)0, ThemeItem.SEPARATOR, (short)0, null, null, null, null, null);
      for (int i = 0; type != ThemeItem.BUTTON && i < CHECK_ITEMS.length; i++)
         if (CHECK_ITEMS[i] == function)
            type = ThemeItem.CHECK_ITEM;
      String help = env == null ? null : env.getMessage("menu", "FUNC_" + function + "_HELP");
      if (help != null && help.startsWith("FUNC_"))
         help = null;
      return new ThemeItem((short)function, type, (short)1, text("FUNC_" + function), help, null, null, null);
   }

   public int getMenuCount()
   {
      return "7".equals(sessionType) ? FTP_MENUS.length : 0;
   }

   public String getMenuName(int menu)
   {
      return text((String)FTP_MENUS[menu][0]);
   }

   public Vector getMenuItems(int menu)
   {
      return items((int[])FTP_MENUS[menu][1], (short)0);
   }

   /** The buttons of the window's button bar. */
   public Vector getButtons()
   {
      return "7".equals(sessionType) ? items(FTP_BUTTONS, ThemeItem.BUTTON) : new Vector();
   }

   /** The buttons of a file-transfer window's transfer list bar. */
   public Vector getTransferButtons()
   {
      return items(FTP_TRANSFER_BUTTONS, ThemeItem.BUTTON);
   }

   private Vector items(int[] functions, short type)
   {
      Vector v = new Vector();
      for (int i = 0; i < functions.length; i++)
         v.addElement(item(functions[i], type));
      return v;
   }
}

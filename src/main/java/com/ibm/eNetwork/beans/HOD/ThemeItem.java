package com.ibm.eNetwork.beans.HOD;

import java.awt.Image;

/**
 * One item of a session window's menus or button bar: the function it runs, its kind, its label
 * and help text, and for the run-application (120) and go-to-URL (119) buttons their target.
 */
public class ThemeItem
{
   public static final short BUTTON = 1;
   public static final short CHECK_ITEM = 2;
   public static final short SEPARATOR = 3;

   private short function;
   private short type;
   private short state;
   private String label;
   private String help;
   private Image image;
   private String application;
   private String url;

   public ThemeItem(short function, short type, short state, String label, String help, Image image,
                    String application, String url)
   {
      this.function = function;
      this.type = type;
      this.state = state;
      this.label = label;
      this.help = help;
      this.image = image;
      this.application = application;
      this.url = url;
   }

   public short getFunction() { return function; }

   public short getType() { return type; }

   public boolean isSeparator() { return type == SEPARATOR; }

   public String getLabel() { return label; }

   public String getHelp() { return help; }

   public Image getImage() { return image; }

   public String getApplication() { return application; }

   public String getURL() { return url; }
}

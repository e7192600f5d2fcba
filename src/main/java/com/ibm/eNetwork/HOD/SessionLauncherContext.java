package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.Environment;

import java.applet.Applet;
import java.awt.EventQueue;
import java.util.StringTokenizer;

/**
 * The work of the session launcher's page: a desktop of the local profile in the page, and the
 * sessions named by the page parameter "Sessions" (names separated by commas) started at once.
 */
public class SessionLauncherContext
{
   private Applet applet;
   private Environment env;
   private HODMainGUI desktop;

   public SessionLauncherContext(Applet applet)
   {
      this.applet = applet;
   }

   public void init()
   {
      env = new Environment(applet);
      env.initializeUser();
      desktop = new HODMainGUI(env);
      env.setMainPanel(desktop);
      final String names = env.getParameter("Sessions");
      if (names == null)
         return;
      // the sessions start on the event thread, as they do from the desktop's icons
      EventQueue.invokeLater(new Runnable()
      {
         public void run()
         {
            StringTokenizer st = new StringTokenizer(names, ",");
            while (st.hasMoreTokens())
            {
               String name = st.nextToken().trim();
               Icon icon = desktop.getIconPanel().getIcon(name);
               if (icon != null)
                  desktop.startEvent(icon);
               else
                  System.out.println(env.nls("KEY_SESSION_NOT_FOUND", name));
            }
         }
      });
   }

   /**
    * The sessions keep running in their own windows while the page is not shown.
    */
   public void stop()
   {
   }

   /**
    * Closes the sessions and forgets the page's environment.
    */
   public void destroy()
   {
      desktop.getSessionLabelPanel().closeAllSessions();
      Environment.remove(env);
   }
}

package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.awt.HODConfirmDialog;
import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.HOD.common.gui.HMenuBar;
import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.event.CommListener;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Method;

/**
 * The window of a running session. init keeps the configuration and the environment; once the
 * subclass has built its panel the window shows and the panel starts the session. Closing the
 * window closes the session.
 */
public abstract class RunnableSession extends HFrame implements RunnableInterface, CommListener
{
   protected static final Method GET_EXTENDED_STATE = extendedState();
   protected static final int MAXIMIZED_FIELD_VALUE = Frame.MAXIMIZED_BOTH;

   protected Config config;
   protected BaseEnvironment env;
   protected boolean isDisposed = false;
   private String id;

   private static Method extendedState()
   {
      try
      {
         return Frame.class.getMethod("getExtendedState");
      }
      catch (NoSuchMethodException e)
      {
         return null;
      }
   }

   public RunnableSession()
   {
   }

   public RunnableSession(Config config, Environment env) throws Exception
   {
      init(config, env);
   }

   public void init(Config config, BaseEnvironment env) throws Exception
   {
      this.config = config;
      this.env = env;
      setTitle((id == null ? "" : id + " - ") + config.getProperty("Icon", "name"));
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      addWindowListener(new WindowAdapter()
      {
         public void windowClosing(WindowEvent e)
         {
            close();
         }
      });
      // Runs after the subclass's init has added its panel.
      EventQueue.invokeLater(new Runnable()
      {
         public void run()
         {
            if (isDisposed)
               return;
            pack();
            setVisible(true);
            getRunnablePanel().autoStart();
         }
      });
   }

   public abstract RunnablePanel getRunnablePanel();

   public void setIDToUse(String id)
   {
      this.id = id;
   }

   public String getIDToUse()
   {
      return id;
   }

   public HMenuBar getHMenuBar()
   {
      return (HMenuBar)getJMenuBar();
   }

   /** A message of the session windows' bundle. */
   public String getMessage(String key, Object... args)
   {
      return env.getMessage("session", key, args);
   }

   public void close()
   {
      dispose();
   }

   /**
    * Closes the session's window; when the session's "confirmExitOn" is set, only once the user
    * agrees.
    */
   public void close(RunnableSession session)
   {
      if ("true".equalsIgnoreCase(session.config.getProperty("Icon", "confirmExitOn")))
      {
         HODConfirmDialog d = new HODConfirmDialog((Environment)env, session, "session", "KEY_CONFIRM_EXIT_TITLE",
                                                   "KEY_CONFIRM_EXIT", false, false);
         d.setConfirmName(session.config.getProperty("Icon", "name"));
         AWTUtil.center(d, session);
         d.show();
         if (!d.isOK())
            return;
      }
      session.close();
   }

   /** Brings the next open session window to the front. */
   public void jumpToNext(RunnableSession session)
   {
      Frame[] frames = Frame.getFrames();
      int me = java.util.Arrays.asList(frames).indexOf(session);
      for (int i = 1; i < frames.length; i++)
      {
         Frame f = frames[(me + i) % frames.length];
         if (f instanceof RunnableSession && f.isShowing())
         {
            f.toFront();
            f.requestFocus();
            return;
         }
      }
   }

   /** Opens another window of the same session. */
   public void runTheSame(RunnableSession session)
   {
      try
      {
         RunnableSession other = (RunnableSession)session.getClass().getDeclaredConstructor().newInstance();
         other.init((Config)session.config.clone(), session.env);
      }
      catch (Exception e)
      {
         System.out.println("RunnableSession.runTheSame(): " + e);
      }
   }

   /** Connects as the window's Connect function does. */
   public void connect()
   {
      runFunction(18);
   }

   public void disconnect()
   {
      runFunction(19);
   }

   private void runFunction(int function)
   {
      if (getHMenuBar() instanceof HODMenu)
         ((HODMenu)getHMenuBar()).fireFunctionEvent(new FunctionEvent(this, FunctionEvent.INTERNAL, "", function, true));
   }

   public void dispose()
   {
      isDisposed = true;
      super.dispose();
   }

   /** The title tells the state of the connection. */
   public void CommEvent(CommEvent e)
   {
      String name = (id == null ? "" : id + " - ") + config.getProperty("Icon", "name");
      setTitle(e.isCommReady() ? name : name + " (" + getMessage("KEY_COMM_" + e.getCommStatus()) + ")");
   }
}

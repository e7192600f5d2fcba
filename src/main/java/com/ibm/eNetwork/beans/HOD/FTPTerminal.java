/*
 * Joins an FTPScreen and an FTPSession, both built from this bean's properties, in one panel, and
 * wires the screen's commands to the session and the session's listings and status to the screen.
 * Commands other than abort, and logon requests, wait in a queue that a single daemon thread
 * drains in order, with a property change before and after each item. A stop counter, shared by
 * the caller's thread and that thread, lets a disconnect cancel a logon still waiting. Most other
 * methods forward to the screen or the session, or set a property.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.HOD.FunctionListener;
import com.ibm.eNetwork.beans.HOD.event.CommListener;
import com.ibm.eNetwork.beans.HOD.event.FTPCommandEvent;
import com.ibm.eNetwork.beans.HOD.event.FTPCommandListener;
import com.ibm.eNetwork.beans.HOD.event.FTPFileProgressListener;
import com.ibm.eNetwork.beans.HOD.event.FTPScreenListener;
import com.ibm.eNetwork.beans.HOD.event.FTPStatusListener;

import java.awt.BorderLayout;
import java.beans.PropertyVetoException;
import java.util.Properties;
import java.util.Vector;

/**
 * The FTP session bean of a file-transfer window: an FTPScreen over an FTPSession, made from the
 * same properties. The screen's commands, and the start of communication, run one after the other
 * on the terminal's own thread, so the screen stays live during a transfer; while one runs the
 * property "sessionBusy" is "true". An abort goes to the session at once.
 */
public class FTPTerminal extends HODPanelBean implements SessionInterface, FTPCommandListener
{
   /**
    * Serves as the trace name and as the worker thread's name.
    */
   private static final String TRACE_NAME = "FTPTerminal";

   private FTPSession session;
   private FTPScreen screen;
   /**
    * Pending work in arrival order, each an FTPCommandEvent or a Runnable; read and changed only
    * while holding this object's lock.
    */
   private Vector queue;
   /**
    * The thread draining the queue, or null when none runs; set and cleared only under the lock,
    * so at most one drains at a time.
    */
   private Thread worker;
   /**
    * Counts stopCommunication calls; volatile because queued logons read it on the worker thread.
    */
   private volatile int stops;

   public FTPTerminal(Properties props) throws PropertyVetoException
   {
      super(props);
      session = new FTPSession(getProperties());
      screen = new FTPScreen(getProperties());
      setLayout(new BorderLayout());
      add("Center", screen);
      // The screen's commands arrive at command() below.
      screen.addFTPCommandListener(this);
      session.addFTPFileListListener(screen);
      session.addFTPStatusListener(screen);
      // Lets the screen hear this bean's property changes.
      addPropertyChangeListener(screen);
   }

   /**
    * run() and work() use the queue with no null check, so this must have run before any command
    * arrives.
    */
   protected void init()
   {
      queue = new Vector();
   }

   protected Properties initDefaults()
   {
      return FTPScreenDefaults.defaults();
   }

   public String getTraceName()
   {
      return TRACE_NAME;
   }

   public FTPScreen getFTPScreen() { return screen; }

   public FTPSession getFTPSession() { return session; }

   /** The session whose connection the SSL and proxy handlers watch. */
   public FTPSession getSession() { return session; }

   /** A file-transfer session has no host-screen session under it. */
   public ECLSession getECLSession() { return null; }

   // ------------------------------------------------------------------ running work

   /** Runs a command of the screen or of a transfer list. */
   public void command(FTPCommandEvent ev)
   {
      // Abort skips the queue: queued, it would wait behind the very transfer it is meant to stop,
      // because the worker runs one item at a time.
      if ("abort".equals(ev.getCommand()))
         session.abort();
      else
         run(ev);
   }

   /**
    * The lock pairs with work()'s empty check: a new item is either seen by the running worker, or
    * the worker has already set itself to null and a new thread starts here, so no item is
    * stranded.
    */
   private synchronized void run(Object work)
   {
      queue.addElement(work);
      if (worker == null)
      {
         worker = new Thread(new Runnable()
         {
            public void run()
            {
               work();
            }
         }, TRACE_NAME);
         // A daemon thread does not keep the JVM running when only queued work is left.
         worker.setDaemon(true);
         worker.start();
      }
   }

   private void work()
   {
      while (true)
      {
         Object work;
         synchronized (this)
         {
            // Clearing worker inside the same lock as the empty check is what lets run() decide
            // safely whether to start a thread.
            if (queue.isEmpty())
            {
               worker = null;
               return;
            }
            // Takes the oldest item first, so commands run in the order the screen sent them.
            work = queue.elementAt(0);
            queue.removeElementAt(0);
         }
         // Fired outside the lock, so listeners cannot hold up run() or stopCommunication().
         firePropertyChange("sessionBusy", "false", "true");
         // A RuntimeException would otherwise end the thread with worker still set, and run()
         // would never start another, stalling every later item.
         try
         {
            // Anything that is not a command is a Runnable queued by startCommunication.
            if (work instanceof FTPCommandEvent)
               session.command((FTPCommandEvent)work);
            else
               ((Runnable)work).run();
         }
         catch (RuntimeException e)
         {
            e.printStackTrace();
         }
         // Also reached after a caught failure, so the busy state always ends.
         firePropertyChange("sessionBusy", "true", "false");
      }
   }

   /**
    * Sends the change through the inherited changes support.
    */
   private void firePropertyChange(String name, String oldValue, String newValue)
   {
      changes.firePropertyChange(name, oldValue, newValue);
   }

   /** Logs on, unless a disconnect comes first. */
   public void startCommunication()
   {
      // Snapshot of the stop count: if stops is 0 here and a disconnect makes it 1 before the
      // worker reaches the check, the logon is skipped. This covers a logon the worker has already
      // taken from the queue, which clearing the queue cannot reach.
      final int at = stops;
      run(new Runnable()
      {
         public void run()
         {
            if (at == stops)
               session.startCommunication();
         }
      });
   }

   /** Stops the running work and drops the work not yet started: a logon, or commands. */
   public void stopCommunication()
   {
      // Done under the lock that work() takes to dequeue, so each pending item is either dropped
      // here or already taken by the worker.
      synchronized (this)
      {
         stops++;
         queue.removeAllElements();
      }
      // The cleared queue does not hold the item now running, so the abort goes to the session
      // directly before the connection is stopped.
      session.abort();
      session.stopCommunication();
   }

   /** The user closed the logon dialog without logging on. */
   public void cancelLogin()
   {
      session.cancelLogon();
   }

   /** A prompt of the session was answered: the logon, waiting for it, goes on. */
   public void notifyFromSSHPrompt()
   {
      session.notifyFromSSHPrompt();
   }

   public boolean isCommStarted() { return session.isCommStarted(); }

   /** The session connects as its window opens unless "autoConnect" is "false". */
   public boolean isAutoConnect()
   {
      // A missing property also means true: "false".equalsIgnoreCase(null) is false, so the result
      // is true.
      return !"false".equalsIgnoreCase(getProperty("autoConnect"));
   }

   /**
    * Only "true", in any letter case, turns this on; a missing value gives false.
    */
   public boolean isSSL() { return "true".equalsIgnoreCase(getProperty("SSL")); }

   /**
    * Unlike the other flags, this comparison is case-sensitive.
    */
   public boolean isSSH() { return "SESSION_PROTOCOL_SSH".equals(getProperty("SecurityProtocol")); }

   public boolean isProxy() { return "true".equalsIgnoreCase(getProperty("proxy")); }

   // ------------------------------------------------------------------ logon

   public String getHost() { return session.getHost(); }

   public void setHost(String host) throws PropertyVetoException { setProperty("host", host); }

   public int getPort() { return session.getPort(); }

   public void setPort(int port) throws PropertyVetoException { setProperty("port", String.valueOf(port)); }

   public String getUserid() { return session.getUserid(); }

   public void setUserid(String userid) throws PropertyVetoException { setProperty("userid", userid); }

   /**
    * The password goes to the session and is not stored as a property.
    */
   public void setPassword(String password) throws PropertyVetoException { session.setPassword(password); }

   /**
    * Does the same as setPassword.
    */
   public void passPassword(String password) throws PropertyVetoException { session.setPassword(password); }

   public boolean isAnonymousLogin() { return session.isAnonymousLogin(); }

   public String getEmailAddress() { return session.getEmailAddress(); }

   public void setEmailAddress(String address) throws PropertyVetoException { setProperty("emailAddress", address); }

   public String getKeyStorePassword() { return getProperty("keyStorePassword"); }

   public void passKeyStorePassword(String password) throws PropertyVetoException { setProperty("keyStorePassword", password); }

   public String getKeyAliasPassword() { return getProperty("keyAliasPassword"); }

   public void passKeyAliasPassword(String password) throws PropertyVetoException { setProperty("keyAliasPassword", password); }

   public void setDisplaySessionName(String name) throws PropertyVetoException { setProperty("DisplaySessionName", name); }

   // ------------------------------------------------------------------ transfer settings

   public String getDefaultMode() { return session.getDefaultMode(); }

   /** "AUTO", "ASCII" or "BINARY"; listeners hear "defaultTransferMode". */
   public void setDefaultMode(String mode) throws PropertyVetoException { setProperty("defaultTransferMode", mode.toUpperCase()); }

   public String getAsciiTypes() { return session.getAsciiTypes(); }

   public void setAsciiTypes(String types) throws PropertyVetoException { setProperty("asciiTypes", types); }

   // ------------------------------------------------------------------ the screen's functions

   public String getView() { return screen.getView(); }

   /**
    * A vetoed change is ignored and the current view stays.
    */
   public void sideBySideView()
   {
      try
      {
         screen.setView(FTPScreen.SIDEBYSIDE);
      }
      catch (PropertyVetoException e)
      {
      }
   }

   public void stackedView()
   {
      try
      {
         screen.setView(FTPScreen.STACKED);
      }
      catch (PropertyVetoException e)
      {
      }
   }

   public boolean checkStatus(Object status) { return screen.checkStatus(status); }

   public void upload() { screen.upload(); }

   public void uploadAs() { screen.uploadAs(); }

   public void download() { screen.download(); }

   public void downloadAs() { screen.downloadAs(); }

   /**
    * Shows the screen's directory dialog text.
    */
   public void viewHost() { screen.showDirectoryDialogText(); }

   public void stopTransfer() { screen.stopTransfer(); }

   public void chdir() { screen.chdir(); }

   public void mkdir() { screen.mkdir(); }

   public void rename() { screen.rename(); }

   public void delete() { screen.delete(); }

   public void quote() { screen.quote(); }

   public void refresh() { screen.refresh(); }

   public void selectAll() { screen.selectAll(); }

   public void deselectAll() { screen.deselectAll(); }

   public Object getCopyInfo() { return screen.getCopyInfo(); }

   public void paste(String name, Object data) { screen.paste(name, data); }

   /**
    * Hands this terminal to the screen as the owner of the entries.
    */
   public Vector getFileEntries() { return screen.getFileEntries(this); }

   public boolean isRemoteSelected() { return screen.isRemoteSelected(); }

   public void setAddToTransferList(boolean on) { screen.setAddToTransferList(on); }

   public void requestFocus() { screen.requestFocus(); }

   // ------------------------------------------------------------------ listeners

   public void addCommListener(CommListener l) { session.addCommListener(l); }

   public void removeCommListener(CommListener l) { session.removeCommListener(l); }

   public void addFTPStatusListener(FTPStatusListener l) { session.addFTPStatusListener(l); }

   public void removeFTPStatusListener(FTPStatusListener l) { session.removeFTPStatusListener(l); }

   public void addFTPFileProgressListener(FTPFileProgressListener l) { session.addFTPFileProgressListener(l); }

   public void addFTPScreenListener(FTPScreenListener l) { screen.addFTPScreenListener(l); }

   public void removeFTPScreenListener(FTPScreenListener l) { screen.removeFTPScreenListener(l); }

   public void addFunctionListener(FunctionListener l) { screen.addFunctionListener(l); }

   public void removeFunctionListener(FunctionListener l) { screen.removeFunctionListener(l); }

   /**
    * Aborts the session's running work before the screen is disposed.
    */
   public void dispose()
   {
      session.abort();
      screen.dispose();
   }
}

package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.PasswordCipher;
import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.event.CommListener;
import com.ibm.eNetwork.beans.HOD.event.FTPCommEvent;
import com.ibm.eNetwork.beans.HOD.event.FTPCommandEvent;
import com.ibm.eNetwork.beans.HOD.event.FTPFileListEvent;
import com.ibm.eNetwork.beans.HOD.event.FTPFileListListener;
import com.ibm.eNetwork.beans.HOD.event.FTPFileProgressEvent;
import com.ibm.eNetwork.beans.HOD.event.FTPFileProgressListener;
import com.ibm.eNetwork.beans.HOD.event.FTPStatusEvent;
import com.ibm.eNetwork.beans.HOD.event.FTPStatusListener;
import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.security.intf.HODSSLIntf;
import com.ibm.eNetwork.security.intf.SSHIntf;
import com.ibm.eNetwork.security.ssh.HODSSHImpl;
import com.ibm.eNetwork.security.ssl.HODSSLImpl;
import com.ibm.network.ftp.FileInfo;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.SftpException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.net.ssl.SSLSocket;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.FTPSClient;
import org.apache.commons.net.io.CopyStreamAdapter;
import org.apache.commons.net.io.Util;

/**
 * The FTP client under the FTP screen. The protocol is done by commons-net's FTPClient; this class
 * logs on, lists the local and the remote directory, moves files both ways (also appending) and
 * runs the screen's commands (see FTPCommandEvent), reporting listings, progress (with an explicit
 * end), status messages of the "ftp" bundle and the state of the connection (comm status 1
 * connecting, 4 connected, 5 ready, 2 not connected). Commands run on the caller's thread.
 * With the property SSL "true" the connection is FTPS (commons-net's FTPSClient, explicit TLS,
 * protected data channel) through HODSSLImpl; with SecurityProtocol "SESSION_PROTOCOL_SSH" it is
 * SFTP through HODSSHImpl, which asks for what the server requires with the status "SSHLOGIN"
 * (argument: the prompt type) and waits for notifyFromSSHPrompt.
 */
public class FTPSession implements FTPSessionInterface
{
   private Properties props;
   private FTPClient client;
   private File localDir;
   private String password;
   private volatile boolean aborted;
   private int commStatus = 2;
   private String systemType;
   private boolean blockReuseCredentials;
   /** The level of the session's trace lines (see FSM). */
   public int traceLevel = 0;
   private Vector commListeners = new Vector();
   private Vector statusListeners = new Vector();
   private Vector fileListListeners = new Vector();
   private Vector progressListeners = new Vector();
   private HODSSLImpl ssl;
   private HODSSHImpl ssh;
   private final Object promptLock = new Object();
   private boolean promptAnswered;
   /**
    * The thread of the logon under way, and the thread whose disconnect stopped it. A stopped logon
    * reports no error; stopped from another thread it reports nothing more (no status, no listing).
    */
   private volatile Thread logon;
   private volatile Thread stopper;

   public FTPSession(Properties props)
   {
      this.props = props;
      setPassword(PasswordCipher.decrypt(props.getProperty("password")));
      localDir = new File(props.getProperty("localDirectory", System.getProperty("user.home"))).getAbsoluteFile();
   }

   public Properties getProperties() { return props; }

   public String getHost() { return props.getProperty("host", "localhost"); }

   public void setHost(String host) { props.setProperty("host", host); }

   public int getPort()
   {
      try
      {
         return Integer.parseInt(props.getProperty("port", "21").trim());
      }
      catch (NumberFormatException e)
      {
         return 21;
      }
   }

   public void setPort(int port) { props.setProperty("port", String.valueOf(port)); }

   public String getUserid() { return props.getProperty("userid"); }

   public void setUserid(String userid) { props.setProperty("userid", userid); }

   /** The plain password of the next logon; an empty one counts as none. */
   public void setPassword(String password) { this.password = "".equals(password) ? null : password; }

   public boolean isAnonymousLogin() { return "true".equalsIgnoreCase(props.getProperty("anonymous")); }

   public String getEmailAddress() { return props.getProperty("emailAddress", ""); }

   public void setEmailAddress(String address) { props.setProperty("emailAddress", address); }

   /** "AUTO", "ASCII" or "BINARY". */
   public String getDefaultMode() { return props.getProperty("defaultTransferMode", "AUTO").toUpperCase(); }

   public void setDefaultMode(String mode) { props.setProperty("defaultTransferMode", mode.toUpperCase()); }

   /** The file types sent as text in automatic mode, as a list of extensions separated by commas. */
   public String getAsciiTypes() { return props.getProperty("asciiTypes", FTPScreenDefaults.ASCII_TYPES); }

   public void setAsciiTypes(String types) { props.setProperty("asciiTypes", types); }

   public File getLocalDirectory() { return localDir; }

   public boolean isCommStarted() { return ssh != null ? ssh.isConnected() : client != null && client.isConnected(); }

   public boolean isSSL() { return "true".equalsIgnoreCase(props.getProperty("SSL")); }

   public boolean isSSH() { return "SESSION_PROTOCOL_SSH".equals(props.getProperty("SecurityProtocol")); }

   /** The SSL side of an FTPS session (null before its first connection and for other sessions). */
   public HODSSLIntf getHODSSLIntf() { return ssl; }

   /** The SSH side of an SFTP session (null before its first connection and for other sessions). */
   public SSHIntf getHODSSHIntf() { return ssh; }

   /** The password asked for by an SSH prompt. */
   public void passPassword(String password) { this.password = password; }

   /** Lets the SSH connection go on after the user answered its prompt. */
   public void notifyFromSSHPrompt()
   {
      synchronized (promptLock)
      {
         promptAnswered = true;
         promptLock.notifyAll();
      }
   }

   public int getCommStatus() { return commStatus; }

   /** The host's system type (SYST) of the last logon: "UNIX" and the like. */
   public String getRemoteOperatingSystem()
   {
      if (systemType == null)
         return "UNIX";
      StringTokenizer st = new StringTokenizer(systemType);
      return st.hasMoreTokens() ? st.nextToken() : "UNIX";
   }

   /** The logon prompt was closed without logging on. */
   public void cancelLogon()
   {
      setCommStatus(2);
   }

   /** Keeps the session from reusing cached credentials. */
   public void setBlockReuseCredentials(boolean block)
   {
      blockReuseCredentials = block;
   }

   /** The strength in bits of the session's symmetric key (from the FTPS cipher suite): none on plain FTP. */
   public int getKeyStrength_ftp()
   {
      String suite = ssl == null ? null : ssl.getCipherSuite();
      if (suite == null)
         return 0;
      if (suite.indexOf("CHACHA20") >= 0)
         return 256;
      java.util.regex.Matcher m = java.util.regex.Pattern.compile("_(\\d+)_").matcher(suite.substring(suite.indexOf("WITH_") + 1));
      return m.find() ? Integer.parseInt(m.group(1)) : 0;
   }

   /** A file-transfer session has no host-screen session under it. */
   public com.ibm.eNetwork.ECL.ECLSession getECLSession() { return null; }

   /** Writes a trace line of the session. */
   public void traceMessage(String message)
   {
      System.out.println("FTPSession: " + message);
   }

   /**
    * Whether a file goes as text: in ASCII mode always, in binary mode never, in automatic mode
    * when its extension is one of the ASCII types (compared ignoring case).
    */
   public boolean isAsciiTransfer(String fileName, String mode)
   {
      if ("ASCII".equalsIgnoreCase(mode))
         return true;
      if (!"AUTO".equalsIgnoreCase(mode))
         return false;
      int dot = fileName.lastIndexOf('.');
      String ext = dot < 0 ? "" : fileName.substring(dot + 1);
      StringTokenizer st = new StringTokenizer(getAsciiTypes(), ", ;");
      while (st.hasMoreTokens())
      {
         String t = st.nextToken();
         if (t.startsWith("*."))
            t = t.substring(2);
         else if (t.startsWith("."))
            t = t.substring(1);
         if (t.equalsIgnoreCase(ext))
            return true;
      }
      return false;
   }

   // ------------------------------------------------------------------ connection

   /**
    * Connects and logs on. With no user ID (and not anonymous) or no password it asks for them
    * with the status "FTPLOGIN" and waits for the next start; a refused password is dropped, so
    * the next start asks again. A disconnect from another thread stops the logon: it ends without
    * an error and the session can connect again.
    */
   public void startCommunication()
   {
      logon = Thread.currentThread();
      stopper = null;
      try
      {
         logOn();
      }
      finally
      {
         logon = null;
      }
   }

   private void logOn()
   {
      if (isCommStarted())
         return;
      if (isSSH())
      {
         startSSH();
         return;
      }
      String user = isAnonymousLogin() ? "anonymous" : getUserid();
      String pw = isAnonymousLogin() ? getEmailAddress() : password;
      if (user == null || user.length() == 0 || pw == null)
      {
         fireStatus("FTPLOGIN", null, 0);
         return;
      }
      setCommStatus(1);
      try
      {
         client = newClient();
         client.setControlEncoding(props.getProperty("encoding", "UTF-8"));
         client.connect(getHost(), getPort());
         fireStatus(null, client.getReplyString(), 0);
         if (!FTPReply.isPositiveCompletion(client.getReplyCode()))
            throw new IOException(client.getReplyString());
         setCommStatus(4);
         if (!client.login(user, pw))
         {
            String reply = client.getReplyString();
            client.disconnect();
            client = null;
            password = null;
            setCommStatus(2);
            fireStatus("ERR_LOGIN_FAILED", reply, 2, user);
            return;
         }
         if (client instanceof FTPSClient)
         {
            ((FTPSClient)client).execPBSZ(0);
            ((FTPSClient)client).execPROT("P");
         }
         client.enterLocalPassiveMode();
         String dir = props.getProperty("remoteDirectory");
         if (dir != null && dir.length() > 0)
            client.changeWorkingDirectory(dir);
         systemType = client.getSystemType();
         if (stopper != null)
            throw new IOException("stopped");
         setCommStatus(5);
         fireStatus("READY", client.getReplyString(), 0, user, getHost(), String.valueOf(getPort()));
         listLocal();
         listRemote();
      }
      catch (RuntimeException e)
      {
         // a disconnect from another thread closed the client under the logon
         closeClient();
         if (stopper == null)
            throw e;
      }
      catch (IOException e)
      {
         closeClient();
         if (stopper != null)
            return;
         setCommStatus(2);
         fireStatus("ERR_CONNECT", e.getMessage(), 2, getHost(), String.valueOf(getPort()), String.valueOf(e.getMessage()));
      }
   }

   /** A plain client, or for FTPS one whose control connection tells HODSSLImpl its session. */
   private FTPClient newClient() throws IOException
   {
      if (!isSSL())
         return new FTPClient();
      if (ssl == null)
         ssl = new HODSSLImpl(props);
      try
      {
         return new FTPSClient(false, ssl.getSSLContext())
         {
            protected void _connectAction_() throws IOException
            {
               super._connectAction_();
               if (_socket_ instanceof SSLSocket)
                  ssl.setSSLSession(((SSLSocket)_socket_).getSession());
            }
         };
      }
      catch (ECLErr e)
      {
         throw new IOException(e.getMessage());
      }
   }

   /**
    * Connects over SFTP. A missing user ID is asked for (type 500), the password when the server
    * asks for it (see HODSSHImpl).
    */
   private void startSSH()
   {
      setCommStatus(1);
      final HODSSHImpl s = new HODSSHImpl()
      {
         protected String prompt(int type)
         {
            return sshPrompt(type);
         }
      };
      ssh = s;
      try
      {
         if ((getUserid() == null || getUserid().length() == 0) && sshPrompt(500) == null)
            throw new IOException("cancelled");
         s.connect(getHost(), getPort(), getUserid(), password);
         setCommStatus(4);
         String dir = props.getProperty("remoteDirectory");
         if (dir != null && dir.length() > 0)
            s.getSftp().cd(dir);
         setCommStatus(5);
         fireStatus("READY", s.getConnectionStatus().getProperty("KEY_SSH_SERVER_VERSION"), 0, getUserid(), getHost(), String.valueOf(getPort()));
         listLocal();
         listRemote();
      }
      catch (Exception e)
      {
         s.disconnect();
         if (stopper != null)
            return;
         setCommStatus(2);
         if (String.valueOf(e.getMessage()).startsWith("Auth"))
            fireStatus("ERR_LOGIN_FAILED", e.getMessage(), 2, getUserid());
         else
            fireStatus("ERR_CONNECT", e.getMessage(), 2, getHost(), String.valueOf(getPort()), String.valueOf(e.getMessage()));
      }
   }

   /** Asks through the status "SSHLOGIN" and waits for the answer; null when stopped meanwhile. */
   private String sshPrompt(int type)
   {
      synchronized (promptLock)
      {
         promptAnswered = false;
      }
      fireStatus("SSHLOGIN", null, 0, String.valueOf(type));
      synchronized (promptLock)
      {
         while (!promptAnswered && stopper == null)
         {
            try
            {
               promptLock.wait();
            }
            catch (InterruptedException e)
            {
               return null;
            }
         }
      }
      return stopper != null ? null : password == null ? "" : password;
   }

   public void stopCommunication()
   {
      synchronized (promptLock)
      {
         if (logon != null)
            stopper = Thread.currentThread();
         promptLock.notifyAll();
      }
      if (ssh != null)
      {
         boolean was = ssh.isConnected();
         ssh.disconnect();
         setCommStatus(2);
         if (was)
            fireStatus("DISCONNECTED", null, 0);
         fireStatus("NOT READY", null, 0);
         return;
      }
      if (client == null)
         return;
      try
      {
         if (client.isConnected())
            client.logout();
      }
      catch (IOException e)
      {
      }
      closeClient();
      setCommStatus(2);
      fireStatus("DISCONNECTED", null, 0);
      fireStatus("NOT READY", null, 0);
   }

   private void closeClient()
   {
      try
      {
         if (client != null && client.isConnected())
            client.disconnect();
      }
      catch (IOException e)
      {
      }
      client = null;
   }

   // ------------------------------------------------------------------ listings

   /**
    * Lists the local directory, directories first.
    */
   public Vector listLocal()
   {
      Vector v = new Vector();
      File[] files = localDir.listFiles();
      if (files != null)
      {
         java.util.Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                                                : a.getName().compareToIgnoreCase(b.getName()));
         for (int i = 0; i < files.length; i++)
            v.addElement(new FileInfo(files[i].getName(), files[i].isDirectory() ? 0 : files[i].length(),
                                      files[i].lastModified(), (files[i].canRead() ? "r" : "-") + (files[i].canWrite() ? "w" : "-"),
                                      files[i].isDirectory(), null));
      }
      fireFileList(new FTPFileListEvent(this, true, v, localDir.getPath()));
      return v;
   }

   /**
    * Lists the remote directory (LIST), with the raw lines of the listing.
    */
   public Vector listRemote() throws IOException
   {
      checkConnected();
      Vector v = new Vector();
      Vector raw = new Vector();
      if (ssh != null)
      {
         sftp(c -> {
            Vector ls = c.ls(".");
            for (int i = 0; i < ls.size(); i++)
            {
               ChannelSftp.LsEntry e = (ChannelSftp.LsEntry)ls.elementAt(i);
               if (".".equals(e.getFilename()) || "..".equals(e.getFilename()))
                  continue;
               raw.addElement(e.getLongname());
               v.addElement(new FileInfo(e.getFilename(), e.getAttrs().getSize(), e.getAttrs().getMTime() * 1000L,
                                         e.getAttrs().getPermissionsString(), e.getAttrs().isDir(), e.getLongname()));
            }
            fireFileList(new FTPFileListEvent(this, false, v, c.pwd(), raw));
         });
         return v;
      }
      FTPFile[] files = client.listFiles();
      for (int i = 0; i < files.length; i++)
      {
         FTPFile f = files[i];
         if (f == null || ".".equals(f.getName()) || "..".equals(f.getName()))
            continue;
         raw.addElement(f.getRawListing());
         v.addElement(new FileInfo(f.getName(), f.getSize(), f.getTimestamp() == null ? 0 : f.getTimestamp().getTimeInMillis(),
                                   attributes(f), f.isDirectory(), f.getRawListing()));
      }
      fireFileList(new FTPFileListEvent(this, false, v, client.printWorkingDirectory(), raw));
      return v;
   }

   private static String attributes(FTPFile f)
   {
      String raw = f.getRawListing();
      return raw != null && raw.length() >= 10 ? raw.substring(0, 10) : "";
   }

   private void checkConnected() throws IOException
   {
      if (!isCommStarted())
         throw new IOException("not connected");
   }

   // ------------------------------------------------------------------ transfers

   /**
    * Receives a host file into a local file (a name relative to the local directory).
    */
   public void getFile(String remote, String local, String mode, boolean append) throws IOException
   {
      checkConnected();
      File target = localFile(local);
      long size = -1;
      if (ssh != null)
      {
         sftp(c -> {
            try (InputStream in = c.get(remote); OutputStream out = new FileOutputStream(target, append))
            {
               copy(in, out, c.stat(remote).getSize(), target.getPath(), remote, true);
            }
         });
         fireStatus(append ? "MSG_FILE_APPENDED" : "MSG_FILE_RECEIVED", null, 0, remote);
         return;
      }
      FTPFile[] info = client.listFiles(remote);
      if (info.length == 1 && info[0] != null && info[0].isFile())
         size = info[0].getSize();
      client.setFileType(isAsciiTransfer(remote, mode) ? FTP.ASCII_FILE_TYPE : FTP.BINARY_FILE_TYPE);
      aborted = false;
      // The local file is opened only once the host sends the file, so a refusal leaves it as it was.
      InputStream in = client.retrieveFileStream(remote);
      if (in == null)
         throw new IOException(client.getReplyString());
      try (OutputStream out = new FileOutputStream(target, append))
      {
         copy(in, out, size, target.getPath(), remote, true);
         in.close();
         if (!client.completePendingCommand())
            throw new IOException(client.getReplyString());
      }
      catch (FileNotFoundException e)
      {
         // the local file can't be written: the transfer the host began is ended
         in.close();
         client.completePendingCommand();
         throw e;
      }
      fireStatus(append ? "MSG_FILE_APPENDED" : "MSG_FILE_RECEIVED", null, 0, remote);
   }

   /**
    * Sends a local file (a name relative to the local directory) to the host.
    */
   public void putFile(String local, String remote, String mode, boolean append) throws IOException
   {
      checkConnected();
      File source = localFile(local);
      if (ssh != null)
      {
         sftp(c -> {
            try (InputStream in = new FileInputStream(source);
                 OutputStream out = c.put(remote, append ? ChannelSftp.APPEND : ChannelSftp.OVERWRITE))
            {
               copy(in, out, source.length(), source.getPath(), remote, false);
            }
         });
         fireStatus(append ? "MSG_FILE_APPENDED" : "MSG_FILE_SENT", null, 0, local);
         return;
      }
      client.setFileType(isAsciiTransfer(local, mode) ? FTP.ASCII_FILE_TYPE : FTP.BINARY_FILE_TYPE);
      aborted = false;
      try (InputStream in = new FileInputStream(source))
      {
         OutputStream out = append ? client.appendFileStream(remote) : client.storeFileStream(remote);
         if (out == null)
            throw new IOException(client.getReplyString());
         copy(in, out, source.length(), source.getPath(), remote, false);
         out.close();
         if (!client.completePendingCommand())
            throw new IOException(client.getReplyString());
      }
      fireStatus(append ? "MSG_FILE_APPENDED" : "MSG_FILE_SENT", null, 0, local);
   }

   private void copy(InputStream in, OutputStream out, long size, final String local, final String remote,
                     final boolean receive) throws IOException
   {
      final long total = size;
      fireProgress(new FTPFileProgressEvent(this, 0, total, local, remote, receive));
      long n;
      try
      {
         n = Util.copyStream(in, out, 8192, total < 0 ? -1 : total, new CopyStreamAdapter()
         {
            private long shown = -1;

            public void bytesTransferred(long done, int bytes, long streamSize)
            {
               if (aborted)
                  throw new RuntimeException("aborted");
               // One event for each percent (or each 64 KB of a file of unknown size) is enough
               // for the progress dialog, whose queue drops events when full.
               long step = total > 0 ? done * 100 / total : done >> 16;
               if (step != shown && (total < 0 || done < total))
                  fireProgress(new FTPFileProgressEvent(FTPSession.this, done, total, local, remote, receive));
               shown = step;
            }
         }, true);
      }
      catch (RuntimeException e)
      {
         fireProgress(new FTPFileProgressEvent(this, -1, total, local, remote, receive, FTPFileProgressEvent.CANCEL));
         // The data connection is closed rather than ABOR sent, which the server would answer
         // only after the transfer it is still waiting on.
         if (client != null)
         {
            (receive ? in : out).close();
            client.completePendingCommand();
         }
         throw new IOException("transfer stopped");
      }
      catch (IOException e)
      {
         // the data connection is closed and the host's reply to the transfer read
         if (client != null)
         {
            try
            {
               (receive ? in : out).close();
            }
            finally
            {
               client.completePendingCommand();
            }
         }
         throw e;
      }
      fireProgress(new FTPFileProgressEvent(this, n, total, local, remote, receive, FTPFileProgressEvent.END));
   }

   private File localFile(String name)
   {
      File f = new File(name);
      return f.isAbsolute() ? f : new File(localDir, name);
   }

   private interface SftpCall
   {
      void run(ChannelSftp c) throws SftpException, IOException;
   }

   /** Runs SFTP work, its errors as IOExceptions. */
   private void sftp(SftpCall call) throws IOException
   {
      try
      {
         call.run(ssh.getSftp());
      }
      catch (SftpException e)
      {
         throw new IOException(e.getMessage());
      }
   }

   /** Stops the running transfer. */
   public void abort()
   {
      aborted = true;
   }

   // ------------------------------------------------------------------ commands

   /**
    * Runs a command of the screen. Errors are reported as status events of error level 2; the
    * listings that the command changed are sent again.
    */
   public void command(FTPCommandEvent ev)
   {
      String cmd = ev.getCommand();
      Vector data = ev.getData() == null ? new Vector() : ev.getData();
      boolean remote = ev.isRemote();
      fireStatus("BUSY", "BUSY", 0);
      try
      {
         if (cmd.equals("abort"))
            abort();
         else if (cmd.equals("fileList"))
         {
            if (remote) listRemote(); else listLocal();
         }
         else if (cmd.startsWith("lGetFile") || cmd.startsWith("getFile"))
         {
            transfer(cmd, data, true, cmd.indexOf("Append") >= 0);
            listLocal();
         }
         else if (cmd.startsWith("rPutFile") || cmd.startsWith("putFile"))
         {
            transfer(cmd, data, false, cmd.indexOf("Append") >= 0);
            listRemote();
         }
         else if (cmd.startsWith("rename"))
         {
            String from = (String)data.elementAt(0), to = (String)data.elementAt(1);
            if (remote)
            {
               checkConnected();
               if (ssh != null)
                  sftp(c -> c.rename(from, to));
               else if (!client.rename(from, to))
                  throw new IOException(client.getReplyString());
               listRemote();
            }
            else
            {
               if (!localFile(from).renameTo(localFile(to)))
                  throw new IOException(from);
               listLocal();
            }
         }
         else if (cmd.startsWith("deleteFile") || cmd.startsWith("removeDir"))
         {
            boolean dir = cmd.startsWith("removeDir");
            for (int i = 0; i < data.size(); i++)
            {
               String name = name(data.elementAt(i));
               if (remote)
               {
                  checkConnected();
                  if (ssh != null)
                     sftp(c -> { if (dir) c.rmdir(name); else c.rm(name); });
                  else if (!(dir ? client.removeDirectory(name) : client.deleteFile(name)))
                     throw new IOException(client.getReplyString());
               }
               else if (!localFile(name).delete())
                  throw new IOException(name);
            }
            if (remote) listRemote(); else listLocal();
         }
         else if (cmd.startsWith("makeDir"))
         {
            String name = name(data.elementAt(0));
            if (remote)
            {
               checkConnected();
               if (ssh != null)
                  sftp(c -> c.mkdir(name));
               else if (!client.makeDirectory(name))
                  throw new IOException(client.getReplyString());
               listRemote();
            }
            else
            {
               if (localFile(name).exists())
                  fireStatus("LCLE_DIR_EXISTS_1", null, 2, name);
               else if (!localFile(name).mkdirs())
                  throw new IOException(name);
               listLocal();
            }
         }
         else if (cmd.startsWith("changeDir"))
         {
            String name = name(data.elementAt(0));
            if (remote)
            {
               checkConnected();
               if (ssh != null)
                  sftp(c -> c.cd(name));
               else if (!client.changeWorkingDirectory(name))
                  throw new IOException(client.getReplyString());
               listRemote();
            }
            else
            {
               File d = "..".equals(name) ? localDir.getParentFile() : localFile(name);
               if (d == null || !d.isDirectory())
                  throw new IOException(name);
               localDir = d.getCanonicalFile();
               listLocal();
            }
         }
         else if (cmd.equals("quote"))
         {
            checkConnected();
            String line = name(data.elementAt(0)).trim();
            int sp = line.indexOf(' ');
            client.sendCommand(sp < 0 ? line : line.substring(0, sp), sp < 0 ? null : line.substring(sp + 1));
            fireStatus(null, client.getReplyString(), FTPReply.isNegativePermanent(client.getReplyCode()) ? 2 : 0);
            listRemote();
         }
         fireStatus("COMMAND_COMPLETE", null, 0);
      }
      catch (Exception e)
      {
         if (client != null && !client.isConnected())
         {
            client = null;
            setCommStatus(2);
         }
         fireStatus("ERR_COMMAND", e.getMessage(), 2, cmd, String.valueOf(e.getMessage()).trim());
      }
      finally
      {
         fireStatus("PROE_NOT_BUSY", "NOT_BUSY", 0);
      }
   }

   private static String name(Object o)
   {
      if (o instanceof ViewerEntryInterface)
         return ((ViewerEntryInterface)o).getNameV();
      return (String)o;
   }

   /**
    * A single-file command ("lGetFile", "rPutFile", "...&saveas") carries a {source, target} pair
    * of names; a list command carries names (the same on both sides) or String[] {local, remote,
    * mode, encoding} entries.
    */
   private void transfer(String cmd, Vector data, boolean get, boolean append) throws IOException
   {
      String mode = getDefaultMode();
      aborted = false;
      if (cmd.startsWith("lGetFile") || cmd.startsWith("rPutFile") || cmd.endsWith("&saveas"))
      {
         String from = name(data.elementAt(0)), to = name(data.elementAt(data.size() - 1));
         if (get) getFile(from, to, mode, append); else putFile(from, to, mode, append);
         return;
      }
      for (int i = 0; i < data.size() && !aborted; i++)
      {
         Object o = data.elementAt(i);
         if (o instanceof String[])
         {
            String[] a = (String[])o;
            String m = a.length > 2 && a[2] != null && !"Auto".equalsIgnoreCase(a[2]) ? a[2].toUpperCase() : mode;
            if (get) getFile(a[1], a[0], m, append); else putFile(a[0], a[1], m, append);
         }
         else
         {
            String n = name(o);
            if (get) getFile(n, n, mode, append); else putFile(n, n, mode, append);
         }
      }
   }

   // ------------------------------------------------------------------ listeners

   /** Whether the caller is a logon that a disconnect from another thread stopped. */
   private boolean quiet()
   {
      Thread t = Thread.currentThread();
      return stopper != null && t == logon && t != stopper;
   }

   private void setCommStatus(int status)
   {
      if (quiet())
         return;
      commStatus = status;
      FTPCommEvent e = new FTPCommEvent(this, status, ssl != null && isSSL());
      e.setCipherSuite(ssl == null ? null : ssl.getCipherSuite());
      e.setSSH(ssh != null);
      Vector v = (Vector)commListeners.clone();
      for (int i = 0; i < v.size(); i++)
         ((CommListener)v.elementAt(i)).CommEvent(e);
   }

   private void fireStatus(String id, String message, int level, String... args)
   {
      if (quiet())
         return;
      FTPStatusEvent e = new FTPStatusEvent(this, id, message, args, level);
      Vector v = (Vector)statusListeners.clone();
      for (int i = 0; i < v.size(); i++)
         ((FTPStatusListener)v.elementAt(i)).FTPStatus(e);
   }

   private void fireFileList(FTPFileListEvent e)
   {
      if (quiet())
         return;
      Vector v = (Vector)fileListListeners.clone();
      for (int i = 0; i < v.size(); i++)
         ((FTPFileListListener)v.elementAt(i)).FTPFileList(e);
   }

   private void fireProgress(FTPFileProgressEvent e)
   {
      Vector v = (Vector)progressListeners.clone();
      for (int i = 0; i < v.size(); i++)
         ((FTPFileProgressListener)v.elementAt(i)).FTPFileProgress(e);
   }

   public void addCommListener(CommListener l) { commListeners.addElement(l); }
   public void removeCommListener(CommListener l) { commListeners.removeElement(l); }
   public void addFTPStatusListener(FTPStatusListener l) { statusListeners.addElement(l); }
   public void removeFTPStatusListener(FTPStatusListener l) { statusListeners.removeElement(l); }
   public void addFTPFileListListener(FTPFileListListener l) { fileListListeners.addElement(l); }
   public void removeFTPFileListListener(FTPFileListListener l) { fileListListeners.removeElement(l); }
   public void addFTPFileProgressListener(FTPFileProgressListener l) { progressListeners.addElement(l); }
   public void removeFTPFileProgressListener(FTPFileProgressListener l) { progressListeners.removeElement(l); }
}

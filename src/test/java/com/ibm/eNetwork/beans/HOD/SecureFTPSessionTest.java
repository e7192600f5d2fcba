/*
 * Runs FTPSession against servers that the test starts itself: an FTPS server from MINA FtpServer,
 * using keys that makeKeys builds once per class with the JDK keytool, and an SFTP server from
 * Apache SSHD with password login. Each test starts one server and calls open, so that every
 * status event ID is collected in ids. For FTPS, the test then starts answer threads before
 * startCommunication; these wait for the certificate dialogs and press their buttons on the event
 * thread. SSH prompts are answered instead by a status listener that feeds the session its next
 * answer. tearDown stops the session and servers and disposes every window, so no dialog carries
 * into the next test.
 */
package com.ibm.eNetwork.beans.HOD;

import static org.junit.Assert.*;

import com.ibm.eNetwork.HOD.awt.HODDialog;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HCheckbox;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.ssl.HODSSLReqTokenImplSI;
import com.ibm.eNetwork.HOD.ssl.HODSSLReqTokenImplSRC;
import com.ibm.eNetwork.beans.HOD.event.FTPCommandEvent;
import com.ibm.eNetwork.security.intf.HODSSLCertIntf;
import com.ibm.eNetwork.security.intf.HODSSLIntf;
import com.ibm.network.ftp.FileInfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.ssl.SslConfigurationFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.PropertiesUserManager;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * FTPS against MINA FtpServer with a certificate signed by a test authority (made with keytool),
 * SFTP against Apache SSHD; the dialogs that the connection opens are answered as a user would.
 */
public class SecureFTPSessionTest
{
   /**
    * Filled once per class by makeKeys and read by every test; keytool runs with it as working
    * directory, so the bare file names below resolve inside it, and the SSH host key file is kept
    * there too.
    */
   private static File keys;
   /**
    * Null unless the test started that server; tearDown checks before stopping.
    */
   private FtpServer ftp;
   private SshServer sshd;
   private FTPSession session;
   /**
    * home is the server's root directory and local the session's local directory; each server
    * start makes fresh temporary ones.
    */
   private File home, local;
   /**
    * Status event IDs in arrival order; its string form serves as the failure message when a
    * connection does not start.
    */
   private Vector ids = new Vector();

   /**
    * Order matters: the CA certificate must be in server.p12 before the signed reply is imported,
    * and trust.p12 is only read by the server when client authentication is required.
    */
   @BeforeClass
   public static void makeKeys() throws Exception
   {
      keys = Files.createTempDirectory("keys").toFile();
      // The bc:c extension marks the test authority's certificate as a CA.
      keytool("-genkeypair", "-keystore", "ca.p12", "-alias", "ca", "-dname", "CN=Test CA,O=Tests,C=US", "-ext", "bc:c");
      keytool("-genkeypair", "-keystore", "server.p12", "-alias", "server", "-dname", "CN=localhost,OU=FTP,O=Tests,L=Here,C=US");
      keytool("-certreq", "-keystore", "server.p12", "-alias", "server", "-file", "server.csr");
      keytool("-gencert", "-keystore", "ca.p12", "-alias", "ca", "-infile", "server.csr", "-outfile", "server.cer");
      keytool("-exportcert", "-keystore", "ca.p12", "-alias", "ca", "-file", "ca.cer");
      // keytool accepts a certificate reply only when it can chain it to a certificate already in
      // the store; -noprompt stops it from asking whether to trust the CA, which would block with
      // no input.
      keytool("-importcert", "-noprompt", "-keystore", "server.p12", "-alias", "ca", "-file", "ca.cer");
      // Replaces the server's self-signed certificate with the signed one, so the server presents
      // the chain localhost, then Test CA, which the first FTPS test checks.
      keytool("-importcert", "-keystore", "server.p12", "-alias", "server", "-file", "server.cer");
      keytool("-genkeypair", "-keystore", "client.p12", "-alias", "client", "-dname", "CN=client,O=Tests,C=US");
      keytool("-exportcert", "-keystore", "client.p12", "-alias", "client", "-file", "client.cer");
      // trust.p12 holds only the client's certificate, so the server accepts exactly that client
      // when it needs one.
      keytool("-importcert", "-noprompt", "-keystore", "trust.p12", "-alias", "client", "-file", "client.cer");
   }

   /**
    * Each call shares one password for the store and the key, PKCS12 stores and RSA keys.
    */
   private static void keytool(String... args) throws Exception
   {
      List<String> cmd = new ArrayList<String>();
      cmd.add(System.getProperty("java.home") + "/bin/keytool");
      for (String a : args)
         cmd.add(a);
      cmd.addAll(List.of("-storepass", "storepw", "-keypass", "storepw", "-keyalg", "RSA", "-storetype", "PKCS12"));
      // The four commands that work with existing keys or certificates get -keyalg RSA removed
      // from the shared options.
      if (args[0].equals("-exportcert") || args[0].equals("-importcert") || args[0].equals("-certreq") || args[0].equals("-gencert"))
         cmd.removeAll(List.of("-keyalg", "RSA"));
      // Standard error is merged and all output is read before waitFor, so the process cannot
      // stall on a full pipe; on a non-zero exit the output becomes the failure message.
      Process p = new ProcessBuilder(cmd).directory(keys).redirectErrorStream(true).start();
      String out = new String(p.getInputStream().readAllBytes());
      assertEquals(out, 0, p.waitFor());
   }

   /**
    * With needClientCert, the TLS handshake fails unless the client sends a certificate that
    * trust.p12 vouches for. The returned properties name localhost, matching the server
    * certificate's CN, plus the one user saved below.
    */
   private Properties startFtps(boolean needClientCert) throws Exception
   {
      home = Files.createTempDirectory("ftphome").toFile();
      local = Files.createTempDirectory("ftplocal").toFile();
      Files.write(new File(home, "r.txt").toPath(), "remote".getBytes());
      int port = LocalFtpServer.freePort();
      SslConfigurationFactory ssl = new SslConfigurationFactory();
      ssl.setKeystoreFile(new File(keys, "server.p12"));
      ssl.setKeystoreType("PKCS12");
      ssl.setKeystorePassword("storepw");
      ssl.setKeyAlias("server");
      if (needClientCert)
      {
         ssl.setClientAuthentication("NEED");
         ssl.setTruststoreFile(new File(keys, "trust.p12"));
         ssl.setTruststoreType("PKCS12");
         ssl.setTruststorePassword("storepw");
      }
      FtpServerFactory sf = new FtpServerFactory();
      ListenerFactory lf = new ListenerFactory();
      // The listener binds only the loopback address.
      lf.setServerAddress("127.0.0.1");
      lf.setPort(port);
      lf.setSslConfiguration(ssl.createSslConfiguration());
      sf.addListener("default", lf.createListener());
      BaseUser u = new BaseUser();
      u.setName("user");
      u.setPassword("secret");
      u.setHomeDirectory(home.getAbsolutePath());
      List<Authority> auth = new ArrayList<Authority>();
      // WritePermission lets the user store files under home as well as read them.
      auth.add(new WritePermission());
      u.setAuthorities(auth);
      PropertiesUserManager um = (PropertiesUserManager)new org.apache.ftpserver.usermanager.PropertiesUserManagerFactory().createUserManager();
      um.save(u);
      sf.setUserManager(um);
      ftp = sf.createServer();
      ftp.start();
      Properties p = new Properties();
      p.setProperty("host", "localhost");
      p.setProperty("port", String.valueOf(port));
      p.setProperty("userid", "user");
      p.setProperty("password", "secret");
      p.setProperty("localDirectory", local.getPath());
      p.setProperty("SSL", "true");
      return p;
   }

   /**
    * The listener is added before startCommunication, so the connect events are captured.
    */
   private void open(Properties p)
   {
      session = new FTPSession(p);
      session.addFTPStatusListener(e -> ids.add(e.getID()));
   }

   /**
    * Disposing every window also removes dialogs that no answer thread handled and the Frame
    * created in the first FTPS test.
    */
   @After
   public void tearDown() throws Exception
   {
      if (session != null)
         session.stopCommunication();
      if (ftp != null)
         ftp.stop();
      if (sshd != null)
         sshd.stop();
      for (Window w : Window.getWindows())
         w.dispose();
   }

   /** Waits (in the background) for a showing dialog of the class and acts on it in the event thread. */
   private static void answer(Class<?> type, Consumer<Window> action)
   {
      // Polls up to 200 times at 50 ms, about ten seconds, for a showing window of the class. It
      // acts on the first match through invokeAndWait, so Swing is touched only on the event
      // thread, and then ends. If nothing appears it gives up silently, and the test fails on its
      // own assertions.
      Thread t = new Thread(() -> {
         for (int i = 0; i < 200; i++)
         {
            for (Window w : Window.getWindows())
               if (type.isInstance(w) && w.isShowing())
               {
                  try
                  {
                     EventQueue.invokeAndWait(() -> action.accept(w));
                  }
                  catch (Exception e)
                  {
                     throw new RuntimeException(e);
                  }
                  return;
               }
            try { Thread.sleep(50); } catch (InterruptedException e) { return; }
         }
      });
      // A daemon thread still polling cannot keep the JVM alive after the tests.
      t.setDaemon(true);
      t.start();
   }

   /**
    * Depth-first search of the container tree. A component matches on its type and on text, which
    * may equal its name or a button's label, or be a prefix of an HLabel's text; a null text takes
    * the first component of the type. Returns null when nothing matches.
    */
   private static <T extends Component> T find(Container c, Class<T> type, String text)
   {
      for (Component k : c.getComponents())
      {
         if (type.isInstance(k) && (text == null || text.equals(k.getName()) || (k instanceof AbstractButton && text.equals(((AbstractButton)k).getText()))
                                    || (k instanceof HLabel && ((HLabel)k).getText().startsWith(text))))
            return type.cast(k);
         if (k instanceof Container)
         {
            T f = find((Container)k, type, text);
            if (f != null)
               return f;
         }
      }
      return null;
   }

   private static Consumer<Window> click(String label)
   {
      // With no such button, find returns null and the click throws on the event thread.
      return w -> find(w, AbstractButton.class, label).doClick();
   }

   @Test
   public void ftpsLogonListsAndShowsTheCertificateChain() throws Exception
   {
      open(startFtps(false));
      // Started before startCommunication, so it is already polling when the trust prompt shows.
      answer(HODDialog.class, click("Yes"));       // the test authority is not trusted: accept its certificate
      session.startCommunication();
      assertTrue(ids.toString(), session.isCommStarted());
      Vector names = new Vector();
      for (Object o : session.listRemote())
         names.add(((FileInfo)o).getName());
      assertEquals(List.of("r.txt"), names);

      HODSSLIntf ssl = session.getHODSSLIntf();
      assertNotNull(ssl.getCipherSuite());
      assertTrue(ssl.getSecurityProtocolUsed() >= 771);
      HODSSLCertIntf cert = ssl.getServerCertificate();
      assertEquals("localhost", cert.getName());
      assertEquals("FTP", cert.getOrganizationalUnit());
      assertEquals("Test CA", cert.getIssuerCertificate().getName());
      // The chain ends at the test authority, whose certificate has no issuer above it.
      assertNull(cert.getIssuerCertificate().getIssuerCertificate());

      // Built directly from the session's SSL interface, then searched by label prefix to check
      // that it reports the negotiated cipher suite.
      HODSSLReqTokenImplSI si = new HODSSLReqTokenImplSI(new Frame(), ssl, Environment.createEnvironment(), Boolean.TRUE);
      assertTrue(find(si, HLabel.class, "Connection status:").getText().contains(ssl.getCipherSuite()));
      assertTrue(find(si, AbstractButton.class, "Show Issuer Certificate").isEnabled());
      si.dispose();
   }

   @Test
   public void refusedCertificateEndsTheConnection() throws Exception
   {
      open(startFtps(false));
      answer(HODDialog.class, click("No"));
      session.startCommunication();
      assertFalse(session.isCommStarted());
      assertTrue(ids.contains("ERR_CONNECT"));
      // The server certificate is kept even though the connection was refused.
      assertEquals("localhost", session.getHODSSLIntf().getServerCertificate().getName());
   }

   @Test
   public void closingTheCertificatePromptRefusesTheCertificate() throws Exception
   {
      open(startFtps(false));
      // Sends the same event that closing the window with its title-bar button does.
      answer(HODDialog.class, w -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
      session.startCommunication();
      assertFalse(session.isCommStarted());
   }

   @Test
   public void clientCertificateChosenWhenTheServerAsks() throws Exception
   {
      open(startFtps(true));
      // Two answer threads run side by side, each waiting for its own dialog class: first the
      // trust prompt, then the request for a client certificate.
      answer(HODDialog.class, click("Yes"));
      answer(HODSSLReqTokenImplSRC.class, w -> {
         find(w, HCheckbox.class, "Send my certificate").doClick();
         // The text fields are found by component name; the store is the client keystore made by
         // makeKeys, opened with its keytool password.
         find(w, JTextComponent.class, "txtURLOrPath").setText(new File(keys, "client.p12").getPath());
         find(w, JTextComponent.class, "txtCertPassword").setText("storepw");
         find(w, AbstractButton.class, "OK").doClick();
      });
      session.startCommunication();
      assertTrue(ids.toString(), session.isCommStarted());
      assertEquals("client", session.getHODSSLIntf().getHODSSLTokenIntf().getPrivateCertificate().getName());
      assertEquals(1, session.listRemote().size());
   }

   // ---------------------------------------------------------------- SFTP

   private Properties startSftp() throws Exception
   {
      home = Files.createTempDirectory("sftphome").toFile();
      local = Files.createTempDirectory("sftplocal").toFile();
      sshd = SshServer.setUpDefaultServer();
      sshd.setHost("127.0.0.1");
      // Port 0 lets the system pick a free port, read back after start with getPort.
      sshd.setPort(0);
      // The host key is generated into the keys directory on first use and reused by later SFTP
      // tests.
      sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(new File(keys, "host.ser").toPath()));
      sshd.setPasswordAuthenticator((user, pw, s) -> user.equals("user") && pw.equals("secret"));
      sshd.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
      // Remote paths are rooted at home, so the test can check uploads by reading files under
      // home.
      sshd.setFileSystemFactory(new VirtualFileSystemFactory(home.toPath()));
      sshd.start();
      Properties p = new Properties();
      p.setProperty("host", "localhost");
      p.setProperty("port", String.valueOf(sshd.getPort()));
      // No userid or password is set, so the session must prompt for both.
      p.setProperty("localDirectory", local.getPath());
      p.setProperty("SecurityProtocol", "SESSION_PROTOCOL_SSH");
      return p;
   }

   /** Answers the SSH prompts as the FTP window does, from the answers given (user, then passwords). */
   private void answerPrompts(Vector prompts, String... answers)
   {
      // Reacts only to SSHLOGIN events and records each prompt type in prompts. The answer is
      // chosen by the running prompt count, with the last answer reused. For example, with answers
      // "user" and "secret", prompt 1 gets "user", prompt 2 gets "secret", and a third would get
      // "secret" again. A null answer stops the session instead. Every answered prompt ends with
      // notifyFromSSHPrompt, so the session resumes.
      session.addFTPStatusListener(e -> {
         if (!"SSHLOGIN".equals(e.getID()))
            return;
         int type = Integer.parseInt(e.getArg(0));
         prompts.add(type);
         String a = answers[Math.min(prompts.size() - 1, answers.length - 1)];
         if (a == null)
         {
            session.stopCommunication();
            return;
         }
         if (type == 500)
            session.setUserid(a);
         else if (type == 509)
         {
            // Type 509 answers an info request through the SSH interface and requires that it asks
            // exactly one question.
            assertEquals(1, session.getHODSSHIntf().getUserauthInfoRequest().length);
            session.getHODSSHIntf().setUserauthInfoResponse(new String[] { a });
            session.getHODSSHIntf().notifyUserAction();
         }
         else
            session.passPassword(a);
         session.notifyFromSSHPrompt();
      });
   }

   /**
    * The test reads the transferred files right after, so it expects the command to have finished
    * when this returns.
    */
   private void run(String cmd, Object... data)
   {
      session.command(new FTPCommandEvent(this, cmd, new Vector(List.of(data)), true));
   }

   @Test
   public void sftpAsksLogsOnUploadsAndDownloads() throws Exception
   {
      open(startSftp());
      Vector prompts = new Vector();
      answerPrompts(prompts, "user", "secret");
      session.startCommunication();
      assertTrue(ids.toString(), session.isCommStarted());
      // The first prompt asks for the user id, since the properties carry none.
      assertEquals(500, prompts.get(0));
      assertEquals(2, prompts.size());
      assertNotNull(session.getHODSSHIntf().getConnectionStatus().getProperty("KEY_SSH_HOST_KEY_FINGERPRINT"));

      // The bytes include 13, 10 and 255, so any line-end conversion or byte change in either
      // direction fails the comparisons.
      Files.write(new File(local, "up.bin").toPath(), new byte[] {0, 1, 2, 13, 10, (byte)255});
      run("putFile&list", "up.bin");
      assertArrayEquals(new byte[] {0, 1, 2, 13, 10, (byte)255}, Files.readAllBytes(new File(home, "up.bin").toPath()));
      run("lGetFile", "up.bin", "down.bin");
      assertArrayEquals(new byte[] {0, 1, 2, 13, 10, (byte)255}, Files.readAllBytes(new File(local, "down.bin").toPath()));
      assertEquals("up.bin", ((FileInfo)session.listRemote().get(0)).getName());
      assertFalse(ids.contains("ERR_COMMAND"));
   }

   @Test
   public void wrongSshPasswordIsAskedAgainAndCancelStops() throws Exception
   {
      Properties p = startSftp();
      p.setProperty("userid", "user");
      p.setProperty("password", "wrong");
      open(p);
      Vector prompts = new Vector();
      // The preset password "wrong" is refused, so the only prompt should be the password prompt,
      // answered with "secret".
      answerPrompts(prompts, "secret");
      session.startCommunication();
      assertTrue(ids.toString(), session.isCommStarted());
      assertEquals(1, prompts.size());             // the given password was refused, then asked for
      session.stopCommunication();

      // prompts is not cleared, so the count carries on. The single null answer is picked for
      // every prompt, because answers has one element, so the next prompt stops the session.
      open(p);
      // Cleared so that READY from the first session cannot satisfy the final check.
      ids.clear();
      answerPrompts(prompts, (String)null);
      session.startCommunication();
      assertFalse(session.isCommStarted());
      assertEquals(2, prompts.size());
      assertFalse(ids.contains("READY"));
   }
}

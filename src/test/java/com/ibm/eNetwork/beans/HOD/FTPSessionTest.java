/*
 * Drives FTPSession against an FTP server started on a free local port with a temporary home
 * folder. The session's local directory is a second temporary folder, so each transfer can be
 * checked on disk at both ends. Commands go in as FTPCommandEvents through run, and the listeners
 * registered in setUp collect remote file lists, progress events and error status events for the
 * tests to read back. Tests that transfer files log on first with a password and
 * startCommunication, and tearDown stops the session before the server.
 */
package com.ibm.eNetwork.beans.HOD;

import static org.junit.Assert.*;

import com.ibm.eNetwork.beans.HOD.event.FTPCommandEvent;
import com.ibm.eNetwork.beans.HOD.event.FTPFileListEvent;
import com.ibm.eNetwork.beans.HOD.event.FTPFileProgressEvent;
import com.ibm.eNetwork.beans.HOD.event.FTPStatusEvent;
import com.ibm.network.ftp.FileInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Vector;

import org.apache.ftpserver.FtpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FTPSessionTest
{
   private FtpServer server;
   private File home, local;
   private FTPSession session;
   /**
    * The tests read these right after run returns, so they rely on command having finished its
    * work and fired its events by then.
    */
   private Vector remoteLists = new Vector(), progress = new Vector(), errors = new Vector();

   @Before
   public void setUp() throws Exception
   {
      home = Files.createTempDirectory("ftphome").toFile();
      local = Files.createTempDirectory("ftplocal").toFile();
      // freePort opens a socket on port 0 to get an unused port number and closes it again, and
      // the server then binds that number.
      int port = LocalFtpServer.freePort();
      server = LocalFtpServer.start(port, home, "user", "secret");
      Properties p = new Properties();
      p.setProperty("host", "localhost");
      p.setProperty("port", String.valueOf(port));
      p.setProperty("userid", "user");
      p.setProperty("localDirectory", local.getPath());
      session = new FTPSession(p);
      // Only remote lists are kept, so names() reads the host's directory and never the local one.
      session.addFTPFileListListener(e -> { if (e.isRemote()) remoteLists.add(e); });
      session.addFTPFileProgressListener(e -> progress.add(e));
      // Only error status events are recorded, as ID plus message, so errors.size() counts the
      // failures.
      session.addFTPStatusListener(e -> { if (e.isError()) errors.add(e.getID() + " " + e.getMessage()); });
   }

   @After
   public void tearDown()
   {
      session.stopCommunication();
      server.stop();
   }

   private void run(String cmd, boolean remote, Object... data)
   {
      Vector v = new Vector();
      for (Object o : data)
         v.add(o);
      session.command(new FTPCommandEvent(this, cmd, v, remote));
   }

   private Vector names()
   {
      Vector n = new Vector();
      // Reads the most recent remote listing; Vector.lastElement throws if no remote list has
      // arrived yet.
      for (Object o : ((FTPFileListEvent)remoteLists.lastElement()).getRemoteFileInfo())
         n.add(((FileInfo)o).getName());
      return n;
   }

   @Test
   public void logOnListUploadDownloadRenameDelete() throws Exception
   {
      Vector status = new Vector();
      session.addFTPStatusListener(e -> status.add(e.getID()));
      session.startCommunication();
      // Without a password the session raises an FTPLOGIN status instead of logging on, so the
      // connection starts only on the second call.
      assertTrue(status.contains("FTPLOGIN"));          // no password yet: the logon is asked for
      session.setPassword("secret");
      session.startCommunication();
      assertTrue(session.isCommStarted());
      assertEquals(5, session.getCommStatus());

      Files.write(new File(local, "a.txt").toPath(), "line 1\nline 2\n".getBytes());
      // This file holds a CR LF pair and a 255 byte, which an ASCII transfer could alter, so an
      // exact copy shows that b.bin went in binary mode.
      Files.write(new File(local, "b.bin").toPath(), new byte[] {0, 1, 2, 13, 10, (byte)255});
      run("putFile&list", true, "a.txt", "b.bin");
      assertArrayEquals(new byte[] {0, 1, 2, 13, 10, (byte)255}, Files.readAllBytes(new File(home, "b.bin").toPath()));
      assertTrue(new File(home, "a.txt").exists());
      assertTrue(names().containsAll(java.util.Arrays.asList("a.txt", "b.bin")));
      FTPFileProgressEvent last = (FTPFileProgressEvent)progress.lastElement();
      // A finished transfer ends with an END progress event.
      assertEquals(FTPFileProgressEvent.END, last.getType());

      run("makeDir&list", true, "sub");
      assertTrue(new File(home, "sub").isDirectory());
      run("rename&list", true, "b.bin", "c.bin");
      assertTrue(names().contains("c.bin"));
      // lGetFile takes the remote name and then the local name, so copy.bin lands in the local
      // folder.
      run("lGetFile", true, "c.bin", "copy.bin");
      assertArrayEquals(Files.readAllBytes(new File(home, "c.bin").toPath()), Files.readAllBytes(new File(local, "copy.bin").toPath()));
      // Appending the remote a.txt to a local a.txt with the same content doubles its lines.
      run("getFileAppend&list", true, "a.txt");
      assertEquals("line 1\nline 2\nline 1\nline 2\n", new String(Files.readAllBytes(new File(local, "a.txt").toPath())));
      run("deleteFile&list", true, "c.bin");
      assertFalse(new File(home, "c.bin").exists());
      run("changeDir&list", true, "sub");
      // changeDir&list sends a fresh remote listing whose directory ends with the folder just
      // entered.
      assertTrue(((FTPFileListEvent)remoteLists.lastElement()).getRemoteDir().endsWith("sub"));
      assertTrue(errors.isEmpty());

      // Each refused command adds exactly one error event: one here for deleting a missing file,
      // and a second below for fetching it.
      run("deleteFile&list", true, "missing.txt");
      assertEquals(1, errors.size());
      run("lGetFile", true, "missing.txt", "a.txt");    // refused by the host: the local file stays as it was
      assertEquals(2, errors.size());
      assertEquals("line 1\nline 2\nline 1\nline 2\n", new String(Files.readAllBytes(new File(local, "a.txt").toPath())));
   }

   @Test
   public void wrongPasswordIsReported()
   {
      session.setPassword("wrong");
      Vector ids = new Vector();
      session.addFTPStatusListener(e -> ids.add(e.getID()));
      session.startCommunication();
      assertFalse(session.isCommStarted());
      assertTrue(ids.contains("ERR_LOGIN_FAILED"));
      ids.clear();
      session.startCommunication();                     // the refused password was dropped: the logon is asked for
      assertEquals("[FTPLOGIN]", ids.toString());
      session.setPassword("");                          // an empty password counts as none
      ids.clear();
      session.startCommunication();
      assertEquals("[FTPLOGIN]", ids.toString());
   }

   @Test
   public void transferModeFollowsTheFileType()
   {
      // In AUTO mode the extension decides, here without regard to case, and a name without an
      // extension goes binary. ASCII and BINARY override the extension in either direction.
      assertTrue(session.isAsciiTransfer("README.TXT", "AUTO"));
      assertFalse(session.isAsciiTransfer("photo.jpg", "AUTO"));
      assertFalse(session.isAsciiTransfer("noext", "AUTO"));
      assertTrue(session.isAsciiTransfer("photo.jpg", "ASCII"));
      assertFalse(session.isAsciiTransfer("a.txt", "BINARY"));
      // The list given to setAsciiTypes replaces the default types: .dat becomes ASCII and .txt no
      // longer is.
      session.setAsciiTypes("*.dat, log");
      assertTrue(session.isAsciiTransfer("x.dat", "AUTO"));
      assertFalse(session.isAsciiTransfer("x.txt", "AUTO"));
   }

   /**
    * The timeout makes the test fail instead of hanging if an abort leaves a transfer blocked.
    */
   @Test(timeout = 20000)
   public void stoppedTransferLeavesTheSessionUsable() throws Exception
   {
      session.setPassword("secret");
      session.startCommunication();
      // 4 << 20 gives 4,194,304 zero bytes, so the upload reports progress before it ends.
      Files.write(new File(local, "big.bin").toPath(), new byte[4 << 20]);
      // The abort is called from inside the progress callback, so it stops the transfer while it
      // is running.
      session.addFTPFileProgressListener(e -> { if (e.getType() == FTPFileProgressEvent.PROGRESS) session.abort(); });
      run("putFile&list", true, "big.bin");             // stopped at its first progress
      assertEquals(FTPFileProgressEvent.CANCEL, ((FTPFileProgressEvent)progress.lastElement()).getType());
      // Errors raised by the stopped transfer are cleared so the check below counts only the
      // second upload.
      errors.clear();
      Files.write(new File(local, "a.txt").toPath(), "after".getBytes());
      session.abort();                                   // a stop while idle does not stop the next one
      run("putFile&list", true, "a.txt");
      assertEquals("after", new String(Files.readAllBytes(new File(home, "a.txt").toPath())));
      assertTrue(errors.toString(), errors.isEmpty());
   }

   @Test(timeout = 20000)
   public void failedReceiveLeavesTheSessionUsable() throws Exception
   {
      session.setPassword("secret");
      session.startCommunication();
      // 1 << 20 gives 1,048,576 bytes, written directly into the server's home folder.
      Files.write(new File(home, "big.bin").toPath(), new byte[1 << 20]);
      run("lGetFile", true, "big.bin", "/dev/full");   // the local disk is full
      assertEquals(1, errors.size());
      // A plain listing after the failed receive must succeed without a new error and still show
      // the file.
      run("fileList", true);
      assertEquals(errors.toString(), 1, errors.size());
      assertTrue(names().contains("big.bin"));
   }
}

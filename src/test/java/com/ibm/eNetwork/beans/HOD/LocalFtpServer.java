package com.ibm.eNetwork.beans.HOD;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.PropertiesUserManager;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * An FTP server on this machine (Apache MINA FtpServer) with one user and a home folder, for the
 * tests and for a trial of the FTP session: main starts it on port 2121 (where the default
 * profile's FTP session points) with user "user", password "password" and the home folder given
 * as the first argument (default: a folder "ftphome" in the temporary directory).
 */
public class LocalFtpServer
{
   public static FtpServer start(int port, File home, String user, String password) throws Exception
   {
      home.mkdirs();
      FtpServerFactory sf = new FtpServerFactory();
      ListenerFactory lf = new ListenerFactory();
      lf.setServerAddress("127.0.0.1");
      lf.setPort(port);
      sf.addListener("default", lf.createListener());
      BaseUser u = new BaseUser();
      u.setName(user);
      u.setPassword(password);
      u.setHomeDirectory(home.getAbsolutePath());
      List<Authority> auth = new ArrayList<Authority>();
      auth.add(new WritePermission());
      u.setAuthorities(auth);
      PropertiesUserManager um = (PropertiesUserManager)new org.apache.ftpserver.usermanager.PropertiesUserManagerFactory().createUserManager();
      um.save(u);
      sf.setUserManager(um);
      FtpServer server = sf.createServer();
      server.start();
      return server;
   }

   public static int freePort() throws Exception
   {
      try (ServerSocket s = new ServerSocket(0))
      {
         return s.getLocalPort();
      }
   }

   public static void main(String[] args) throws Exception
   {
      File home = new File(args.length > 0 ? args[0] : System.getProperty("java.io.tmpdir") + "/ftphome");
      start(2121, home, "user", "password");
      System.out.println("FTP server on localhost:2121, user \"user\", password \"password\", home " + home.getAbsolutePath());
   }
}

package com.ibm.eNetwork.beans.HOD.database;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * A JDBC connection made from a url, a driver class, a user ID and a password. The driver is
 * loaded through the given class loader (the macro's), or this class's when there is none. A
 * driver that cannot be loaded is reported as an SQLException, like any other failure to connect.
 */
public class DBConnection
{
   private String url;
   private String driver;
   private String userid;
   private String password;
   private ClassLoader loader;
   private Connection connection;

   public DBConnection(String url, String driver, String userid, String password, ClassLoader loader)
   {
      this.url = url;
      this.driver = driver;
      this.userid = userid;
      this.password = password;
      this.loader = loader;
   }

   /** Connects on the first call; later calls give the same connection. */
   public Connection getConnection() throws SQLException
   {
      if (connection == null)
      {
         Properties info = new Properties();
         if (userid != null && userid.length() > 0)
            info.put("user", userid);
         if (password != null && password.length() > 0)
            info.put("password", password);
         if (driver == null || driver.length() == 0)
            connection = DriverManager.getConnection(url, info);
         else
         {
            Driver d;
            try
            {
               d = (Driver)Class.forName(driver, true, loader != null ? loader : getClass().getClassLoader())
                  .getDeclaredConstructor().newInstance();
            }
            catch (Exception e)
            {
               throw new SQLException(e.toString(), e);
            }
            connection = d.connect(url, info);
            if (connection == null)
               throw new SQLException(url);
         }
      }
      return connection;
   }

   public void closeConnection()
   {
      try
      {
         if (connection != null)
            connection.close();
      }
      catch (SQLException e)
      {
      }
      connection = null;
   }
}

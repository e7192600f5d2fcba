package com.ibm.eNetwork.beans.HOD.database;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/**
 * Runs one SQL statement for a macro over a connection made from the macro's url, driver, user
 * ID and password. A SELECT (type 1) gives its result set; the other types give null and leave
 * the number of rows they changed in getUpdateCount.
 */
public class HODDatabaseObject
{
   private DBConnection dbConnection;
   private Statement statement;
   private Properties bidiProperties;
   private int updateCount = -1;

   public HODDatabaseObject(String url, String driver, String userid, String password, ClassLoader loader)
   {
      dbConnection = new DBConnection(url, driver, userid, password, loader);
   }

   public void setBIDIProperties(Properties p)
   {
      bidiProperties = p;
   }

   public Properties getBIDIProperties()
   {
      return bidiProperties;
   }

   public ResultSet execute(String sql, int statementType) throws SQLException
   {
      statement = dbConnection.getConnection().createStatement();
      if (statementType == 1)
         return statement.executeQuery(sql);
      updateCount = statement.executeUpdate(sql);
      return null;
   }

   public int getUpdateCount()
   {
      return updateCount;
   }

   public void closeConnection()
   {
      try
      {
         if (statement != null)
            statement.close();
      }
      catch (SQLException e)
      {
      }
      statement = null;
      dbConnection.closeConnection();
   }
}

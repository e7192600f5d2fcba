package com.ibm.sqlassist.common;

/**
 * Stands in for the query object of the SQL Assist component (outside code that is not served):
 * the server (JDBC url), login, password and driver of a query.
 */
public class SQLAssistQueryObject
{
   private String server = "";
   private String login = "";
   private String password = "";
   private String driver = "";

   public void setServer(String s) { server = s; }
   public String getServer() { return server; }
   public void setLogin(String s) { login = s; }
   public String getLogin() { return login; }
   public void setPassword(String s) { password = s; }
   public String getPassword() { return password; }
   public void setDriver(String s) { driver = s; }
   public String getDriver() { return driver; }
}

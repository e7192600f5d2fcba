package com.ibm.sqlassist;

import com.ibm.sqlassist.common.SQLAssistQueryObject;

import java.awt.Frame;
import java.awt.Panel;

/**
 * Stands in for the SQL Assist panel (outside code that is not served): a plain panel that
 * carries the query object holding the connection parameters of a transfer.
 */
public class SQLAssistPanel extends Panel
{
   private SQLAssistQueryObject query = new SQLAssistQueryObject();

   public SQLAssistPanel(Frame owner)
   {
      super();
   }

   public SQLAssistQueryObject getQuery()
   {
      return query;
   }

   public void setQuery(SQLAssistQueryObject query)
   {
      this.query = query;
   }
}

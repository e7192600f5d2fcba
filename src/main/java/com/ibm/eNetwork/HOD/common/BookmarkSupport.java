package com.ibm.eNetwork.HOD.common;

/**
 * Tells whether the program was started from a bookmark: a page address that carries the
 * program's parameters.
 */
public class BookmarkSupport
{
   private Environment env;

   public BookmarkSupport(Environment env)
   {
      this.env = env;
   }

   public boolean isBookmarking()
   {
      return env.hasURLParameters();
   }
}

package com.ibm.eNetwork.HOD;

import static org.junit.Assert.*;

import org.junit.Test;

/** The FTP progress queue's thread ends when the queue is disposed. */
public class ProgressQueueTest
{
   @Test
   public void disposeEndsTheThreadWaitingOnAnEmptyQueue() throws Exception
   {
      ProgressQueue queue = new ProgressQueue(100, null, null);
      Thread t = new Thread(queue);
      t.start();
      while (t.getState() != Thread.State.WAITING)
         Thread.sleep(10);
      queue.dispose();
      t.join(5000);
      assertFalse(t.isAlive());
   }
}

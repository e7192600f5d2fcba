package com.ibm.eNetwork.HOD.common;

import java.util.EventObject;
import java.util.Vector;

/**
 * The abstract base for a queue of objects that are to be dispatched
 * asynchronously to an interested user via the Java Ftp Event model.
 *
 *
 */
public abstract class FTPEventQueue
        extends Vector
        implements Runnable {

    /**
     * Default upper limit on the number of elements in the queue
     */
    public static final int DEFAULT_LIMIT = 50;
    /**
     * Set to a NON-Zero value to place an upper limit on the number of
     * elements that can be placed in queue
     */
    private int messageLimit = 0;

    private boolean keepRunNing_token = false;

    /**
     * Create a new container for enqueing multiple objects for being
     * dispatched asynchronously to an interested user.
     * @param limit - Set to an upper limit on the number of objects
     *                    to be allowed in the queue.
     */
    public FTPEventQueue(int limit) {
        super(limit > 0 ? limit : DEFAULT_LIMIT);
        messageLimit = limit;
    }

    /**
     * Create a new container for enqueing multiple objects for being
     * dispatched asynchronously to an interested user.
     * Default limit is DEFAULT_LIMIT
     */
    public FTPEventQueue() {
        this(DEFAULT_LIMIT);
    }

    /**
     * Dispatches the queued objects until disposed.
     */
    public void run() {
        Object object;

        keepRunNing_token = true;
        while (keepRunNing_token) {
            try {
                object = null;
                synchronized (this) {
                    while (isEmpty() && keepRunNing_token) {
                        wait();
                    }
                    if (!keepRunNing_token) {
                        break;
                    }

                    object = firstElement();
                    removeElement(object);
                }

                if (null != object) {
                    dispatchFTPEvent(object);
                }
            }
            catch (InterruptedException interruptedexception) {
            }
        }
    }

    /**
     * Dynamically enqueue an operation for an interested user.
     * @param object - the object that is to be enqueued
     * @return - true if the object was enqueued; false if not
     */
    public boolean queueEvent(EventObject object) {
        if (!keepRunNing_token) {
            return false;
        }
        //
        // are we limited in the number of events we can enqueue?
        //
        if (messageLimit > 0 && size() >= messageLimit) {
            return false;
        }

        //
        // 1. add the operation to the command queue
        //
        synchronized (this) {
            addElement(object);

            //
            // 2. notify the service thread that we have something to do
            //
            notify();
        }

        return true;
    }

    /**
     * Override this method to process the ftp event
     * For example
     *
     *    final class ChimeQueue extends FTPEventQueue
     *    {
     *       public void dispatchFTPEvent(Object object)
     *       {
     *          ((Operation)object).chime();
     *       }
     *    }
     *
     * @param object - the object that represents the command or operation to
     *                 process
     */
    public abstract void dispatchFTPEvent(Object object);

    /**
     * Stops the dispatching of the enqueued operations.
     */
    public synchronized void dispose() {

        keepRunNing_token = false;
        notify();
        return;
    }

}

// Stand-in for the host application's shared thread pool: one cached pool of daemon threads.
package com.ibm.iaccess.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AcsThreadPool {
    private static final ExecutorService DAEMON_POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "AcsGlobalDaemon");
        t.setDaemon(true);
        return t;
    });

    private AcsThreadPool() {
    }

    public static void runInGlobalDaemonPool(Runnable r) {
        DAEMON_POOL.execute(r);
    }
}

/*
 * Wraps one process-wide cached thread pool. executeCached runs each task on an idle pooled
 * thread, or on a new thread when none is idle, and idle threads are ended after a while.
 */
package cc.game.emu_psp.test.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CachedThreadPool {
    private static final CachedThreadPool sIns = new CachedThreadPool();
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    public static CachedThreadPool getIns() {
        return sIns;
    }

    public void executeCached(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}

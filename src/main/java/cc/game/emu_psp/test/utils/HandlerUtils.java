/*
 * Thin static wrappers that post a runnable to a given handler, either at once or after a delay in
 * milliseconds.
 */
package cc.game.emu_psp.test.utils;

import android.os.Handler;

public class HandlerUtils {
    public static void post(Handler handler, Runnable runnable) {
        handler.post(runnable);
    }

    public static void postDelayed(Handler handler, Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}

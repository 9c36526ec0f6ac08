/*
 * Posts a runnable to the main looper, so that it runs on the UI thread.
 */
package cc.game.emu_psp.test.network.base;

import android.os.Handler;
import android.os.Looper;

/** 在主线程上执行 */
public class AsyncRun {
	public static void run(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}

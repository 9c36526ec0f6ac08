package cc.game.emu_psp.test;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper, without moving the clock, until the app's threads have done their part. */
public class MainLooper {
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}
}

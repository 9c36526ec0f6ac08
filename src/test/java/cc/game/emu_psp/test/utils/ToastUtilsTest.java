/*
 * Checks that ToastUtils.ins shows one toast at a time by cancelling the previous one. It also
 * checks that empty text is ignored and that popupToast shows only after its delay.
 */
package cc.game.emu_psp.test.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Toast;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {
	@Test
	public void oneToastAtATime() {
		ToastUtils.ins.showShortToast("first");
		Toast first = ShadowToast.getLatestToast();
		ToastUtils.ins.showLongToast("second");
		assertTrue(shadowOf(first).isCancelled());
		assertEquals("second", ShadowToast.getTextOfLatestToast());

		// Empty text shows nothing, so the count stays at two.
		ToastUtils.ins.showShortToast("");
		assertEquals(2, ShadowToast.shownToastCount());

		ToastUtils.ins.popupToast("later", Toast.LENGTH_SHORT, 500);
		// At 499 ms the delayed toast is still pending; one more millisecond shows it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
		assertEquals("second", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals("later", ShadowToast.getTextOfLatestToast());
	}
}

/*
 * Checks how RatioImageView sizes itself from a width-to-height ratio under different measure
 * modes. It also checks the pressed-state tint of RatioColorFilterImageView.
 */
package cc.game.emu_psp.test.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private static int spec(int size, int mode) {
		return MeasureSpec.makeMeasureSpec(size, mode);
	}

	@Test
	public void ratioImageViewSizesByRatio() {
		RatioImageView view = new RatioImageView(app, 16, 9);
		// At 16:9, an exact width of 320 gives a height of 320 * 9 / 16 = 180, ignoring the exact
		// 500.
		view.measure(spec(320, MeasureSpec.EXACTLY), spec(500, MeasureSpec.EXACTLY));
		assertEquals(180, view.getMeasuredHeight());

		view.setRatio(4, 3);
		// An exact height of 100 sets the width: 100 * 4 / 3 = 133 after integer truncation.
		view.measure(spec(500, MeasureSpec.AT_MOST), spec(100, MeasureSpec.EXACTLY));
		assertEquals(133, view.getMeasuredWidth());
		assertEquals(100, view.getMeasuredHeight());

		// With both sizes at most, a width of 400 gives 400 * 3 / 4 = 300, which fits under 500.
		view.measure(spec(400, MeasureSpec.AT_MOST), spec(500, MeasureSpec.AT_MOST));
		assertEquals(300, view.getMeasuredHeight());

		// Without a ratio, the measured height is the height given.
		RatioImageView free = new RatioImageView(app);
		free.measure(spec(320, MeasureSpec.EXACTLY), spec(50, MeasureSpec.EXACTLY));
		assertEquals(50, free.getMeasuredHeight());
	}

	@Test
	public void colorFilterImageViewOverlaysWhilePressed() {
		RatioColorFilterImageView view = new RatioColorFilterImageView(app);
		view.setImageDrawable(new ColorDrawable(0xFF2E7D32));
		// Pressing adds a translucent black SRC_ATOP filter, and releasing removes it.
		view.setPressed(true);
		assertEquals(new PorterDuffColorFilter(0x30000000, PorterDuff.Mode.SRC_ATOP), view.getDrawable().getColorFilter());
		view.setPressed(false);
		assertNull(view.getDrawable().getColorFilter());
	}
}

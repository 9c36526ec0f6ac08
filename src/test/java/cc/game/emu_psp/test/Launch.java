/*
 * Launches PSPInitActivity with a launcher intent, then advances real time and the main looper
 * together until it starts another activity. It prints the visible texts whenever they change.
 * Afterwards it prints the progress text, the three ConfigBean fields, every file under the game
 * directory and whether the launcher is finishing. If nothing was started it throws
 * AssertionError; otherwise it prints the started intent, builds GarranixActivity from it and
 * prints that screen.
 */
package cc.game.emu_psp.test;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.game.emu_psp.test.utils.CacheUtils;

import java.io.File;
import java.time.Duration;

import org.garranix.garranix.GarranixActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start: the host's and the user's part only; prints what the app did. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		PSPApp app = (PSPApp) RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// Only create() runs here, so the first print shows the screen before start and resume.
		ActivityController<PSPInitActivity> controller = Robolectric.buildActivity(PSPInitActivity.class, launcher).create();
		Activity activity = controller.get();
		TextView point = activity.findViewById(R.id.activity_loading_point);
		String shown = print("screen", activity, "");
		controller.start().postCreate(null).resume().visible();
		Intent started = null;
		// Runs at most 600 rounds of 20 ms each, about 12 s. The real sleep lets work on other
		// threads progress while idleFor moves the looper clock by the same step.
		for (int i = 0; i < 600 && started == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			started = shadowOf(app).getNextStartedActivity();
			shown = print("screen", activity, shown);
		}
		System.out.println("percentage shown: " + point.getText());
		System.out.println("config: QQ group " + app.mConfigBean.mQQGroup + ", help id "
				+ app.mConfigBean.mHelpId + ", archive id " + app.mConfigBean.mArchiveId);
		list(CacheUtils.getPSPGameDir(activity));
		System.out.println("launcher finished: " + activity.isFinishing());
		if (started == null) {
			throw new AssertionError("the emulator was not started");
		}
		System.out.println("started " + started.getComponent().getClassName() + " data=" + started.getData()
				+ " extras=" + started.getExtras());
		print("emulator", Robolectric.buildActivity(GarranixActivity.class, started).setup().get(), "");
	}

	/** Prints the visible texts when they differ from those shown before. */
	private static String print(String what, Activity activity, String before) {
		StringBuilder sb = new StringBuilder();
		texts(activity.getWindow().getDecorView(), sb);
		// Printing only on a change keeps the loop from repeating the same screen; the returned
		// text is the base for the next comparison.
		if (!sb.toString().equals(before)) {
			System.out.println(what + ":" + sb);
		}
		return sb.toString();
	}

	private static void texts(View view, StringBuilder sb) {
		// Hidden views are skipped together with their subtrees. A TextView with text adds [text],
		// and each view group is walked child by child.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(" [").append(((TextView) view).getText()).append(']');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}

	private static void list(File dir) {
		for (File file : dir.listFiles()) {
			if (file.isDirectory()) {
				list(file);
			} else {
				System.out.println("file " + file + " (" + file.length() + " bytes)");
			}
		}
	}
}

/*
 * Drives PSPInitActivity under Robolectric through a first start, a later start, a missing game
 * file, a copy failure and a refused storage permission. Each test builds the activity and lets
 * its background work finish with MainLooper.waitFor. It then checks the copied files, the
 * copy_rom_success preference, which views are visible, the toasts and the intent sent to
 * GarranixActivity. Presetting copy_rom_success to true stands for a later start.
 */
package cc.game.emu_psp.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cc.game.emu_psp.test.bean.ConfigBean;
import cc.game.emu_psp.test.utils.CacheUtils;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.garranix.garranix.GarranixActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PSPInitActivityTest {
	private PSPApp app;

	@Before
	public void setUp() {
		app = (PSPApp) RuntimeEnvironment.getApplication();
		// A fresh ConfigBean leaves every field null, so only tests that call setQQGroup have a
		// group to show.
		app.mConfigBean = new ConfigBean();
		// The permission starts out granted; the two permission tests deny it before they build
		// the activity.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/**
	 * Reads a bundled asset whole, so it can be compared byte for byte with the copy on disk.
	 */
	private byte[] asset(String name) throws Exception {
		try (InputStream in = app.getAssets().open(name)) {
			return in.readAllBytes();
		}
	}

	private File gameDir() {
		return CacheUtils.getPSPGameDir(app);
	}

	/**
	 * Moves the looper clock forward and runs every task that is due by then.
	 */
	private void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The clock moves a little while the screen is drawn: the delay is checked to 100 ms. */
	private void assertEmulatorStartedOnceAfter(long delay, PSPInitActivity activity) {
		// For a delay of 2000: at 1900 ms nothing has started yet, and within the next 100 ms
		// exactly one start is recorded.
		idleFor(delay - 100);
		assertNull(shadowOf(app).getNextStartedActivity());
		idleFor(100);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(GarranixActivity.class.getName(), intent.getComponent().getClassName());
		// The intent carries game.iso as a file URI in its data and as a path in the Shortcuts
		// extra, with the game directory as default_path.
		File game = new File(gameDir(), "game.iso");
		assertEquals(Uri.fromFile(game), intent.getData());
		assertEquals(game.getPath(), intent.getStringExtra("org.garranix.garranix.Shortcuts"));
		assertEquals(gameDir().getAbsolutePath(), intent.getStringExtra("default_path"));
		assertTrue(activity.isFinishing());
		// Five more seconds with no further start show that the launch was posted only once.
		idleFor(5000);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void firstStartCopiesGameThenStartsEmulator() throws Exception {
		// setup() runs create, start, postCreate, resume and visible, in that order.
		PSPInitActivity activity = Robolectric.buildActivity(PSPInitActivity.class).setup().get();
		TextView point = activity.findViewById(R.id.activity_loading_point);
		// Once the activity_init_qq_group view appears, the test expects the copy to be complete.
		MainLooper.waitFor(() -> activity.findViewById(R.id.activity_init_qq_group) != null);

		// The progress text has two decimals and reads 100.00% when the copy ends.
		assertEquals("100.00%", point.getText().toString());
		// The asset game becomes game.iso, game.ini becomes the ULJM00001 cheat file, and a
		// garranix.ini that turns cheats on is written.
		assertArrayEquals(asset("game"), Files.readAllBytes(new File(gameDir(), "game.iso").toPath()));
		assertArrayEquals(asset("game.ini"), Files.readAllBytes(new File(gameDir(), "PSP/Cheats/ULJM00001.ini").toPath()));
		assertEquals("[General]\nEnableCheats = True\n",
				new String(Files.readAllBytes(new File(gameDir(), "PSP/System/garranix.ini").toPath())));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("copy_rom_success", false));
		// No group was set in this test, so the group line is gone.
		assertEquals(View.GONE, activity.findViewById(R.id.activity_init_qq_group).getVisibility());

		assertEmulatorStartedOnceAfter(2000, activity);
	}

	@Test
	public void laterStartShowsQqGroupAndStartsEmulatorAfter3s() throws Exception {
		// A three-byte game.iso plus the flag set stand for a copy that was already done; the
		// bytes show later whether the copy ran again.
		byte[] kept = {1, 2, 3};
		Files.write(new File(gameDir(), "game.iso").toPath(), kept);
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("copy_rom_success", true).commit();
		app.mConfigBean.setQQGroup("12345678");
		PSPInitActivity activity = Robolectric.buildActivity(PSPInitActivity.class).setup().get();
		TextView qqGroup = activity.findViewById(R.id.activity_init_qq_group);
		assertTrue(qqGroup.getText().toString().endsWith("12345678"));

		// Clicking the first clickable span is expected to put the number on the clipboard and
		// show the success toast.
		ClickableSpan[] spans = ((Spanned) qqGroup.getText()).getSpans(0, qqGroup.length(), ClickableSpan.class);
		spans[0].onClick(qqGroup);
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("12345678", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(app.getString(R.string.toast_copy_qq_group_success), ShadowToast.getTextOfLatestToast());

		// Waits, without moving the clock, until a task is scheduled at 3000 ms or later, that is,
		// until the delayed launch has been posted.
		MainLooper.waitFor(() -> shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() >= 3000);
		assertEmulatorStartedOnceAfter(3000, activity);
		// The kept bytes show that a later start does not overwrite an existing game file.
		assertArrayEquals(kept, Files.readAllBytes(new File(gameDir(), "game.iso").toPath()));
	}

	@Test
	public void laterStartCopiesGoneGameAgain() throws Exception {
		// The flag alone is not enough: when game.iso is absent, the asset is copied again.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("copy_rom_success", true).commit();
		PSPInitActivity activity = Robolectric.buildActivity(PSPInitActivity.class).setup().get();
		MainLooper.waitFor(() -> activity.findViewById(R.id.activity_init_qq_group) != null);
		assertArrayEquals(asset("game"), Files.readAllBytes(new File(gameDir(), "game.iso").toPath()));
	}

	@Test
	public void copyFailureShowsNoticeWithQqGroupAndExitFinishes() throws Exception {
		app.mConfigBean.setQQGroup("12345678");
		// Pointing publicSourceDir at a missing file is expected to make reading the assets fail;
		// the finally block restores the path.
		String apk = app.getApplicationInfo().publicSourceDir;
		app.getApplicationInfo().publicSourceDir = apk + ".gone";
		try {
			PSPInitActivity activity = Robolectric.buildActivity(PSPInitActivity.class).setup().get();
			View notice = activity.findViewById(R.id.activity_loading_fail_notice_layout);
			MainLooper.waitFor(() -> notice.getVisibility() == View.VISIBLE);
			// The failure notice takes the place of the progress row.
			assertEquals(View.GONE, activity.findViewById(R.id.activity_loading_point_layout).getVisibility());
			TextView qqGroup = activity.findViewById(R.id.activity_loading_qq_group);
			assertTrue(qqGroup.getText().toString().endsWith("12345678"));

			activity.findViewById(R.id.activity_loading_exit).performClick();
			assertTrue(activity.isFinishing());
		} finally {
			app.getApplicationInfo().publicSourceDir = apk;
		}
	}

	@Test
	public void refusedPermissionShowsNoticeAndRetryCopies() throws Exception {
		// The permission is denied before the activity is built, and the test then answers the
		// request with code 1023 and a denial, as the system would.
		shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		PSPInitActivity activity = Robolectric.buildActivity(PSPInitActivity.class).setup().get();
		activity.onRequestPermissionsResult(1023, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new int[] {PackageManager.PERMISSION_DENIED});
		View notice = activity.findViewById(R.id.activity_loading_fail_notice_layout);
		MainLooper.waitFor(() -> notice.getVisibility() == View.VISIBLE);
		// A denial on a first start shows this toast and the notice, and copies nothing.
		assertEquals("你必须授予SDCard读写权限才能运行PSP", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(gameDir(), "game.iso").exists());

		// After the permission is granted, Retry runs the copy that the denial skipped.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		activity.findViewById(R.id.activity_loading_retry).performClick();
		MainLooper.waitFor(() -> activity.findViewById(R.id.activity_init_qq_group) != null);
		assertArrayEquals(asset("game"), Files.readAllBytes(new File(gameDir(), "game.iso").toPath()));
	}

	@Test
	public void laterStartWithRefusedPermissionFinishes() throws Exception {
		// With a game file in place and the flag set, a denial shows the toast and finishes the
		// activity.
		Files.write(new File(gameDir(), "game.iso").toPath(), new byte[] {1});
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("copy_rom_success", true).commit();
		shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		PSPInitActivity activity = Robolectric.buildActivity(PSPInitActivity.class).setup().get();
		activity.onRequestPermissionsResult(1023, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new int[] {PackageManager.PERMISSION_DENIED});
		// Runs whatever the denial posted to the main looper before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("你必须授予SDCard读写权限才能运行PSP", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}

package com.valranex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import cc.game.emu_lib.R;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RequestPermissionActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final Uri game = Uri.parse("file:///sdcard/games/game.iso");

	@Test
	public void shortcutShowsGameAndSureStartsEmulator() {
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Intent shortcut = new Intent().setData(game).putExtra("title", "My Game")
				.putExtra("bitmap", png.toByteArray()).putExtra("default_path", "/sdcard/games");
		RequestPermissionActivity activity = Robolectric.buildActivity(RequestPermissionActivity.class, shortcut).setup().get();
		assertEquals("My Game", ((TextView) activity.findViewById(R.id.activity_request_activity_title)).getText().toString());
		BitmapDrawable icon = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.activity_request_activity_icon)).getDrawable();
		assertEquals(4, icon.getBitmap().getWidth());

		activity.findViewById(R.id.activity_request_activity_sure).performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals("org.garranix.garranix.GarranixActivity", started.getComponent().getClassName());
		assertEquals(game, started.getData());
		assertEquals("/sdcard/games/game.iso", started.getStringExtra("org.garranix.garranix.Shortcuts"));
		assertEquals("/sdcard/games", started.getStringExtra("default_path"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void defaultTitleRefusedPermissionAndCancel() {
		RequestPermissionActivity activity = Robolectric.buildActivity(RequestPermissionActivity.class,
				new Intent().setData(game)).setup().get();
		assertEquals("这是游戏标题", ((TextView) activity.findViewById(R.id.activity_request_activity_title)).getText().toString());
		activity.onRequestPermissionsResult(1023, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new int[] {PackageManager.PERMISSION_DENIED});
		assertEquals("你必须授予SDCard读写权限才能运行PSP", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.activity_request_activity_cancel).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shortcutPathWithoutDataIsHandedOn() {
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		RequestPermissionActivity activity = Robolectric.buildActivity(RequestPermissionActivity.class,
				new Intent().putExtra("org.garranix.garranix.Shortcuts", "/sdcard/games/game.iso")).setup().get();
		activity.findViewById(R.id.activity_request_activity_sure).performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals("/sdcard/games/game.iso", started.getStringExtra("org.garranix.garranix.Shortcuts"));
	}

	@Test
	public void noGameFinishesAtOnce() {
		assertTrue(Robolectric.buildActivity(RequestPermissionActivity.class, new Intent()).setup().get().isFinishing());
	}

	@Test
	public void backgroundCoversTheView() {
		CustomImageView view = new CustomImageView(app, Robolectric.buildAttributeSet().build());
		int w = view.mDrawable.getIntrinsicWidth();
		int h = view.mDrawable.getIntrinsicHeight();
		// view width, view height, then the drawable's scaled width and height
		int[][] cases = {{2 * w, h, 2 * w, 2 * h}, {w, 2 * h, 2 * w, 2 * h}, {3 * w, 2 * h, 3 * w, 3 * h}, {w / 2, h / 2, w, h}};
		for (int[] c : cases) {
			view.layout(0, 0, c[0], c[1]);
			assertEquals(new Rect(0, 0, c[2], c[3]), view.mDrawable.getBounds());
			assertEquals((c[2] - c[0]) / 2, view.x);
			assertEquals((c[3] - c[1]) / 2, view.y);
		}
	}
}

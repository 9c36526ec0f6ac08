/*
 * Shows a confirm screen with a title and icon taken from the launching intent. Once storage write
 * permission is granted, it forwards the file reference to another activity and closes. The intent
 * must carry a data URI or a shortcut path, or the activity finishes at once. checkPermission
 * stores the pending action in mRunnable so onRequestPermissionsResult can run it after the user
 * answers.
 */
package com.valranex.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.game.emu_lib.R;

public class RequestPermissionActivity extends Activity {

	private String defaultPath;
	private String filePath;

	private Uri mFileUri;

	private static final int REQUEST_PERMISSION_CODE = 1023;
	/**
	 * Action to run after permission is granted; each checkPermission call replaces it, so the
	 * latest caller's action runs.
	 */
	private Runnable mRunnable;

	private final static String KEY_BITMAP = "bitmap";
	private final static String KEY_TITLE = "title";

	public final static String DEFAULT_PATH = "default_path";

	public static final String SHORTCUT_EXTRA_KEY = "org.garranix.garranix.Shortcuts";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_request_activity);

		findViewById(R.id.activity_request_activity_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.activity_request_activity_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPermission(new Runnable() {
					@Override
					public void run() {
						launcherPSPActivity();
					}
				});
			}
		});

		Intent intent = getIntent();
		if(intent == null){
			finish();
			return ;
		}

		defaultPath = intent.getStringExtra(DEFAULT_PATH);
		mFileUri = intent.getData();
		filePath = intent.getStringExtra(SHORTCUT_EXTRA_KEY);

		// Either source of the file is enough; launcherPSPActivity uses the URI path when a URI is
		// present.
		if((mFileUri == null || TextUtils.isEmpty(mFileUri.toString()) ) && TextUtils.isEmpty(filePath)){
			finish();
			return ;
		}

		final TextView textView = findViewById(R.id.activity_request_activity_title);

		final String title = getIntent().getStringExtra(KEY_TITLE);

		// A fixed placeholder title is shown when no title extra was passed.
		textView.setText(TextUtils.isEmpty(title) ? "这是游戏标题" : title);

		ImageView iconImageView = findViewById(R.id.activity_request_activity_icon);
		byte[] bitmap = getIntent().getByteArrayExtra(KEY_BITMAP);
		if(bitmap != null){
			iconImageView.setImageBitmap(BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length));
		}

		// Permission is requested up front with a no-op action, so a later tap on the confirm
		// button can launch directly.
		checkPermission(new Runnable() {
			@Override
			public void run() {
			}
		});

	}

	private void checkPermission(Runnable runnable){
		this.mRunnable = runnable;

		// Below API 23 permissions are granted at install time, so the action runs right away.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
			runnable.run();
			return;
		}
		//申请读写SDCard权限
		if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
			runnable.run();
		}else{
			//申请权限
			requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_CODE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// An empty result array, as from a cancelled request, counts as a denial and only shows
		// the toast.
		if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
			if(mRunnable != null){
				mRunnable.run();
			}
		}else{
			Toast.makeText(this, "你必须授予SDCard读写权限才能运行PSP", Toast.LENGTH_LONG).show();
		}
	}

	private void launcherPSPActivity(){

		Intent intent = new Intent();
		intent.setClassName(this, "org.garranix.garranix.GarranixActivity");
		intent.setData(mFileUri);
		// The forwarded path comes from the URI when present, otherwise from the shortcut extra.
		intent.putExtra(SHORTCUT_EXTRA_KEY, mFileUri == null ? filePath : mFileUri.getPath());
		intent.putExtra(DEFAULT_PATH, defaultPath);

		startActivity(intent);
		// Finishing after the handoff keeps this screen out of the back stack.
		finish();

	}

}

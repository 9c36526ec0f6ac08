/*
 * Startup screen that extracts the game image and a cheats ini from the installed APK, then hands
 * off to the emulator. If a preference flag records an earlier successful copy and the game file
 * still exists, it shows the init layout and launches after a delay. Otherwise it shows the
 * loading layout with progress, retry and exit controls. Work runs in a fixed order: a storage
 * permission gate, then a cached-pool thread that resolves paths and either schedules the launch
 * or copies, with setPoint and showFail posting view changes through mHandler.
 */
package cc.game.emu_psp.test;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cc.game.emu_psp.test.network.base.SimpleIProtocolListener;
import cc.game.emu_psp.test.utils.AppManager;
import cc.game.emu_psp.test.utils.CacheUtils;
import cc.game.emu_psp.test.utils.CachedThreadPool;
import cc.game.emu_psp.test.utils.HandlerUtils;
import cc.game.emu_psp.test.widget.LoadingFailNoticeLayout;
import cc.game.emu_psp.test.widget.LoadingProgressLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Initial Activity to init PSP. */
public class PSPInitActivity extends Activity {
	private static final int REQUEST_PERMISSION_CODE = 1023;

	/**
	 * Set to true only after copyFile has read every zip entry, and reset to false when the game
	 * file is found missing.
	 */
	private static final String KEY_NAME = "copy_rom_success";
	private TextView mNoticeView;
	private SharedPreferences mPreferences;
	private File mGameFile;
	private String defaultPath;
	private Uri mFileUri;
	private Handler mHandler = new Handler();
	/**
	 * Time of the last posted progress update, which setPoint uses to send at most one update per
	 * 100 ms.
	 */
	private long time;
	private Context mContext;
	private ProgressBar mProgressBar;
	private LoadingProgressLayout mLoadingProgressLayout;
	private LoadingFailNoticeLayout mLoadingFailNoticeLayout;
	/**
	 * Kept so that onRequestPermissionsResult can resume the same action after the user grants
	 * permission.
	 */
	private Runnable mRunnable;

	protected String getSuffix() {
		return ".iso";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mContext = this;
		mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		super.onCreate(savedInstanceState);
		// Both conditions must hold; if the flag is set but the file was deleted, the loading
		// layout is shown instead.
		if (mPreferences.getBoolean(KEY_NAME, false) && CacheUtils.getPSPGameFile(this).exists()) {
			setContentView(R.layout.activity_init);
			mNoticeView = findViewById(R.id.activity_init_qq_group);
			AppManager.showQQGroup(mNoticeView, PSPApp.mApp.mConfigBean.mQQGroup);
		} else {
			setContentView(R.layout.activity_loading);
			findViewById(R.id.activity_loading_exit)
					 .setOnClickListener(new View.OnClickListener() {
						 @Override
						 public void onClick(View v) {
							 finish();
						 }
					 });

			findViewById(R.id.activity_loading_retry)
					 .setOnClickListener(new View.OnClickListener() {
						 @Override
						 public void onClick(View v) {
							 checkPermissionAndCopyRom();
						 }
					 });
			mProgressBar =
				findViewById(R.id.activity_loading_progress);

			mLoadingProgressLayout =
				findViewById(R.id.activity_loading_point_layout);

			mLoadingFailNoticeLayout =
				findViewById(
					R.id.activity_loading_fail_notice_layout);
		}

		// Runs for both layouts; on the init layout the flag branch schedules the launch.
		checkPermissionAndCopyRom();
	}

	private void checkPermissionAndCopyRom() {
		checkPermission(new Runnable() {
			@Override
			public void run() {
				CachedThreadPool.getIns()
								.executeCached(new Runnable() {
									@Override
									public void run() {
										mGameFile = CacheUtils.getPSPGameFile(mContext);

										// Resetting the flag here makes the check below take the
										// copy branch.
										if (!mGameFile.exists()) {
											mPreferences.edit()
														.putBoolean(KEY_NAME, false)
														.apply();
										}

										// Both paths are set before either branch, because
										// launcherPSPActivity reads mFileUri and defaultPath.
										mFileUri = Uri.fromFile(mGameFile);

										defaultPath = CacheUtils.getPSPGameDir(mContext)
																.getAbsolutePath();
										checkConfig();
										if (mPreferences.getBoolean(KEY_NAME, false)) {
											HandlerUtils.postDelayed(mHandler, new Runnable() {
												@Override
												public void run() {
													launcherPSPActivity();
												}
											}, 3000);
										} else {
											copyRom();
										}
									}
								});
			}
		});
	}

	private void checkPermission(Runnable runnable) {
		mRunnable = runnable;
		// Below API 23 storage permission is granted at install, so the action runs directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED) {
				runnable.run();
			} else {
				requestPermissions(new String[] {
					Manifest.permission.WRITE_EXTERNAL_STORAGE
				}, REQUEST_PERMISSION_CODE);
			}
		} else {
			runnable.run();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		// An empty result array, as from an interrupted request, counts as a denial.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			if (mRunnable != null) {
				mRunnable.run();
			}
		} else {
			Toast.makeText(this, "你必须授予SDCard读写权限才能运行PSP", Toast.LENGTH_LONG)
				 .show();
			if (mLoadingFailNoticeLayout == null) {
				finish(); // the init screen has no fail notice
			} else {
				showFail(true);
			}
		}
	}

	protected void checkConfig() {
		// Replaces any listener held by PSPApp; the callback refreshes whichever group view the
		// current layout has.
		PSPApp.mApp.setIProtocolListener(new SimpleIProtocolListener(){
			@Override
			public void onSuccess(Object t) {
				if(mLoadingFailNoticeLayout != null) {
					mLoadingFailNoticeLayout.setQQGroup(PSPApp.mApp.mConfigBean.mQQGroup);
				} else if(mNoticeView != null) {
					AppManager.showQQGroup(mNoticeView, PSPApp.mApp.mConfigBean.mQQGroup);
				}
			}
		});
	}

	protected void copyRom() {
		// Hides the fail notice and shows the progress views first, so a retry resets the screen
		// before copying again.
		showFail(false);
		CachedThreadPool.getIns()
						.executeCached(new Runnable() {
							@Override
							public void run() {
								copyFile();
							}
						});
	}

	protected void copyFile() {
		try {
			// Expected byte size of the game entry, read from a string resource and used as the
			// progress denominator.
			long totalSize =
				Long.parseLong(getString(R.string.text_game_file_size));
			long size = 0;

			// An APK is a zip archive, so its assets are read as entries straight from
			// publicSourceDir.
			File file = new File(getApplicationInfo().publicSourceDir);
			ZipInputStream in =
				new ZipInputStream(new FileInputStream(file));
			while (true) {
				ZipEntry entry = in.getNextEntry();
				if (entry == null) {
					break;
				}

				String name = entry.getName();
				if (name.equals("assets/game")) {
					FileOutputStream out =
						new FileOutputStream(mGameFile);
					byte[] buf = new byte[8 * 1024];
					while (true) {
						// read returns -1 at the end of the current entry, not at the end of the
						// archive.
						int n = in.read(buf);
						if (n == -1) {
							break;
						}
						out.write(buf, 0, n);
						size += n;
						setPoint(size, totalSize);
					}
					out.close();
				} else if (name.equals("assets/game.ini")) {
					File iniFile = CacheUtils.getDownloadSimulatorPspCheatsPath(mContext);
					FileOutputStream out =
						new FileOutputStream(iniFile);
					byte[] buf = new byte[8 * 1024];
					while (true) {
						int n = in.read(buf);
						if (n == -1) {
							break;
						}
						out.write(buf, 0, n);
					}
					out.close();

					CacheUtils.fixCheats(mContext);
				}
			}
			in.close();

			// The pause lets setPoint's 100 ms throttle expire, so the final 1/1 update is not
			// dropped.
			Thread.sleep(100);
			// Equal progress and max trigger the switch to the init layout and the delayed launch.
			setPoint(1, 1);
			// If anything above throws, the flag stays false and the next start copies again.
			mPreferences.edit().putBoolean(KEY_NAME, true).apply();
		} catch (Exception e) {
			e.printStackTrace();
			showFail(true);
		}
	}

	protected void setPoint(final long progress, final long max) {
		long currentTime = System.currentTimeMillis();
		if (currentTime - time < 100) {
			return;
		}
		time = currentTime;
		HandlerUtils.post(mHandler, new Runnable() {
			@Override
			public void run() {
				// Both values are divided by 10 before the int cast; for example 5,000,000,000
				// bytes becomes 500,000,000, which fits in an int.
				mProgressBar.setMax((int) (max / 10));
				mProgressBar.setProgress((int) (progress / 10));
				// For example, progress 512 of max 1024 shows "50.00%".
				mLoadingProgressLayout.setPoint(String
					.format("%.02f%%", progress * 100.0f / max));
				if (progress == max) {
					HandlerUtils.postDelayed(mHandler, new Runnable() {
						@Override
						public void run() {
							launcherPSPActivity();
						}
					}, 2000);
					setContentView(R.layout.activity_init);
					mNoticeView =
						findViewById(R.id.activity_init_qq_group);
					AppManager.showQQGroup(mNoticeView, PSPApp.mApp.mConfigBean.mQQGroup);
				}
			}
		});
	}

	protected void showFail(final boolean fail) {
		HandlerUtils.post(mHandler, new Runnable() {
			@Override
			public void run() {
				if (fail) {
					mLoadingProgressLayout.setVisibility(View.GONE);
					mProgressBar.setProgress(0);
					mLoadingProgressLayout.setPoint("0%");
					mLoadingFailNoticeLayout.setVisibility(View.VISIBLE);
				} else {
					mLoadingProgressLayout.setVisibility(View.VISIBLE);
					mLoadingFailNoticeLayout.setVisibility(View.GONE);
				}
			}
		});
	}

	private void launcherPSPActivity() {
		AppManager.launcherPSPActivity(this, mFileUri, defaultPath);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties the listener slot so a late config result does not reach this destroyed
		// activity.
		PSPApp.mApp.removeIProtocolListener(null);
	}
}

/*
 * Captures uncaught exceptions as JSON reports. init installs the singleton as the default
 * handler, keeps the previous handler and picks a report directory. On a crash, handleException
 * turns the throwable and its cause chain into text, adds the app version and Build fields, writes
 * one ".ex" file named by the current time, and hands the file name and JSON to
 * sendExceptionInfoToServer before the previous handler runs. sendPreviousExceptionInfoToServer
 * rereads each ".ex" file in that directory. init must run first, because mContext and
 * mExceptionDir are set only there.
 */
package org.garranix.garranix.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONObject;

public class ExceptionHandler implements UncaughtExceptionHandler {

	private static ExceptionHandler instance;
	private Context mContext;
	private File mExceptionDir;

	private UncaughtExceptionHandler mDefaultUncaughtExceptionHandler;

	private static final String VERSION_NAME = "appVersionName";
	private static final String VERSION_CODE = "versionCode";
	private static final String STACK_TRACE = "STACK_TRACE";
	private static final String EXCEPTION_REPORT_EXTENSION = ".ex";

	private ExceptionHandler() {

	}

	/**
	 * Creates the instance lazily; the second null check inside the lock stops two threads that
	 * both saw null from each creating one.
	 */
	public static ExceptionHandler getInstance() {
		if (instance == null) {
			synchronized (ExceptionHandler.class) {
				if (instance == null) {
					instance = new ExceptionHandler();
				}
			}
		}
		return instance;
	}

	public void init(Context context) {
		mContext = context;

		// Saved before being replaced so that uncaughtException can pass the crash on to it
		// afterwards.
		mDefaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);

		mExceptionDir = getExceptionDirectory(mContext);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The report is written before the previous handler runs, since that handler may end the
		// process.
		handleException(ex);

		if (mDefaultUncaughtExceptionHandler != null) {
			mDefaultUncaughtExceptionHandler.uncaughtException(thread, ex);
		} else {
			// With no previous handler, the process is ended here: a three-second pause, then
			// killing this process's pid, then System.exit(10) if killProcess returns.
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				// can't sleep anyway
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		}

	}

	private boolean handleException(Throwable ex) {
		// A null throwable writes no report.
		if (ex == null) {
			return true;
		}
		String stacktrace = throwable2String(ex);
		JSONObject info = new JSONObject();
		collectDeviceExceptionInfo(mContext, info);
		// filename is "" when saving failed; info still holds the stack trace, because
		// saveExceptionInfoToFile adds it to the same object.
		String filename = saveExceptionInfoToFile(stacktrace, info);
		sendExceptionInfoToServer(filename, info.toString());
		return true;
	}

	private void sendExceptionInfoToServer(String filename, String info) {

	}

	public void sendPreviousExceptionInfoToServer() {
		sendExceptionInfoToServer(mContext);
	}

	private void sendExceptionInfoToServer(Context context) {
		String[] exFiles = getExceptionFiles(context);
		// list returns null if the directory cannot be read; that case and an empty result both
		// return early.
		if (exFiles == null || exFiles.length <= 0)
			return;

		for (String filename : exFiles) {
			File exFile = new File(mExceptionDir, filename);
			try (BufferedInputStream reader = new BufferedInputStream(
					new FileInputStream(exFile))) {

				// The buffer is sized by available(); a failure on one file is printed and the
				// loop goes on to the next.
				byte[] content = new byte[reader.available()];
				reader.read(content);

				sendExceptionInfoToServer(exFile.getName(), new String(content));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private String[] getExceptionFiles(Context context) {
		FilenameFilter filter = new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.endsWith(EXCEPTION_REPORT_EXTENSION);
			}
		};
		return mExceptionDir.list(filter);
	}

	private String saveExceptionInfoToFile(String stacktrace,
			JSONObject baseInfo) {
		String filename = "";
		try {
			baseInfo.put(STACK_TRACE, stacktrace);
			// The name is the clock in milliseconds plus the extension, e.g. "12345.ex" for a
			// reading of 12345.
			filename = System.currentTimeMillis() + EXCEPTION_REPORT_EXTENSION;
			try (BufferedOutputStream writer = new BufferedOutputStream(
					new FileOutputStream(new File(mExceptionDir, filename)))) {
				writer.write(baseInfo.toString().getBytes());
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, in put or in the write, returns "" instead of the name.
			filename = "";
		}

		return filename;
	}

	/**
	 * Collect device data, e.g. API version
	 */

	public void collectDeviceExceptionInfo(Context ctx, JSONObject baseInfo) {
		try {
			PackageManager pkgManager = ctx.getPackageManager();
			PackageInfo pkgInfo = pkgManager.getPackageInfo(ctx
					.getPackageName(), PackageManager.GET_ACTIVITIES);

			if (pkgInfo != null) {
				// Stored under the keys "versionCode" and "appVersionName".
				baseInfo.put(VERSION_CODE, pkgInfo.versionCode);
				baseInfo.put(VERSION_NAME, pkgInfo.versionName);
			}

			Field[] fields = Build.class.getDeclaredFields();

			for (Field f : fields) {
				if (!Modifier.isStatic(f.getModifiers())) {
					continue; // Build's fields are static; skip what a test runtime adds
				}
				f.setAccessible(true);
				// Each static Build field, e.g. MODEL, is stored under its own name; the null
				// receiver works because the field is static. An exception stops the loop but
				// keeps the fields already put.
				baseInfo.put(f.getName(), f.get(null));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * convert throwable to a String.
	 */
	public static String throwable2String(Throwable e) {
		String result = "";
		try {
			StringWriter stringWriter = new StringWriter();
			PrintWriter writer = new PrintWriter(stringWriter);
			e.printStackTrace(writer);
			// Each cause's trace is appended after the top-level trace, following getCause until
			// it returns null.
			for (Throwable cause = e.getCause(); cause != null; cause = cause
					.getCause()) {
				cause.printStackTrace(writer);
			}
			writer.close();
			result = stringWriter.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * Get where we can store the exception info files
	 */
	public static File getExceptionDirectory(Context ctx) {
		File excDir = null;
		// External storage is used only when it is mounted and its directory exists or can be
		// created; otherwise the app's internal files directory is used.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			excDir = getExternalExceptionDir(ctx);

		if (excDir == null) {
			excDir = ctx.getFilesDir();
		}
		return excDir;
	}

	private static File getExternalExceptionDir(Context ctx) {
		// Builds <external storage>/Android/data/<package name>/exception.
		File dataDir = new File(new File(Environment
				.getExternalStorageDirectory(), "Android"), "data");

		File appDir = new File(new File(dataDir, ctx.getPackageName()),
				"exception");

		if (!appDir.exists()) {
			// Returning null when mkdirs fails makes getExceptionDirectory fall back to internal
			// storage.
			if (!appDir.mkdirs()) {
				return null;
			}
		}
		return appDir;
	}
}

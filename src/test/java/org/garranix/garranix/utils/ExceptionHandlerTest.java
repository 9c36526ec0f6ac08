package org.garranix.garranix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExceptionHandlerTest {
	@Test
	public void uncaughtExceptionIsSavedThenHandedOn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AtomicReference<Throwable> handedOn = new AtomicReference<>();
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.set(ex));
		app.onCreate();
		File dir = ExceptionHandler.getExceptionDirectory(app);
		for (File old : dir.listFiles()) {
			old.delete();
		}

		RuntimeException crash = new IllegalStateException("crash", new IOException("disk gone"));
		Thread thread = new Thread(() -> {
			throw crash;
		});
		thread.start();
		thread.join();

		assertSame(crash, handedOn.get());
		File[] reports = dir.listFiles();
		assertEquals(1, reports.length);
		assertTrue(reports[0].getName().matches("\\d+\\.ex"));
		JSONObject report = new JSONObject(new String(Files.readAllBytes(reports[0].toPath())));
		assertTrue(report.getString("STACK_TRACE").contains("IllegalStateException: crash"));
		assertTrue(report.getString("STACK_TRACE").contains("IOException: disk gone"));
		assertEquals("1.0", report.getString("appVersionName"));
		assertEquals(1, report.getInt("versionCode"));
		assertEquals(Build.MODEL, report.getString("MODEL"));
	}
}

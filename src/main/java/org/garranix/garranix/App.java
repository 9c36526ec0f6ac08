package org.garranix.garranix;

import com.valranex.app.LibApp;

import org.garranix.garranix.utils.ExceptionHandler;

/** Application base: installs the crash report handler. */
public class App extends LibApp {
	@Override
	public void onCreate() {
		super.onCreate();
		ExceptionHandler.getInstance().init(this);
	}
}

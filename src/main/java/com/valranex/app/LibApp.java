/*
 * Publishes the Application instance through a static field when onCreate runs.
 */
package com.valranex.app;

import android.app.Application;

public class LibApp extends Application {

    public static LibApp mApp;

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;

    }

    public void writeLog(String message){

    }
}

/*
 * Keeps the running application in a static field at startup and hands it to ApiClient for
 * initialization.
 */
package com.syreno.manager;

import android.app.Application;

import com.syreno.manager.network.ApiClient;

public class DialSplitManagerApp extends Application {

    private static DialSplitManagerApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ApiClient.initialize(this);
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static DialSplitManagerApp get() {
        return instance;
    }
}

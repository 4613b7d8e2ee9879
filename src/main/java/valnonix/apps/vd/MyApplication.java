/*
 * Holds the single running application object in a static field, so code without a Context can
 * reach it, its default shared preferences and its application context; on creation it also starts
 * the download requester.
 */
package valnonix.apps.vd;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import valnonix.apps.vd.download.DownloadRequester;

public class MyApplication extends Application {
    private static MyApplication instance;

    private boolean exitRequested;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        // Set before anything else runs, because getAppContext dereferences it and would fail
        // while it is still null.
        instance = this;
        super.onCreate();
        new DownloadRequester().startOnApplicationStart();
    }

    public SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    public void setExitRequested(boolean exitRequested) {
        this.exitRequested = exitRequested;
    }
}

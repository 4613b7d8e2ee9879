/*
 * Turns playback lifecycle callbacks into layout changes on an ActivityLayoutController for one
 * activity. On API 24 and up it follows the activity's multi-window state, while older versions
 * only get resumeLegacy and pauseLegacy.
 */
package valnonix.apps.vd.util;

import android.app.Activity;
import android.os.Build;

import valnonix.apps.vd.ads.ActivityLayoutController;

public final class MultiWindowHandler implements PlaybackListener {

    private Activity activity;
    private ActivityLayoutController callback;

    public MultiWindowHandler(Activity activity, ActivityLayoutController callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onStart() {
        // isInMultiWindowMode exists only from API 24, hence the version gate.
        if (Build.VERSION.SDK_INT >= 24) {
            if (activity.isInMultiWindowMode()) {
                callback.applyMultiWindowMode();
            } else {
                callback.applySingleWindowMode();
            }
        } else {
            callback.resumeLegacy();
        }
    }

    @Override
    public final void onStop() {
        // On stop, the multi-window layout is applied whatever the current mode is.
        if (Build.VERSION.SDK_INT >= 24) {
            callback.applyMultiWindowMode();
        } else {
            callback.pauseLegacy();
        }
    }

    @Override
    public final void onStateChanged(boolean inMultiWindowMode) {
        if (inMultiWindowMode) {
            callback.applyMultiWindowMode();
        } else {
            callback.applySingleWindowMode();
        }
    }

}

/*
 * Forwards power connect and disconnect broadcasts to the download side as a charging flag.
 */
package valnonix.apps.vd.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import valnonix.apps.vd.download.DownloadRequester;

final class PowerConnectReceiver extends BroadcastReceiver {
    final MasterActivity activity;

    PowerConnectReceiver(MasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Skips the sticky broadcast that is replayed on registration, so only live changes are
        // forwarded. Any action other than power connected counts as not charging.
        if (!isInitialStickyBroadcast()) {
            final boolean isCharging = intent.getAction().equals(Intent.ACTION_POWER_CONNECTED);
            new DownloadRequester().sendBatteryChargingState(isCharging);
        }
    }
}

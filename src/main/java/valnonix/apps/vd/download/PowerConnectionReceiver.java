/*
 * Forwards power broadcasts, except the sticky replay at registration, to
 * BatteryMonitor.onPowerDisconnected, so each one re-checks the battery and stops or resumes
 * downloads.
 */
package valnonix.apps.vd.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PowerConnectionReceiver extends BroadcastReceiver {
    final BatteryMonitor monitor;

    PowerConnectionReceiver(BatteryMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!isInitialStickyBroadcast()) {
            monitor.onPowerDisconnected();
        }
    }
}

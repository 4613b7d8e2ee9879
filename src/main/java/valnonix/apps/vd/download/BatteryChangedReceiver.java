/*
 * Forwards battery-change broadcasts to its BatteryMonitor for a low-battery check, skipping the
 * sticky copy Android replays at registration, so only later changes count.
 */
package valnonix.apps.vd.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryChangedReceiver extends BroadcastReceiver {
    final BatteryMonitor monitor;

    BatteryChangedReceiver(BatteryMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!isInitialStickyBroadcast()) {
            monitor.onBatteryChanged();
        }
    }
}

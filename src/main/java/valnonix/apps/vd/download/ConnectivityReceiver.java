package valnonix.apps.vd.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ConnectivityReceiver extends BroadcastReceiver {
    final ConnectivityMonitor monitor;

    ConnectivityReceiver(ConnectivityMonitor m) {
        monitor = m;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!isInitialStickyBroadcast()) {
            monitor.onConnectivityAvailable();
        }
    }
}

/*
 * Handles a connectivity broadcast by creating a new DownloadRequester for each broadcast and
 * asking it to start its connectivity-change handling.
 */
package valnonix.apps.vd.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import valnonix.apps.vd.download.DownloadRequester;

public class ConnectivityChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        (new DownloadRequester()).startConnectivityChange();
    }

}

package valnonix.apps.vd.download;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import valnonix.apps.vd.dm.job.OnConnectionAvailableJob;
import valnonix.apps.vd.dm.model.DownloadInfo;
import valnonix.apps.vd.util.NetworkUtils;

final class ConnectivityMonitor {
    // id of the scheduled job handled by this monitor, -1 if none
    private int connectivityState;
    private BroadcastReceiver connectivityReceiver;
    final DownloadService service;

    ConnectivityMonitor(DownloadService service) {
        this.service = service;
        connectivityState = -1;
        connectivityReceiver = new ConnectivityReceiver(this);
    }

    public final void unregister() {
        if (connectivityState != -1) {
            service.resultBroadcaster.broadcastJobFinished(connectivityState);
            connectivityState = -1;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            service.unregisterReceiver(connectivityReceiver);
        }
    }


    public final void register() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            service.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public final void onConnectivityChanged() {
        handleConnectivity(!NetworkUtils.isDownloadAllowed());
    }

    public final void onConnectivityAvailable() {
        handleConnectivity(!NetworkUtils.isDownloadAllowed());
    }

    public final void setConnectivityState(int state) {
        onConnectivityAvailable();
        if (connectivityState != -1) {
            String tag = DownloadService.TAG;
        }
        connectivityState = state;
    }

    public final void onConnectivityRestored() {
        if (NetworkUtils.isDownloadAllowed()) {
            String tag = DownloadService.TAG;
            resumeNetworkDownloads();
        }
    }

    public final void resumeConnectionLostDownloads() {
        pauseNetworkDownloads();
    }

    public static void scheduleConnectionJob() {
        scheduleConnectionAvailableJob();
    }

    private void resumeNetworkDownloads() {
        for (DownloadInfo d : DownloadService.getAllDownloads(service)) {
            if (d.isFailedWithNoConnection()) {
                DownloadService.resumeDownload(service, d);
            }

        }
    }

    private void pauseNetworkDownloads() {
        boolean stopped = false;
        for (DownloadInfo d : DownloadService.getAllDownloads(service)) {
            if (d.isActive()) {
                DownloadService.failDownload(service, d, 2004, true);
                stopped = true;
            }
        }
        if (stopped) {
            scheduleConnectionAvailableJob();
        }
    }

    private void handleConnectivity(boolean noConnection) {
        if (noConnection) {
            pauseNetworkDownloads();

        } else {
            resumeNetworkDownloads();
        }
    }

    private static void scheduleConnectionAvailableJob() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            OnConnectionAvailableJob.schedule();
        }
    }
}

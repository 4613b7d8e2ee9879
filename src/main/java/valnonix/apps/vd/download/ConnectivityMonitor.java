package valnonix.apps.vd.download;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import valnonix.apps.vd.dm.job.OnConnectionAvailableJob;
import valnonix.apps.vd.dm.model.DownloadInfo;
import valnonix.apps.vd.util.NetworkUtils;

/**
 * Pauses active downloads when NetworkUtils disallows downloading, and resumes those that failed
 * for no connection once it allows it again.
 */
final class ConnectivityMonitor {
    // id of the scheduled job handled by this monitor, -1 if none
    private int scheduledJobId;
    private BroadcastReceiver connectivityReceiver;
    final DownloadService service;

    ConnectivityMonitor(DownloadService service) {
        this.service = service;
        scheduledJobId = -1;
        connectivityReceiver = new ConnectivityReceiver(this);
    }

    /**
     * A recorded job id is broadcast as finished at most once. The N check must match register(),
     * as unregisterReceiver throws for an unregistered receiver.
     */
    public final void unregister() {
        if (scheduledJobId != -1) {
            service.resultBroadcaster.broadcastJobFinished(scheduledJobId);
            scheduledJobId = -1;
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

    /**
     * Handled like onConnectivityAvailable: pause when downloading is not allowed, otherwise
     * resume.
     */
    public final void onConnectivityChanged() {
        handleConnectivity(!NetworkUtils.isDownloadAllowed());
    }

    public final void onConnectivityAvailable() {
        handleConnectivity(!NetworkUtils.isDownloadAllowed());
    }

    public final void onJobStarted(int jobId) {
        onConnectivityAvailable();
        if (scheduledJobId != -1) {
            String tag = DownloadService.TAG;
        }
        scheduledJobId = jobId;
    }

    /**
     * Unlike handleConnectivity, this never pauses anything. When downloading is disallowed it
     * does nothing.
     */
    public final void onConnectivityRestored() {
        if (NetworkUtils.isDownloadAllowed()) {
            String tag = DownloadService.TAG;
            resumeNetworkDownloads();
        }
    }

    public final void onJobStopped() {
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

    /**
     * Active downloads fail with code 2004. The job is scheduled only when at least one download
     * was stopped.
     */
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

    /**
     * No job is scheduled below Android N.
     */
    private static void scheduleConnectionAvailableJob() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            OnConnectionAvailableJob.schedule();
        }
    }
}

package valnonix.apps.vd.download;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import valnonix.apps.vd.dm.job.OnBatteryChargingJobService;
import valnonix.apps.vd.dm.model.DownloadInfo;
import valnonix.apps.vd.util.BatteryHelper;

final class BatteryMonitor {
    // id of the scheduled job handled by this monitor, -1 if none
    private int scheduledJobId;
    private BroadcastReceiver batteryReceiver;
    private BroadcastReceiver powerReceiver;
    final DownloadService service;

    BatteryMonitor(DownloadService service) {
        this.service = service;
        scheduledJobId = -1;
        batteryReceiver = new BatteryChangedReceiver(this);
        powerReceiver = new PowerConnectionReceiver(this);
    }

    /**
     * Must follow register(), because Android throws IllegalArgumentException when unregistering a
     * receiver that was never registered. It also reports the job recorded by onJobStarted as
     * finished and resets the id, so that job is reported only once.
     */
    public final void unregister() {
        if (this.scheduledJobId != -1) {
            this.service.resultBroadcaster.broadcastJobFinished(this.scheduledJobId);
            this.scheduledJobId = -1;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.service.unregisterReceiver(this.powerReceiver);
        }
        this.service.unregisterReceiver(this.batteryReceiver);
    }

    public final void register() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.service.registerReceiver(this.powerReceiver, new IntentFilter(Intent.ACTION_POWER_CONNECTED));
            this.service.registerReceiver(this.powerReceiver, new IntentFilter(Intent.ACTION_POWER_DISCONNECTED));
        }
        this.service.registerReceiver(this.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public final void onBatteryChanged() {
        handlePowerState(BatteryHelper.isLowBattery());
    }

    /**
     * Only ever stops downloads. Connecting a charger never resumes them here; resuming happens
     * through onBatteryChanged, onPowerDisconnected, onPowerStateIdle or onJobStarted.
     */
    public final void onPowerConnected() {
        if (BatteryHelper.isLowBattery()) {
            stopActiveDownloads();
        }
    }

    public final void onPowerDisconnected() {
        handlePowerState(BatteryHelper.isLowBattery());
    }

    public final void onPowerStateIdle() {
        if (!BatteryHelper.isLowBattery()) {
            resumeLowBatteryDownloads();
        }
    }

    public final void onJobStopped() {
        stopActiveDownloads();
    }

    private void resumeLowBatteryDownloads() {
        for (DownloadInfo d : DownloadService.getAllDownloads(this.service)) {
            if (d.isFailedWithLowBattery()) {
                DownloadService.resumeDownload(this.service, d);
            }
        }
    }

    /**
     * The flag makes the charging job get scheduled at most once per pass, and not at all when no
     * download was active.
     */
    private void stopActiveDownloads() {
        boolean stopped = false;
        for (DownloadInfo d : DownloadService.getAllDownloads(this.service)) {
            if (d.isActive()) {
                DownloadService.failDownload(this.service, d, 2005, false);
                stopped = true;
            }
        }
        if (stopped) {
            scheduleChargingJob();
        }
    }

    /**
     * Static, so it can be called without a monitor. Below Android O nothing is scheduled, and
     * stopped downloads wait for the receivers' next events.
     */
    public static void scheduleChargingJob() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            OnBatteryChargingJobService.schedule();
        }
    }

    private void handlePowerState(boolean lowBattery) {
        if (lowBattery) {
            stopActiveDownloads();
            return;
        }
        resumeLowBatteryDownloads();
    }

    /**
     * Re-evaluates the battery at once, then stores jobId, replacing any earlier id, so that
     * unregister can report it finished.
     */
    public final void onJobStarted(int jobId) {
        handlePowerState(BatteryHelper.isLowBattery());
        if (this.scheduledJobId != -1) {
            String tag = DownloadService.TAG;
        }
        this.scheduledJobId = jobId;
    }
}

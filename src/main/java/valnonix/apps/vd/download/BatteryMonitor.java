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
    private int batteryState;
    private BroadcastReceiver batteryReceiver;
    private BroadcastReceiver powerReceiver;
    final DownloadService service;

    BatteryMonitor(DownloadService service) {
        this.service = service;
        batteryState = -1;
        batteryReceiver = new BatteryChangedReceiver(this);
        powerReceiver = new PowerConnectionReceiver(this);
    }

    public final void unregister() {
        if (this.batteryState != -1) {
            this.service.resultBroadcaster.broadcastJobFinished(this.batteryState);
            this.batteryState = -1;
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

    public final void onPowerConnected() {
        if (BatteryHelper.isLowBattery()) {
            resumeAllDownloads();
        }
    }

    public final void onPowerDisconnected() {
        handlePowerState(BatteryHelper.isLowBattery());
    }

    public final void onPowerStateIdle() {
        if (!BatteryHelper.isLowBattery()) {
            pauseAllDownloads();
        }
    }

    public final void refreshDownloads() {
        resumeAllDownloads();
    }

    private void pauseAllDownloads() {
        for (DownloadInfo d : DownloadService.getAllDownloads(this.service)) {
            if (d.isFailedWithLowBattery()) {
                DownloadService.resumeDownload(this.service, d);
            }
        }
    }

    private void resumeAllDownloads() {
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

    public static void scheduleChargingJob() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            OnBatteryChargingJobService.schedule();
        }
    }

    private void handlePowerState(boolean lowBattery) {
        if (lowBattery) {
            resumeAllDownloads();
            return;
        }
        pauseAllDownloads();
    }

    public final void setBatteryState(int state) {
        handlePowerState(BatteryHelper.isLowBattery());
        if (this.batteryState != -1) {
            String tag = DownloadService.TAG;
        }
        this.batteryState = state;
    }
}

/*
 * Schedules job 1 to run while the device is charging. On start it calls
 * DownloadRequester.scheduleJobStart with that id. A ChargingReceiver registered in onStartJob
 * waits for the broadcast that finishes the job. releaseReceiver unregisters it, either from that
 * receiver or from onDestroy.
 */
package valnonix.apps.vd.dm.job;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;

import valnonix.apps.vd.MyApplication;
import valnonix.apps.vd.download.DownloadActions;
import valnonix.apps.vd.download.DownloadRequester;

/**
 * Job service that registers a broadcast receiver for DownloadActions.JOB_FINISHED_ACTION
 * and finishes the job when a broadcast carries its job id.
 */
public class OnBatteryChargingJobService extends JobService {
    static final String TAG = OnBatteryChargingJobService.class.getSimpleName();

    private ChargingReceiver receiver;

    public static int getJobId() {
        return 1;
    }

    public static void schedule() {
        // Scheduling again with the same id replaces the pending job instead of adding a second
        // one.
        final JobInfo.Builder builder = new JobInfo.Builder(
            1,
            new ComponentName(MyApplication.getAppContext(), OnBatteryChargingJobService.class)
        );
        builder.setRequiresCharging(true);

        final JobScheduler scheduler = (JobScheduler) MyApplication.getAppContext()
            .getSystemService(Context.JOB_SCHEDULER_SERVICE);
        //noinspection ConstantConditions
        scheduler.schedule(builder.build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseReceiver();
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        // A later start keeps the existing receiver, which still holds the parameters it was built
        // with.
        if (receiver == null) {
            receiver = new ChargingReceiver(this, jobParameters);
            IntentFilter filter = new IntentFilter(DownloadActions.JOB_FINISHED_ACTION);
            registerReceiver(receiver, filter);
        }

        new DownloadRequester().scheduleJobStart(1);
        // true keeps the job running until the receiver calls jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        new DownloadRequester().scheduleJobShutdown(1);
        // false tells the scheduler not to reschedule the stopped job.
        return false;
    }

    final void releaseReceiver() {
        // The null check and reset let both the receiver and onDestroy call this without
        // unregistering twice.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }
}

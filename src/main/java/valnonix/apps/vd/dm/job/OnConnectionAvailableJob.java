/*
 * Schedules job 0 to run once a network is available. Any network qualifies when mobile data is
 * allowed, otherwise only an unmetered one. On start it calls DownloadRequester.scheduleJobStart
 * with that id. A ConnectionReceiver registered in onStartJob waits for the broadcast that
 * finishes the job. releaseReceiver unregisters it, either from that receiver or from onDestroy.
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
import valnonix.apps.vd.util.NetworkUtils;

/**
 * Job service that registers a broadcast receiver for DownloadActions.JOB_FINISHED_ACTION
 * and finishes the job when a broadcast carries its job id.
 */
public class OnConnectionAvailableJob extends JobService {
    static final String TAG = OnConnectionAvailableJob.class.getSimpleName();

    private ConnectionReceiver receiver;

    public static int getJobId() {
        return 0;
    }

    public static void schedule() {
        // The mobile data setting is read only here, so a later change applies only after schedule
        // runs again. The same id replaces any pending job.
        final JobInfo.Builder builder = new JobInfo.Builder(
            0,
            new ComponentName(MyApplication.getAppContext(), OnConnectionAvailableJob.class)
        );

        // any network when mobile data is allowed, otherwise only an unmetered one
        builder.setRequiredNetworkType(
            NetworkUtils.isMobileDataAllowed() ? JobInfo.NETWORK_TYPE_ANY : JobInfo.NETWORK_TYPE_UNMETERED
        );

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
        // A later start keeps the existing receiver and the parameters it was built with.
        if (receiver == null) {
            receiver = new ConnectionReceiver(this, jobParameters);
            IntentFilter filter = new IntentFilter(DownloadActions.JOB_FINISHED_ACTION);
            registerReceiver(receiver, filter);
        }

        new DownloadRequester().scheduleJobStart(0);
        // true keeps the job open until the receiver calls jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        new DownloadRequester().scheduleJobShutdown(0);
        // false tells the scheduler not to reschedule the job after the shutdown request.
        return false;
    }

    final void releaseReceiver() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }
}

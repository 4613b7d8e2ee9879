/*
 * Waits for job-finished broadcasts for the connection job service and ends that job when a
 * broadcast carries its id.
 */
package valnonix.apps.vd.dm.job;

import android.app.job.JobParameters;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class ConnectionReceiver extends BroadcastReceiver {
    final OnConnectionAvailableJob job;
    private JobParameters jobParams;

    public ConnectionReceiver(OnConnectionAvailableJob job, JobParameters jobParams) {
        this.job = job;
        this.jobParams = jobParams;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final Bundle bundle = intent.getExtras();
        // Bundle.getInt gives 0 when the key is absent, which is also the id this job is scheduled
        // with.
        final int jobId = bundle.getInt("SCHEDULED_JOB_ID_PARAM");

        if (jobId == jobParams.getJobId()) {
            job.jobFinished(jobParams, false);
            job.releaseReceiver();
        }
    }
}

/*
 * Waits for job-finished broadcasts for the charging job service and ends that job when a
 * broadcast carries its id.
 */
package valnonix.apps.vd.dm.job;

import android.app.job.JobParameters;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class ChargingReceiver extends BroadcastReceiver {
    final OnBatteryChargingJobService service;
    private JobParameters jobParams;

    public ChargingReceiver(OnBatteryChargingJobService service, JobParameters jobParams) {
        this.service = service;
        this.jobParams = jobParams;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final Bundle bundle = intent.getExtras();
        final int jobId = bundle.getInt("SCHEDULED_JOB_ID_PARAM");

        // Other job ids are ignored. false tells the scheduler not to reschedule, and then the
        // receiver is unregistered.
        if (jobId == jobParams.getJobId()) {
            service.jobFinished(jobParams, false);
            service.releaseReceiver();
        }
    }
}

/*
 * Sends download events as system broadcasts through the given Context. Each status method chooses
 * only the action string for its operation. The DownloadResult's enum name goes under
 * RESPONSE_STATUS_PARAM, and the WithId variants add the download id under DOWNLOAD_ID_PARAM.
 * Finish events carry an id and no status, so receivers must match these extra keys and read the
 * status as a string.
 */
package valnonix.apps.vd.dm.messaging;

import android.content.Context;
import android.content.Intent;

import valnonix.apps.vd.download.DownloadActions;
import valnonix.apps.vd.download.DownloadResult;

public final class DownloadBroadcaster {

	private Context context;

	public DownloadBroadcaster(final Context context) {
		this.context = context;
	}

	// === Download communication

	public final void broadcastStatus(final DownloadResult status) {
		context.sendBroadcast(createStatusIntent(DownloadActions.START_DOWNLOAD_RESP_ACTION, status));
	}

	public final void broadcastStatusWithId(final DownloadResult status, final long downloadId) {
		context.sendBroadcast(createStatusIntentWithId(DownloadActions.START_DOWNLOAD_RESP_ACTION, status, downloadId));
	}

	public final void broadcastRestartStatusWithId(final DownloadResult status, final long downloadId) {
		context.sendBroadcast(createStatusIntentWithId(DownloadActions.RESTART_DOWNLOAD_RESP_ACTION, status, downloadId));
	}

	public final void broadcastPauseStatusWithId(final DownloadResult status, final long downloadId) {
		context.sendBroadcast(createStatusIntentWithId(DownloadActions.PAUSE_DOWNLOAD_RESP_ACTION, status, downloadId));
	}

	public final void broadcastResumeStatusWithId(final DownloadResult status, final long downloadId) {
		context.sendBroadcast(createStatusIntentWithId(DownloadActions.RESUME_DOWNLOAD_RESP_ACTION, status, downloadId));
	}

	public final void broadcastRemoveStatusWithId(final DownloadResult status, final long downloadId) {
		context.sendBroadcast(createStatusIntentWithId(DownloadActions.REMOVE_DOWNLOAD_RESP_ACTION, status, downloadId));
	}

	// --

	public final void broadcastDownloadFinished(final long downloadId) {
		final Intent intent = new Intent(DownloadActions.DOWNLOAD_FINISHED_ACTION);
		intent.putExtra("DOWNLOAD_ID_PARAM", downloadId);
		context.sendBroadcast(intent);
	}

	// === Scheduling

	public final void broadcastJobFinished(final int jobId) {
		final Intent intent = new Intent(DownloadActions.JOB_FINISHED_ACTION);
		intent.putExtra("SCHEDULED_JOB_ID_PARAM", jobId);
		context.sendBroadcast(intent);
	}
	
	// === 

	private static Intent createStatusIntent(final String action, final DownloadResult status) {
		final Intent intent = new Intent(action);
		intent.putExtra("RESPONSE_STATUS_PARAM", status.name());
		return intent;
	}

	private static Intent createStatusIntentWithId(final String action, final DownloadResult status, final long downloadId) {
		final Intent intent = createStatusIntent(action, status);
		intent.putExtra("DOWNLOAD_ID_PARAM", downloadId);
		return intent;
	}
}

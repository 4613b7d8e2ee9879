/*
 * Gives each DownloadEvent constant a String form to use as an Intent action for requests to
 * DownloadService and for its responses and indications. It also converts action and result names
 * back to their enum values.
 */
package valnonix.apps.vd.download;

public class DownloadActions {
    private static final String TAG = DownloadActions.class.getSimpleName();
    public static final String START_DOWNLOAD_REQ_ACTION = DownloadEvent.START_DOWNLOAD_REQ.name();
    public static final String START_DOWNLOAD_RESP_ACTION = DownloadEvent.START_DOWNLOAD_RESP.name();
    public static final String RESTART_DOWNLOAD_REQ_ACTION = DownloadEvent.RESTART_DOWNLOAD_REQ.name();
    public static final String RESTART_DOWNLOAD_RESP_ACTION = DownloadEvent.RESTART_DOWNLOAD_RESP.name();
    public static final String PAUSE_DOWNLOAD_REQ_ACTION = DownloadEvent.PAUSE_DOWNLOAD_REQ.name();
    public static final String PAUSE_DOWNLOAD_RESP_ACTION = DownloadEvent.PAUSE_DOWNLOAD_RESP.name();
    public static final String RESUME_DOWNLOAD_REQ_ACTION = DownloadEvent.RESUME_DOWNLOAD_REQ.name();
    public static final String RESUME_DOWNLOAD_RESP_ACTION = DownloadEvent.RESUME_DOWNLOAD_RESP.name();
    public static final String REMOVE_DOWNLOAD_REQ_ACTION = DownloadEvent.REMOVE_DOWNLOAD_REQ.name();
    public static final String REMOVE_DOWNLOAD_RESP_ACTION = DownloadEvent.REMOVE_DOWNLOAD_RESP.name();
    public static final String DOWNLOAD_FINISHED_ACTION = DownloadEvent.DOWNLOAD_FINISHED_IND.name();
    public static final String ON_APPLICATION_START_ACTION = DownloadEvent.ON_APPLICATION_START.name();
    public static final String ON_APPLICATION_ENTER_FOREGROUND_ACTION = DownloadEvent.ON_APPLICATION_ENTER_FOREGROUND.name();
    public static final String RESTORE_CONNECTION_LOST_ACTION = DownloadEvent.RESTORE_CONNECTION_LOST_DOWNLOADS_IND.name();
    public static final String CONNECTIVITY_CHANGE_ACTION = DownloadEvent.CONNECTIVITY_CHANGE_IND.name();
    public static final String CONNECTIVITY_NEW_SETTINGS_ACTION = DownloadEvent.CONNECTIVITY_NEW_SETTINGS_IND.name();
    public static final String BATTERY_CHARGER_STATE_CHANGE_ACTION = DownloadEvent.BATTERY_CHARGER_STATE_CHANGE_IND.name();
    public static final String BATTERY_NEW_SETTINGS_ACTION = DownloadEvent.BATTERY_NEW_SETTINGS_IND.name();
    public static final String NOTIFICATIONS_NEW_SETTINGS_ACTION = DownloadEvent.NOTIFICATIONS_NEW_SETTINGS_IND.name();
    public static final String SCHEDULED_JOB_START_ACTION = DownloadEvent.SCHEDULED_JOB_START_IND.name();
    public static final String SCHEDULED_JOB_SHUTDOWN_ACTION = DownloadEvent.SCHEDULED_JOB_SHUTDOWN_IND.name();
    public static final String JOB_FINISHED_ACTION = DownloadEvent.JOB_FINISHED_IND.name();

    /**
     * Enum.valueOf is case-sensitive. It throws IllegalArgumentException for an unknown name and
     * NullPointerException for null, so only strings built from these constants convert back.
     */
    public static DownloadEvent toDownloadEvent(String action) {
        return DownloadEvent.valueOf(action);
    }

    /**
     * Uses the same valueOf lookup on DownloadResult, so "NOK" gives NOK. The declared Exception
     * makes callers catch or declare it, although the failure itself is an unchecked
     * IllegalArgumentException.
     */
    public static DownloadResult toDownloadResult(String name) throws Exception {
        return DownloadResult.valueOf(name);
    }
}

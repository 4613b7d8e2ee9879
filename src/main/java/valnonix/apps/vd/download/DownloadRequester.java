/*
 * Turns app events and user actions into Intents that start DownloadService. Each Intent's action
 * comes from DownloadActions and carries at most the extras its request needs: a download id, a
 * scheduled job id, a charging flag, or a file path with a URL. For a new download, the target
 * file is resolved here under the configured download root before the service sees it. Only
 * getDownloads reads state directly, from the download DAO.
 */
package valnonix.apps.vd.download;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.IOException;
import java.util.List;

import valnonix.apps.vd.MyApplication;
import valnonix.apps.vd.common.Settings;
import valnonix.apps.vd.database.DaoProvider;
import valnonix.apps.vd.database.dao.DownloadDao;
import valnonix.apps.vd.dm.model.DownloadInfo;
import valnonix.apps.vd.util.FileNameUtils;
import valnonix.apps.vd.util.FileUtils;

public class DownloadRequester {
    private static final String TAG = DownloadRequester.class.getSimpleName();

    /**
     * Both fields are read when the requester is constructed, so MyApplication and DaoProvider
     * must already be set up by then.
     */
    private DownloadDao downloadRegistry = DaoProvider.getDownloadDao();
    private Context context = MyApplication.getInstance();

    public final void startOnApplicationStart() {
        context.startService(new Intent(DownloadActions.ON_APPLICATION_START_ACTION, null, context, DownloadService.class));
    }

    public final void startOnApplicationEnterForeground() {
        context.startService(new Intent(DownloadActions.ON_APPLICATION_ENTER_FOREGROUND_ACTION, null, context, DownloadService.class));
    }

    public final void startConnectivityChange() {
        context.startService(new Intent(DownloadActions.CONNECTIVITY_CHANGE_ACTION, null, context, DownloadService.class));
    }

    public final void startConnectivityNewSettings() {
        context.startService(new Intent(DownloadActions.CONNECTIVITY_NEW_SETTINGS_ACTION, null, context, DownloadService.class));
    }

    /**
     * The flag travels as a boolean extra under IS_BATTERY_CHARGING_PARAM.
     */
    public final void sendBatteryChargingState(boolean charging) {
        Intent intent = new Intent(DownloadActions.BATTERY_CHARGER_STATE_CHANGE_ACTION, null, this.context, DownloadService.class);
        intent.putExtra("IS_BATTERY_CHARGING_PARAM", charging);
        context.startService(intent);
    }

    public final void startBatteryNewSettings() {
        context.startService(new Intent(DownloadActions.BATTERY_NEW_SETTINGS_ACTION, null, context, DownloadService.class));
    }

    public final void startNotificationsNewSettings() {
        context.startService(new Intent(DownloadActions.NOTIFICATIONS_NEW_SETTINGS_ACTION, null, context, DownloadService.class));
    }

    public final void scheduleJobStart(int jobId) {
        context.startService(createJobIntent(DownloadActions.SCHEDULED_JOB_START_ACTION, jobId));
    }

    public final void scheduleJobShutdown(int jobId) {
        context.startService(createJobIntent(DownloadActions.SCHEDULED_JOB_SHUTDOWN_ACTION, jobId));
    }

    public final void startDownload(String url) {
        startDownload(FileNameUtils.sanitizeFileName(url), url);
    }

    /**
     * The result of mkdirs is ignored; if the directory is still missing, resolveFilePath falls
     * back to a plain joined path. The service receives the full file path, not just the name.
     */
    public final void startDownload(String name, String url) {
        String path = Settings.getDownloadDirectoryRoot();
        new File(path).mkdirs();
        String filePath = resolveFilePath(path, name);
        Intent intent = new Intent(DownloadActions.START_DOWNLOAD_REQ_ACTION, null, this.context, DownloadService.class);
        intent.putExtra("FILEPATH_PARAM", filePath);
        intent.putExtra("URL_PARAM", url);
        context.startService(intent);
    }

    public final void restartDownload(DownloadInfo d) {
        context.startService(createDownloadIntent(DownloadActions.RESTART_DOWNLOAD_REQ_ACTION, d.getId()));
    }

    public final void pauseDownload(DownloadInfo d) {
        context.startService(createDownloadIntent(DownloadActions.PAUSE_DOWNLOAD_REQ_ACTION, d.getId()));
    }

    public final void resumeDownload(DownloadInfo d) {
        context.startService(createDownloadIntent(DownloadActions.RESUME_DOWNLOAD_REQ_ACTION, d.getId()));
    }

    public final void removeDownload(DownloadInfo d) {
        context.startService(createDownloadIntent(DownloadActions.REMOVE_DOWNLOAD_REQ_ACTION, d.getId()));
    }

    public final List getDownloads() {
        return downloadRegistry.getAllDownloads();
    }

    /**
     * Asks FileUtils.createUniqueFile for a file in dir whose name does not clash. On IOException
     * it returns dir + separator + fileName without that uniqueness step.
     */
    private static String resolveFilePath(String dir, String fileName) {
        String absolutePath;
        try {
            absolutePath = FileUtils.createUniqueFile(dir, fileName).getAbsolutePath();
        } catch (IOException e) {
            e.getMessage();
            absolutePath = dir + FileUtils.SEPARATOR + fileName;
        }
        return absolutePath;
    }

    /**
     * Download ids travel as long extras under DOWNLOAD_ID_PARAM, while job ids travel as int
     * extras under SCHEDULED_JOB_ID_PARAM. The service must read each with the matching type,
     * because Android returns the default value on a type mismatch.
     */
    private Intent createDownloadIntent(String action, long downloadId) {
        Intent intent = new Intent(action, null, context, DownloadService.class);
        intent.putExtra("DOWNLOAD_ID_PARAM", downloadId);
        return intent;
    }

    private Intent createJobIntent(String action, int jobId) {
        Intent intent = new Intent(action, null, context, DownloadService.class);
        intent.putExtra("SCHEDULED_JOB_ID_PARAM", jobId);
        return intent;
    }
}

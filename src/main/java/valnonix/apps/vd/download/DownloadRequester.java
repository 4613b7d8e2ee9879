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

    private DownloadDao downloadManager = DaoProvider.getDownloadDao();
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

    public final void sendBatteryChargingState(boolean param) {
        Context context = this.context;
        Intent intent = new Intent(DownloadActions.BATTERY_CHARGER_STATE_CHANGE_ACTION, null, this.context, DownloadService.class);
        intent.putExtra("IS_BATTERY_CHARGING_PARAM", param);
        context.startService(intent);
    }

    public final void startBatteryNewSettings() {
        context.startService(new Intent(DownloadActions.BATTERY_NEW_SETTINGS_ACTION, null, context, DownloadService.class));
    }

    public final void startNotificationsNewSettings() {
        context.startService(new Intent(DownloadActions.NOTIFICATIONS_NEW_SETTINGS_ACTION, null, context, DownloadService.class));
    }

    public final void scheduleJobStart(int param) {
        context.startService(createJobIntent(DownloadActions.SCHEDULED_JOB_START_ACTION, param));
    }

    public final void scheduleJobShutdown(int param) {
        context.startService(createJobIntent(DownloadActions.SCHEDULED_JOB_SHUTDOWN_ACTION, param));
    }

    public final void startDownload(String url) {
        startDownload(FileNameUtils.sanitizeFileName(url), url);
    }

    public final void startDownload(String name, String url) {
        String path = Settings.getDownloadDirectoryRoot();
        new File(path).mkdirs();
        String str = resolveFilePath(path, name);
        Context context = this.context;
        String action = DownloadActions.START_DOWNLOAD_REQ_ACTION;
        Intent intent = new Intent(action, null, this.context, DownloadService.class);
        intent.putExtra("FILEPATH_PARAM", str);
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
        return downloadManager.getAllDownloads();
    }

    private static String resolveFilePath(String dir, String param) {
        String absolutePath;
        try {
            absolutePath = FileUtils.createUniqueFile(dir, param).getAbsolutePath();
        } catch (IOException e) {
            e.getMessage();
            absolutePath = dir + FileUtils.SEPARATOR + param;
        }
        return absolutePath;
    }

    private Intent createDownloadIntent(String action, long param) {
        Intent intent = new Intent(action, null, context, DownloadService.class);
        intent.putExtra("DOWNLOAD_ID_PARAM", param);
        return intent;
    }

    private Intent createJobIntent(String action, int param) {
        Intent intent = new Intent(action, null, context, DownloadService.class);
        intent.putExtra("SCHEDULED_JOB_ID_PARAM", param);
        return intent;
    }
}

/*
 * Long-running Android service that owns the download queue: each intent action becomes a
 * DownloadEvent dispatched in onStartCommand. Downloads are persisted through the DownloadDao, and
 * running ones are SegmentedDownload tasks held in activeTasks, keyed by download id. Tasks report
 * back through update(), which releases their slot, refills free slots from the queue and stops
 * the service when nothing runs. Connectivity, battery and lifecycle events go to helper objects
 * built with this service. The static helpers take the service as a parameter so package classes
 * can reach its private operations. The map's contents and startId are read and changed only in
 * synchronized methods.
 */
package valnonix.apps.vd.download;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import valnonix.apps.vd.common.Settings;
import valnonix.apps.vd.database.DaoProvider;
import valnonix.apps.vd.database.dao.DownloadDao;
import valnonix.apps.vd.dm.messaging.DownloadBroadcaster;
import valnonix.apps.vd.dm.download.DownloadTask;
import valnonix.apps.vd.dm.download.SegmentedDownload;
import valnonix.apps.vd.dm.job.OnBatteryChargingJobService;
import valnonix.apps.vd.dm.job.OnConnectionAvailableJob;
import valnonix.apps.vd.dm.model.DownloadInfo;
import valnonix.apps.vd.dm.model.comparator.DurationComparator;
import valnonix.apps.vd.fileops.FileDeleter;
import valnonix.apps.vd.util.AlarmScheduler;
import valnonix.apps.vd.util.BatteryHelper;
import valnonix.apps.vd.util.Compat;
import valnonix.apps.vd.util.M3u8Utils;
import valnonix.apps.vd.util.MediaScanner;
import valnonix.apps.vd.util.NetworkUtils;
import valnonix.apps.vd.util.PermissionUtils;

public class DownloadService extends Service implements Observer {

    static final String TAG = DownloadService.class.getSimpleName();

    private MediaScanner mediaScanner;
    DownloadDao downloadRegistry;
    DownloadBroadcaster resultBroadcaster;
    private AlarmScheduler alarmManager;

    /**
     * Latest start id passed to onStartCommand, or null once stopIfIdle has used it to stop the
     * service.
     */
    private Integer startId;
    /**
     * Running tasks keyed by download id; its size compared with Settings.getMaxActiveDownloads()
     * decides whether another task may start.
     */
    private Map<Long, DownloadTask> activeTasks;
    private ConnectivityMonitor connectivityController;
    private BatteryMonitor batteryController;
    private ResumeHelper lifecycleController;
    DownloadNotifier notificationController;
    private DurationComparator downloadComparator;

    public DownloadService() {
        this.downloadRegistry = DaoProvider.getDownloadDao();
        // The setting only sizes the map's initial capacity; the actual limit is read again in
        // createWorker.
        this.activeTasks = new HashMap<>(Settings.getMaxActiveDownloads());
        connectivityController = new ConnectivityMonitor(this);
        batteryController = new BatteryMonitor(this);
        lifecycleController = new ResumeHelper(this);
        notificationController = new DownloadNotifier(this);
        downloadComparator = new DurationComparator();
    }

    /**
     * Static bridge so package classes holding a service can run the private resumeOrReject.
     */
    static DownloadResult resumeDownload(DownloadService service, DownloadInfo dwld) {
        return service.resumeOrReject(dwld);
    }

    //marks the download failed, stopping its task when it is resumable or stopping is forced
    static void failDownload(DownloadService service, DownloadInfo dwld, int errorCode, boolean forceStop) {
        DownloadTask task = service.getActiveTask(dwld.getId());
        if (task != null && (task.isResumable() || forceStop)) {
            service.removeActiveTask(dwld.getId());
            service.downloadRegistry.updateStatusAndError(dwld.getId(), 16, errorCode);
            service.notificationController.cancelNotification(dwld.getId());
            new DownloadStateThread(service, task, 16, errorCode).start();
        } else if (!dwld.isDownloading()) {
            service.downloadRegistry.updateStatusAndError(dwld.getId(), 16, errorCode);
        }
    }

    static List<DownloadInfo> getAllDownloads(DownloadService service) {
        return service.downloadRegistry.getAllDownloads();
    }

    @Override
    public void update(Observable observableTask, Object arg) {
        DownloadInfo dwld;
        DownloadTask task = (DownloadTask) observableTask;

        // The record is read before the completed branch removes it, so showCompletedNotification
        // below still receives the DownloadInfo.
        if (downloadRegistry.containsId(task.getId())) {
            dwld = downloadRegistry.getById(task.getId());
        } else {
            dwld = null;
        }

        if (task.isFinished()) {
            if (task.isCompleted()) {
                //-->> Completed
                String filePath = task.getPath();
                // For a playlist directory the scanner is given its play_this.m3u8 file instead of
                // the directory path.
                if (M3u8Utils.isPlaylistDir(filePath)) {
                    File downloadedFile = new File(filePath, "play_this.m3u8");
                    MediaScanner.scanPath(downloadedFile.getAbsolutePath());
                } else {
                    MediaScanner.scanPath(filePath);
                }
                downloadRegistry.removeById(task.getId());
            } else if (task.isTimedOut()) {
                //-->> Timed out: schedule a retry while downloading is allowed
                if (NetworkUtils.isDownloadAllowed()) {
                    // The retry fires 180000 ms (three minutes) later and comes back to
                    // onStartCommand with RESTORE_CONNECTION_LOST_ACTION. Request code 0 with
                    // FLAG_UPDATE_CURRENT makes every timeout reuse one PendingIntent.
                    long triggerAtMillis = System.currentTimeMillis() + 180000L;
                    Intent retryIntent = new Intent(DownloadActions.RESTORE_CONNECTION_LOST_ACTION, null, this, DownloadService.class);
                    alarmManager.scheduleExact(triggerAtMillis,
                            PendingIntent.getService(this, 0, retryIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                }
            }
            resultBroadcaster.broadcastDownloadFinished(task.getId());
        }

        //notification upkeep
        notificationController.cancelNotification(task.getId());
        removeActiveTask(task.getId());
        if (dwld != null && task.isCompleted()) {
            notificationController.showCompletedNotification(dwld);
        }
        startQueuedDownloads();
        stopIfIdle();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created here rather than in the constructor because a Service's context, which
        // getContentResolver needs, is attached only from onCreate on.
        alarmManager = new AlarmScheduler(this);
        resultBroadcaster = new DownloadBroadcaster(this);
        mediaScanner = new MediaScanner(this.getContentResolver());
        // Both monitors registered here are unregistered in onDestroy.
        connectivityController.register();
        batteryController.register();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        connectivityController.unregister();
        batteryController.unregister();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Recorded first, so the stopIfIdle call at the end stops the service with the newest id.
        setStartId(startId);
        // A null intent arrives when the system recreates this sticky service after a kill; in
        // that case only persisted downloads are restored.
        if (intent == null) {
            //service was restored after kill
            new StringBuilder("Restoring ").append(TAG).append(" after system kill");
            restoreDownloads();
        } else {
            DownloadEvent cmd = DownloadActions.toDownloadEvent(intent.getAction());
            Bundle param = intent.getExtras();

            switch (cmd) {
                // APP LIFECYCLE EVENTS //
                case ON_APPLICATION_START:
                    // Persisted state is restored before the monitors re-check network and power.
                    restoreDownloads();
                    connectivityController.onConnectivityRestored();
                    batteryController.onPowerStateIdle();
                    break;
                case ON_APPLICATION_ENTER_FOREGROUND:
                    connectivityController.onConnectivityRestored();
                    batteryController.onPowerStateIdle();
                    lifecycleController.resumeDownloads();
                    break;

                // BATTERY EVENTS //
                case BATTERY_CHARGER_STATE_CHANGE_IND:
                    batteryController.onPowerDisconnected();
                    break;
                case BATTERY_NEW_SETTINGS_IND:
                    batteryController.onBatteryChanged();
                    break;

                // NOTIFICATION AND NETWORK EVENTS //
                case NOTIFICATIONS_NEW_SETTINGS_IND:
                    notificationController.updateNotifications();
                    break;
                case CONNECTIVITY_CHANGE_IND:
                    connectivityController.onConnectivityAvailable();
                    break;
                case CONNECTIVITY_NEW_SETTINGS_IND:
                    connectivityController.onConnectivityChanged();
                    break;

                case RESTORE_CONNECTION_LOST_DOWNLOADS_IND:
                    connectivityController.onConnectivityRestored();
                    break;

                case SCHEDULED_JOB_START_IND: {
                    int jobId = param.getInt("SCHEDULED_JOB_ID_PARAM");
                    // A job id is matched only on API N and above for the connectivity job and O
                    // and above for the battery job; any other id is ignored.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            && jobId == OnConnectionAvailableJob.getJobId()) {
                        connectivityController.onJobStarted(jobId);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            && jobId == OnBatteryChargingJobService.getJobId()) {
                        batteryController.onJobStarted(jobId);
                    }
                    break;
                }
                case SCHEDULED_JOB_SHUTDOWN_IND: {
                    int jobId = param.getInt("SCHEDULED_JOB_ID_PARAM");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            && jobId == OnConnectionAvailableJob.getJobId()) {
                        connectivityController.onJobStopped();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            && jobId == OnBatteryChargingJobService.getJobId()) {
                        batteryController.onJobStopped();
                    }
                    break;
                }

                // START DOWNLOAD //
                case START_DOWNLOAD_REQ: {
                    String filePath = param.getString("FILEPATH_PARAM");
                    String fileUrl = param.getString("URL_PARAM");
                    try {
                        // Requests are deduplicated by URL only. A second request for a known URL
                        // reports OK with the existing id, even if its file path differs, and adds
                        // nothing new.
                        if (downloadRegistry.containsUrl(fileUrl)) {
                            //file is already being downloaded
                            DownloadInfo finalDownload = downloadRegistry.getByUrl(fileUrl);
                            resultBroadcaster.broadcastStatusWithId(DownloadResult.OK, finalDownload.getId());
                        } else {
                            DownloadInfo download = new DownloadInfo(filePath, fileUrl);
                            downloadRegistry.addDownload(download);
                            //added to a list, check download preconditions
                            checkPreconditions(download);
                            //start download if allowed and all precondition are met
                            startQueuedDownloads();
                            resultBroadcaster.broadcastStatusWithId(DownloadResult.OK, download.getId());
                        }
                    } catch (Exception e) {
                        resultBroadcaster.broadcastStatus(DownloadResult.NOK);
                    }
                    break;
                }

                // RESTART DOWNLOAD //
                case RESTART_DOWNLOAD_REQ: {
                    long id = param.getLong("DOWNLOAD_ID_PARAM");
                    try {
                        // The fresh DownloadInfo copies only the file path and URL, and the old
                        // record, task and file are removed before it is added.
                        DownloadInfo previous = downloadRegistry.getById(id);

                        //remove old download
                        removeDownload(previous);

                        //create the fresh download
                        DownloadInfo fresh = new DownloadInfo(previous.getFilePath(), previous.getUrl());
                        downloadRegistry.addDownload(fresh);

                        //restart download (zero completed)
                        checkPreconditions(fresh);
                        // startDownload is called directly and its result is ignored. It starts
                        // nothing unless fresh.isQueued() holds after the checks and createWorker
                        // finds a free slot. The broadcast carries the id the caller sent, not the
                        // fresh one.
                        startDownload(fresh);
                        resultBroadcaster.broadcastRestartStatusWithId(DownloadResult.OK, id);
                    } catch (Exception e) {
                        resultBroadcaster.broadcastRestartStatusWithId(DownloadResult.NOK, id);
                    }
                    break;
                }

                // PAUSE DOWNLOAD //
                case PAUSE_DOWNLOAD_REQ: {
                    long id = param.getLong("DOWNLOAD_ID_PARAM");
                    try {
                        DownloadInfo download = downloadRegistry.getById(id);
                        // A running resumable task is stopped and the record set to status 4,
                        // freeing its slot. A queued download without such a task just gets status
                        // 4. A downloading one with no task or a non-resumable task reports
                        // PAUSE_NOT_SUPPORTED. Any other state reports NOK.
                        if (download.isQueued() || download.isDownloading()) {
                            DownloadTask task = getActiveTask(download.getId());
                            if (task != null && task.isResumable()) {
                                // Removed from the map before the stop thread runs, so
                                // startQueuedDownloads below can reuse the slot at once.
                                removeActiveTask(download.getId());
                                downloadRegistry.updateStatus(download.getId(), 4);
                                notificationController.cancelNotification(id);
                                //request running connection to stop
                                new DownloadStateThread(this, task).start();
                                //start another download if possible
                                startQueuedDownloads();
                                resultBroadcaster.broadcastPauseStatusWithId(DownloadResult.OK, id);
                            } else if (download.isQueued()) {
                                downloadRegistry.updateStatus(download.getId(), 4);
                                resultBroadcaster.broadcastPauseStatusWithId(DownloadResult.OK, id);
                            } else {
                                resultBroadcaster.broadcastPauseStatusWithId(DownloadResult.PAUSE_NOT_SUPPORTED, id);
                            }
                        } else {
                            resultBroadcaster.broadcastPauseStatusWithId(DownloadResult.NOK, id);
                        }
                    } catch (Exception e) {
                        resultBroadcaster.broadcastPauseStatusWithId(DownloadResult.NOK, id);
                    }
                    break;
                }

                // RESUME DOWNLOAD //
                case RESUME_DOWNLOAD_REQ: {
                    long id = param.getLong("DOWNLOAD_ID_PARAM");
                    try {
                        DownloadInfo download = downloadRegistry.getById(id);
                        DownloadResult result = resumeOrReject(download);
                        resultBroadcaster.broadcastResumeStatusWithId(result, id);
                    } catch (Exception e) {
                        resultBroadcaster.broadcastResumeStatusWithId(DownloadResult.NOK, id);
                    }
                    break;
                }

                // REMOVE DOWNLOAD //
                case REMOVE_DOWNLOAD_REQ: {
                    long id = param.getLong("DOWNLOAD_ID_PARAM");
                    try {
                        DownloadInfo download = downloadRegistry.getById(id);
                        removeDownload(download);
                        // Removing a running download frees a slot, so the queue is walked again.
                        startQueuedDownloads();
                        resultBroadcaster.broadcastRemoveStatusWithId(DownloadResult.OK, id);
                    } catch (Exception e) {
                        resultBroadcaster.broadcastRemoveStatusWithId(DownloadResult.NOK, id);
                    }
                    break;
                }

                default: {
                    new StringBuilder("Wrong msg type received: ").append(cmd.name());
                }
            }
        }

        stopIfIdle();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Only paused or failed downloads can be resumed; any other state returns NOK and changes
     * nothing.
     */
    private DownloadResult resumeOrReject(DownloadInfo dwld) {
        boolean downloadResumable = dwld.isPaused() || dwld.isFailed();
        return downloadResumable ? markQueued(dwld) : DownloadResult.NOK;
    }

    private DownloadResult markQueued(DownloadInfo dwld) {
        // Status 1 is written to the registry only. checkPreconditions may then overwrite it with
        // status 16 and an error code before the queue walk.
        downloadRegistry.updateStatus(dwld.getId(), 1);
        //added to a list, check download preconditions
        checkPreconditions(dwld);
        //start download if allowed and all precondition are met
        startQueuedDownloads();
        return DownloadResult.OK;
    }

    private synchronized void setStartId(int startId) {
        this.startId = startId;
    }

    /**
     * stopSelf(startId) stops the service only if no later start request has arrived. Clearing
     * startId keeps later calls from stopping again until a new command sets it.
     */
    private synchronized void stopIfIdle() {
        if (startId != null && !this.hasActiveWorkers()) {
            stopSelf(startId);
            startId = null;
        }
    }

    /**
     * Walks the active downloads in DurationComparator order and stops at the first one that does
     * not start, either because no slot is free or because it is not queued. Example: with a limit
     * of 2, none running and queued A, B, C, A and B start, createWorker returns null for C and
     * the walk ends.
     */
    private synchronized void startQueuedDownloads() {
        List<DownloadInfo> queuedDownloads = downloadRegistry.getActiveDownloads();

        Collections.sort(queuedDownloads, downloadComparator);
        while (queuedDownloads.size() > 0) {
            DownloadInfo download = queuedDownloads.get(0);
            boolean operationDone = startDownload(download);
            if (!operationDone) {
                break;
            } else {
                queuedDownloads.remove(0);
            }
        }
    }

    /**
     * Only queued downloads start. createWorker has already put the task in activeTasks before
     * start(), so hasActiveWorkers counts it from then on.
     */
    private synchronized boolean startDownload(DownloadInfo dwld) {
        boolean operationRealized = false;
        if (dwld.isQueued()) {
            SegmentedDownload task = createWorker(dwld);
            if (task != null) {
                task.start();
                notificationController.showProgressNotification(dwld);
                operationRealized = true;
            }
        }
        return operationRealized;
    }

    private void removeDownload(DownloadInfo download) {
        // Leaving activeTasks first frees the slot. The task is stopped on its own thread while
        // the record, the file at its path and its notification are removed here.
        DownloadTask task = removeActiveTask(download.getId());
        if (task != null) {
            //stop the running task
            new DownloadStopThread(this, task).start();
        }
        downloadRegistry.removeDownload(download);

        new FileDeleter(download.getFilePath()).delete();
        notificationController.cancelNotificationAndVibrate(download.getId());
    }

    private void restoreDownloads() {
        // Skipped while any task runs, so live downloads are not re-queued or marked here.
        boolean needsProcessing = !hasActiveWorkers();
        if (needsProcessing) {
            List<DownloadInfo> allDownloads = downloadRegistry.getAllDownloads();
            for (Iterator<DownloadInfo> it = allDownloads.iterator(); it.hasNext(); ) {
                DownloadInfo download = it.next();

                // States other than 2 and 8 are left as they are.
                switch (download.getState()) {
                    case 2: {
                        //downloading: set proper error state if download is not resumable
                        boolean downloadResumable = downloadRegistry.isResumable(download);
                        // Non-resumable downloads get status 16 with error 1008 and the file at
                        // their path deleted. Resumable ones go through markQueued, which also
                        // re-checks preconditions and walks the queue.
                        if (!downloadResumable) {
                            //mark failed and remove file
                            downloadRegistry.updateStatusAndError(download.getId(), 16, 1008);
                            new FileDeleter(download.getFilePath()).delete();
                        } else {
                            //ready for the resume - queue download
                            markQueued(download);
                        }
                        break;
                    }
                    case 8: {
                        //completed downloads are dropped from the registry
                        downloadRegistry.removeDownload(download);
                        break;
                    }
                }
            }
        }
    }

    /**
     * All three checks run even after one fails, and each writes status 16 with its own code, so
     * the last failing check wins. Example: with no network and a low battery, 2004 and then 2005
     * are written, leaving 2005, and both the connection job and the charging job get scheduled.
     */
    private void checkPreconditions(DownloadInfo dwld) {
        //check network state
        checkNetwork(dwld);
        //check battery status
        checkBattery(dwld);
        //check storage permission
        checkStorage(dwld);
    }

    private void checkNetwork(DownloadInfo dwld) {
        boolean downloadAllowed = NetworkUtils.isDownloadAllowed();
        if (!downloadAllowed) {
            downloadRegistry.updateStatusAndError(dwld.getId(), 16, 2004);
            // setState mirrors the registry write on the in-memory object, so later code holding
            // the same object sees the new state.
            dwld.setState(16, 2004);
            ConnectivityMonitor.scheduleConnectionJob();
        }
    }

    private void checkBattery(DownloadInfo dwld) {
        if (BatteryHelper.isLowBattery()) {
            downloadRegistry.updateStatusAndError(dwld.getId(), 16, 2005);
            dwld.setState(16, 2005);
            BatteryMonitor.scheduleChargingJob();
        }
    }

    private void checkStorage(DownloadInfo dwld) {
        if (!PermissionUtils.hasStoragePermission()) {
            // A missing permission only matters for paths that Compat.isOnInternalStorage accepts;
            // other paths pass.
            if (Compat.isOnInternalStorage(dwld.getFilePath())) {
                downloadRegistry.updateStatusAndError(dwld.getId(), 16, 2006);
                dwld.setState(16, 2006);
            }
        }
    }

    private synchronized SegmentedDownload createWorker(DownloadInfo dwld) {
        SegmentedDownload task = null;
        // The limit is read on every call, so a changed setting applies to the next start. For
        // example, with a limit of 2 and two tasks held, null is returned.
        boolean availableSlot = activeTasks.size() < Settings.getMaxActiveDownloads();
        if (availableSlot) {
            task = new SegmentedDownload(dwld.getId(), dwld.getUrl(),
                    dwld.getFilePath(), Settings.getMaxConnections(), this);
            // Registered before start(), so the slot counts as taken while the task starts.
            activeTasks.put(task.getId(), task);
        }
        return task;
    }

    private synchronized DownloadTask getActiveTask(long downloadId) {
        return activeTasks.get(downloadId);
    }

    private synchronized DownloadTask removeActiveTask(long downloadId) {
        // Returns null when no task is held for the id.
        DownloadTask task = activeTasks.get(downloadId);
        activeTasks.remove(downloadId);
        return task;
    }

    private synchronized boolean hasActiveWorkers() {
        return this.activeTasks.size() > 0;
    }
}

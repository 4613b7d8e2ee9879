/*
 * Tests how the download service obeys the app's rules: the notification preferences, the network
 * type, the battery level and charger, settings changed while a download runs, rows left over at
 * app start, and a dropped connection. Each test sets conditions with the base class helpers,
 * which fake the network, send a sticky battery broadcast and hold server responses. It then
 * starts a download through the requester and polls the DAO until the row is gone or shows the
 * expected state and error code. Finished files under the download root are compared byte for byte
 * with the data the server sent.
 */
package valnonix.apps.vd.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

import valnonix.apps.vd.MyApplication;
import valnonix.apps.vd.common.Settings;
import valnonix.apps.vd.database.DaoProvider;
import valnonix.apps.vd.dm.model.DownloadInfo;

public class DownloadRulesTest extends DownloadTestBase {

    /**
     * Scale 100 makes the level a percentage, and a plugged value of 0 means no power source.
     * Because the broadcast is sticky, code that reads the battery state later still gets this
     * intent, not only receivers registered when it is sent.
     */
    private void setBattery(int level, int plugged) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
    }

    /**
     * Checks Robolectric's pending jobs. The tests expect job id 0 after a download waits on the
     * network and job id 1 after it waits on the battery.
     */
    private boolean jobScheduled(int id) {
        return app.getSystemService(JobScheduler.class).getAllPendingJobs().stream().anyMatch(job -> job.getId() == id);
    }

    @Test
    public void notificationsShowProgressThenTheFinishedDownloadOpeningTheFiles() throws Exception {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Each response stops at 65536 bytes, so the download is still running while its progress
        // notification is read. With ranges off, the file comes as one stream.
        CountDownLatch gate = holdResponses(65536);
        server.acceptRanges = false;
        long id = startDownload(server.put("/shown.mp4", randomBytes(200000)));
        await(() -> find(id).getBytesDownloaded() > 0);
        // Advances the main looper clock by five seconds, so main-thread work posted with a delay
        // in that span runs before the notification is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // The progress notification uses the download id as its notification id. The finished
        // notification below uses id + 1000.
        Notification progress = shadowOf(manager).getNotification((int) id);
        assertTrue(progress.extras.getInt(Notification.EXTRA_PROGRESS) > 0);
        gate.countDown();
        await(() -> shadowOf(manager).getNotification((int) id + 1000) != null);

        Notification finished = shadowOf(manager).getNotification((int) id + 1000);
        // The finished notification's content intent starts the app on the file view, and posting
        // it removes the progress notification.
        Intent opens = shadowOf(finished.contentIntent).getSavedIntent();
        assertEquals("SHOW_FILE_VIEW_PARAM", opens.getStringExtra("APP_START_VIEW"));
        assertNull(shadowOf(manager).getNotification((int) id));

        // commit() writes the preferences at once, so the next download already sees both
        // notifications turned off. cancelAll clears the earlier finished notification, so the
        // count below covers only the new download.
        MyApplication.getInstance().getPreferences().edit()
                .putBoolean("downloadShowProgressNotification", false)
                .putBoolean("downloadShowFinishNotification", false).commit();
        manager.cancelAll();
        long quiet = startDownload(server.put("/quiet.mp4", randomBytes(1000)));
        // A finished download's row is removed from the DAO, so null here means it completed.
        await(() -> find(quiet) == null);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void withOnlyMobileDataADownloadWaitsForWifi() throws Exception {
        // Wifi is down and only mobile is up. startDownload delivers the request at once, so state
        // 16 with error 2004 and job 0 can be checked without await.
        setNetwork(false, true);
        byte[] data = randomBytes(50000);
        long id = startDownload(server.put("/wifi.mp4", data));
        assertTrue(hasState(id, 16));
        assertEquals(2004, find(id).getErrorCode());
        assertTrue(jobScheduled(0));

        // Wifi returns and a connectivity broadcast is sent. The intents the app then sends to the
        // service are handed over by the deliver call inside await.
        setNetwork(true, false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> find(id) == null);
        // The file is named after the last segment of the URL path.
        assertArrayEquals(data, read(new File(Settings.getDownloadDirectoryRoot(), "wifi.mp4").getPath()));
    }

    @Test
    public void aLowBatteryStopsDownloadsUntilTheChargerIsPluggedIn() throws Exception {
        // At 10% and unplugged, a new download does not start and records error 2005, with job 1
        // scheduled.
        setBattery(10, 0);
        long waiting = startDownload(server.put("/low.mp4", randomBytes(1000)));
        assertEquals(2005, find(waiting).getErrorCode());
        assertTrue(jobScheduled(1));

        // At 80% a download runs, held at 32768 bytes per response. Dropping to 10% mid-transfer
        // must set state 16 and end its DownloadTask thread.
        setBattery(80, 0);
        CountDownLatch gate = holdResponses(32768);
        byte[] data = randomBytes(300000);
        long running = startDownload(server.put("/running.mp4", data));
        await(() -> find(running).getBytesDownloaded() > 0);
        setBattery(10, 0);
        await(() -> hasState(running, 16) && !taskRunning(running));
        assertEquals(2005, find(running).getErrorCode());

        // pauseAt goes back to -1 before the gate opens, so new requests made on resume are not
        // held again.
        server.pauseAt = -1;
        gate.countDown();
        // The level stays at 10% but the charger is plugged in. The sticky state is updated before
        // ACTION_POWER_CONNECTED, and both downloads, the one that never started and the one that
        // was stopped, must then complete.
        setBattery(10, BatteryManager.BATTERY_PLUGGED_AC);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        await(() -> find(running) == null && find(waiting) == null);
        assertArrayEquals(data, read(new File(Settings.getDownloadDirectoryRoot(), "running.mp4").getPath()));
    }

    @Test
    public void aBatteryChangeOutOfTheLowStateResumesItsDownloads() throws Exception {
        // Here only the level rises from 10 to 50 and no power broadcast is sent. The sticky
        // battery intent alone must resume the download.
        setBattery(10, 0);
        byte[] data = randomBytes(1000);
        long id = startDownload(server.put("/charged.mp4", data));
        assertEquals(2005, find(id).getErrorCode());

        setBattery(50, 0);
        await(() -> find(id) == null);
        assertArrayEquals(data, read(new File(Settings.getDownloadDirectoryRoot(), "charged.mp4").getPath()));
    }

    @Test
    public void aDownloadResumedByTheChargerStillWaitsForWifi() throws Exception {
        // With both conditions failing, the start records the battery code 2005.
        setNetwork(false, true);
        setBattery(10, 0);
        long id = startDownload(server.put("/both.mp4", randomBytes(1000)));
        assertEquals(2005, find(id).getErrorCode());

        // Once charging lifts the battery rule, the network rule still applies: the error becomes
        // 2004 and job 0 is scheduled. A single deliver is enough because the state is checked
        // right after.
        setBattery(10, BatteryManager.BATTERY_PLUGGED_AC);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        deliver();
        assertTrue(hasState(id, 16));
        assertEquals(2004, find(id).getErrorCode());
        assertTrue(jobScheduled(0));
    }

    @Test
    public void newSettingsApplyToARunningDownloadAtOnce() throws Exception {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        SharedPreferences prefs = MyApplication.getInstance().getPreferences();
        // Setting the interface to ANY lets the download run on mobile only. Each later step
        // changes a preference, calls the requester's matching new-settings method and delivers
        // the result.
        prefs.edit().putString("downloadInterface", "ANY").commit();
        setNetwork(false, true);
        setBattery(50, 0);
        CountDownLatch gate = holdResponses(32768);
        long id = startDownload(server.put("/rules.mp4", randomBytes(300000)));
        await(() -> find(id).getBytesDownloaded() > 0);

        prefs.edit().putBoolean("downloadShowProgressNotification", false).commit();
        new DownloadRequester().startNotificationsNewSettings();
        deliver();
        // Turning off progress notifications removes the notification already shown for the
        // running download.
        assertNull(shadowOf(manager).getNotification((int) id));

        // A threshold of 60 is above the battery level of 50, so the running download gets error
        // 2005.
        prefs.edit().putString("downloadBatteryThreshold", "60").commit();
        new DownloadRequester().startBatteryNewSettings();
        deliver();
        assertEquals(2005, find(id).getErrorCode());

        // A threshold of 30 lifts the battery rule. ONLY_WIFI with only mobile up then gives error
        // 2004, with both requests delivered in one call.
        prefs.edit().putString("downloadBatteryThreshold", "30").putString("downloadInterface", "ONLY_WIFI").commit();
        new DownloadRequester().startBatteryNewSettings();
        new DownloadRequester().startConnectivityNewSettings();
        deliver();
        assertEquals(2004, find(id).getErrorCode());
        // Releases the held server thread. The cleanup in the base class removes the download.
        gate.countDown();
    }

    @Test
    public void onAppStartALeftDownloadResumesIfItCanElseFails() throws Exception {
        // Rows are written straight to the DAO with status 2 and no task running, as if left from
        // an earlier run. deliver and the polling in await then let the service act on them.
        byte[] data = randomBytes(20000);
        String root = Settings.getDownloadDirectoryRoot();
        new File(root).mkdirs();
        DownloadInfo resumable = new DownloadInfo(new File(root, "fresh.mp4").getPath(), server.put("/fresh.mp4", data));
        DownloadInfo stale = new DownloadInfo(new File(root, "stale.mp4").getPath(), server.put("/stale.mp4", data));
        File staleFile = new File(stale.getFilePath());
        staleFile.createNewFile();
        for (DownloadInfo info : new DownloadInfo[] {resumable, stale}) {
            DaoProvider.getDownloadDao().addDownload(info);
            DaoProvider.getDownloadDao().updateStatus(info.getId(), 2);
        }
        // The stale row claims 5000 bytes, but its file is empty, so it cannot continue. It must
        // fail with 1008 and have its file deleted. The resumable row has 0 bytes and no file, so
        // it completes from the start.
        DaoProvider.getDownloadDao().updateDownloaded(stale.getId(), 5000);

        deliver();
        await(() -> find(resumable.getId()) == null);
        assertArrayEquals(data, read(resumable.getFilePath()));
        assertEquals(1008, find(stale.getId()).getErrorCode());
        assertFalse(staleFile.exists());
    }

    @Test
    public void aLostConnectionIsRetriedByTheAlarm() throws Exception {
        // holdResponses is not called, so the gate is null: the response breaks after 32768 bytes
        // and closes. The client sees a lost connection, error 2004, and an alarm is set.
        server.acceptRanges = false;
        server.pauseAt = 32768;
        byte[] data = randomBytes(100000);
        long id = startDownload(server.put("/lost.mp4", data));
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        await(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
        assertEquals(2004, find(id).getErrorCode());

        // The alarm's PendingIntent carries the retry action. The test fires it itself with
        // startService, and await's deliver passes it to the service.
        Intent retry = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals("RESTORE_CONNECTION_LOST_DOWNLOADS_IND", retry.getAction());

        // pauseAt -1 lets the retried request get the whole file.
        server.pauseAt = -1;
        app.startService(retry);
        await(() -> find(id) == null);
        assertArrayEquals(data, read(new File(Settings.getDownloadDirectoryRoot(), "lost.mp4").getPath()));
    }
}

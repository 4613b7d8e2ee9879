/*
 * Base for the Robolectric download tests. Before each test it sets a wifi-only network, starts a
 * fresh TestServer on a free loopback port and creates one DownloadService controller. Robolectric
 * queues every startService intent the app sends. deliver hands those meant for the service to the
 * controller and then idles the main looper. await polls a condition every 20 ms for up to 20 s
 * and calls deliver each round, so intents sent from download threads keep reaching the service.
 * After each test the remaining downloads are removed, and the base waits until no DownloadTask-
 * thread is left.
 */
package valnonix.apps.vd.download;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import valnonix.apps.vd.database.DaoProvider;
import valnonix.apps.vd.dm.model.DownloadInfo;

// Runs the download service as the app joins it: the app's requests are delivered to one service instance.
@RunWith(RobolectricTestRunner.class)
public abstract class DownloadTestBase {
    protected Application app;
    protected TestServer server;
    protected ServiceController<DownloadService> service;
    /**
     * Raised for each delivered intent, so every startCommand call gets a new start id.
     */
    private int startId;

    @Before
    public void startService() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = new TestServer();
        // By default wifi is connected and mobile is not. Tests that need otherwise call
        // setNetwork again.
        setNetwork(true, false);
        service = Robolectric.buildService(DownloadService.class).create();
    }

    @After
    public void removeDownloads() throws InterruptedException {
        // stop() opens any held gate and shuts the server, so held handler threads return and
        // running tasks lose their connection.
        server.stop();
        for (DownloadInfo info : DaoProvider.getDownloadDao().getAllDownloads()) {
            // Each row left over is removed through the requester, the same way the app does it.
            // deliver hands those requests to the service.
            new DownloadRequester().removeDownload(info);
        }
        deliver();
        // a task still ending would report to this service, which could start the next test's downloads
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("DownloadTask-")));
    }

    protected void setNetwork(boolean wifi, boolean mobile) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, wifi));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, mobile));
    }

    private static NetworkInfo network(int type, boolean connected) {
        // Builds a NetworkInfo of the given type that is either connected or disconnected, with
        // subtype 0 and marked as available.
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    // hands the intents that the app sent to the download service over to it
    protected void deliver() {
        Intent intent;
        // Drains Robolectric's queue of started-service intents. Intents for other services are
        // dropped.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (DownloadService.class.getName().equals(intent.getComponent().getClassName())) {
                service.withIntent(intent).startCommand(0, ++startId);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked first, so one already true returns without a deliver. After
        // 20000 ms the assert fails with "timed out".
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            deliver();
        }
    }

    protected Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Searches from the end, so it returns the most recent broadcast with that action, or null
        // when none was sent.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        return null;
    }

    // starts a download as the app does and returns its id from the service's answer
    protected long startDownload(String url) {
        new DownloadRequester().startDownload(url);
        deliver();
        // The service answers a start request with a START_DOWNLOAD_RESP broadcast. Its status
        // must be OK, and its DOWNLOAD_ID_PARAM is the new or existing download id.
        Intent response = lastBroadcast("START_DOWNLOAD_RESP");
        assertTrue("OK".equals(response.getStringExtra("RESPONSE_STATUS_PARAM")));
        return response.getLongExtra("DOWNLOAD_ID_PARAM", -1);
    }

    protected void request(String action, long id) {
        // An explicit intent to DownloadService with the action and the id extra. It waits in
        // Robolectric's queue until deliver passes it on.
        app.startService(new Intent(action, null, app, DownloadService.class).putExtra("DOWNLOAD_ID_PARAM", id));
        deliver();
    }

    protected String answer(String action) {
        return lastBroadcast(action).getStringExtra("RESPONSE_STATUS_PARAM");
    }

    // a server response stops at the given byte until the returned gate opens
    protected CountDownLatch holdResponses(int at) {
        // A fresh latch on each call, so a gate opened earlier does not release this hold. pauseAt
        // counts the bytes of each response, not of the file.
        server.gate = new CountDownLatch(1);
        server.pauseAt = at;
        return server.gate;
    }

    /**
     * Finds a task by its thread name, "DownloadTask-" followed by the id.
     */
    protected static boolean taskRunning(long id) {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("DownloadTask-" + id)) {
                return true;
            }
        }
        return false;
    }

    protected static DownloadInfo find(long id) {
        // Reads every row on each call. It returns null once the row is removed, which the tests
        // take as a finished or removed download.
        for (DownloadInfo info : DaoProvider.getDownloadDao().getAllDownloads()) {
            if (info.getId() == id) {
                return info;
            }
        }
        return null;
    }

    protected static boolean hasState(long id, int state) {
        DownloadInfo info = find(id);
        return info != null && info.getState() == state;
    }

    protected static byte[] randomBytes(int size) {
        byte[] data = new byte[size];
        // The Random is seeded with the size, so equal sizes give equal bytes. In HlsTest the two
        // 90000-byte segments are therefore identical.
        new Random(size).nextBytes(data);
        return data;
    }

    protected static byte[] read(String path) throws Exception {
        return Files.readAllBytes(new File(path).toPath());
    }
}

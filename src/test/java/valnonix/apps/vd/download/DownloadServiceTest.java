/*
 * Covers the service's main paths: unique file names, duplicate URLs, fetching in several ranged
 * parts, streaming when ranges are refused, pause and resume, speed after a resume, queue order,
 * an error followed by a restart, and removal. Tests talk to the service with request(), which
 * sends an X_REQ intent. answer() then reads the RESPONSE_STATUS_PARAM of the latest X_RESP
 * broadcast. Results are checked in the DAO, in the broadcasts and in the files under the download
 * root.
 */
package valnonix.apps.vd.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import org.junit.Test;

import valnonix.apps.vd.MyApplication;
import valnonix.apps.vd.common.Settings;
import valnonix.apps.vd.database.DaoProvider;
import valnonix.apps.vd.util.DownloadStatusText;

public class DownloadServiceTest extends DownloadTestBase {

    @Test
    public void aUrlBecomesAFileUnderAUniqueName() throws Exception {
        byte[] data = randomBytes(100000);
        String url = server.put("/video.mp4", data);
        new File(Settings.getDownloadDirectoryRoot()).mkdirs();
        // video.mp4 already exists, so the download must choose video_1.mp4.
        new File(Settings.getDownloadDirectoryRoot(), "video.mp4").createNewFile();
        // Holding at 8192 keeps the first download running when the same URL is requested again.
        // That second request must return the same id rather than a new row.
        CountDownLatch gate = holdResponses(8192);

        long id = startDownload(url);
        assertEquals(id, startDownload(url));
        gate.countDown();
        await(() -> find(id) == null);

        assertArrayEquals(data, read(new File(Settings.getDownloadDirectoryRoot(), "video_1.mp4").getPath()));
        assertEquals(id, lastBroadcast("DOWNLOAD_FINISHED_IND").getLongExtra("DOWNLOAD_ID_PARAM", -1));
    }

    @Test
    public void aServerThatAnswersRangesIsFetchedInSeveralParts() throws Exception {
        byte[] data = randomBytes(300000);
        long id = startDownload(server.put("/parts.mp4", data));
        await(() -> find(id) == null);

        // ranges records each Range header the server honoured. More than one header means the
        // 300000 bytes were fetched in several requests.
        assertTrue(server.ranges.size() > 1);
        assertArrayEquals(data, read(new File(Settings.getDownloadDirectoryRoot(), "parts.mp4").getPath()));
    }

    @Test
    public void aServerThatIgnoresRangesIsStreamedWholeAndCannotPause() throws Exception {
        byte[] data = randomBytes(200000);
        // Without an Accept-Ranges header, pause is refused with PAUSE_NOT_SUPPORTED. The download
        // then runs to the end once the gate opens.
        server.acceptRanges = false;
        CountDownLatch gate = holdResponses(65536);
        long id = startDownload(server.put("/whole.mp4", data));
        await(() -> find(id).getBytesDownloaded() > 0);
        request("PAUSE_DOWNLOAD_REQ", id);
        assertEquals("PAUSE_NOT_SUPPORTED", answer("PAUSE_DOWNLOAD_RESP"));
        gate.countDown();
        await(() -> find(id) == null);
        assertArrayEquals(data, read(new File(Settings.getDownloadDirectoryRoot(), "whole.mp4").getPath()));
    }

    @Test
    public void pauseStopsTheWorkersAndResumeContinuesWhereItStopped() throws Exception {
        byte[] data = randomBytes(512 * 1024);
        CountDownLatch gate = holdResponses(32768);
        long id = startDownload(server.put("/paused.mp4", data));
        await(() -> find(id).getBytesDownloaded() > 0);
        Thread.sleep(500); // each part reaches its held 32768th byte

        request("PAUSE_DOWNLOAD_REQ", id);
        assertEquals("OK", answer("PAUSE_DOWNLOAD_RESP"));
        // The state is 4 as soon as the OK answer comes. It is still 4 after the worker thread
        // exits, so the ending task does not overwrite it.
        assertEquals(4, find(id).getState());
        await(() -> !taskRunning(id));
        assertEquals(4, find(id).getState());

        // pauseAt is set to -1 before the gate opens, so resumed requests are not held. ranges is
        // cleared, so it holds only the resume's headers.
        server.pauseAt = -1;
        gate.countDown();
        server.ranges.clear();
        request("RESUME_DOWNLOAD_REQ", id);
        assertEquals("OK", answer("RESUME_DOWNLOAD_RESP"));
        await(() -> find(id) == null);

        // The part that began at byte 0 had sent 32768 bytes when paused. Its resume asks for
        // 32768-65535, so it keeps the part's original upper bound.
        assertTrue(server.ranges.contains("bytes=32768-65535"));
        assertArrayEquals(data, read(new File(Settings.getDownloadDirectoryRoot(), "paused.mp4").getPath()));
    }

    @Test
    public void theSpeedAfterAResumeIsThisRunsRate() throws Exception {
        // One connection makes the whole file a single stream. That stream is held at 1000000
        // bytes before the pause.
        MyApplication.getInstance().getPreferences().edit().putString("downloadMaxConnections", "1").commit();
        CountDownLatch gate = holdResponses(1000000);
        long id = startDownload(server.put("/speed.mp4", randomBytes(2000000)));
        await(() -> find(id).getBytesDownloaded() > 0);
        Thread.sleep(500); // the first run reaches the held 1000000th byte
        request("PAUSE_DOWNLOAD_REQ", id);

        // the server now sends 4096 bytes each 20 ms: 204800 bytes/s
        server.pauseAt = -1;
        server.delayMs = 20;
        gate.countDown();
        await(() -> !taskRunning(id));
        long before = find(id).getBytesDownloaded();
        request("RESUME_DOWNLOAD_REQ", id);
        await(() -> find(id).getBytesDownloaded() > before + 100000);
        long speed = find(id).getSpeed();
        // The bound of 256000 lies above the throttled 204800 bytes/s. Only a speed worked out
        // from this run's bytes and time is expected to pass, not an average that includes the
        // first run's fast 1000000 bytes.
        assertTrue(String.valueOf(speed), speed > 0 && speed < 256000);
    }

    @Test
    public void queuedDownloadsStartWithTheMostDownloaded() throws Exception {
        // With one active download allowed, the second and third downloads wait. The hold keeps
        // the first running while the large one is given 3000000000 bytes, a value above
        // Integer.MAX_VALUE.
        MyApplication.getInstance().getPreferences().edit().putString("downloadMaxActiveDownloads", "1").commit();
        CountDownLatch gate = holdResponses(8192);
        long running = startDownload(server.put("/running.mp4", randomBytes(20000)));
        long fresh = startDownload(server.put("/fresh.mp4", randomBytes(1000)));
        long large = startDownload(server.put("/large.mp4", randomBytes(1000)));
        DaoProvider.getDownloadDao().updateDownloaded(large, 3000000000L);
        gate.countDown();
        await(() -> DaoProvider.getDownloadDao().getAllDownloads().isEmpty());

        // large finishes before fresh even though fresh was queued first. Waiting downloads start
        // in order of bytes downloaded, highest first.
        assertEquals(Arrays.asList(running, large, fresh), shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> "DOWNLOAD_FINISHED_IND".equals(intent.getAction()))
                .map(intent -> intent.getLongExtra("DOWNLOAD_ID_PARAM", -1)).collect(Collectors.toList()));
    }

    @Test
    public void aMissingFileFailsWithItsErrorAndRestartStartsFromZero() throws Exception {
        // url() only builds the address without serving data, so the server answers 404. The
        // download ends in state 16 with error 2002, and its status text ends with the
        // remote-not-found message.
        long id = startDownload(server.url("/missing.mp4"));
        await(() -> hasState(id, 16));
        assertEquals(2002, find(id).getErrorCode());
        assertTrue(DownloadStatusText.getStatusText(find(id))
                .endsWith(app.getString(valnonix.apps.vd.R.string.downloadRemoteFileNotFoundErrorMsg)));

        byte[] data = randomBytes(150000);
        server.put("/missing.mp4", data);
        // After the data is served, a restart must fetch the whole file afresh and remove the row.
        request("RESTART_DOWNLOAD_REQ", id);
        assertEquals("OK", answer("RESTART_DOWNLOAD_RESP"));
        await(() -> DaoProvider.getDownloadDao().getAllDownloads().isEmpty());
        assertArrayEquals(data, read(new File(Settings.getDownloadDirectoryRoot(), "missing.mp4").getPath()));
    }

    @Test
    public void removeDeletesTheRowAndTheFile() throws Exception {
        CountDownLatch gate = holdResponses(32768);
        long id = startDownload(server.put("/removed.mp4", randomBytes(300000)));
        await(() -> find(id).getBytesDownloaded() > 0);
        // The path is read now because the row is gone after removal.
        File file = new File(find(id).getFilePath());

        request("REMOVE_DOWNLOAD_REQ", id);
        assertEquals("OK", answer("REMOVE_DOWNLOAD_RESP"));
        gate.countDown();
        await(() -> !taskRunning(id));
        assertEquals(null, find(id));
        // Removal deletes the partial file once the task has ended.
        assertFalse(file.exists());
    }
}

/*
 * Drives HLS playlist downloads through the UI. The test opens MasterActivity on the downloads
 * view, puts a URL on the clipboard and confirms the add dialog. The server holds a master
 * playlist with two variants, a four-segment media playlist under high/, and a text file that is
 * not a playlist. Tests check the quality dialog, the folder named after the playlist with
 * segments 00000.ts onward plus play_this.m3u8, the error toasts, the "done/total" status in the
 * list, and that segment threads end with the download.
 */
package valnonix.apps.vd.m3u8;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import valnonix.apps.vd.R;
import valnonix.apps.vd.activity.MasterActivity;
import valnonix.apps.vd.common.Settings;
import valnonix.apps.vd.database.DaoProvider;
import valnonix.apps.vd.download.DownloadTestBase;

public class HlsTest extends DownloadTestBase {
    /**
     * The two variants are 640x360 at 800000 bits/s and 1280x720 at 2000000 bits/s. Only the high
     * variant's playlist is served.
     */
    private static final String MASTER = "#EXTM3U\n"
            + "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360\nlow/index.m3u8\n"
            + "#EXT-X-STREAM-INF:BANDWIDTH=2000000,RESOLUTION=1280x720\nhigh/index.m3u8\n";
    /**
     * Segments 0 and 1 are smaller than 32768 and 65536 bytes, while 2 and 3 are larger. Since
     * randomBytes seeds by size, segments 2 and 3 are identical.
     */
    private final byte[][] segments = {randomBytes(30000), randomBytes(20000), randomBytes(90000), randomBytes(90000)};
    private MasterActivity activity;

    @Before
    public void serveAndOpenTheDownloads() {
        String media = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n";
        for (int i = 0; i < segments.length; i++) {
            // Durations count down from 9.5: for i = 1 the line is "#EXTINF:8.5,". Each segment is
            // served under high/.
            media += "#EXTINF:" + (9 - i) + ".5,\nseg" + i + ".ts\n";
            server.put("/video/high/seg" + i + ".ts", segments[i]);
        }
        server.put("/video/high/index.m3u8", (media + "#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8));
        server.put("/video/master.m3u8", MASTER.getBytes(StandardCharsets.UTF_8));
        // Has the playlist extension but no #EXTM3U header. It is used as a corrupted case.
        server.put("/notes.m3u8", "just some text".getBytes(StandardCharsets.UTF_8));
        // The APP_START_VIEW extra opens the downloads view, which holds the add button and the
        // download list.
        activity = Robolectric.buildActivity(MasterActivity.class, new Intent(app, MasterActivity.class)
                .putExtra("APP_START_VIEW", "SHOW_DOWNLOAD_VIEW_PARAM")).setup().get();
    }

    // the add-download dialog from the Downloads view, filled with the clipboard's URL, confirmed
    private void addDownload(String url, String name) throws Exception {
        activity.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("", url));
        activity.findViewById(R.id.downloadAddButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A null name leaves the file name that the dialog filled in.
        if (name != null) {
            ((TextView) dialog.findViewById(R.id.filename)).setText(name);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * A depth-first search that returns the first ListView found under the view.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void aChosenQualityBecomesAPlayableFolder() throws Exception {
        addDownload(server.url("/video/master.m3u8"), null);
        // The playlist is fetched after the add dialog closes. await runs until a newer dialog,
        // the quality choice, replaces it.
        Dialog add = ShadowDialog.getLatestDialog();
        await(() -> ShadowDialog.getLatestDialog() != add);
        AlertDialog quality = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView variants = findList(quality.getWindow().getDecorView());
        assertEquals(2, variants.getCount());
        // Position 1 is the high variant. Its label joins the resolution with the bandwidth
        // divided by 1000: 2000000 becomes 2000 kbps.
        assertEquals("1280x720, 2000 kbps", variants.getItemAtPosition(1));
        variants.performItemClick(null, 1, 1);
        quality.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        deliver();
        await(() -> DaoProvider.getDownloadDao().getAllDownloads().isEmpty());

        // The folder takes the name of the variant's playlist file, index.m3u8, not master.m3u8.
        File folder = new File(Settings.getDownloadDirectoryRoot(), "index.m3u8");
        for (int i = 0; i < segments.length; i++) {
            assertArrayEquals(segments[i], read(new File(folder, String.format("%05d.ts", i)).getPath()));
        }
        String playlist = new String(read(new File(folder, "play_this.m3u8").getPath()), StandardCharsets.UTF_8);
        // (?s) lets .* cross lines. The rewritten playlist keeps each duration and points, in
        // order, to the renamed local segment files.
        assertTrue(playlist, playlist.matches("(?s).*#EXTINF:9\\.5.*00000\\.ts.*#EXTINF:8\\.5.*00001\\.ts.*00003\\.ts.*"));

        ListView drawer = activity.findViewById(R.id.menu_drawer_list);
        // Drawer position 1 switches to the view with the file list. Clicking the folder's row
        // must start ACTION_VIEW with type video/m3u8.
        drawer.performItemClick(null, 1, 1);
        ListView files = findList(activity.findViewById(R.id.fileListContainer));
        int row = 0;
        while (!"index.m3u8".equals(files.getItemAtPosition(row))) {
            row++;
        }
        files.getAdapter().getView(row, null, files).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("video/m3u8", open.getType());
    }

    @Test
    public void aMediaPlaylistIsDownloadedUnderTheTypedName() throws Exception {
        addDownload(server.url("/video/high/index.m3u8"), "holiday.m3u8");
        // The add path fetches the playlist before asking the service, so the start response is
        // awaited rather than delivered at once.
        await(() -> lastBroadcast("START_DOWNLOAD_RESP") != null);
        await(() -> DaoProvider.getDownloadDao().getAllDownloads().isEmpty());

        // The typed name becomes the folder name in place of index.m3u8.
        File folder = new File(Settings.getDownloadDirectoryRoot(), "holiday.m3u8");
        assertArrayEquals(segments[3], read(new File(folder, "00003.ts").getPath()));
        assertTrue(new File(folder, "play_this.m3u8").isFile());
    }

    @Test
    public void playlistErrorsShowTheirToastAndQueueNothing() throws Exception {
        // The cases are: a path the server does not have gives not-found; a loopback port expected
        // to refuse the connection gives connection-lost; text without a playlist header, and an
        // empty body, both give corrupted.
        String[][] cases = {
                {server.url("/video/gone.m3u8"), app.getString(R.string.m3u8FileNotFound)},
                {"http://127.0.0.1:1/refused.m3u8", app.getString(R.string.m3u8ConnectionLost)},
                {server.url("/notes.m3u8"), app.getString(R.string.m3u8FileCorrupted)},
                {server.put("/empty.m3u8", new byte[0]), app.getString(R.string.m3u8FileCorrupted)}};
        for (String[] error : cases) {
            // Cleared for each case, so await waits for this case's own toast.
            ShadowToast.reset();
            addDownload(error[0], null);
            await(() -> ShadowToast.getLatestToast() != null);
            assertEquals(error[1], ShadowToast.getTextOfLatestToast());
        }
        deliver();
        // None of the four cases reached the service, so no start response exists.
        assertNull(lastBroadcast("START_DOWNLOAD_RESP"));
    }

    @Test
    public void theListShowsHowManyFilesAreDone() throws Exception {
        // Every response stops at 65536 bytes. Segments 0 (30000) and 1 (20000) finish, while 2
        // and 3 (90000 each) wait, so the status must read "2/4 ".
        CountDownLatch gate = holdResponses(65536);
        addDownload(server.url("/video/high/index.m3u8"), null);
        ListView list = activity.findViewById(R.id.downloadList);
        await(() -> list.getCount() == 1 && ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.status)).getText().toString().startsWith("2/4 "));
        gate.countDown();
        await(() -> DaoProvider.getDownloadDao().getAllDownloads().isEmpty());
    }

    @Test
    public void aPlaylistUrlWithAStrayPercentSignBecomesAFolderUnderItsName() throws Exception {
        long id = startDownload(server.url("/video/stray.m3u8") + "#t=50%");
        File folder = new File(Settings.getDownloadDirectoryRoot(), "stray.m3u8");
        // The fragment is left out of the folder path.
        assertEquals(folder.getPath(), find(id).getFilePath());
        // the folder is made first; the host's cookie store then fails on such a URL, so the download stops there
        await(folder::isDirectory);
    }

    @Test
    public void aReconnectAnsweredFromTheStartIsNotWrittenAtTheOffset() throws Exception {
        // With no gate, segments 2 and 3 stop at 32768 bytes, while 0 and 1 fit whole. With
        // fullResumes, a reconnect asking from 32768 gets the full file with code 200.
        server.pauseAt = 32768;
        server.fullResumes = true;
        long id = startDownload(server.url("/video/high/index.m3u8"));
        File folder = new File(find(id).getFilePath());
        await(() -> !taskRunning(id));

        // segments 2 and 3 both stop at the pause; the first reconnect fails the download, so the other may not be written
        int written = 0;
        for (int i = 2; i < 4; i++) {
            File file = new File(folder, String.format("%05d.ts", i));
            if (file.exists()) {
                byte[] bytes = read(file.getPath());
                // The file must hold only a prefix of the segment. A 200 body written at offset
                // 32768 would break this.
                assertArrayEquals(Arrays.copyOf(segments[i], bytes.length), bytes);
                written++;
            }
        }
        assertTrue(written > 0);
        // The reconnect answered from the start ends the download with error 1008.
        assertEquals(1008, find(id).getErrorCode());
    }

    @Test
    public void theSegmentThreadsEndWithTheDownload() throws Exception {
        // The hold keeps segments 2 and 3 unfinished, so at least two segment threads can be
        // caught alive together.
        CountDownLatch gate = holdResponses(65536);
        long id = startDownload(server.url("/video/high/index.m3u8"));
        await(() -> segmentThreads().size() >= 2);
        Set<Thread> workers = segmentThreads();
        gate.countDown();
        await(() -> find(id) == null && workers.stream().noneMatch(Thread::isAlive));
    }

    /**
     * A thread counts as a segment thread while any frame in its stack belongs to a class ending
     * in .ResumableDownloader.
     */
    private static Set<Thread> segmentThreads() {
        return Thread.getAllStackTraces().entrySet().stream()
                .filter(e -> Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().endsWith(".ResumableDownloader")))
                .map(Map.Entry::getKey).collect(Collectors.toSet());
    }
}

/*
 * Robolectric tests of the Downloads view in MasterActivity. They drive real downloads against the
 * test server that DownloadTestBase provides and read the list back through its adapter. Each test
 * starts downloads with startDownload and slows them with holdResponses, then calls deliver()
 * after an action before it asserts. Rows are fetched again with row() after every change instead
 * of reusing an old view. tick() steps the view's timed refreshes.
 */
package valnonix.apps.vd.viewcontainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import valnonix.apps.vd.R;
import valnonix.apps.vd.activity.MasterActivity;
import valnonix.apps.vd.activity.SettingsActivity;
import valnonix.apps.vd.common.Settings;
import valnonix.apps.vd.database.DaoProvider;
import valnonix.apps.vd.download.DownloadTestBase;

public class DownloadViewTest extends DownloadTestBase {

    // the Downloads view, opened as its notification opens it
    private MasterActivity open() {
        // The extra names the start view, so the activity opens straight on Downloads instead of
        // being reached through the drawer as in the first test.
        Intent intent = new Intent(app, MasterActivity.class).putExtra("APP_START_VIEW", "SHOW_DOWNLOAD_VIEW_PARAM");
        MasterActivity activity = Robolectric.buildActivity(MasterActivity.class, intent).setup().get();
        deliver();
        return activity;
    }

    private static View row(MasterActivity activity, int position) {
        ListView list = activity.findViewById(R.id.downloadList);
        // Passing null as convertView makes the adapter build a fresh view from its current data,
        // so each call shows the row as it is now.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String shown(FrameLayout notice) {
        return ((TextView) notice.getChildAt(0)).getText().toString();
    }

    private static int colour(View row) {
        return ((ColorDrawable) row.findViewById(R.id.statusIndicator).getBackground()).getColor();
    }

    // which of pause, resume and restart the row shows (cancel is always shown)
    private static String buttons(View row) {
        // Builds one character per button, in the order pause, resume, restart, cancel, with '+'
        // for visible: "+--+" means only pause and cancel are showing.
        String shown = "";
        for (int id : new int[] {R.id.pauseButton, R.id.resumeButton, R.id.restartButton, R.id.cancelButton}) {
            shown += row.findViewById(id).getVisibility() == View.VISIBLE ? "+" : "-";
        }
        return shown;
    }

    private void click(View row, int id) {
        row.findViewById(id).performClick();
        deliver();
    }

    private static void tick() {
        // Advances the main looper's clock by one second, enough for the view's once-a-second
        // refresh to run once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theListShowsEachDownloadLiveAndRefreshesEverySecond() throws Exception {
        MasterActivity activity = Robolectric.buildActivity(MasterActivity.class).setup().get();
        ListView drawer = activity.findViewById(R.id.menu_drawer_list);
        // Taps the third drawer entry, which the empty-view check that follows shows to be the
        // Downloads view.
        drawer.performItemClick(drawer.getAdapter().getView(2, null, drawer), 2, 2);
        deliver();
        View empty = activity.findViewById(R.id.downloadEmptyView);
        assertEquals(View.VISIBLE, empty.getVisibility());

        // no byte is sent until the new row has been read, then the first 32768
        CountDownLatch start = holdResponses(0);
        long id = startDownload(server.put("/live.mp4", randomBytes(300000)));
        View row = row(activity, 0);
        assertEquals("live.mp4", text(row, R.id.name));
        assertEquals("Pending", text(row, R.id.status));
        assertEquals(View.GONE, empty.getVisibility());
        // The second hold is set before the first latch is released, so the transfer stops after
        // 32768 bytes and is still running while the row is checked.
        CountDownLatch gate = holdResponses(32768);
        start.countDown();

        await(() -> find(id).getBytesDownloaded() > 0);
        // Bytes have already arrived, but the row text changes only on the next refresh, so it
        // still reads Pending.
        assertEquals("Pending", text(row(activity, 0), R.id.status));
        tick();
        row = row(activity, 0);
        // The total is 300000 / 1024 = 292.97KB; the done amount and percentage depend on timing,
        // so only their shape is matched.
        assertTrue(text(row, R.id.status).matches("[0-9.]+ / 292\\.97KB \\([0-9]+%\\)"));
        assertTrue(text(row, R.id.speed).matches("[0-9.]+ [KM]B/s"));
        assertEquals(app.getColor(R.color.downloadRunningColor), colour(row));
        ProgressBar bar = row.findViewById(R.id.progressBar);
        // Progress is scaled to a maximum of 1000000 rather than to the byte count.
        assertEquals(1000000, bar.getMax());
        assertTrue(bar.getProgress() > 0);

        gate.countDown();
        ListView list = activity.findViewById(R.id.downloadList);
        // Once the gate opens the download completes, its row leaves the list and the empty view
        // returns.
        await(() -> list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void eachRowsButtonsMatchItsStateAndReachTheService() throws Exception {
        MasterActivity activity = open();
        // Holds the transfer after 16384 bytes so the download is still running when its buttons
        // are checked.
        holdResponses(16384);
        long id = startDownload(server.put("/row.mp4", randomBytes(300000)));
        await(() -> find(id).getBytesDownloaded() > 0);
        assertEquals("+--+", buttons(row(activity, 0)));

        click(row(activity, 0), R.id.pauseButton);
        View row = row(activity, 0);
        assertEquals("Paused", text(row, R.id.status));
        assertEquals(app.getColor(R.color.downloadPausedColor), colour(row));
        assertEquals("-+-+", buttons(row));

        // row is the view drawn while paused; it is kept for the next tap, which arrives after the
        // service has already resumed.
        click(row, R.id.resumeButton);
        assertEquals("+--+", buttons(row(activity, 0)));
        // a second tap on the row drawn before the answer is refused
        click(row, R.id.resumeButton);
        assertEquals("The download could not be resumed.", ShadowToast.getTextOfLatestToast());

        click(row(activity, 0), R.id.cancelButton);
        // Cancel removes the row outright rather than leaving it in a cancelled state.
        assertEquals(0, ((ListView) activity.findViewById(R.id.downloadList)).getAdapter().getCount());
    }

    @Test
    public void aFailedRowShowsItsErrorAndRestartsAndAStreamThatCannotPauseSaysSo() throws Exception {
        MasterActivity activity = open();
        String url = server.url("/gone.mp4");
        startDownload(url);
        // The path was never put on the server, so the download fails; the status is polled
        // through freshly built rows until it does.
        await(() -> text(row(activity, 0), R.id.status).startsWith("Failed"));
        View row = row(activity, 0);
        assertEquals("Failed - file not found on server", text(row, R.id.status));
        assertEquals(app.getColor(R.color.downloadErrorColor), colour(row));
        // A failed row offers resume, restart and cancel, but not pause.
        assertEquals("-+++", buttons(row));

        server.put("/gone.mp4", randomBytes(200000));
        // The server now refuses range requests; after the restart, pausing this transfer is
        // refused with a toast and the row keeps its running buttons.
        server.acceptRanges = false;
        holdResponses(32768);
        click(row, R.id.restartButton);
        assertEquals("+--+", buttons(row(activity, 0)));
        // Progress is read from the DAO by URL because the id of the first start is not kept here.
        await(() -> DaoProvider.getDownloadDao().getByUrl(url).getBytesDownloaded() > 0);
        click(row(activity, 0), R.id.pauseButton);
        assertEquals("This download cannot be paused.", ShadowToast.getTextOfLatestToast());
        assertEquals("+--+", buttons(row(activity, 0)));
    }

    @Test
    public void theAddButtonOpensTheDialogFilledFromTheClipboard() throws Exception {
        MasterActivity activity = open();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        String url = server.put("/clip.mp4", randomBytes(1000));
        holdResponses(0);
        // The clipboard is set before Add is tapped, because the field is checked as soon as the
        // dialog opens.
        clipboard.setPrimaryClip(ClipData.newPlainText("url", url));
        activity.findViewById(R.id.downloadAddButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(url, ((EditText) dialog.findViewById(R.id.url)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the positive button posted to the main looper before deliver() and
        // the row check.
        shadowOf(Looper.getMainLooper()).idle();
        deliver();
        assertEquals("clip.mp4", text(row(activity, 0), R.id.name));

        // An ftp address is not copied into the field, so it stays empty, and confirming an empty
        // field shows a toast instead of starting a download.
        clipboard.setPrimaryClip(ClipData.newPlainText("url", "ftp://127.0.0.1/clip.mp4"));
        activity.findViewById(R.id.downloadAddButton).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("", ((EditText) dialog.findViewById(R.id.url)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        deliver();
        assertEquals("Please enter a URL.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noticesForNoNetworkNoAllowedNetworkAndLowBatteryOpenTheSettings() throws Exception {
        // Starting a download with this network state makes the notice panel show the
        // no-connection text, and tapping it opens the system settings screen.
        setNetwork(false, false);
        MasterActivity activity = open();
        startDownload(server.url("/wait.mp4"));
        FrameLayout notice = activity.findViewById(R.id.errorMessageContainer);
        assertEquals(app.getString(R.string.panelNoConnectionText), shown(notice));
        notice.performClick();
        assertEquals(android.provider.Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        setNetwork(false, true);
        // The notice is redrawn on the one-second refresh, so the new network state shows only
        // after tick().
        tick();
        assertEquals(app.getString(R.string.panelNoDownloadConnectionText), shown(notice));
        notice.performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        setNetwork(true, false);
        // Sent sticky so that a later read of the battery state also receives it; level 10 on
        // scale 100 is 10 percent.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 10).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // The notice is checked right after this start, with no tick in between.
        startDownload(server.url("/low.mp4"));
        assertEquals(app.getString(R.string.panelBatteryLowText), shown(notice));
        notice.performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void powerSavingNoticeIsDismissedForGoodAndFreeSpaceTurnsColouredWhenLow() {
        String root = Settings.getDownloadDirectoryRoot();
        // ShadowStatFs reports blocks of 4096 bytes, so 512 free blocks show as 2MB, and the 64
        // registered later show as 256KB.
        ShadowStatFs.registerStats(root, 1024, 512, 512);
        MasterActivity activity = open();
        FrameLayout message = activity.findViewById(R.id.messageContainer);
        assertEquals(View.VISIBLE, message.getVisibility());
        message.findViewById(R.id.cancelButton).performClick();
        assertEquals(View.GONE, message.getVisibility());
        // A second, freshly opened activity also hides the message, so the dismissal outlives the
        // activity it was made in.
        assertEquals(View.GONE, open().findViewById(R.id.messageContainer).getVisibility());

        TextView free = activity.findViewById(R.id.emptySpaceAmount);
        assertEquals("2MB", free.getText().toString());
        // Kept to prove that the colour really changes when space drops.
        int normal = free.getCurrentTextColor();
        ShadowStatFs.registerStats(root, 1024, 64, 64);
        tick();
        assertEquals("256KB", free.getText().toString());
        assertEquals(app.getColor(R.color.spaceLowMsgColor), free.getCurrentTextColor());
        assertTrue(normal != free.getCurrentTextColor());
    }
}

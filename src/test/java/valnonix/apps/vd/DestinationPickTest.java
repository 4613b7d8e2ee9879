/*
 * Drives DownloadDestinationPickActivity against real temporary folders. Each test starts with the
 * downloadDirectoryRoot preference on a folder holding x.mp4 and d/y.mp4, next to an empty
 * sibling. It then checks which selections are refused with a toast, which preference is saved and
 * whether the move dialog's answer moves the content. Helpers for the rows, check boxes and
 * dialogs come from FilesViewTest.
 */
package valnonix.apps.vd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valnonix.apps.vd.FilesViewTest.check;
import static valnonix.apps.vd.FilesViewTest.idle;
import static valnonix.apps.vd.FilesViewTest.prefs;
import static valnonix.apps.vd.FilesViewTest.press;
import static valnonix.apps.vd.FilesViewTest.rows;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import valnonix.apps.vd.activity.DownloadDestinationPickActivity;
import valnonix.apps.vd.activity.MasterActivity;

// The download-folder picker, started directly.
@RunWith(RobolectricTestRunner.class)
public class DestinationPickTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private File old;
    private File chosen;
    private Activity picker;

    @Before
    public void setUp() throws IOException {
        // AsyncTasks run at once on the calling thread, so file moves have finished when the click
        // or idle that started them returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        old = tmp.newFolder("old");
        new File(old, "x.mp4").createNewFile();
        new File(old, "d").mkdir();
        new File(old, "d/y.mp4").createNewFile();
        chosen = tmp.newFolder("new");
        prefs().edit().putString("downloadDirectoryRoot", old.getPath()).commit();
    }

    private void openPicker() {
        picker = Robolectric.buildActivity(DownloadDestinationPickActivity.class).setup().get();
    }

    // the bar's Cancel (the Files view's notices have Cancel buttons of the same id)
    private View cancelButton() {
        return ((View) picker.findViewById(R.id.selectButton).getParent()).findViewById(R.id.cancelButton);
    }

    private void select() {
        picker.findViewById(R.id.selectButton).performClick();
        idle();
    }

    // goes up from the download folder and selects the sibling folder "name"
    private void choose(String name) {
        // The picker opens in the download folder, so one back shows its parent, where both
        // temporary folders are listed.
        picker.onBackPressed();
        check(picker, name);
        select();
        assertEquals("Move the files from the old download folder to the new one?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private String root() {
        return prefs().getString("downloadDirectoryRoot", null);
    }

    @Test
    public void selectingAFolderSavesItMovesTheOldContentAndTheFilesViewShowsIt() {
        // MasterActivity is left paused on its Files view, so its resume at the end shows whether
        // it lists the newly saved folder.
        ActivityController<MasterActivity> master = Robolectric.buildActivity(MasterActivity.class).setup();
        ((ListView) master.get().findViewById(R.id.menu_drawer_list)).performItemClick(null, 1, 1);
        idle();
        master.pause();
        openPicker();

        FrameLayout content = picker.findViewById(R.id.fileViewContainer);
        // The picker holds exactly one file view, listing the old folder's path header and its two
        // entries.
        assertEquals(1, content.getChildCount());
        assertEquals(Arrays.asList(old.getPath(), "d", "x.mp4"), rows(picker));
        assertEquals(View.VISIBLE, picker.findViewById(R.id.selectButton).getVisibility());
        assertEquals(View.VISIBLE, cancelButton().getVisibility());

        choose("new");
        // The choice is saved before the move dialog is answered.
        assertEquals(chosen.getPath(), root());
        press(DialogInterface.BUTTON_POSITIVE);
        // Yes moves the content: both entries now sit in the new folder, the old folder is gone,
        // and the moved file is sent to the media scanner.
        assertEquals(Arrays.asList("d", "x.mp4"), Arrays.asList(chosen.list()).stream().sorted().toList());
        assertTrue(new File(chosen, "d/y.mp4").isFile());
        assertFalse(old.exists());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(new File(chosen, "d/y.mp4").getPath()));
        // The picker closes itself after the move.
        assertTrue(picker.isFinishing());

        master.resume();
        idle();
        assertEquals(Arrays.asList(chosen.getPath(), "d", "x.mp4"), rows(master.get()));
    }

    @Test
    public void selectShowsAMessageForNothingTwoEntriesAFileOrAFolderInsideTheDownloadFolder() {
        openPicker();
        // Checks add up from case to case: first nothing is checked, then x.mp4, then x.mp4 and d;
        // the second click on x.mp4 then unchecks it, leaving only d, a folder inside the download
        // folder.
        String[][] cases = {{"", "Select a folder."}, {"x.mp4", "The selected item is not a folder."},
                {"d", "Select only one folder."},
                {"x.mp4", "The selected folder is inside the current download folder."}};
        for (String[] c : cases) {
            if (!c[0].isEmpty()) {
                check(picker, c[0]);
            }
            select();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // No refused selection changes the preference.
        assertEquals(old.getPath(), root());

        cancelButton().performClick();
        assertTrue(picker.isFinishing());
        assertEquals(old.getPath(), root());
    }

    @Test
    public void noLeavesTheOldContentAndMovingToTheSameFolderMovesNothing() {
        openPicker();
        choose("new");
        // No still saves the new folder but leaves the content in the old one.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(chosen.getPath(), root());
        assertEquals(Arrays.asList("d", "x.mp4"), Arrays.asList(old.list()).stream().sorted().toList());
        assertEquals(0, chosen.list().length);
        assertTrue(picker.isFinishing());

        // Reset, since the first half left the preference on the new folder.
        prefs().edit().putString("downloadDirectoryRoot", old.getPath()).commit();
        openPicker();
        // Choosing the current download folder again still asks, but yes moves nothing and deletes
        // no media entries.
        choose("old");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(old.getPath(), root());
        assertEquals(Arrays.asList("d", "x.mp4"), Arrays.asList(old.list()).stream().sorted().toList());
        assertTrue(shadowOf(picker.getContentResolver()).getDeleteStatements().isEmpty());
        assertTrue(picker.isFinishing());
    }
}

/*
 * Checks the storage spinner that the files view adds to the toolbar. The test mounts a second
 * external storage holding one video and points the download root at a folder on primary storage.
 * It then opens the files view from the drawer and checks the spinner: it lists two roots and
 * starts on the first. Choosing the second root lists that folder, and the app's home item returns
 * to the download root and resets the spinner. FilesViewTest's idle, rows and prefs helpers drain
 * pending main-thread work and read the rows shown.
 */
package valnonix.apps.vd;

import static org.junit.Assert.assertEquals;
import static valnonix.apps.vd.FilesViewTest.idle;
import static valnonix.apps.vd.FilesViewTest.rows;

import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowEnvironment;

import valnonix.apps.vd.activity.MasterActivity;

// A class of its own: the app looks the storage roots up once per process; here a second storage is mounted.
@RunWith(RobolectricTestRunner.class)
public class StorageSpinnerTest {

    @Test
    public void theSpinnerListsTheStorageRootsAndSwitchesToOne() throws Exception {
        // The folder sits on the added storage, so it exists only after the mkdirs on the next
        // line.
        File card = new File(ShadowEnvironment.addExternalDir("card"), "Android/media/valnonix.apps.vd");
        // The parent folders must exist first, because File.createNewFile throws an IOException
        // when the parent folder is missing.
        new File(card, "film.mp4").getParentFile().mkdirs();
        new File(card, "film.mp4").createNewFile();
        File root = new File(Environment.getExternalStorageDirectory(), "Videos");
        root.mkdirs();
        new File(root, "a.txt").createNewFile();
        // commit writes the preference synchronously, so the activity built next already reads
        // this root.
        FilesViewTest.prefs().edit().putString("downloadDirectoryRoot", root.getPath()).commit();
        MasterActivity activity = Robolectric.buildActivity(MasterActivity.class).setup().get();
        ((ListView) activity.findViewById(R.id.menu_drawer_list)).performItemClick(null, 1, 1);
        idle();

        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        // The spinner is taken as the toolbar's last child, so it must be added after every other
        // toolbar view.
        Spinner spinner = (Spinner) toolbar.getChildAt(toolbar.getChildCount() - 1);
        assertEquals(2, spinner.getCount());
        assertEquals("external-cache", spinner.getItemAtPosition(0));
        assertEquals("valnonix.apps.vd", spinner.getItemAtPosition(1));
        assertEquals(0, spinner.getSelectedItemPosition());

        spinner.setSelection(1);
        idle();
        // rows lists the current path first and then each entry, so choosing position 1 lists the
        // card folder and its one video.
        assertEquals(Arrays.asList(card.getPath(), "film.mp4"), rows(activity));

        // This is the app's R.id.home, not android.R.id.home, which the drawer tests use to toggle
        // the drawer.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.home));
        idle();
        // The home item returns to the download root set above and moves the spinner back to
        // position 0.
        assertEquals(Arrays.asList(root.getPath(), "a.txt"), rows(activity));
        assertEquals(0, spinner.getSelectedItemPosition());
    }
}

/*
 * Each test writes files under a temporary download folder, opens MasterActivity and picks the
 * Files entry from the drawer. It then works the view through taps, the options menu and the alert
 * dialogs, checking the rows, toasts, started intents and media-store calls that Robolectric
 * records. The static helpers here (prefs, idle, rows, check, press) are shared with
 * DestinationPickTest, so changing them changes both classes.
 */
package valnonix.apps.vd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import valnonix.apps.vd.activity.MasterActivity;
import valnonix.apps.vd.fileops.DefaultFileVisitor;
import valnonix.apps.vd.fileops.FileCopier;
import valnonix.apps.vd.fileops.FileOperationException;
import valnonix.apps.vd.fileops.FileTreeWalker;
import valnonix.apps.vd.fileops.listener.NullListener;
import valnonix.apps.vd.resources.ErrorMessagesProvider;

// The Files view, opened from the drawer, on files that the tests make in the download folder.
@RunWith(RobolectricTestRunner.class)
public class FilesViewTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private File root;
    private ActivityController<MasterActivity> controller;
    private MasterActivity activity;

    @Before
    public void setUp() throws IOException {
        // AsyncTasks run inline on the thread that starts them, so background listings and file
        // operations finish within the call or idle that triggers them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        root = tmp.newFolder("downloads");
        // The app reads its download folder from this preference, so every listing starts in root.
        prefs().edit().putString("downloadDirectoryRoot", root.getPath()).commit();
    }

    static SharedPreferences prefs() {
        // The application's default shared preferences, the same store the app reads its settings
        // from.
        return MyApplication.getInstance().getPreferences();
    }

    static void idle() {
        // Runs every task queued on the main looper up to now, so posted UI work is done before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ListView list(Activity activity) {
        // The Files list is the first child of fileListContainer.
        return (ListView) ((FrameLayout) activity.findViewById(R.id.fileListContainer)).getChildAt(0);
    }

    // lays the screen out and reads the list: the path header when shown, then the names
    static List<String> rows(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // A ListView has row children only after layout and only for rows that fit, so the 1600
        // pixel height leaves room for every row these tests make.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 1600);
        List<String> texts = new ArrayList<>();
        ListView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.fileName);
            // The path header row has no fileName view and is itself a TextView.
            texts.add((name != null ? name : (TextView) row).getText().toString());
        }
        return texts;
    }

    static View row(Activity activity, String name) {
        int index = rows(activity).indexOf(name);
        assertTrue(name + " is not listed", index >= 0);
        // Child positions match the indexes of rows, which reads the children in the same order.
        return list(activity).getChildAt(index);
    }

    static void check(Activity activity, String name) {
        // A click toggles the check box, so checking a name twice unchecks it.
        row(activity, name).findViewById(R.id.fileMarkCheckBox).performClick();
    }

    static void press(int button) {
        // Only the most recent dialog is pressed, and idle then runs what the button posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private File file(String path, String content) throws IOException {
        File f = new File(root, path);
        // Makes the parent folders, so paths such as dir/in/c.txt work.
        f.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(f)) {
            out.write(content);
        }
        return f;
    }

    private String path(String name) {
        return new File(root, name).getPath();
    }

    private void openFiles() {
        controller = Robolectric.buildActivity(MasterActivity.class).setup();
        activity = controller.get();
        ((ListView) activity.findViewById(R.id.menu_drawer_list)).performItemClick(null, 1, 1);
        idle();
    }

    private List<String> rows() {
        return rows(activity);
    }

    private void tap(String name) {
        row(activity, name).performClick();
        idle();
    }

    private void menu(int id) {
        // The item goes straight to onOptionsItemSelected, with no menu shown or inflated.
        activity.onOptionsItemSelected(new RoboMenuItem(id));
        idle();
    }

    private ImageView icon(String name) {
        return row(activity, name).findViewById(R.id.fileTypeImage);
    }

    private int iconRes(String name) {
        // The drawable resource the icon was created from, compared with R.drawable ids.
        return shadowOf(icon(name).getDrawable()).getCreatedFromResId();
    }

    // runs the main looper until the progress names a file
    private String processedFile() {
        TextView processed = activity.findViewById(R.id.fileProcessedFileText);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Stops at the first task that sets the text or when the looper is idle, so a caller can
        // still see the progress before it is hidden; an empty string means no file was named.
        while (processed.getText().length() == 0 && !looper.isIdle()) {
            looper.runOneTask();
        }
        return processed.getText().toString();
    }

    private List<String> mediaDeletes() {
        List<String> paths = new ArrayList<>();
        for (ShadowContentResolver.DeleteStatement delete
                : shadowOf(activity.getContentResolver()).getDeleteStatements()) {
            // The first selection argument of each media-store delete is taken as the deleted
            // path.
            paths.add(delete.getSelectionArgs()[0]);
        }
        return paths;
    }

    @Test
    public void listsTheDownloadFolderSortedWithTypeIconsHiddenFilesAndPathBySettings() throws IOException {
        file("b.mp3", "");
        file("a.txt", "");
        file("c.png", "");
        file(".hidden", "");
        new File(root, "sub").mkdir();
        openFiles();

        assertEquals("Files", activity.getTitle().toString());
        // Names are sorted, the hidden file is left out by default, and the path header comes
        // first.
        assertEquals(Arrays.asList(root.getPath(), "a.txt", "b.mp3", "c.png", "sub"), rows());
        assertEquals(R.drawable.ic_filetype_text, iconRes("a.txt"));
        assertEquals(R.drawable.ic_filetype_audio, iconRes("b.mp3"));
        assertEquals(R.drawable.ic_filetype_img, iconRes("c.png"));
        assertEquals(R.drawable.ic_filetype_folder, iconRes("sub"));

        // The hidden-files setting is changed while paused and shows once the view resumes.
        controller.pause();
        prefs().edit().putBoolean("fileShowHiddenFiles", true).commit();
        controller.resume();
        idle();
        assertEquals(Arrays.asList(root.getPath(), ".hidden", "a.txt", "b.mp3", "c.png", "sub"), rows());
        prefs().edit().putBoolean("fileShowCurrentFilePath", false).commit();
        // The path-header setting takes effect without a pause and resume.
        idle();
        assertEquals(Arrays.asList(".hidden", "a.txt", "b.mp3", "c.png", "sub"), rows());

        tap("sub");
        // An empty folder hides the list for the empty message, whose path header stays hidden
        // while the path setting is off.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fileEmptyMsg).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fileEmptyMsgHeader).getVisibility());
        assertEquals(View.GONE, list(activity).getVisibility());
    }

    @Test
    public void tappingAFolderEntersItBackGoesUpToTheTopAndHomeReturnsToTheRoot() {
        new File(root, "sub/inner").mkdirs();
        openFiles();

        tap("sub");
        assertEquals(Arrays.asList(path("sub"), "inner"), rows());
        tap("inner");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fileEmptyMsg).getVisibility());
        // With the path setting on, the empty message's header shows the folder's path.
        assertEquals(path("sub/inner"), ((TextView) activity.findViewById(R.id.fileEmptyMsgHeader)).getText());

        activity.onBackPressed();
        assertEquals(Arrays.asList(path("sub"), "inner"), rows());
        activity.onBackPressed();
        assertEquals(Arrays.asList(root.getPath(), "sub"), rows());
        View drawer = activity.findViewById(R.id.menu_drawer_list);
        // Back keeps going up one parent at a time past root, up to /, with the drawer closed;
        // only a back at / opens the drawer.
        for (String shown = root.getPath(); !shown.equals("/"); shown = rows().get(0)) {
            activity.onBackPressed();
            assertEquals(new File(shown).getParent(), rows().get(0));
            assertEquals(View.GONE, drawer.getVisibility());
        }
        activity.onBackPressed();
        assertEquals(View.VISIBLE, drawer.getVisibility());

        // Home jumps straight back to the download folder.
        menu(R.id.home);
        assertEquals(Arrays.asList(root.getPath(), "sub"), rows());
    }

    @Test
    public void tappingAFileOpensItWithItsMimeTypeThroughTheFileProvider() throws IOException {
        File movie = file("movie.mp4", "m");
        File playlist = file("show/play_this.m3u8", "#EXTM3U");
        file("notes.qqq", "");
        openFiles();

        tap("movie.mp4");
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("video/mp4", open.getType());
        // The content URI is the file provider authority, then /root, then the file's absolute
        // path, granted for reading only.
        assertEquals("content://valnonix.apps.vd.fileProvider/root" + movie.getPath(), open.getDataString());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, open.getFlags());

        // Tapping a folder that holds play_this.m3u8 opens that playlist as video/m3u8 instead of
        // entering the folder.
        tap("show");
        open = shadowOf(activity).getNextStartedActivity();
        assertEquals("video/m3u8", open.getType());
        assertEquals("content://valnonix.apps.vd.fileProvider/root" + playlist.getPath(), open.getDataString());

        tap("notes.qqq");
        // notes.qqq starts nothing and shows a toast instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("No app found to open this file.", ShadowToast.getTextOfLatestToast());

        // From here Robolectric fails startActivity when no activity resolves the intent, which
        // the view reports with the video-player message for an mp4.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap("movie.mp4");
        assertEquals("No video player found for this file.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectsAllOrNoneAndDeletesTheSelectionConfirmedWhenTheSettingAsks() throws IOException {
        file("a.mp4", "a");
        file("b.mp4", "b");
        file("dir/in/c.txt", "c");
        openFiles();

        // Select all checks folders as well as files.
        menu(R.id.checkAll);
        for (String name : Arrays.asList("a.mp4", "b.mp4", "dir")) {
            assertTrue(((CheckBox) row(activity, name).findViewById(R.id.fileMarkCheckBox)).isChecked());
        }
        menu(R.id.unCheckAll);
        assertFalse(((CheckBox) row(activity, "a.mp4").findViewById(R.id.fileMarkCheckBox)).isChecked());
        menu(R.id.delete);
        // Delete with nothing checked only shows a toast.
        assertEquals("No files selected.", ShadowToast.getTextOfLatestToast());

        prefs().edit().putBoolean("fileConfirmDelete", false).commit();
        check(activity, "a.mp4");
        menu(R.id.delete);
        // With fileConfirmDelete off, the file is deleted at once and no dialog is shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Arrays.asList(root.getPath(), "b.mp4", "dir"), rows());

        prefs().edit().putBoolean("fileConfirmDelete", true).commit();
        menu(R.id.checkAll);
        menu(R.id.delete);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete the selected files?", shadowOf(confirm).getMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        // The confirmed delete also removes dir with its nested folder and file.
        assertEquals(0, root.list().length);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fileEmptyMsg).getVisibility());
        // Each deleted path, the folder included, is removed from the media store.
        assertTrue(mediaDeletes().containsAll(Arrays.asList(path("a.mp4"), path("b.mp4"), path("dir"))));
    }

    @Test
    public void renameShowsAMessageForAnEmptyTheSameOrAnExistingName() throws IOException {
        file("old.mp4", "o");
        file("other.mp4", "x");
        openFiles();

        check(activity, "old.mp4");
        check(activity, "other.mp4");
        // Rename needs exactly one checked file.
        menu(R.id.rename);
        assertEquals("Select only one file.", ShadowToast.getTextOfLatestToast());
        // A second click unchecks other.mp4, leaving old.mp4 checked alone.
        check(activity, "other.mp4");
        menu(R.id.rename);
        EditText name = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.name);
        String[][] cases = {{"", "Please enter a name."}, {"old.mp4", "The new name is the same as the old one."},
                {"other.mp4", "A file with this name already exists."}};
        // Each refused name only shows a toast; the same EditText is reused for the next case.
        for (String[] c : cases) {
            name.setText(c[0]);
            press(DialogInterface.BUTTON_POSITIVE);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused names renamed anything.
        assertEquals(Arrays.asList(root.getPath(), "old.mp4", "other.mp4"), rows());

        name.setText("new.mp4");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList(root.getPath(), "new.mp4", "other.mp4"), rows());
        // The rename keeps the content, scans the new path and deletes the old path's media entry.
        assertEquals("o", new String(Files.readAllBytes(new File(root, "new.mp4").toPath())));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path("new.mp4")));
        assertTrue(mediaDeletes().contains(path("old.mp4")));
    }

    @Test
    public void createFolderShowsAMessageForAnEmptyOrAnExistingName() {
        new File(root, "there").mkdir();
        openFiles();

        menu(R.id.createFolder);
        EditText name = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.name);
        name.setText("");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Please enter a folder name.", ShadowToast.getTextOfLatestToast());
        name.setText("there");
        press(DialogInterface.BUTTON_POSITIVE);
        // An existing name fails with the generic could-not-create message.
        assertEquals("The folder could not be created.", ShadowToast.getTextOfLatestToast());
        name.setText("new");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList(root.getPath(), "new", "there"), rows());
    }

    @Test
    public void copyOrCutThenPasteIntoAnotherFolder() throws IOException {
        file("a.mp4", "A");
        file("dir/x.txt", "X");
        file("dest/a.mp4", "old");
        openFiles();

        check(activity, "a.mp4");
        check(activity, "dir");
        menu(R.id.copy);
        tap("dest");
        // Called without idle, so the progress container can be seen while the paste runs.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.paste));
        View progress = activity.findViewById(R.id.fileProgressContainer);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Either copied file may be the one named first.
        assertTrue(Arrays.asList("a.mp4", "x.txt").contains(processedFile()));
        idle();
        assertEquals(View.GONE, progress.getVisibility());
        // The copied a.mp4 clashes with dest/a.mp4 and is saved as a_1.mp4; the old file keeps its
        // name, and dir is copied with its content.
        assertEquals(Arrays.asList(path("dest"), "a.mp4", "a_1.mp4", "dir"), rows());
        assertEquals("A", new String(Files.readAllBytes(new File(root, "dest/a_1.mp4").toPath())));
        assertTrue(new File(root, "dest/dir/x.txt").isFile());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().containsAll(
                Arrays.asList(path("dest/a_1.mp4"), path("dest/dir/x.txt"))));

        activity.onBackPressed();
        // A copy leaves the originals in place.
        assertEquals(Arrays.asList(root.getPath(), "a.mp4", "dest", "dir"), rows());
        check(activity, "a.mp4");
        menu(R.id.cut);
        tap("dest");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.paste));
        assertEquals("a.mp4", processedFile());
        idle();
        // With a.mp4 and a_1.mp4 taken, the moved file becomes a_2.mp4.
        assertEquals(Arrays.asList(path("dest"), "a.mp4", "a_1.mp4", "a_2.mp4", "dir"), rows());
        activity.onBackPressed();
        assertEquals(Arrays.asList(root.getPath(), "dest", "dir"), rows());
        // A cut removes the source from the folder and from the media store.
        assertTrue(mediaDeletes().contains(path("a.mp4")));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path("dest/a_2.mp4")));
    }

    @Test
    public void pastingIntoTheSameFolderCopiesUnderANewNameAndMovesNothing() throws IOException {
        file("a.mp4", "A");
        openFiles();

        check(activity, "a.mp4");
        menu(R.id.copy);
        menu(R.id.paste);
        // Copying into the source's own folder makes a_1.mp4 beside it.
        assertEquals(Arrays.asList(root.getPath(), "a.mp4", "a_1.mp4"), rows());

        check(activity, "a.mp4");
        menu(R.id.cut);
        menu(R.id.paste);
        // A cut pasted into its own folder changes nothing.
        assertEquals(Arrays.asList(root.getPath(), "a.mp4", "a_1.mp4"), rows());
        menu(R.id.paste);
        // After that paste nothing is left to paste.
        assertEquals("No files selected.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pastingACutFolderIntoItselfShowsAnErrorAndKeepsItsMediaEntries() throws IOException {
        file("dir/x.txt", "X");
        openFiles();

        check(activity, "dir");
        menu(R.id.cut);
        tap("dir");
        menu(R.id.paste);
        // Moving a folder into itself fails with the unknown-error toast, the folder keeps its
        // content, and no media entry is deleted.
        assertEquals("An unknown file error occurred.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(path("dir"), "x.txt"), rows());
        assertTrue(mediaDeletes().isEmpty());
    }

    @Test
    public void aFolderThatCannotBeListedIsScannedPastAndItsCopyFailsWithAMessage() throws IOException {
        // the tests run as root, which lists any folder: a failing listing stands in for an unreadable one
        File locked = new File(file("locked/a.mp4", "A").getParent()) {
            @Override public String[] list() { return null; }
        };
        // Walking the folder must finish without an exception when its listing is null.
        new FileTreeWalker(locked, new DefaultFileVisitor()).walk();
        try {
            // Copying it must throw FileOperationException with the unknown-error message.
            new FileCopier(locked, new File(root, "copy"), false, new NullListener(), ErrorMessagesProvider.get()).copy();
            fail("copied a folder that cannot be listed");
        } catch (FileOperationException e) {
            assertEquals("An unknown file error occurred.", e.getMessage());
        }
    }

    @Test
    public void aVideoShowsItsThumbnailOrTheVideoIcon() throws IOException {
        String clip = file("clip.mp4", "v").getPath();
        file("broken.mp4", "v");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // The frame is added at 1,000,000 microseconds, one second, the middle of the 2000
        // millisecond duration set above.
        ShadowMediaMetadataRetriever.addFrame(clip, 1000000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        openFiles();
        // rows lays the list out so the rows exist; idle then runs what is pending on the main
        // looper.
        rows();
        idle();

        Bitmap thumbnail = ((BitmapDrawable) icon("clip.mp4").getDrawable()).getBitmap();
        assertEquals(64, thumbnail.getWidth());
        assertEquals(48, thumbnail.getHeight());
        Bitmap placeholder = ((BitmapDrawable) icon("broken.mp4").getDrawable()).getBitmap();
        // broken.mp4 has no metadata and keeps the video type icon.
        assertEquals(R.drawable.ic_filetype_video, shadowOf(placeholder).getCreatedFromResId());
    }
}

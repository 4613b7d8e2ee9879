/*
 * Robolectric tests for the main activity's drawer, menus, notification entry points and settings
 * reactions. Drawer rows 0 to 5 switch between the browser, files and downloads views, or start
 * settings, share and exit. The back key, MENU key and home button open and close the drawer, and
 * a lock keeps it shut. A notification's saved intent picks the starting view, and setting changes
 * reach views that are already showing. The helpers click a drawer row and then idle the main
 * looper, so posted work runs before each assert. They also build a fresh options menu to see
 * which items the current view contributes.
 */
package valnonix.apps.vd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import valnonix.apps.vd.R;
import valnonix.apps.vd.common.Settings;
import valnonix.apps.vd.dm.messaging.notification.builder.ChannelFinishedNotificationBuilder;
import valnonix.apps.vd.dm.messaging.notification.builder.ChannelProgressNotificationBuilder;
import valnonix.apps.vd.files.FileListAdapter;

@RunWith(RobolectricTestRunner.class)
public class MasterActivityTest {

    /**
     * Passes the row's real view to performItemClick, so a listener that reads the view gets one,
     * then drains the main looper.
     */
    private static void pickDrawerEntry(MasterActivity activity, int position) {
        ListView drawer = activity.findViewById(R.id.menu_drawer_list);
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a new menu on each call, so it reflects only the items of the view shown at that
     * moment.
     */
    private static RoboMenu optionsMenu(MasterActivity activity) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    /**
     * Treats the drawer as open exactly when its list is visible.
     */
    private static boolean drawerOpen(MasterActivity activity) {
        return activity.findViewById(R.id.menu_drawer_list).getVisibility() == View.VISIBLE;
    }

    @Test
    public void drawerEntriesSwitchViewsOpenSettingsShareAndExit() {
        MasterActivity activity = Robolectric.buildActivity(MasterActivity.class).setup().get();
        assertEquals("Browser", activity.getTitle().toString());
        // Each view contributes its own items: the browser adds tabs, the files view adds
        // createFolder and downloads adds none.
        assertNotNull(optionsMenu(activity).findItem(R.id.tabs));

        pickDrawerEntry(activity, 1);
        assertEquals("Files", activity.getTitle().toString());
        assertNotNull(optionsMenu(activity).findItem(R.id.createFolder));
        assertFalse(drawerOpen(activity));

        pickDrawerEntry(activity, 2);
        assertEquals("Downloads", activity.getTitle().toString());
        assertEquals(0, optionsMenu(activity).size());

        pickDrawerEntry(activity, 0);
        assertEquals("Browser", activity.getTitle().toString());

        // Position 3 starts SettingsActivity rather than swapping the content, so the test reads
        // the next started activity.
        pickDrawerEntry(activity, 3);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        pickDrawerEntry(activity, 4);
        // Sharing wraps an ACTION_SEND intent in a chooser, so the shared text is read from the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=valnonix.apps.vd",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // Position 5 finishes the activity.
        pickDrawerEntry(activity, 5);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareWithoutAnAppShowsTheNoAppToast() {
        MasterActivity activity = Robolectric.buildActivity(MasterActivity.class).setup().get();
        // checkActivities(true) makes startActivity fail when no activity can handle the intent,
        // which sends sharing down its toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        pickDrawerEntry(activity, 4);
        assertEquals("No app found to share with.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerOpensOnFirstLaunchOnlyAndMenuHomeAndBackToggleIt() {
        MasterActivity activity = Robolectric.buildActivity(MasterActivity.class).setup().get();
        // The first activity built in this test opens with the drawer shown.
        assertTrue(drawerOpen(activity));

        activity.onBackPressed();
        assertFalse(drawerOpen(activity));
        // Each MENU key-up and each home press flips the drawer, as the alternating asserts below
        // trace.
        activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertTrue(drawerOpen(activity));
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertFalse(drawerOpen(activity));
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(drawerOpen(activity));
        activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertFalse(drawerOpen(activity));

        // while the browser's tab overview locks it, neither the home button nor MENU opens it
        activity.lockDrawer();
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertFalse(drawerOpen(activity));

        // A second launch in the same test starts with the drawer closed, so the first-launch
        // state outlives the first activity.
        MasterActivity second = Robolectric.buildActivity(MasterActivity.class).setup().get();
        assertFalse(drawerOpen(second));
    }

    @Test
    public void notificationsOpenTheAppOnTheirView() {
        Application app = RuntimeEnvironment.getApplication();
        // Only the notification's contentIntent matters here; its saved intent becomes the launch
        // intent of a new activity.
        Notification finished = new ChannelFinishedNotificationBuilder(app)
                .setTitle("clip.mp4").setAppStartView("SHOW_FILE_VIEW_PARAM").build();
        Notification progress = new ChannelProgressNotificationBuilder(app)
                .setTitle("clip.mp4").setPending(false).setPercent(10).build();
        Intent intent = shadowOf(finished.contentIntent).getSavedIntent();
        MasterActivity activity = Robolectric.buildActivity(MasterActivity.class, intent).setup().get();
        assertEquals("Files", activity.getTitle().toString());
        FrameLayout content = activity.findViewById(R.id.content_frame);
        // The files view's root is the content frame's first child, not merely reflected in the
        // title.
        assertEquals(activity.fileView.getView(), content.getChildAt(0));

        // The progress notification's intent opens the downloads view instead.
        intent = shadowOf(progress.contentIntent).getSavedIntent();
        activity = Robolectric.buildActivity(MasterActivity.class, intent).setup().get();
        assertEquals("Downloads", activity.getTitle().toString());
    }

    @Test
    public void newFolderPathSettingAndUserAgentApplyAtOnce() {
        MasterActivity activity = Robolectric.buildActivity(MasterActivity.class).setup().get();
        pickDrawerEntry(activity, 1);
        // The folder is created under the app's files directory with one subfolder, clips, so the
        // list has a row to enter.
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "movies");
        new File(root, "clips").mkdirs();
        // Changing the root while the files view is shown moves the list there at once.
        Settings.setDownloadDirectoryRoot(root.getAbsolutePath());
        assertEquals(root.getAbsolutePath(), fileList(activity).getCurrentPath());

        pickDrawerEntry(activity, 3);
        // SettingsActivity is built from the intent the drawer click started, so both activities
        // live side by side.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        FileListAdapter list = fileList(activity);
        // Row 0 is clips, the root's only entry, and clicking it enters that folder.
        list.getView(0, null, null).performClick();
        assertEquals(new File(root, "clips").getAbsolutePath(), fileList(activity).getCurrentPath());

        // The assert shows that toggling fileShowCurrentFilePath puts the list back at the
        // download root.
        SettingsActivityTest.click(settings, "fileShowCurrentFilePath");
        assertEquals(root.getAbsolutePath(), fileList(activity).getCurrentPath());

        // The typed user agent is applied to the browser's first WebView without recreating it.
        SettingsActivityTest.type(settings, "browserUserAgent", "TestAgent/1.0");
        FrameLayout tabs = activity.browserView.getView().findViewById(R.id.browserViewContainer);
        assertEquals("TestAgent/1.0", ((WebView) tabs.getChildAt(0)).getSettings().getUserAgentString());
    }

    /**
     * The ListView may wrap the adapter in a HeaderViewListAdapter when it has headers or footers,
     * so the wrapped FileListAdapter is unwrapped.
     */
    private static FileListAdapter fileList(MasterActivity activity) {
        FrameLayout container = activity.fileView.getView().findViewById(R.id.fileListContainer);
        Object adapter = ((ListView) container.getChildAt(0)).getAdapter();
        return (FileListAdapter) (adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
    }

    @Test
    public void pluggingInTheChargerTellsTheDownloadService() {
        Robolectric.buildActivity(MasterActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        // Setup starts the download service exactly twice, with these two actions, and the null
        // check proves nothing else was started.
        assertEquals("ON_APPLICATION_START", shadowOf(app).getNextStartedService().getAction());
        assertEquals("ON_APPLICATION_ENTER_FOREGROUND", shadowOf(app).getNextStartedService().getAction());
        assertNull(shadowOf(app).getNextStartedService());
        // The charger broadcast is delivered only after the main looper is idled.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("BATTERY_CHARGER_STATE_CHANGE_IND", started.getAction());
        // The extra defaults to false here, so true proves the service was told that charging
        // began.
        assertTrue(started.getBooleanExtra("IS_BATTERY_CHARGING_PARAM", false));
    }
}

/*
 * Robolectric tests for the settings screen. They check that every entry stores a default under a
 * key that Settings reads, and that edits appear in summaries and in Settings getters. They also
 * check that the folder entry opens the picker and that a smaller history size trims the stored
 * history. Network, battery and notification changes must start the download service with an
 * intent. The helpers drive the preference list as a user would and idle the main looper after
 * each action, so preference listeners run before the asserts.
 */
package valnonix.apps.vd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import valnonix.apps.vd.MyApplication;
import valnonix.apps.vd.R;
import valnonix.apps.vd.bookmark.SiteEntry;
import valnonix.apps.vd.common.DownloadInterface;
import valnonix.apps.vd.common.Settings;
import valnonix.apps.vd.database.DaoProvider;
import valnonix.apps.vd.database.dao.HistoryDao;
import valnonix.apps.vd.e.a.db.DatabaseOperationQueue;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Finds the rows whose item is the preference for the key by identity and clicks each one; an
     * unlisted key clicks nothing.
     */
    static void click(SettingsActivity settings, String key) {
        ListView list = settings.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) == settings.findPreference(key)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Relies on the click opening the entry's edit dialog as the latest dialog; the text is set
     * and then confirmed with the positive button.
     */
    static void type(SettingsActivity settings, String key, String text) {
        click(settings, key);
        ((EditTextPreference) settings.findPreference(key)).getEditText().setText(text);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * item is the index in the list dialog that the click opens; for downloadInterface, 1 means
     * any network.
     */
    private static void choose(SettingsActivity settings, String key, int item) {
        click(settings, key);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * String.valueOf turns a null summary into "null" instead of throwing.
     */
    private static String summary(SettingsActivity settings, String key) {
        return String.valueOf(settings.findPreference(key).getSummary());
    }

    @Test
    public void entriesShowTheirValuesAndWriteTheKeysTheAppReads() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SharedPreferences prefs = MyApplication.getInstance().getPreferences();
        for (String key : new String[] {"browserStartPage", "browserHistorySize", "browserUserAgent",
                "fileConfirmDelete", "fileShowCurrentFilePath", "fileShowHiddenFiles", "fileUpdateGallery",
                "downloadMaxActiveDownloads", "downloadMaxConnections", "downloadBatteryThreshold",
                "downloadInterface", "downloadShowDialog", "downloadShowProgressNotification",
                "downloadShowFinishNotification", "downloadVibrateOnFinish"}) {
            // Opening the screen once must leave every key stored, so none is read through a
            // fallback.
            assertTrue(key, prefs.contains(key));
        }
        // the stored defaults are the ones the app reads when nothing is stored
        assertEquals("http://www.google.com/", Settings.getBrowserStartPage());
        assertEquals(250, Settings.getBrowserHistorySize());
        assertTrue(Settings.isDefaultUserAgent());
        assertTrue(Settings.isConfirmDelete() && Settings.isShowCurrentFilePath() && Settings.isUpdateGallery());
        assertFalse(Settings.isShowHiddenFiles() || Settings.isShowDownloadDialog());
        assertEquals(2, Settings.getMaxActiveDownloads());
        assertEquals(12, Settings.getMaxConnections());
        assertEquals(30, Settings.getBatteryThreshold());
        // The count is stored as the text "12" while the getter returns the int 12, so Settings
        // parses the stored string.
        assertEquals("12", prefs.getString("downloadMaxConnections", null));
        assertEquals(DownloadInterface.ONLY_WIFI, Settings.getDownloadInterface());
        assertTrue(Settings.isShowProgressNotification() && Settings.isShowFinishNotification()
                && Settings.isVibrateOnFinish());
        assertEquals("http://www.google.com/", summary(settings, "browserStartPage"));
        assertEquals("Wi-Fi only", summary(settings, "downloadInterface"));

        type(settings, "browserStartPage", "example.org");
        assertEquals("example.org", summary(settings, "browserStartPage"));
        type(settings, "downloadMaxActiveDownloads", "4");
        assertEquals(4, Settings.getMaxActiveDownloads());
        click(settings, "fileShowHiddenFiles");
        assertTrue(Settings.isShowHiddenFiles());
        choose(settings, "downloadInterface", 1);
        assertEquals(DownloadInterface.ANY, Settings.getDownloadInterface());
        assertEquals("Any network", summary(settings, "downloadInterface"));

        // A new master activity is built after the change, so its first tab opens the new start
        // page.
        MasterActivity master = Robolectric.buildActivity(MasterActivity.class).setup().get();
        FrameLayout tabs = master.findViewById(R.id.browserViewContainer);
        assertEquals("http://example.org", shadowOf((WebView) tabs.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void anIntegerEntryThatIsNotANumberLeavesTheDefault() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Empty text is not a number, so the getter keeps its default of 2.
        type(settings, "downloadMaxActiveDownloads", "");
        assertEquals(2, Settings.getMaxActiveDownloads());
    }

    @Test
    public void downloadFolderEntryShowsTheFolderAndOpensThePicker() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(Settings.getDownloadDirectoryRoot(), summary(settings, "downloadDirectoryRoot"));
        // The folder entry opens DownloadDestinationPickActivity instead of an in-place editor.
        click(settings, "downloadDirectoryRoot");
        assertEquals(DownloadDestinationPickActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        String picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked").getAbsolutePath();
        // Setting the root through Settings updates the summary without reopening the screen.
        Settings.setDownloadDirectoryRoot(picked);
        assertEquals(picked, summary(settings, "downloadDirectoryRoot"));
    }

    @Test
    public void aSmallerHistorySizeDropsTheOldestPagesAtOnce() {
        // Pages 1 to 4 are added in order, so page1 is the oldest.
        for (int i = 1; i <= 4; i++) {
            DaoProvider.getHistoryDao().addEntry(new SiteEntry("http://page" + i + ".example/"));
        }
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // With a size of 2, the two newest pages, page3 and page4, remain.
        type(settings, "browserHistorySize", "2");
        List<SiteEntry> entries = DaoProvider.getHistoryDao().getEntries();
        assertEquals(2, entries.size());
        assertTrue(entries.contains(new SiteEntry("http://page3.example/"))
                && entries.contains(new SiteEntry("http://page4.example/")));

        // the table keeps the same entries: the history as the app reads it when it starts
        ((DatabaseOperationQueue) ReflectionHelpers.getField(DaoProvider.getHistoryDao(), "opQueue")).flush();
        assertEquals(2, ReflectionHelpers.callConstructor(HistoryDao.class).getEntries().size());
    }

    @Test
    public void networkBatteryAndNotificationChangesReachTheDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        // Clears the services recorded so far, so only starts caused by this screen are seen.
        shadowOf(app).clearStartedServices();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, "fileShowHiddenFiles");
        // fileShowHiddenFiles sends nothing to the service.
        assertNull(shadowOf(app).getNextStartedService());

        choose(settings, "downloadInterface", 1);
        // Each related change starts the service once with its own action, and both notification
        // toggles share one action.
        assertEquals("CONNECTIVITY_NEW_SETTINGS_IND", shadowOf(app).getNextStartedService().getAction());
        type(settings, "downloadBatteryThreshold", "50");
        assertEquals("BATTERY_NEW_SETTINGS_IND", shadowOf(app).getNextStartedService().getAction());
        click(settings, "downloadShowProgressNotification");
        assertEquals("NOTIFICATIONS_NEW_SETTINGS_IND", shadowOf(app).getNextStartedService().getAction());
        click(settings, "downloadShowFinishNotification");
        assertEquals("NOTIFICATIONS_NEW_SETTINGS_IND", shadowOf(app).getNextStartedService().getAction());
    }
}

/*
 * Robolectric tests of the in-app browser. Each test starts MasterActivity through launch() and
 * then acts as the WebView would, calling the shadow's WebViewClient, WebChromeClient and
 * DownloadListener and the registered JavaScript interface directly. Options-menu actions go
 * through menu(), tab actions through the action mode's menu, and typed text through the toolbar's
 * URL field. Results are read back from the shadow's last loaded URL, the queued service starts,
 * toasts, dialogs and the history and bookmark DAOs. Preferences are committed before the code
 * that reads them runs, and the main looper is idled after each action so posted work has run.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.iheartradio.m3u8.data.MasterPlaylist;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import valnonix.apps.vd.MyApplication;
import valnonix.apps.vd.R;
import valnonix.apps.vd.activity.MasterActivity;
import valnonix.apps.vd.bookmark.BookmarkItem;
import valnonix.apps.vd.bookmark.SiteEntry;
import valnonix.apps.vd.database.DaoProvider;
import valnonix.apps.vd.database.dao.BookmarkDao;
import valnonix.apps.vd.download.DownloadActions;
import valnonix.apps.vd.database.dao.HistoryDao;
import valnonix.apps.vd.e.a.db.DatabaseOperationQueue;
import valnonix.apps.vd.m3u8.M3u8Resolver;

// The browser view as MasterActivity shows it: a page's clients and its AppJsInterface are driven as a page would.
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    /**
     * The activity from the latest launch(); webView() and the other helpers read from it.
     */
    private MasterActivity activity;

    private MasterActivity launch() {
        // Committed before the activity is built, so its creation already sees the flag.
        MyApplication.getInstance().getPreferences().edit().putBoolean("wasApplicationLaunched", true).commit();
        activity = Robolectric.buildActivity(MasterActivity.class).setup().get();
        idle();
        // what the app itself told the download service when it started
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setPref(String key, String value) {
        MyApplication.getInstance().getPreferences().edit().putString(key, value).commit();
    }

    private WebView webView() {
        // The current tab's WebView is the container's first child, so after a tab switch this
        // returns the newly shown one.
        return (WebView) ((FrameLayout) activity.findViewById(R.id.browserViewContainer)).getChildAt(0);
    }

    private String lastUrl() {
        return shadowOf(webView()).getLastLoadedUrl();
    }

    private EditText urlField() {
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        // The URL field is found as the first EditText among the toolbar's children; null is
        // returned if there is none.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof EditText) {
                return (EditText) toolbar.getChildAt(i);
            }
        }
        return null;
    }

    private void enter(String text) {
        urlField().setText(text);
        // Only an ENTER key-down is sent, which the tests show is enough to submit the field;
        // idle() then lets the load run.
        urlField().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    private void menu(int id) {
        // Calls the activity's handler directly with a bare item that carries only the id, without
        // building a real menu.
        activity.onOptionsItemSelected(new RoboMenuItem(id));
        idle();
    }

    private boolean menuHasDownload() {
        // A fresh RoboMenu is filled on each call, so the result reflects whether the activity
        // adds the download item now; that item's id is the string resource id of its title.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu.findItem(R.string.downloadMediaMenuTxt) != null;
    }

    private MyJsInterface page() {
        // The object registered under the name AppJsInterface, cast to MyJsInterface so tests can
        // call it as page script would.
        return (MyJsInterface) shadowOf(webView()).getJavascriptInterface("AppJsInterface");
    }

    private Intent nextDownload() {
        // Takes the next queued service start, in order, and requires it to be a start-download
        // request.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadActions.START_DOWNLOAD_REQ_ACTION, intent.getAction());
        return intent;
    }

    private LinearLayout strip() {
        return activity.findViewById(R.id.tabsContainer);
    }

    private void tabAction(int id) {
        // The tab menu is an ActionMode reachable here only through the decor view's private
        // mPrimaryActionMode field, read by reflection; performing an item on its menu acts as a
        // tap.
        ActionMode mode = ReflectionHelpers.getField(activity.getWindow().getDecorView(), "mPrimaryActionMode");
        mode.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    @Test
    public void opensOneTabOnTheStartPageWithTheAppUserAgent() {
        setPref("browserStartPage", "Example.org/start");
        launch();

        assertEquals(1, strip().getChildCount());
        assertEquals("http://example.org/start", lastUrl());
        assertTrue(UserAgents.getUserAgent().contains("Android"));
        assertEquals(UserAgents.getUserAgent(), webView().getSettings().getUserAgentString());
    }

    @Test
    public void urlFieldLoadsAddressesSearchesWordsAndKeepsAwayFromYoutube() {
        launch();
        enter("example.com");
        assertEquals("http://example.com", lastUrl());
        enter("cats");
        assertEquals("https://www.google.com/search?q=cats", lastUrl());

        enter("youtube.com/watch?v=1");
        // A YouTube address is not loaded: the last URL is still the search, and a warning dialog
        // is shown instead.
        assertEquals("https://www.google.com/search?q=cats", lastUrl());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(activity.getString(R.string.youtubeWarningText),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        WebView wv = webView();
        // Links inside pages are also checked: a YouTube link returns true so the WebView does not
        // load it and raises the warning again, while other links return false and load normally.
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "https://m.youtube.com/watch?v=1"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://example.com/next"));
    }

    @Test
    public void menuGoesBackForwardHomeAndClearsBrowsingData() {
        setPref("browserStartPage", "http://home.example/");
        launch();
        enter("http://a.example/");
        // Entries are pushed into the shadow's history by hand; back and forward are then checked
        // by invocation counts rather than by URL.
        shadowOf(webView()).pushEntryToHistory("http://a.example/");
        enter("http://b.example/");
        shadowOf(webView()).pushEntryToHistory("http://b.example/");
        menu(R.id.back);
        assertEquals(1, shadowOf(webView()).getGoBackInvocations());
        menu(R.id.forward);
        assertEquals(1, shadowOf(webView()).getGoForwardInvocations());
        menu(R.id.home);
        assertEquals("http://home.example/", lastUrl());

        WebView wv = webView();
        CookieManager.getInstance().setCookie("http://a.example/", "k=v");
        // Reports a visit as the WebView would, so the history DAO holds an entry for clear-data
        // to remove.
        shadowOf(wv).getWebViewClient().doUpdateVisitedHistory(wv, "http://home.example/", false);
        assertFalse(DaoProvider.getHistoryDao().getEntries().isEmpty());
        menu(R.id.clearData);
        assertEquals(activity.getString(R.string.dataClearedMsg), ShadowToast.getTextOfLatestToast());
        assertFalse(CookieManager.getInstance().hasCookies());
        assertTrue(shadowOf(wv).wasClearCacheCalled());
        assertTrue(shadowOf(wv).wasClearFormDataCalled());
        assertTrue(shadowOf(wv).wasClearHistoryCalled());
        assertTrue(DaoProvider.getHistoryDao().getEntries().isEmpty());
    }

    @Test
    public void tabStripShowsAPictureAndTitlePerTabWhileTheDrawerIsLocked() {
        launch();
        enter("http://first.example/");
        menu(R.id.tabs);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tabsScrollViewContainer).getVisibility());
        menu(android.R.id.home);
        // While the tab strip is open, the home button does not open the drawer.
        assertEquals(View.GONE, activity.findViewById(R.id.menu_drawer_list).getVisibility());

        View screen = activity.getWindow().getDecorView();
        // The window is given a 480x800 size and laid out so the WebView has real dimensions; the
        // two-second idle then lets the thumbnail be captured, which the BitmapDrawable check
        // confirms.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View thumb = strip().getChildAt(0);
        // No page title was received, so the tab shows its URL as title.
        assertEquals("http://first.example/", ((TextView) thumb.findViewById(R.id.title)).getText().toString());
        assertTrue(((ImageView) thumb.findViewById(R.id.screenShot)).getDrawable() instanceof BitmapDrawable);

        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.tabsScrollViewContainer).getVisibility());
        menu(android.R.id.home);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_drawer_list).getVisibility());
    }

    @Test
    public void tabsAreAddedSelectedClosedAndClosedAll() {
        launch();
        WebView first = webView();
        menu(R.id.tabs);
        // Adding a tab makes the new WebView current and closes the strip.
        tabAction(R.id.addTab);
        assertEquals(2, strip().getChildCount());
        WebView second = webView();
        assertNotSame(first, second);
        assertEquals(View.GONE, activity.findViewById(R.id.tabsScrollViewContainer).getVisibility());

        menu(R.id.tabs);
        // Tapping a thumbnail's picture selects that tab.
        strip().getChildAt(0).findViewById(R.id.screenShot).performClick();
        assertSame(first, webView());
        menu(R.id.tabs);
        strip().getChildAt(0).findViewById(R.id.closeTab).performClick();
        assertEquals(1, strip().getChildCount());
        assertSame(second, webView());
        assertTrue(shadowOf(first).wasDestroyCalled());
        // Closing the only tab leaves one tab with a newly made WebView rather than an empty
        // strip.
        strip().getChildAt(0).findViewById(R.id.closeTab).performClick();
        assertEquals(1, strip().getChildCount());
        assertNotSame(second, webView());

        menu(R.id.tabs);
        tabAction(R.id.addTab);
        menu(R.id.tabs);
        // Removing all tabs likewise ends with one fresh tab and the strip closed.
        tabAction(R.id.removeAllTabs);
        assertEquals(1, strip().getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tabsScrollViewContainer).getVisibility());
    }

    @Test
    public void bookmarksAreAddedOpenedRemovedAndKeptInTheDatabase() throws Exception {
        launch();
        enter("http://bookmarked.example/page");
        menu(R.id.bookmarks);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bookmarksContainer).getVisibility());
        activity.findViewById(R.id.addButton).performClick();
        TableLayout table = activity.findViewById(R.id.bookmarksTable);
        // The row's filename field holds the page URL, which findRow matches on.
        View row = findRow(table, "http://bookmarked.example/page");
        assertNotNull(row);

        BookmarkDao dao = DaoProvider.getBookmarkDao();
        ((DatabaseOperationQueue) ReflectionHelpers.getField(dao, "opQueue")).flush();
        BookmarkDao restarted = ReflectionHelpers.callConstructor(BookmarkDao.class);
        assertNotNull(restarted.findByUrl("http://bookmarked.example/page"));

        enter("http://elsewhere.example/");
        // Tapping the bookmark's name loads it in the current tab and closes the bookmarks panel.
        row.findViewById(R.id.filename).performClick();
        assertEquals("http://bookmarked.example/page", lastUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.bookmarksContainer).getVisibility());

        menu(R.id.bookmarks);
        // Removing drops the row from the table; the flush and a fresh DAO then show the stored
        // entry is gone as well.
        row.findViewById(R.id.removeButton).performClick();
        assertNull(findRow(table, "http://bookmarked.example/page"));
        ((DatabaseOperationQueue) ReflectionHelpers.getField(dao, "opQueue")).flush();
        restarted = ReflectionHelpers.callConstructor(BookmarkDao.class);
        assertNull(restarted.findByUrl("http://bookmarked.example/page"));
    }

    private static View findRow(TableLayout table, String title) {
        // Scans the table rows for one whose filename text equals the given string exactly,
        // returning null when none matches.
        for (int i = 0; i < table.getChildCount(); i++) {
            TextView name = table.getChildAt(i).findViewById(R.id.filename);
            if (name.getText().toString().equals(title)) {
                return table.getChildAt(i);
            }
        }
        return null;
    }

    private void visit(String url, String title) {
        WebView wv = webView();
        // loadUrl on the shadow only records the URL, so the visit and title callbacks are invoked
        // by hand in the order a page load raises them.
        wv.loadUrl(url);
        shadowOf(wv).getWebViewClient().doUpdateVisitedHistory(wv, url, false);
        shadowOf(wv).getWebChromeClient().onReceivedTitle(wv, title);
    }

    private static List<String> historyUrls() {
        List<String> urls = new ArrayList<>();
        for (SiteEntry entry : DaoProvider.getHistoryDao().getEntries()) {
            urls.add(entry.getPageUrl());
        }
        return urls;
    }

    @Test
    public void historyKeepsVisitedPagesAndSuggestsThemWhileTyping() throws Exception {
        launch();
        visit("http://zebra.example/stripes", "Zebra stripes");
        assertTrue(historyUrls().contains("http://zebra.example/stripes"));
        DaoProvider.getBookmarkDao().addBookmark(new BookmarkItem("Zebra club", "http://club.example/", "1", null));

        urlField().setText("zebra");
        ListView suggestions = activity.findViewById(R.id.historyView);
        // Suggestions do not appear from idling alone, so the list is polled: up to 250 rounds of
        // 20 ms, about 5 seconds, idling the looper each round.
        for (int i = 0; i < 250 && suggestions.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        // Both the bookmark "Zebra club" and the visited "Zebra stripes" match "zebra"; the
        // visited page is the second entry.
        assertEquals(2, suggestions.getAdapter().getCount());
        View row = suggestions.getAdapter().getView(1, null, suggestions);
        assertEquals("Zebra stripes", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // Picking a suggestion loads its URL and hides the list.
        row.performClick();
        assertEquals("http://zebra.example/stripes", lastUrl());
        assertEquals(View.GONE, suggestions.getVisibility());

        // With the history size at 0, new visits are not stored.
        setPref("browserHistorySize", "0");
        visit("http://nohistory.example/", "Not kept");
        assertFalse(historyUrls().contains("http://nohistory.example/"));
    }

    @Test
    public void historyKeepsOnlyTheNewestPagesUpToItsSize() throws Exception {
        // the app builds its history when it starts, with the size set then
        setPref("browserHistorySize", "3");
        // A HistoryDao is built through its private constructor after the size is set, so it
        // starts with a limit of 3.
        Constructor<HistoryDao> created = HistoryDao.class.getDeclaredConstructor();
        created.setAccessible(true);
        HistoryDao history = created.newInstance();
        for (int i = 1; i <= 4; i++) {
            history.addEntry(new SiteEntry("http://page" + i + ".example/"));
        }
        List<SiteEntry> entries = history.getEntries();
        // Four entries against a limit of 3: the oldest, page1, is dropped and the newest, page4,
        // is kept; contains works here because SiteEntry objects built from the same URL compare
        // equal.
        assertEquals(3, entries.size());
        assertFalse(entries.contains(new SiteEntry("http://page1.example/")));
        assertTrue(entries.contains(new SiteEntry("http://page4.example/")));
    }

    @Test
    public void pageMediaShowsTheDownloadItemThatDownloadsTheChosenUrl() {
        launch();
        WebView wv = webView();
        shadowOf(wv).getWebViewClient().onPageFinished(wv, "http://site.example/page");
        // Finishing a page makes the browser load the media-finding script into the WebView as a
        // URL.
        assertEquals(MediaScriptSource.getScript(), lastUrl());
        // Input that is not JSON is ignored and adds no download item.
        page().videosReady("not json");
        assertFalse(menuHasDownload());

        // Of the two videos, the .mp4 is the one sent to the service; after sending, the item
        // disappears until the page reports media again.
        page().videosReady("[\"http://h.example/a.m3u8\",\"http://h.example/b.mp4\"]");
        assertTrue(menuHasDownload());
        menu(R.string.downloadMediaMenuTxt);
        Intent download = nextDownload();
        assertEquals("http://h.example/b.mp4", download.getStringExtra("URL_PARAM"));
        // FILEPATH_PARAM ends with the last path segment of the chosen URL.
        assertTrue(download.getStringExtra("FILEPATH_PARAM").endsWith("b.mp4"));
        assertFalse(menuHasDownload());

        // The .html entry is passed over and the .mp3 is taken.
        page().audiosReady("[\"http://h.example/page.html\",\"http://h.example/song.mp3\"]");
        menu(R.string.downloadMediaMenuTxt);
        assertEquals("http://h.example/song.mp3", nextDownload().getStringExtra("URL_PARAM"));

        page().videoReady("http://h.example/clip.webm");
        // Starting a new page drops the media that the previous page reported.
        shadowOf(wv).getWebViewClient().onPageStarted(wv, "http://other.example/", null);
        assertFalse(menuHasDownload());
    }

    @Test
    public void pageMediaOpensTheAddDownloadDialogWhenTheSettingAsks() {
        // downloadShowDialog makes the download item open the add-download dialog instead of
        // starting the service.
        MyApplication.getInstance().getPreferences().edit().putBoolean("downloadShowDialog", true).commit();
        launch();
        page().audioReady("http://h.example/tune.mp3");
        menu(R.string.downloadMediaMenuTxt);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View form = shadowOf(dialog).getView();
        assertEquals("http://h.example/tune.mp3", ((EditText) form.findViewById(R.id.url)).getText().toString());
        // The filename field is filled from the URL's last segment.
        assertEquals("tune.mp3", ((EditText) form.findViewById(R.id.filename)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("http://h.example/tune.mp3", nextDownload().getStringExtra("URL_PARAM"));
    }

    @Test
    public void masterPlaylistOpensTheQualityDialogAndDownloadsTheChosenVariant() throws Exception {
        launch();
        String text = "#EXTM3U\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360\nlow/index.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=2400000,RESOLUTION=1280x720\nhigh/index.m3u8\n";
        // The playlist is parsed from text so that the object is of the same kind the resolver
        // hands to the page interface.
        MasterPlaylist master = M3u8Resolver.parse(
                new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))).getMasterPlaylist();
        // Delivered as the resolver callback would deliver it, with the playlist URL that the
        // variant paths are relative to.
        page().onMasterPlayListResolved("http://cdn.example/video/master.m3u8", master, null);
        assertTrue(menuHasDownload());

        menu(R.string.downloadMediaMenuTxt);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView variants = (ListView) shadowOf(dialog).getView();
        assertEquals(2, variants.getAdapter().getCount());
        // Each label gives resolution, then bandwidth in kbps: 2400000 bps divided by 1000 gives
        // 2400.
        assertEquals("1280x720, 2400 kbps", variants.getAdapter().getItem(1).toString());
        // Selecting position 1 picks the 1280x720 variant before the choice is confirmed.
        variants.performItemClick(null, 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("http://cdn.example/video/high/index.m3u8", nextDownload().getStringExtra("URL_PARAM"));
        assertFalse(menuHasDownload());
    }

    @Test
    public void fileLinksDownloadUnderTheServerNameElseTheUrlName() {
        launch();
        WebView wv = webView();
        // A Content-Disposition filename becomes the saved name, with its space kept.
        shadowOf(wv).getDownloadListener().onDownloadStart("http://files.example/get?id=7", "UA",
                "attachment; filename=\"report 2024.pdf\"", "application/pdf", 100);
        Intent named = nextDownload();
        assertEquals("http://files.example/get?id=7", named.getStringExtra("URL_PARAM"));
        assertTrue(named.getStringExtra("FILEPATH_PARAM").endsWith("/report 2024.pdf"));

        shadowOf(wv).getDownloadListener().onDownloadStart("http://files.example/dir/movie.mp4", "UA",
                null, "video/mp4", 100);
        assertTrue(nextDownload().getStringExtra("FILEPATH_PARAM").endsWith("/movie.mp4"));
        shadowOf(wv).getDownloadListener().onDownloadStart("http://files.example/dir/clip.mp4", "UA",
                "attachment; filename=\"../evil.mp4\"", "video/mp4", 100);
        assertTrue(nextDownload().getStringExtra("FILEPATH_PARAM").endsWith("/clip.mp4"));
    }

    @Test
    public void aNewUserAgentSettingReachesEveryOpenTab() {
        launch();
        WebView first = webView();
        menu(R.id.tabs);
        tabAction(R.id.addTab);
        // The preference changes while the activity runs; after idling, both the first tab, no
        // longer shown, and the current one use the new agent.
        setPref("browserUserAgent", "TestAgent/1.0");
        idle();
        assertEquals("TestAgent/1.0", first.getSettings().getUserAgentString());
        assertEquals("TestAgent/1.0", webView().getSettings().getUserAgentString());
    }

    @Test
    public void fullScreenVideoHidesTheBrowserUntilBackAndTheToolbarShowsPageProgress() {
        launch();
        WebView wv = webView();
        WebChromeClient chrome = shadowOf(wv).getWebChromeClient();
        View video = new View(activity);
        boolean[] hidden = {false};
        // The callback records whether the browser told the page to leave full screen.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.contentView).getVisibility());
        assertSame(video, ((ViewGroup) activity.findViewById(R.id.videoPlayerView)).getChildAt(0));
        // Back leaves full screen first: it calls the callback and restores the toolbar and
        // content, while the drawer stays closed.
        activity.onBackPressed();
        assertTrue(hidden[0]);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contentView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.menu_drawer_list).getVisibility());

        View bar = activity.findViewById(R.id.toolbarProgressBar);
        // The toolbar's bar shows while a page loads and hides once progress reaches 100.
        chrome.onProgressChanged(wv, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        chrome.onProgressChanged(wv, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }
}

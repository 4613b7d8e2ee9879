/*
 * The main screen swaps three view containers (browser, file browser, downloads) into one content
 * frame and drives them from a navigation drawer. showView holds the single active container in
 * currentView and steps it through pause/stop and start/resume. The activity forwards its own
 * lifecycle, menu, back and multi-window events to that container. Drawer items are MenuEntry
 * actions, and DrawerItemClickListener reaches the list and drawer through package-visible fields.
 * Preference changes refresh the browser or send the file browser back to the download root.
 */
package valnonix.apps.vd.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import valnonix.apps.vd.MyApplication;
import valnonix.apps.vd.R;
import valnonix.apps.vd.ads.InterstitialAds;
import valnonix.apps.vd.common.Settings;
import valnonix.apps.vd.database.DatabaseHelper;
import valnonix.apps.vd.download.DownloadRequester;
import valnonix.apps.vd.progress.ProgressBarListener;
import valnonix.apps.vd.progress.ProgressListener;
import valnonix.apps.vd.toolbar.ToolbarController;
import valnonix.apps.vd.util.ActionBarHelper;
import valnonix.apps.vd.viewcontainer.DownloadViewContainer;
import valnonix.apps.vd.viewcontainer.FileBrowserContainer;
import valnonix.apps.vd.viewcontainer.ViewContainer;
import valnonix.apps.vd.viewcontainer.base.MasterViewContainer;

public class MasterActivity
        extends AppCompatActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Package-visible along with drawerLayout, drawerList and menuEntries, so other classes in the
     * package can reach them; DrawerItemClickListener uses the last three.
     */
    MasterViewContainer browserView;
    FileBrowserContainer fileView;
    DownloadViewContainer downloadView;

    /**
     * Null until the first showView call in onCreate; the lifecycle callbacks check for null, but
     * the menu, back and multi-window handlers do not.
     */
    private ViewContainer currentView;

    private FrameLayout contentFrame;
    DrawerLayout drawerLayout;
    ListView drawerList;
    private Toolbar toolbar;

    private android.support.v7.app.ActionBarDrawerToggle drawerToggle;

    /**
     * A raw List, so readers such as DrawerItemClickListener cast each element to MenuEntry.
     */
    List menuEntries;

    private ToolbarController toolbarHelper;
    private ProgressListener progressHelper;

    private BroadcastReceiver powerReceiver = new PowerConnectReceiver(this);

    /**
     * Builds the toolbar, the three containers and the drawer, then picks the first view from the
     * intent. Example: the extra APP_START_VIEW = "SHOW_FILE_VIEW_PARAM" shows the file view. A
     * missing extra, missing extras or any other value falls back to the browser view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyApplication.getInstance().setExitRequested(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.master_activity);

        // The helper only opens a writable database and closes it again; no handle is kept.
        DatabaseHelper db = new DatabaseHelper();
        db.getWritableDatabase();
        db.close();

        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbarHelper = new ToolbarController(toolbar);
        this.setSupportActionBar(toolbar);

        progressHelper = new ProgressBarListener(
                (ProgressBar) this.findViewById(R.id.toolbarProgressBar));

        ActionBarHelper.enableHomeUp(this.getSupportActionBar());

        browserView = new MasterViewContainer(this, toolbarHelper, progressHelper);
        fileView = new FileBrowserContainer(this, toolbarHelper, Settings.getDownloadDirectoryRoot());
        downloadView = new DownloadViewContainer(this);

        // The list order is the drawer order, and click positions index this list directly.
        this.menuEntries = new ArrayList<MenuEntry>(Arrays.asList(
                new MenuEntry(R.drawable.ic_menu_browser, R.string.initEntryBrowser,
                        new BrowserAction(this)),
                new MenuEntry(R.drawable.ic_menu_files, R.string.initEntryFiles,
                        new FilesAction(this)),
                new MenuEntry(R.drawable.ic_menu_downloads, R.string.initEntryDownloads,
                        new DownloadsAction(this)),
                new MenuEntry(R.drawable.ic_menu_app_settings, R.string.initEntryAppSettings,
                        new OpenSettingsAction(this)),
                new MenuEntry(R.drawable.ic_menu_app_share, R.string.initEntryAppShare,
                        new ShareAction(this)),
                new MenuEntry(R.drawable.ic_menu_exit_app, R.string.initEntryAppExit,
                        new ExitAction(this))
        ));

        contentFrame = (FrameLayout)this.findViewById(R.id.content_frame);

        drawerLayout = (DrawerLayout) this.findViewById(R.id.menu_drawer_layout);
        drawerList = (ListView) this.findViewById(R.id.menu_drawer_list);
        drawerList.setAdapter(new DrawerMenuAdapter(menuEntries, this.getLayoutInflater()));
        drawerList.setOnItemClickListener(new DrawerItemClickListener(this));

        // The toggle is added as a drawer listener so its toolbar icon follows the drawer's open
        // and close.
        drawerToggle = new android.support.v7.app.ActionBarDrawerToggle(this, drawerLayout, toolbar);
        drawerLayout.addDrawerListener(drawerToggle);

        if (hasStartViewExtra(this.getIntent(), "SHOW_BROWSER_VIEW_PARAM")) {
            this.showView(browserView);
        } else if (hasStartViewExtra(this.getIntent(), "SHOW_FILE_VIEW_PARAM")) {
            this.showView(fileView);
        } else if (hasStartViewExtra(this.getIntent(), "SHOW_DOWNLOAD_VIEW_PARAM")) {
            this.showView(downloadView);
        } else {
            this.showView(browserView);
        }

        MyApplication.getInstance().getPreferences().registerOnSharedPreferenceChangeListener(this);

        // From Android 8.0, manifest-declared receivers do not get implicit broadcasts such as
        // power-connected, so the receiver is registered at runtime. onDestroy unregisters it
        // under the same version check, keeping the two calls paired.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            this.registerReceiver(
                    powerReceiver,
                    new IntentFilter(Intent.ACTION_POWER_CONNECTED));
        }

        // The launch is marked first, so the drawer opens on its own only once.
        if (Settings.isFirstLaunch()) {
            Settings.markApplicationLaunched();
            drawerLayout.openDrawer(drawerList);
        }

        // mkdirs returns false when the directory already exists or cannot be made; the result is
        // not checked.
        new File(Settings.getDownloadDirectoryRoot()).mkdirs();

        InterstitialAds.recordShown();
    }

    /**
     * syncState runs after creation so the toggle icon matches the drawer state restored by the
     * framework.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    protected void onStart() {
        super.onStart();
        InterstitialAds.load();
        MyApplication.getInstance().setExitRequested(false);
        new DownloadRequester().startOnApplicationEnterForeground();
        // The container is started only once it reports itself created.
        if (currentView != null && currentView.isCreated()) {
            currentView.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (currentView != null && currentView.isStarted()) {
            currentView.onResume();
        }
    }

    /**
     * Each forwarded step is gated on the container's own state, so only a resumed container is
     * paused and only a started one is stopped.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (currentView != null && currentView.isResumed()) {
            currentView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (currentView != null && currentView.isStarted()) {
            currentView.onStop();
        }
    }

    /**
     * Each container is destroyed unless it already is, including ones that were never shown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            this.unregisterReceiver(powerReceiver);
        }
        InterstitialAds.destroy();
        if (!browserView.isDestroyed()) {
            browserView.onDestroy();
        }
        if (!fileView.isDestroyed()) {
            fileView.onDestroy();
        }
        if (!downloadView.isDestroyed()) {
            downloadView.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * The hardware menu key opens or closes the drawer instead of the options menu.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            toggleDrawer();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return currentView.onCreateOptionsMenu(menu);
    }

    /**
     * Home always toggles the drawer and returns true. Other items go to the drawer toggle first
     * and then to the current container.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            toggleDrawer();
        } else if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        } else {
            return currentView.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Back closes an open drawer first. Otherwise the container handles it, and the drawer opens
     * when the container returns false, so back does not reach super here.
     */
    @Override
    public void onBackPressed() {
        if (DrawerLayout.isDrawerOpen(drawerList)) {
            drawerLayout.closeDrawer(drawerList);
        } else {
            if (!currentView.onBackPressed()) {
                drawerLayout.openDrawer(drawerList);
            }
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        currentView.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String settingKey) {
        // The key names must match the preference keys stored by Settings. The last two keys both
        // send the file browser back to the download root.
        if (settingKey.equals("browserUserAgent")) {
            browserView.refreshDelegate();
        } else if (settingKey.equals("downloadDirectoryRoot")) {
            fileView.navigateTo(Settings.getDownloadDirectoryRoot());
        } else if (settingKey.equals("fileShowCurrentFilePath")) {
            fileView.navigateTo(Settings.getDownloadDirectoryRoot());
        }
    }

    /**
     * While locked closed, toggleDrawer does nothing.
     */
    public final void lockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public final void unlockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Showing the current view again returns at once. Otherwise the old view is paused and then
     * stopped, each only if in that state, before the new one is started and resumed. The toolbar
     * is cleared and the options menu rebuilt, so the new container fills it through
     * onCreateOptionsMenu.
     */
    void showView(ViewContainer newView) {
        if (newView == currentView) {
            return;
        }

        if (currentView != null) {
            if (currentView.isResumed()) {
                currentView.onPause();
            }
            if (currentView.isStarted()) {
                currentView.onStop();
            }
        }
        currentView = newView;
        if (currentView != null) {
            toolbarHelper.clear();
            this.supportInvalidateOptionsMenu();
            // A new view is started only if created and resumed only if started, so the
            // container's state checks decide how far it is brought up.
            if (currentView.isCreated()) {
                currentView.onStart();
            }
            if (currentView.isStarted()) {
                currentView.onResume();
            }
        }

        // The frame is emptied before the new view is attached, so only one container view is ever
        // shown.
        contentFrame.removeAllViews();
        contentFrame.addView(currentView.getView());
    }

    /**
     * Any lock mode other than LOCK_MODE_UNLOCKED, such as LOCK_MODE_LOCKED_CLOSED set by
     * lockDrawer, turns the toggle into a no-op.
     */
    private void toggleDrawer() {
        final boolean isDrawerLocked =
                (drawerLayout.getDrawerLockMode(drawerList) != DrawerLayout.LOCK_MODE_UNLOCKED);
        if (!isDrawerLocked) {
            if (DrawerLayout.isDrawerOpen(drawerList)) {
                drawerLayout.closeDrawer(drawerList);
            } else {
                drawerLayout.openDrawer(drawerList);
            }
        }
    }

    /**
     * Reads the string extra APP_START_VIEW and returns true only if it equals viewParamValue; an
     * intent without extras gives false.
     */
    private static boolean hasStartViewExtra(Intent intent, String viewParamValue) {
        final String viewParam = intent.getExtras() != null
                ? intent.getExtras().getString("APP_START_VIEW") : null;
        return viewParam != null && viewParam.equals(viewParamValue);
    }
}

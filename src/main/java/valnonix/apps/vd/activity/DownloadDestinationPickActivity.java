/*
 * A screen that shows a file browser rooted at the current download root, with cancel and select
 * buttons below it. SelectClickListener reads the browser's selection from the package-visible
 * fileView field. Each lifecycle, menu and back event is forwarded to the container after the
 * activity's own handling.
 */
package valnonix.apps.vd.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import valnonix.apps.vd.R;
import valnonix.apps.vd.common.Settings;
import valnonix.apps.vd.toolbar.ToolbarController;
import valnonix.apps.vd.util.ActionBarHelper;
import valnonix.apps.vd.viewcontainer.FileBrowserContainer;

public class DownloadDestinationPickActivity extends AppCompatActivity {
    private ToolbarController toolbarHelper;
    /**
     * Package-visible so SelectClickListener can call getSelectedFiles on it.
     */
    FileBrowserContainer fileView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_destination_pick_activity);

        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        toolbarHelper = new ToolbarController(toolbar);
        this.setSupportActionBar(toolbar);

        // Home-up is enabled here; onOptionsItemSelected turns a tap on it into onBackPressed.
        ActionBarHelper.enableHomeUp(this.getSupportActionBar());

        fileView = new FileBrowserContainer(this, toolbarHelper,
                Settings.getDownloadDirectoryRoot());

        this.findViewById(R.id.cancelButton)
                .setOnClickListener(new CancelClickListener(this));
        this.findViewById(R.id.selectButton)
                .setOnClickListener(new SelectClickListener(this));

        {
            // The frame is cleared before the container's view is added, so it holds only that
            // view.
            final FrameLayout contentFrame = (FrameLayout) findViewById(R.id.fileViewContainer);
            contentFrame.removeAllViews();
            contentFrame.addView(fileView.getView());
        }

        {
            // The lookup may return null when the layout has no ad container, so hiding it is
            // guarded.
            View bannerAds = this.fileView.getView().findViewById(R.id.bannerAdContainer);
            if (bannerAds != null) {
                bannerAds.setVisibility(View.GONE);
            }
        }

        {
            // The cast below needs the list container's parent to be a RelativeLayout; any other
            // parent throws ClassCastException. Setting the params again applies the zeroed
            // margins.
            FrameLayout fileListContainer = (FrameLayout) this.fileView.getView()
                    .findViewById(R.id.fileListContainer);
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    fileListContainer.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            fileListContainer.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        fileView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        fileView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        fileView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        fileView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fileView.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return fileView.onCreateOptionsMenu(menu);
    }

    /**
     * Home is routed through onBackPressed, so it uses the file browser's back handling rather
     * than the menu path.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return fileView.onOptionsItemSelected(item);
    }

    /**
     * Back goes to the file browser only; super is not called here.
     */
    @Override
    public void onBackPressed() {
        fileView.onBackPressed();
    }
}

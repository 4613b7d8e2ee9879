/*
 * Shows device folders as a stack of ListViews, each backed by a FileListAdapter for one path.
 * Only the top list is attached to listContainer. One clipboard, folder-open listener and
 * operation callback are passed to every adapter that pushListView creates. Folder loads are
 * queued on a CallbackQueue built with a ResumedStateChecker and flushed in onResume. After each
 * navigation a MessageController shows storage hints for the current path, and a source spinner is
 * used only when Compat reports several roots.
 */
package valnonix.apps.vd.viewcontainer;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import valnonix.apps.vd.R;
import valnonix.apps.vd.common.Callback;
import valnonix.apps.vd.common.Settings;
import valnonix.apps.vd.files.FileListAdapter;
import valnonix.apps.vd.files.PathCallback;
import valnonix.apps.vd.fileops.batch.BatchOperation;
import valnonix.apps.vd.fileops.batch.BatchTransfer;
import valnonix.apps.vd.resources.ErrorMessagesProvider;
import valnonix.apps.vd.toolbar.ToolbarController;
import valnonix.apps.vd.util.Compat;
import valnonix.apps.vd.util.FileUtils;
import valnonix.apps.vd.viewcontainer.events.CallbackQueue;
import valnonix.apps.vd.viewcontainer.spinner.NoOpSourceListener;
import valnonix.apps.vd.viewcontainer.spinner.SourceSelectionListener;
import valnonix.apps.vd.viewcontainer.spinner.SourceSpinnerDialog;

/**
 * Lets users browse files on device.
 */
public class FileBrowserContainer extends BaseViewContainer {
    public static final String TAG = FileBrowserContainer.class.getSimpleName();
    private AppCompatActivity activity;

    /**
     * These fields are package-private because FileOperationCallback and HeaderUpdateObserver
     * change them directly.
     */
    FrameLayout listContainer;
    SourceSelectionListener listController;
    TextView emptyMessageHeader;
    private View emptyMessageView;
    View progressContainer;
    TextView progressMessage;
    private View rootView;
    private MessageController messageController;

    /**
     * Set only by the constructor and navigateTo. Back navigation inside an adapter leaves it
     * unchanged, so the home item returns here.
     */
    private String currentPath;
    /**
     * Captured in onStart and restored in onStop, so the action bar goes back to the display
     * options it had before this screen started.
     */
    private int savedDisplayOptions;
    /**
     * The last element is the visible list. It is empty only before the first onStart and briefly
     * inside loadFolder.
     */
    private List<ListView> viewStack;
    private BatchOperation clipboard;
    private PathCallback folderListener = new FolderOpenListener(this);
    private CallbackQueue loader = new CallbackQueue(new ResumedStateChecker(this));
    private NavigationListener navigationListener = new NavigationListener(this);
    private Callback operationCallback = new FileOperationCallback(this);

    public FileBrowserContainer(AppCompatActivity activity, ToolbarController toolbarController, String startPath) {
        this.clipboard = new BatchTransfer(ErrorMessagesProvider.get());
        this.viewStack = new ArrayList<>();
        this.currentPath = startPath;

        this.activity = activity;
        this.rootView = activity.getLayoutInflater().inflate(R.layout.file_vc, null, false);

        // Devices with a single root get a no-op listener, so the show and hide calls in onStart
        // and onStop do nothing there.
        listController = Compat.hasMultipleRoots() ?
                new SourceSpinnerDialog(activity.getSupportActionBar(), toolbarController, startPath, navigationListener) :
                new NoOpSourceListener();

        View v = rootView;
        this.listContainer = (FrameLayout) v.findViewById(R.id.fileListContainer);
        this.emptyMessageView = v.findViewById(R.id.fileEmptyMsg);
        this.emptyMessageHeader = (TextView) v.findViewById(R.id.fileEmptyMsgHeader);
        this.progressContainer = v.findViewById(R.id.fileProgressContainer);
        this.progressMessage = (TextView) progressContainer.findViewById(R.id.fileProcessedFileText);

        FrameLayout messageLayout = (FrameLayout) rootView.findViewById(R.id.messageContainer);
        this.messageController = new MessageController(new CurrentPathProvider(this), activity.getLayoutInflater(), messageLayout);

        // The activity field is assigned above, which initBannerAds needs because it calls
        // getActivity.
        initBannerAds(rootView, "Files");
    }

    @Override
    public final Activity getActivity() {
        return activity;
    }

    @Override
    public final void onStart() {
        super.onStart();
        activity.setTitle(R.string.fileViewContainerTitle);
        savedDisplayOptions = activity.getSupportActionBar().getDisplayOptions();
        listController.onDialogShown();
        // The start folder is pushed only once; after a stop and start the existing stack and its
        // position are kept.
        if (viewStack.isEmpty()) {
            pushListView(currentPath);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // super.onResume has already set the resumed state, so loads queued while the screen was
        // not resumed can run now.
        loader.flush();
        messageController.update();

        // A zero-delay post on the current thread's looper runs the empty-state check after the
        // current work finishes, not inside onResume.
        new Handler().postDelayed(new EmptyStateRunnable(this), 0);
    }

    @Override
    public final void onStop() {
        super.onStop();
        activity.getSupportActionBar().setDisplayOptions(savedDisplayOptions);
        listController.onDialogHidden();
    }

    @Override
    public final View getView() {
        return rootView;
    }

    @Override
    public final boolean onBackPressed() {
        boolean result;
        // Back is consumed unless the top adapter's path is a separator. With more than one list,
        // the top list is popped and the one below is shown; with one list, that adapter moves to
        // its parent. For example, a stack of three lists drops to two and index 1 is re-attached.
        if(!FileUtils.isSeparator(getCurrentAdapter().getCurrentPath())) {
            if (viewStack.size() > 1) {
                if (viewStack.size() > 0) {
                    viewStack.remove(viewStack.size() - 1);
                    listContainer.removeAllViews();
                }

                if (viewStack.size() > 0) {
                    listContainer.addView(getCurrentListView());
                    // The revealed list was built earlier, so its adapter is refreshed and its
                    // empty view updated.
                    updateEmptyState();
                }
                messageController.update();
            } else {
                getCurrentAdapter().goToParent();
                messageController.update();
            }
            result = true;
        } else {
            // Only at a separator path does the press fall through to the base class, which
            // returns false.
            result = super.onBackPressed();
        }
        return result;
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        activity.getMenuInflater().inflate(R.menu.file_vc_actions, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        final int itemId = item.getItemId();
        // Home reloads currentPath, which discards the whole stack of lists.
        if (itemId == R.id.home) {
            loadFolder(currentPath);
            result = true;
        } else if (!getCurrentAdapter().handleMenuItem(item)) {
            result = super.onOptionsItemSelected(item);
        } else {
            result = true;
        }

        return result;
    }

    public final void navigateTo(final String path) {
        currentPath = path;
        loadFolder(path);
    }

    public final List getSelectedFiles() {
        return getCurrentAdapter().getSelectedFiles();
    }

    /**
     * Clears the stack and queues a PathLoadCallback before pushing, so the new list is the only
     * one on the stack afterwards.
     */
    final void loadFolder(final String path) {
        viewStack.clear();
        listContainer.removeAllViews();
        loader.enqueue(new PathLoadCallback(this, path));
        pushListView(path);
    }

    private ListView getCurrentListView() {
        return viewStack.get(viewStack.size() - 1);
    }

    final FileListAdapter getCurrentAdapter() {
        final ListAdapter adapter = getCurrentListView().getAdapter();
        // ListView wraps its adapter in a HeaderViewListAdapter once a header view exists, so the
        // real FileListAdapter is unwrapped here.
        return ((FileListAdapter) (adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter));
    }

    final void pushListView(final String path) {
        final FileListAdapter adapter = new FileListAdapter(activity, path, clipboard, folderListener, operationCallback);

        final ListView listView = (ListView) activity.getLayoutInflater().inflate(R.layout.file_vc_list_view, null, false);
        // When the path is shown, the observer keeps both the list header and the empty-message
        // header in step with the adapter's path as it changes.
        if (Settings.isShowCurrentFilePath()) {
            emptyMessageHeader.setVisibility(View.VISIBLE);
            emptyMessageHeader.setText(path);

            final TextView adapterHeader = (TextView) activity.getLayoutInflater().inflate(R.layout.file_vc_list_header, null);
            adapterHeader.setText(path);
            adapter.registerDataSetObserver(new HeaderUpdateObserver(this, adapter, adapterHeader));
            listView.addHeaderView(adapterHeader);
        } else {
            emptyMessageHeader.setVisibility(View.GONE);
        }
        // Every list shares the same empty view.
        listView.setEmptyView(emptyMessageView);
        listView.setAdapter(adapter);

        viewStack.add(listView);

        // Only the new list stays attached; earlier lists remain in viewStack for back navigation.
        listContainer.removeAllViews();
        listContainer.addView(listView);
        messageController.update();
    }

    final void updateEmptyState() {
        // The adapter is refreshed before the emptiness check, so the visibility decision uses
        // current contents.
        getCurrentAdapter().refresh();

        final ListView v = getCurrentListView();
        if (!v.getAdapter().isEmpty()) {
            emptyMessageView.setVisibility(View.GONE);
            v.setVisibility(View.VISIBLE);
        } else {
            emptyMessageView.setVisibility(View.VISIBLE);
            v.setVisibility(View.GONE);
        }
    }
}

/*
 * Builds and runs the downloads screen: a sorted list of downloads, a floating add button, and
 * panels for power-saving hints, errors and status. The list is refreshed in two ways: a Handler
 * loop re-runs RefreshRunnable about once a second, and a single DownloadResponseReceiver reacts
 * to six download response actions. Both read this container's package-private fields to reload,
 * sort and display the downloads. onStart starts the loop and registers the receiver, and onStop
 * stops both, so the two calls must pair.
 */
package valnonix.apps.vd.viewcontainer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ListView;

import valnonix.apps.vd.R;
import valnonix.apps.vd.download.DownloadActions;
import valnonix.apps.vd.download.DownloadRequester;
import valnonix.apps.vd.dm.model.comparator.FileNameKeyComparator;
import valnonix.apps.vd.files.DownloadListAdapter;
import valnonix.apps.vd.viewcontainer.internal.PlayerSpaceIndicator;

public class DownloadViewContainer extends BaseViewContainer {

    public static final String TAG = DownloadViewContainer.class.getSimpleName();
    
    /**
     * Shared by this container, the receiver and the refresh task as the single source of download
     * data.
     */
    DownloadRequester downloads = new DownloadRequester();
    FileNameKeyComparator comparator = new FileNameKeyComparator();

    DownloadListAdapter adapter;

    FragmentActivity activity;
    private View rootView;

    /**
     * Created without an explicit looper, so it posts to the thread that constructs the container,
     * which must therefore have a looper; UI updates in the refresh task rely on this being the
     * main thread.
     */
    Handler handler = new Handler();
    /**
     * Reposts itself on each run, so one post in onStart keeps it running until removeCallbacks in
     * onStop.
     */
    Runnable refreshTask = new RefreshRunnable(this);

    /**
     * Delay in milliseconds between refresh runs, as passed to Handler.postDelayed.
     */
    final long refreshInterval = 1000;
    
    ErrorMessageView errorView;
    PlayerSpaceIndicator statusView;
    
    private FloatingActionButton addButton;
    
    /**
     * One receiver instance serves all six filters below, which lets a single unregisterReceiver
     * call in onStop drop every registration.
     */
    private BroadcastReceiver receiver = new DownloadResponseReceiver(this);
    
    private IntentFilter startFilter = 
            new IntentFilter(
                    DownloadActions.START_DOWNLOAD_RESP_ACTION);
    private IntentFilter restartFilter = 
            new IntentFilter(
                    DownloadActions.RESTART_DOWNLOAD_RESP_ACTION);
    private IntentFilter removeFilter = 
            new IntentFilter(
                    DownloadActions.REMOVE_DOWNLOAD_RESP_ACTION);
    private IntentFilter pauseFilter = 
            new IntentFilter(
                    DownloadActions.PAUSE_DOWNLOAD_RESP_ACTION);
    private IntentFilter resumeFilter = 
            new IntentFilter(
                    DownloadActions.RESUME_DOWNLOAD_RESP_ACTION);
    private IntentFilter finishedFilter = 
            new IntentFilter(
                    DownloadActions.DOWNLOAD_FINISHED_ACTION);
    
    private PowerSavingMessageView messageView;
    
    private Animation fabAnimation;
    
    @Override
    public final Activity getActivity() {
        return activity;
    }

    /**
     * The adapter is seeded with the current downloads unsorted; sorting first happens when the
     * refresh task or receiver runs. The add button's clicks are handled by ClipboardUrlListener.
     */
    public DownloadViewContainer(FragmentActivity activity) {
        this.activity = activity;
        rootView = activity.getLayoutInflater().inflate(R.layout.download_vc, null, false);
        
        View v = rootView;        
        adapter = new DownloadListAdapter(
                this.activity, downloads.getDownloads());
        ListView list = (ListView) v.findViewById(R.id.downloadList);
        list.setAdapter(adapter);
        // Shows the empty-state view automatically whenever the adapter has no items.
        list.setEmptyView(v.findViewById(R.id.downloadEmptyView));
        messageView = 
                new PowerSavingMessageView(
                        activity, 
                        (FrameLayout) v.findViewById(R.id.messageContainer));
        errorView = 
                new ErrorMessageView(
                        activity, 
                        (FrameLayout) v.findViewById(R.id.errorMessageContainer));
        statusView = new PlayerSpaceIndicator(activity, rootView);
        addButton = (FloatingActionButton) rootView.findViewById(
                R.id.downloadAddButton);
        addButton.setOnClickListener(new ClipboardUrlListener(this));
        fabAnimation = AnimationUtils.loadAnimation(
                this.activity, R.anim.anim_fab_from_bottom_appear);
        
        initBannerAds(rootView, "Downloads");
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Posting immediately gives a refresh on start instead of waiting a full interval.
        handler.post(refreshTask);
        // Registering the same receiver once per filter gives one registration for each action;
        // all are removed together in onStop.
        activity.registerReceiver(receiver, startFilter);
        activity.registerReceiver(receiver, restartFilter);
        activity.registerReceiver(receiver, removeFilter);
        activity.registerReceiver(receiver, pauseFilter);
        activity.registerReceiver(receiver, resumeFilter);
        activity.registerReceiver(receiver, finishedFilter);
        activity.setTitle(R.string.downloadViewContainerTitle);        
    }

    @Override
    public final void onResume() {
        // Refreshes status and the power-saving hint on every resume and replays the button's
        // entrance animation; the error panel is left to the refresh task.
        super.onResume();
        statusView.update();
        messageView.update();
        addButton.startAnimation(fabAnimation);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stops the periodic loop before unregistering; calling onStop without a prior onStart
        // would make unregisterReceiver throw, because the receiver was never registered.
        handler.removeCallbacks(refreshTask);
        activity.unregisterReceiver(receiver);
    }
    
    @Override
    public final View getView() {
        return rootView;
    }
    
}

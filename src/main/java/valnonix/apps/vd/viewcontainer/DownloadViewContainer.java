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
    
    DownloadRequester downloads = new DownloadRequester();
    FileNameKeyComparator comparator = new FileNameKeyComparator();

    DownloadListAdapter adapter;

    FragmentActivity activity;
    private View rootView;

    Handler handler = new Handler();
    Runnable refreshTask = new RefreshRunnable(this);

    private final long refreshInterval = 1000;
    
    ErrorMessageView errorView;
    PlayerSpaceIndicator statusView;
    
    private FloatingActionButton addButton;
    
    private BroadcastReceiver receiver = new DownloadResponseReceiver(this);
    
    private IntentFilter startFilter = 
            new IntentFilter(
                    DownloadActions.START_DOWNLOAD_RESP_ACTION);
    private IntentFilter completeFilter = 
            new IntentFilter(
                    DownloadActions.RESTART_DOWNLOAD_RESP_ACTION);
    private IntentFilter pauseFilter = 
            new IntentFilter(
                    DownloadActions.REMOVE_DOWNLOAD_RESP_ACTION);
    private IntentFilter resumeFilter = 
            new IntentFilter(
                    DownloadActions.PAUSE_DOWNLOAD_RESP_ACTION);
    private IntentFilter errorFilter = 
            new IntentFilter(
                    DownloadActions.RESUME_DOWNLOAD_RESP_ACTION);
    private IntentFilter removeFilter = 
            new IntentFilter(
                    DownloadActions.DOWNLOAD_FINISHED_ACTION);
    
    private PowerSavingMessageView messageView;
    
    private Animation fabAnimation;
    
    @Override
    public final Activity getActivity() {
        return activity;
    }

    public DownloadViewContainer(FragmentActivity activity) {
        this.activity = activity;
        rootView = activity.getLayoutInflater().inflate(R.layout.download_vc, null, false);
        
        View v = rootView;        
        adapter = new DownloadListAdapter(
                this.activity, downloads.getDownloads());
        ListView list = (ListView) v.findViewById(R.id.downloadList);
        list.setAdapter(adapter);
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
        
        initToolbar(rootView, "Downloads");
    }

    @Override
    public final void onStart2() {
        super.onStart2();
        handler.post(refreshTask);
        activity.registerReceiver(receiver, startFilter);
        activity.registerReceiver(receiver, completeFilter);
        activity.registerReceiver(receiver, pauseFilter);
        activity.registerReceiver(receiver, resumeFilter);
        activity.registerReceiver(receiver, errorFilter);
        activity.registerReceiver(receiver, removeFilter);
        activity.setTitle(R.string.downloadViewContainerTitle);        
    }

    @Override
    public final void onResume2() {
        super.onResume2();
        statusView.update();
        messageView.update();
        addButton.startAnimation(fabAnimation);
    }

    @Override
    public final void onStop2() {
        super.onStop2();
        handler.removeCallbacks(refreshTask);
        activity.unregisterReceiver(receiver);
    }
    
    @Override
    public final View getView() {
        return rootView;
    }
    
}

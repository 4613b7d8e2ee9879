/*
 * Chooses at most one error panel for the downloads screen by fixed priority: a storage problem
 * first, then no network, then downloads not allowed on the current connection, then low battery,
 * otherwise the frame is cleared. The network panels appear only when at least one download failed
 * for lack of connection. Each panel's button opens either system or app settings through the
 * listeners held here.
 */
package valnonix.apps.vd.viewcontainer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import valnonix.apps.vd.R;
import valnonix.apps.vd.download.DownloadRequester;
import valnonix.apps.vd.dm.model.DownloadInfo;
import valnonix.apps.vd.util.NetworkUtils;
import valnonix.apps.vd.viewcontainer.internal.FramePanel;
import valnonix.apps.vd.viewcontainer.internal.StorageErrorPanels;

final class ErrorMessageView extends FramePanel {
    
    private DownloadRequester downloads = new DownloadRequester();
    
    /**
     * Both listeners take this view so they can reach its context when clicked.
     */
    private View.OnClickListener appSettingsListener = new OpenAppSettingsListener(this);    
    private View.OnClickListener systemSettingsListener = new OpenSettingsListener(this);

    /**
     * Package-private so OpenAppSettingsListener can read it to launch settings.
     */
    Context context;

    public ErrorMessageView(Activity activity, FrameLayout frame) {
        super(activity.getLayoutInflater(), frame);
        this.context = activity;
    }

    /**
     * Stops at the first download that failed for lack of connection; an empty list gives false.
     */
    static private boolean anyWaitingForConnection(List<DownloadInfo> list) {
        for (DownloadInfo info : list) {
            if (info.isFailedWithNoConnection()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void update() {
        List<DownloadInfo> list = downloads.getDownloads();
        if (StorageErrorPanels.shouldShowStorageError()) {
            StorageErrorPanels.showStorageError(this);
        } else if (!NetworkUtils.isConnected() && anyWaitingForConnection(list)) {
            showLayout(
                    R.layout.download_vc_error_no_connection, 
                    systemSettingsListener);
        } else if (!NetworkUtils.isDownloadAllowed() && anyWaitingForConnection(list)) {
            showLayout(
                    R.layout.download_vc_error_no_download_connection, 
                    appSettingsListener);
        } else {
            // Scans for any download stopped by low battery, breaking at the first one found.
            boolean lowBattery = false;
            for (DownloadInfo dl : list) {
                if (dl.isFailedWithLowBattery()) {
                    lowBattery = true;
                    break;
                }
            }
            if (lowBattery) {
                showLayout(
                        R.layout.download_vc_error_battery_low, 
                        appSettingsListener);
            } else {
                clearFrame();
            }
        }
    }
    
}

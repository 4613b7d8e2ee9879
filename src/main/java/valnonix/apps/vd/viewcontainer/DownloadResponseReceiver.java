/*
 * Handles download response broadcasts for its owning DownloadViewContainer. For a pause or resume
 * response, it reads the result carried in the extras and shows a short toast when pausing is
 * unsupported or resuming failed. Then, for every action it receives, it reloads the download
 * list, sorts it with the owner's comparator, hands it to the adapter and refreshes the error and
 * status panels. It reads these collaborators straight from the owner's package-private fields, so
 * it relies on them having been set in the owner's constructor.
 */
package valnonix.apps.vd.viewcontainer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.util.Collections;
import java.util.List;

import valnonix.apps.vd.R;
import valnonix.apps.vd.download.DownloadActions;
import valnonix.apps.vd.download.DownloadEvent;
import valnonix.apps.vd.download.DownloadResult;
import valnonix.apps.vd.dm.model.DownloadInfo;

class DownloadResponseReceiver extends BroadcastReceiver {
    
    private final String TAG = DownloadResponseReceiver.class.getSimpleName();

    /**
     * Source of the requester, comparator, adapter and both panels used on each broadcast.
     */
    final DownloadViewContainer owner;
    
    DownloadResponseReceiver(DownloadViewContainer owner) {
        super();
        this.owner = owner;
    }    

    @Override
    public void onReceive(Context serviceContext, Intent intent) {
        try {
            // The action string, not an extra, decides which response this is; actions other than
            // pause and resume skip the toasts but still refresh the list.
            DownloadEvent type = DownloadActions.toDownloadEvent(intent.getAction());

            Bundle info = intent.getExtras();
            if (type == DownloadEvent.PAUSE_DOWNLOAD_RESP) {
                String status = info.getString(
                        "RESPONSE_STATUS_PARAM");
                // Only the PAUSE_NOT_SUPPORTED result triggers feedback; other pause results stay
                // silent.
                if (DownloadActions.toDownloadResult(status) == 
                        DownloadResult.PAUSE_NOT_SUPPORTED) {
                    Toast.makeText(
                            serviceContext, 
                            serviceContext.getResources().getString(
                                    R.string.downloadPauseNotSupported), 
                                    Toast.LENGTH_SHORT).show();
                }
            } else if (type == DownloadEvent.RESUME_DOWNLOAD_RESP) {
                String status = info.getString(
                        "RESPONSE_STATUS_PARAM");
                if (DownloadActions.toDownloadResult(status) == 
                        DownloadResult.NOK) {
                    Toast.makeText(
                            serviceContext, 
                            serviceContext.getResources().getString(
                                    R.string.downloadResumeFailed), 
                                    Toast.LENGTH_SHORT).show();
                }
            }
            
            // Runs for start, restart, remove and finished responses too, so the list reflects any
            // change the service reports without waiting for the next periodic refresh.
            List<DownloadInfo> list = owner.downloads.getDownloads();
            Collections.sort(list, owner.comparator);
            owner.adapter.setItems(list);
            
            owner.errorView.update();
            owner.statusView.update();
            
        } catch (Exception e) {
            // Any exception while handling, including missing extras, ends handling here, so the
            // list and panels are not refreshed for that broadcast.
            new StringBuilder("Exception while handling msgType: ")
                    .append(intent.getAction());
        }
        
    }

}

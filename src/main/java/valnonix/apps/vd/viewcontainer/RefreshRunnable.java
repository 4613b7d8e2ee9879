/*
 * Periodic refresh step for DownloadViewContainer: each run schedules the next run one interval
 * later, then reloads the downloads, sorts them with the owner's comparator, updates the adapter
 * and refreshes the error and status panels.
 */
package valnonix.apps.vd.viewcontainer;

import java.util.Collections;
import java.util.List;

import valnonix.apps.vd.dm.model.DownloadInfo;

final class RefreshRunnable implements Runnable {

    final DownloadViewContainer owner;
    
    RefreshRunnable(DownloadViewContainer owner) {
        this.owner = owner;
    }  
    
    @Override
    public final void run() {
        // Rescheduling comes first, so an exception in the later steps still leaves the next run
        // posted.
        owner.handler.postDelayed(owner.refreshTask, owner.refreshInterval);
        owner.handler.obtainMessage(); 
        List<DownloadInfo> list = owner.downloads.getDownloads();
        Collections.sort(list, owner.comparator);
        owner.adapter.setItems(list);
        owner.errorView.update();
        owner.statusView.update();
    }
    
}

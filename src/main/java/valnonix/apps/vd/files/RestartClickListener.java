/*
 * Handles a tap on a download row's restart control by reading the DownloadInfo tag of the tapped
 * view and restarting that download.
 */
package valnonix.apps.vd.files;

import android.view.View;

import valnonix.apps.vd.dm.model.DownloadInfo;

final class RestartClickListener implements View.OnClickListener {
	
	final DownloadListAdapter adapter;

	RestartClickListener(DownloadListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		DownloadInfo item = (DownloadInfo) v.getTag();
		adapter.downloadManager.restartDownload(item);
	}
		
}

/*
 * Handles a tap on a download row's cancel control by reading the DownloadInfo tag of the tapped
 * view and removing that download.
 */
package valnonix.apps.vd.files;

import android.view.View;

import valnonix.apps.vd.dm.model.DownloadInfo;

final class CancelClickListener implements View.OnClickListener {
	
	final DownloadListAdapter adapter;

	CancelClickListener(DownloadListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		DownloadInfo item = (DownloadInfo) v.getTag();
		adapter.downloadManager.removeDownload(item);
	}
		
}

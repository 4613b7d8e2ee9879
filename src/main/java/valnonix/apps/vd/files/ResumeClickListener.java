/*
 * Handles a tap on a download row's resume control by reading the DownloadInfo tag of the tapped
 * view and resuming that download.
 */
package valnonix.apps.vd.files;

import android.view.View;

import valnonix.apps.vd.dm.model.DownloadInfo;

final class ResumeClickListener implements View.OnClickListener {
	
	final DownloadListAdapter adapter;

	ResumeClickListener(DownloadListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		DownloadInfo item = (DownloadInfo)v.getTag();
		adapter.downloadManager.resumeDownload(item);
	}
	
}

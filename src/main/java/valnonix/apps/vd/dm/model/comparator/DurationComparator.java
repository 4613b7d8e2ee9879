/*
 * Orders DownloadInfo objects by bytes downloaded, largest first, despite its name; other types
 * fail the cast.
 */
package valnonix.apps.vd.dm.model.comparator;

import java.util.Comparator;

import valnonix.apps.vd.dm.model.DownloadInfo;

public final class DurationComparator implements Comparator {

	public DurationComparator() {
		
	}
	
	@Override
	public final int compare(Object arg0, Object arg1) {
		final DownloadInfo dl1 = (DownloadInfo)arg0;
		final DownloadInfo dl2 = (DownloadInfo)arg1;
		// The arguments are swapped to give descending order.
		return Long.compare(dl2.getBytesDownloaded(), dl1.getBytesDownloaded());
	}
	
}

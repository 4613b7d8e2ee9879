/*
 * Orders DownloadSegment objects by bytes read, largest first; any other type fails the cast with
 * ClassCastException.
 */
package valnonix.apps.vd.dm.model.comparator;

import java.util.Comparator;

import valnonix.apps.vd.dm.model.DownloadSegment;

public final class SegmentBytesReadComparator implements Comparator {

	public SegmentBytesReadComparator() {
		
	}
	
	@Override
	public final int compare(Object arg0, Object arg1) {
		final DownloadSegment s1 = (DownloadSegment)arg0;
		final DownloadSegment s2 = (DownloadSegment)arg1;
		// s2 comes first to give descending order.
		return Long.compare(s2.getBytesRead(), s1.getBytesRead());
	}
}

/*
 * Orders DownloadInfo objects by the compareTo of their getFileNameKey values; as a raw
 * Comparator, it throws ClassCastException for any other argument type.
 */
package valnonix.apps.vd.dm.model.comparator;

import java.util.Comparator;

import valnonix.apps.vd.dm.model.DownloadInfo;

public final class FileNameKeyComparator implements Comparator {

	@Override
	public final int compare(Object arg0, Object arg1) {
		final DownloadInfo dl1 = (DownloadInfo)arg0;
		final DownloadInfo dl2 = (DownloadInfo)arg1;
		return dl1.getFileNameKey().compareTo(dl2.getFileNameKey());
	}
}

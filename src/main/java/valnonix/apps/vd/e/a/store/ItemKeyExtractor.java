/*
 * Lets KeyedList hold download segments: the download id is the key, and a copy of the segment is
 * what it stores and returns.
 */
package valnonix.apps.vd.e.a.store;

import valnonix.apps.vd.dm.model.DownloadSegment;

final class ItemKeyExtractor implements KeyExtractor {
    ItemKeyExtractor() {
    }

    @Override
    public final long getId(Object item) {
        return ((DownloadSegment) item).getDownloadId();
    }

    @Override
    public final Object getPayload(Object item) {
        return ((DownloadSegment) item).copy();
    }
}

/*
 * Gives ChannelStore the key and payload of DownloadPart items, keying each part by the id of its
 * download.
 */
package valnonix.apps.vd.e.a.store;

import valnonix.apps.vd.dm.model.DownloadPart;

final class ChannelKeyExtractor implements KeyExtractor {
    ChannelKeyExtractor() {
    }

    @Override
    public final long getId(Object item) {
        // An item that is not a DownloadPart makes this cast throw ClassCastException.
        return ((DownloadPart) item).getDownloadId();
    }

    @Override
    public final Object getPayload(Object item) {
        // The payload is whatever the part's copy() returns, not the item itself.
        return ((DownloadPart) item).copy();
    }
}

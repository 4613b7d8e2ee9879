/*
 * A KeyedList of download parts, keyed by download id through a ChannelKeyExtractor.
 */
package valnonix.apps.vd.e.a.store;

public final class ChannelStore extends KeyedList {
    public ChannelStore() {
        super(new ChannelKeyExtractor());
    }
}

/*
 * Builds a KeyedList whose keys and payloads come from an ItemKeyExtractor.
 */
package valnonix.apps.vd.e.a.store;

public final class ItemStore extends KeyedList {
    public ItemStore() {
        super(new ItemKeyExtractor());
    }
}

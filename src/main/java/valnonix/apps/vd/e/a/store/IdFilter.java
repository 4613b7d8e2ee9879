/*
 * Matches items whose id, as read by the supplied key extractor, equals the id fixed at
 * construction.
 */
package valnonix.apps.vd.e.a.store;

final class IdFilter implements Filter {
    private KeyExtractor keyExtractor;
    private long id;

    public IdFilter(KeyExtractor keyExtractor, long id) {
        this.keyExtractor = keyExtractor;
        this.id = id;
    }

    @Override
    public final boolean matches(Object item) {
        return this.id == this.keyExtractor.getId(item);
    }
}

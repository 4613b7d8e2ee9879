/*
 * Maps an untyped item to a long id and a payload object.
 */
package valnonix.apps.vd.e.a.store;

public interface KeyExtractor {
    long getId(Object obj);

    Object getPayload(Object obj);
}

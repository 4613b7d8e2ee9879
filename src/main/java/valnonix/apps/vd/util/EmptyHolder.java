package valnonix.apps.vd.util;

/**
 * Marker type without any state.
 */
public final class EmptyHolder {

}

/*
 * Marker interface with no methods, passed to the dialog listeners.
 */
package valnonix.apps.vd.util;

public interface DialogCallback {
}

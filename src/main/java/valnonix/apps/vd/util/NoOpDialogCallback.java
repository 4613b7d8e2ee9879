/*
 * Empty DialogCallback for callers that need a callback object.
 */
package valnonix.apps.vd.util;

public final class NoOpDialogCallback implements DialogCallback {
}

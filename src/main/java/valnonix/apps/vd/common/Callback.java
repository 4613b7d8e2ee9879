/*
 * Listener with three notifications: start, a result of any type, and cancellation.
 */
package valnonix.apps.vd.common;

public interface Callback {
    void onStart();
    void onResult(Object result);
    void onCancel();
}

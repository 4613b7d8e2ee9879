/*
 * Single-method callback returning a boolean that callers can test as a condition.
 */
package valnonix.apps.vd.viewcontainer.events;

public interface Condition {
    boolean check();
}

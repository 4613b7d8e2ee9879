/*
 * Single-method callback with no arguments and no result, run for its side effects.
 */
package valnonix.apps.vd.viewcontainer.events;

public interface Task {
    void run();
}

/*
 * Holds tasks until a condition holds, then runs every queued task in insertion order and empties
 * the queue. Each enqueue tries a flush at once, so a task added while the condition is true runs
 * immediately.
 */
package valnonix.apps.vd.viewcontainer.events;

import java.util.ArrayList;
import java.util.List;

public final class CallbackQueue {
    private Condition condition;
    private List items;

    public CallbackQueue(Condition condition) {
        super();
        this.items = new ArrayList<Object>(4);
        this.condition = condition;
    }

    public final void flush() {
        // While the condition is false, tasks stay queued for the next flush or enqueue.
        if (condition.check()) {
            for (Object item : items) {
                ((Task) item).run();
            }

            items.clear();
        }
    }

    public final void enqueue(Task callback) {
        items.add(callback);
        flush();
    }
}

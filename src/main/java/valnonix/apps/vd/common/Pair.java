/*
 * Holds two untyped values that are fixed at construction, so callers must cast what they read
 * back.
 */
package valnonix.apps.vd.common;

public final class Pair {
    private Object first;
    private Object second;

    /**
     * Either value may be null, since nothing is checked.
     */
    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public final Object getFirst() {
        return first;
    }

    public final Object getSecond() {
        return second;
    }
}

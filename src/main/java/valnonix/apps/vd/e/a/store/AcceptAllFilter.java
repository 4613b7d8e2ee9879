/*
 * Filter that admits every item; KeyedList uses it by default.
 */
package valnonix.apps.vd.e.a.store;

final class AcceptAllFilter implements Filter {
    AcceptAllFilter() {
    }

    @Override
    public final boolean matches(Object item) {
        return true;
    }
}

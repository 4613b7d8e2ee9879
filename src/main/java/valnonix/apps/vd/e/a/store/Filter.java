/*
 * Predicate that KeyedList uses to decide which stored items a query returns.
 */
package valnonix.apps.vd.e.a.store;

interface Filter {
    boolean matches(Object obj);
}

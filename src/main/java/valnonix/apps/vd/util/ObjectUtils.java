/*
 * Null-safe equality: two nulls are equal; otherwise o1.equals decides.
 */
package valnonix.apps.vd.util;

public final class ObjectUtils {

    public static boolean areEqual(Object o1, Object o2) {
        return o1 == null ? o2 == null : o1.equals(o2);
    }

}

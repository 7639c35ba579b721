/*
 * Compares two values with null allowed: true for the same reference, for two nulls, or when
 * obj1.equals(obj2).
 */
package app.support;

public final class ObjectEqualityUtils {
    public static boolean areEqual(Object obj1, Object obj2) {
        return (obj1 == obj2 || (obj1 != null && obj1.equals(obj2)));
    }
}

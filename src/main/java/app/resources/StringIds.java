/*
 * Three public int constants, referenced by field name.
 */
package app.resources;

public final class StringIds {
    public static final int stringId1 = 2131427332;
    public static final int stringId2 = 2131427361;
    public static final int stringId3 = 2131427373;

}

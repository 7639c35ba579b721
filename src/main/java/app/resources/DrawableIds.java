/*
 * Four public int constants with consecutive values, referenced by field name.
 */
package app.resources;

public final class DrawableIds {
    public static final int drawable1 = 2130837533;
    public static final int drawable2 = 2130837534;
    public static final int drawable3 = 2130837535;
    public static final int drawable4 = 2130837536;

}

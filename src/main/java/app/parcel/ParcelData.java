/*
 * Immutable result of reading a SafeParcel. The fields are public and final and are set once in
 * the constructor; datetimeField holds milliseconds.
 */
package app.parcel;

/**
 * What ParcelCreator reads from a SafeParcel: field 1 a string, field 2 an int, field 3 a time in
 * milliseconds. A field missing from the parcel keeps ParcelCreator's default.
 */
public final class ParcelData {
    public final String stringField;
    public final int intField;
    public final long datetimeField;

    public ParcelData(String stringField, int intField, long datetimeField) {
        this.stringField = stringField;
        this.intField = intField;
        this.datetimeField = datetimeField;
    }
}

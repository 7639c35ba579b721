/*
 * Rebuilds a ParcelData from a parcel by reading field headers until the object's end position,
 * storing fields 1, 2 and 3 as a string, an int and a long, and skipping any other id.
 */
package app.parcel;

import safeparcel.ParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int obj_end = ParcelReader.readObjectEnd(parcel);
        String string_field = null;
        int int_field = 0;
        // Stays -1 if field 3 is absent, just as the string stays null and the int stays 0.
        long datetime_field = -1;
        while (parcel.dataPosition() < obj_end) {
            int varHeader = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(varHeader)) {
                case 1: {
                    string_field = ParcelReader.readString(parcel, varHeader);
                    break;
                }
                case 2: {
                    int_field = ParcelReader.readInt(parcel, varHeader);
                    break;
                }
                case 3: {
                    datetime_field = ParcelReader.readLong(parcel, varHeader);
                    break;
                }
                default: {
                    // Unknown ids are skipped by their header so that later fields are still read.
                    ParcelReader.skipUnknownField(parcel, varHeader);
                    break;
                }
            }
        }
        ParcelReader.finishObject(parcel, obj_end);
        return new ParcelData(string_field, int_field, datetime_field);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelData[size];
    }

}

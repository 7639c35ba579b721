package app.parcel;

public final class ValueLookup {
    // Maps a zero-based ordinal to its one-based value
    static int lookup(int value) {
        final int[] input = { 1, 2, 3 };
        for (int i=0; i < 3; ++i) {
            int key = input[i];
            int ordinal = key - 1;
            if (key == 0) {
                throw null;
            }
            if (ordinal == value) {
                return key;
            }
        }
        // Return default
        return 1;
    }

}

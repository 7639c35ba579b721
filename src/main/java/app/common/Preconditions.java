/*
 * Argument checks; checkNotNull hands back its argument, so the call can sit inside an assignment
 * or a return.
 */
package app.common;

public final class Preconditions {
    private Preconditions() {
    }

    /**
     * Returns the reference when it is not null, else throws NullPointerException.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}

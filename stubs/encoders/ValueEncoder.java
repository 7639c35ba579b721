// Stand-in for the encoders library's ValueEncoder: writes an object as one plain value through a
// ValueEncoderContext.
package encoders;

public interface ValueEncoder<T> extends Encoder<T, ValueEncoderContext> {
}

// Stand-in for the encoders library's ObjectEncoder: writes an object as named fields through an
// ObjectEncoderContext.
package encoders;

public interface ObjectEncoder<T> extends Encoder<T, ObjectEncoderContext> {
}

// Stand-in for the encoders library's EncodingException: an object cannot be encoded (e.g. no
// encoder for its type).
package encoders;

public class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}

// Stand-in for the encoders library's Encoder: the common form of object and value encoders,
// encode(value, context).
package encoders;

import java.io.IOException;

public interface Encoder<TValue, TContext> {
    void encode(TValue value, TContext context) throws IOException;
}

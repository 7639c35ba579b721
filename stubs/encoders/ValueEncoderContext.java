// Stand-in for the encoders library's ValueEncoderContext: what a ValueEncoder writes its single
// value to.
package encoders;

import java.io.IOException;

public interface ValueEncoderContext {
    ValueEncoderContext add(String value) throws IOException;

    ValueEncoderContext add(boolean value) throws IOException;
}

// Stand-in for the encoders library's DataEncoder: writes an object through the registered
// encoders, to a Writer or to a String.
package encoders;

import java.io.IOException;
import java.io.Writer;

public interface ObjectWriter {
    void write(Object obj, Writer writer) throws IOException;

    String writeToString(Object obj);
}

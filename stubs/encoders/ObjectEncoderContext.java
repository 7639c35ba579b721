// Stand-in for the encoders library's ObjectEncoderContext: what an ObjectEncoder writes its
// object's named fields to (the value is encoded by its own encoder; null follows the writer's
// null setting).
package encoders;

import java.io.IOException;

public interface ObjectEncoderContext {
    ObjectEncoderContext add(String name, Object value) throws IOException;
}

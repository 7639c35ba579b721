// Stand-in for the encoders library's EncoderConfig: where a ConfigModule registers its encoders.
package encoders.config;

import encoders.ObjectEncoder;

public interface Configurator<U extends Configurator<U>> {
    <T> U registerEncoder(Class<T> type, ObjectEncoder<? super T> encoder);
}

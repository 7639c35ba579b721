// Stand-in for the encoders library's Configurator (module): registers a set of encoders on the
// configurator it is given.
package encoders.config;

public interface ConfigModule {
    void configure(Configurator<?> configurator);
}

/*
 * Configures and produces JSON writers. Two class-keyed maps hold the encoders, one for object
 * encoders and one for simple value encoders. Each registration removes the class from the other
 * map, so a class sits in at most one of them and the latest registration wins. The constructor
 * preloads value encoders for String, Boolean and Date. createEncoder returns an ObjectWriter
 * that, on every write, builds a fresh JsonWriter from the builder's current maps, fallback and
 * null flag, then writes the object and flushes.
 */
package app.json;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import encoders.EncodingException;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import encoders.ObjectWriter;
import encoders.ValueEncoder;
import encoders.ValueEncoderContext;
import encoders.config.ConfigModule;
import encoders.config.Configurator;

public final class JsonEncoderBuilder implements Configurator<JsonEncoderBuilder> {

    /**
     * Fallback used when no registered encoder matches; it fails the write with an
     * EncodingException naming the object's canonical class.
     */
    private static final ObjectEncoder<Object> DEFAULT_ENCODER = (obj, writer) -> {
        throwNoEncoder(obj, writer);
    };

    private static final ValueEncoder<String> STRING_ENCODER = (o, rw) -> encodeString(o, rw);

    private static final ValueEncoder<Boolean> BOOLEAN_ENCODER = (o, rw) -> encodeBoolean(o, rw);

    private static final JsonEncoderBuilder.DateEncoder DATE_ENCODER = new JsonEncoderBuilder.DateEncoder();
    private final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    private final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    private ObjectEncoder<Object> fallbackEncoder;
    /**
     * False unless setIgnoreNullValues changes it; passed to each JsonWriter at write time.
     */
    private boolean ignoreNullValues;

    private static void throwNoEncoder(Object obj, ObjectEncoderContext writer) throws IOException {
        throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }

    private static void encodeString(String o, ValueEncoderContext rw) throws IOException {
        rw.add(o);
    }

    private static void encodeBoolean(Boolean o, ValueEncoderContext rw) throws IOException {
        rw.add(o);
    }

    public JsonEncoderBuilder() {
        this.objectEncoders = new HashMap<>();
        this.valueEncoders = new HashMap<>();
        this.fallbackEncoder = DEFAULT_ENCODER;
        this.ignoreNullValues = false;
        // The built-ins go through registerSimpleEncoder, so a later registerEncoder for the same
        // class replaces them.
        this.registerSimpleEncoder(String.class, STRING_ENCODER);
        this.registerSimpleEncoder(Boolean.class, BOOLEAN_ENCODER);
        this.registerSimpleEncoder(Date.class, (ValueEncoder<? super Date>) DATE_ENCODER);
    }

    /**
     * The anonymous writer reads the builder's fields through JsonEncoderBuilder.this on every
     * call, so later changes such as setIgnoreNullValues(true) also apply to writes made
     * afterwards by a writer that was already returned.
     */
    public ObjectWriter createEncoder() {
        return new ObjectWriter() {
            @Override
            public void write(Object obj, Writer writer) throws IOException {
                JsonWriter objectEncoderContext = new JsonWriter(writer, JsonEncoderBuilder.this.objectEncoders, JsonEncoderBuilder.this.valueEncoders, JsonEncoderBuilder.this.fallbackEncoder, JsonEncoderBuilder.this.ignoreNullValues);
                objectEncoderContext.writeObject(obj, false);
                // Flushes so output buffered by JsonWriter reaches the caller's Writer before
                // write returns.
                objectEncoderContext.flush();
            }

            @Override
            public String writeToString(Object obj) {
                StringWriter stringWriter = new StringWriter();
                // An IOException is swallowed here, so the result is whatever text reached the
                // StringWriter before the failure.
                try {
                    write(obj, stringWriter);
                } catch (IOException ex) {}
                return stringWriter.toString();
            }
        };
    }

    /**
     * The module receives this builder and registers its encoders through it; returns this for
     * chaining.
     */
    public JsonEncoderBuilder registerModule(ConfigModule object) {
        object.configure(this);
        return this;
    }

    public JsonEncoderBuilder setIgnoreNullValues(boolean ignoreNullValues) {
        this.ignoreNullValues = ignoreNullValues;
        return this;
    }

    @Override
    public <T> JsonEncoderBuilder registerEncoder(Class<T> cls, ObjectEncoder<? super T> objectEncoder) {
        this.objectEncoders.put(cls, objectEncoder);
        // Example: registerEncoder(Date.class, e) puts e in objectEncoders and drops the built-in
        // DATE_ENCODER from valueEncoders.
        this.valueEncoders.remove(cls);
        return this;
    }

    public <T> JsonEncoderBuilder registerSimpleEncoder(Class<T> cls, ValueEncoder<? super T> valueEncoder) {
        this.valueEncoders.put(cls, valueEncoder);
        this.objectEncoders.remove(cls);
        return this;
    }

    /**
     * Raw ValueEncoder: encode casts its arguments, so it expects a Date and a
     * ValueEncoderContext.
     */
    private static final class DateEncoder implements ValueEncoder {
        /**
         * Formats a Date as ISO-8601 text with milliseconds and a literal Z; for example, the
         * epoch becomes 1970-01-01T00:00:00.000Z.
         */
        private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

        private DateEncoder() {
        }

        @Override
        public void encode(Object object, Object object2) throws IOException {
            this.encodeDate((Date)object, (ValueEncoderContext)object2);
        }

        public void encodeDate(Date date, ValueEncoderContext valueEncoderContext) throws IOException {
            valueEncoderContext.add(dateFormat.format(date));
        }

        static {
            // Formats in UTC so the literal Z suffix matches the time printed, whatever the
            // default time zone is.
            DateEncoder.dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
    }

}

/*
 * Turns one Java object into JSON text by dispatching on its exact class. An object encoder gets
 * this writer as its context and adds named fields. Each field value comes back through
 * writeObject, so nesting recurses. A value encoder writes a single value through add(String) or
 * add(boolean). Without a registered encoder, numbers, maps, iterables and arrays have built-in
 * handling, and anything else goes to fallbackEncoder. Nothing reaches the Writer for sure until
 * flush is called.
 */
package app.json;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.Map;

import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

/**
 * Writes one object as compact JSON for JsonEncoderBuilder. A registered object encoder makes a
 * JSON object of the fields it adds (nested objects through their own encoders); a value encoder
 * makes one plain value. Numbers, maps, collections and arrays are written as such; any other type
 * goes to the fallback encoder. The text itself (escaping, commas) is done by the platform's
 * android.util.JsonWriter, lenient so a plain value may stand alone.
 */
public final class JsonWriter implements ObjectEncoderContext, ValueEncoderContext {
    private final android.util.JsonWriter json;
    private final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    private final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    private final ObjectEncoder<Object> fallbackEncoder;
    private final boolean ignoreNullValues;

    public JsonWriter(Writer writer, Map<Class<?>, ObjectEncoder<?>> objectEncoders,
                      Map<Class<?>, ValueEncoder<?>> valueEncoders,
                      ObjectEncoder<Object> fallbackEncoder, boolean ignoreNullValues) {
        this.json = new android.util.JsonWriter(writer);
        // Lenient mode allows a top-level value that is not an object or an array, such as a lone
        // string from a value encoder.
        this.json.setLenient(true);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /**
     * A named field of the object being written. A null value is left out when nulls are ignored.
     */
    @Override
    public JsonWriter add(String name, Object value) throws IOException {
        // Skipping here also skips the name, so the output has no dangling key.
        if (value == null && ignoreNullValues) {
            return this;
        }
        json.name(name);
        // The value is never inlined, so a nested encoded object gets its own braces.
        return writeObject(value, false);
    }

    @Override
    public JsonWriter add(String value) throws IOException {
        // Called by value encoders to emit their single value.
        json.value(value);
        return this;
    }

    @Override
    public JsonWriter add(boolean value) throws IOException {
        json.value(value);
        return this;
    }

    /**
     * Writes obj as one JSON value. With inline, an object encoder's fields go into the object
     * being written instead of a new one.
     */
    @SuppressWarnings("unchecked")
    public JsonWriter writeObject(Object obj, boolean inline) throws IOException {
        if (obj == null) {
            json.nullValue();
            return this;
        }
        // The lookup uses the exact runtime class, so an encoder registered for a superclass or an
        // interface is not found for a subclass.
        ObjectEncoder<Object> objectEncoder = (ObjectEncoder<Object>) objectEncoders.get(obj.getClass());
        if (objectEncoder != null) {
            return writeFields(objectEncoder, obj, inline);
        }
        ValueEncoder<Object> valueEncoder = (ValueEncoder<Object>) valueEncoders.get(obj.getClass());
        if (valueEncoder != null) {
            valueEncoder.encode(obj, this);
            return this;
        }
        // Built-in types are checked only after both encoder maps, so a registered encoder
        // overrides them.
        if (obj instanceof Number) {
            json.value((Number) obj);
        } else if (obj instanceof Map) {
            json.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) obj).entrySet()) {
                // Keys become strings through String.valueOf, so a null key is written as "null".
                // Values go through add, so null values are dropped when ignoreNullValues is set.
                add(String.valueOf(entry.getKey()), entry.getValue());
            }
            json.endObject();
        } else if (obj instanceof Iterable) {
            json.beginArray();
            for (Object item : (Iterable<?>) obj) {
                // Elements go straight to writeObject, so nulls inside collections are always
                // written as null, even when ignoreNullValues is set.
                writeObject(item, false);
            }
            json.endArray();
        } else if (obj.getClass().isArray()) {
            json.beginArray();
            // Reflection through Array handles primitive arrays as well as object arrays.
            for (int i = 0; i < Array.getLength(obj); i++) {
                writeObject(Array.get(obj, i), false);
            }
            json.endArray();
        } else {
            // Any type left over goes to the fallback encoder, with the same inline rule as a
            // registered encoder.
            return writeFields(fallbackEncoder, obj, inline);
        }
        return this;
    }

    /**
     * For an encoder that adds "a" with value 1, the result is {"a":1}. With inline, only "a":1 is
     * written, into an object the caller has already opened.
     */
    private JsonWriter writeFields(ObjectEncoder<Object> encoder, Object obj, boolean inline) throws IOException {
        if (!inline) {
            json.beginObject();
        }
        encoder.encode(obj, this);
        if (!inline) {
            json.endObject();
        }
        return this;
    }

    /**
     * Buffered text reaches the underlying Writer only here.
     */
    public void flush() throws IOException {
        json.flush();
    }
}

/*
 * Robolectric tests for assorted library pieces, each test standing on its own. The JSON tests
 * build a writer from a builder with one registered Ring encoder. The SafeParcel tests build
 * parcels by hand through safeParcel and field, which back-patch each size after the payload is
 * written. The remaining tests cover the resource-backed app id lookup, the line-height text view
 * with its preference switch, the text drawable helper's cached width, and two equality helpers
 * plus a private lookup table.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import com.google.android.material.internal.TextDrawableHelper;
import com.google.android.material.resources.TextAppearance;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.function.Consumer;

import app.json.JsonEncoderBuilder;
import app.parcel.ParcelCreator;
import app.parcel.ParcelData;
import app.parcel.ValueLookup;
import app.support.AppIdUtils;
import app.support.EqualityUtils;
import app.support.ObjectEqualityUtils;
import app.support.ResourceHelper;
import app.widget.LineHeightTextView;
import encoders.EncodingException;
import encoders.ObjectWriter;
import host.Host;
import safeparcel.ParcelReader;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    /**
     * Fields start with fixed values so the expected JSON is exact: made at epoch 0 prints as
     * 1970-01-01T00:00:00.000Z, and size stays null to exercise null handling.
     */
    static class Ring {
        String name = "gold";
        Boolean shiny = true;
        Date made = new Date(0);
        Integer size;
    }

    /**
     * The encoder adds the four fields in a fixed order, and the expected strings show that keys
     * come out in that same order.
     */
    private static ObjectWriter ringWriter(JsonEncoderBuilder builder) {
        return builder.registerModule(config -> config.registerEncoder(Ring.class, (ring, ctx) -> {
            ctx.add("name", ring.name);
            ctx.add("shiny", ring.shiny);
            ctx.add("made", ring.made);
            ctx.add("size", ring.size);
        })).createEncoder();
    }

    @Test
    public void jsonEncodesThroughRegisteredEncoders() {
        assertEquals("{\"name\":\"gold\",\"shiny\":true,\"made\":\"1970-01-01T00:00:00.000Z\",\"size\":null}",
                ringWriter(new JsonEncoderBuilder()).writeToString(new Ring()));
    }

    @Test
    public void jsonSkipsNullsWhenToldAndFailsWithoutEncoder() {
        JsonEncoderBuilder builder = new JsonEncoderBuilder();
        ObjectWriter writer = ringWriter(builder);
        // The option is set after createEncoder, yet the next assertion expects null size to be
        // dropped, so the writer must read the builder's setting at write time.
        builder.setIgnoreNullValues(true);
        assertEquals("{\"name\":\"gold\",\"shiny\":true,\"made\":\"1970-01-01T00:00:00.000Z\"}",
                writer.writeToString(new Ring()));
        // Object has no registered encoder, and the message names the type by its fully qualified
        // name.
        EncodingException e = assertThrows(EncodingException.class, () -> writer.writeToString(new Object()));
        assertEquals("Couldn't find encoder for type java.lang.Object", e.getMessage());
    }

    @Test
    public void safeParcelReadsFieldsOneToThree() {
        // Fields are written in the order 3, 1, 2, so the reader has to match them by id rather
        // than by position.
        Parcel p = safeParcel(q -> {
            field(q, 3, r -> r.writeLong(1234567890123L));
            field(q, 1, r -> r.writeString("ring"));
            field(q, 2, r -> r.writeInt(42));
        });
        ParcelData data = (ParcelData) new ParcelCreator().createFromParcel(p);
        assertEquals("ring", data.stringField);
        assertEquals(42, data.intField);
        assertEquals(1234567890123L, data.datetimeField);
    }

    @Test
    public void safeParcelSkipsUnknownFieldsAndKeepsDefaults() {
        Parcel p = safeParcel(q -> {
            // Id 9 is unknown to ParcelData, so the reader must skip it by its size and carry on.
            field(q, 9, r -> r.writeString("unknown"));
            // In the short form the id sits in the low 16 bits and the byte size in the high 16
            // bits, with no separate size int: 2 | 4 << 16 is 0x00040002, so id 2 carries one
            // 4-byte int.
            q.writeInt(2 | 4 << 16); // a short header: id 2, size 4
            q.writeInt(7);
            // A trailing unknown long, so that skipping also has to work at the object's end.
            field(q, 12, r -> r.writeLong(5));
        });
        ParcelData data = (ParcelData) new ParcelCreator().createFromParcel(p);
        assertNull(data.stringField);
        assertEquals(7, data.intField);
        // Field 3 is never written, so datetimeField keeps its -1 default, just as stringField
        // stays null.
        assertEquals(-1, data.datetimeField);
        // The reader must leave the position at the end of the object, past the trailing unknown
        // field.
        assertEquals(p.dataSize(), p.dataPosition());
    }

    /** A SafeParcel object: the object header, its size, then the fields. */
    private static Parcel safeParcel(Consumer<Parcel> fields) {
        // The outer field's id is OBJECT_HEADER and its size covers every inner field; the rewind
        // to 0 lets the reader start at that header.
        Parcel p = Parcel.obtain();
        field(p, ParcelReader.OBJECT_HEADER, fields);
        p.setDataPosition(0);
        return p;
    }

    /** A field with the long header: 0xffff in the high bits and the size in the next int. */
    private static void field(Parcel p, int id, Consumer<Parcel> payload) {
        // A high half of all ones marks the long header, and the id goes in the low half.
        p.writeInt(0xffff0000 | id);
        // Where the size will go; a 0 placeholder is written first because the payload length is
        // known only after it is written.
        int sizeAt = p.dataPosition();
        p.writeInt(0);
        payload.accept(p);
        int end = p.dataPosition();
        p.setDataPosition(sizeAt);
        // The size counts the payload bytes after the size int: an int payload at sizeAt gives end
        // = sizeAt + 8 and a size of 4. Nested calls work because each one patches only its own
        // slot.
        p.writeInt(end - sizeAt - 4);
        // Restores the end position so the next write appends instead of overwriting the payload.
        p.setDataPosition(end);
    }

    @Test
    public void appIdComesFromResources() {
        Context c = Host.app();
        String id = c.getString(R.string.google_app_id);
        // With the last argument null or empty, the expected id is the string resource; with
        // "android" the lookup is expected to give null.
        assertEquals(id, AppIdUtils.getGoogleAppId(c, null, null));
        assertEquals(id, AppIdUtils.getGoogleAppId(c, null, ""));
        assertNull(AppIdUtils.getGoogleAppId(c, null, "android"));
        assertEquals(c.getPackageName(), ResourceHelper.getResourcePackage(c));
        assertNull(ResourceHelper.getStringByName("no_such_string", c.getResources(), c.getPackageName()));
        // A null key at index 1 lets lookupValue(null, ...) match it and return "2". Key "c" at
        // index 2 has no value when only two values are given, so the result is null, and an
        // absent key "x" also gives null.
        String[] keys = {"a", null, "c"};
        assertEquals("2", AppIdUtils.lookupValue(null, keys, new String[]{"1", "2", "3"}));
        assertNull(AppIdUtils.lookupValue("c", keys, new String[]{"1", "2"}));
        assertNull(AppIdUtils.lookupValue("x", keys, new String[]{"1", "2", "3"}));
    }

    @Test
    public void lineHeightFromTextAppearanceUnlessSwitchedOff() {
        Context c = Host.app();
        // The attribute set points android:textAppearance at a style whose line height the view
        // should apply, 40 px by the assertion.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textAppearance, "@style/TextAppearance.LineHeight").build();
        assertEquals(40, new LineHeightTextView(c, attrs).getLineHeight());
        LineHeightTextView plain = new LineHeightTextView(c, null);
        plain.setTextAppearance(c, R.style.TextAppearance_LineHeight);
        assertEquals(40, plain.getLineHeight());

        // Turning line_height_enabled off must stop the line height at construction and in
        // setTextAppearance; commit writes synchronously, so the next view sees the change.
        PreferenceManager.getDefaultSharedPreferences(c).edit().putBoolean("line_height_enabled", false).commit();
        LineHeightTextView off = new LineHeightTextView(c, attrs);
        assertNotEquals(40, off.getLineHeight());
        off.setTextAppearance(c, R.style.TextAppearance_LineHeight);
        assertNotEquals(40, off.getLineHeight());
    }

    @Test
    public void textHelperMeasuresOnceAndAppliesAppearance() {
        Context c = Host.app();
        // told[0] counts onTextSizeChange calls and told[1] counts onStateChange calls.
        int[] told = {0, 0};
        TextDrawableHelper.TextDrawableDelegate listener = new TextDrawableHelper.TextDrawableDelegate() {
            public void onTextSizeChange() {
                told[0]++;
            }

            public int[] getState() {
                return new int[0];
            }

            public boolean onStateChange(int[] state) {
                told[1]++;
                return false;
            }
        };
        TextDrawableHelper helper = new TextDrawableHelper(listener);
        float width = helper.getTextWidth("Jewellery");
        // Tripling the size straight on the paint does not invalidate the cached width, so the
        // next call still returns the old value.
        helper.getTextPaint().setTextSize(helper.getTextPaint().getTextSize() * 3);
        assertEquals(width, helper.getTextWidth("Jewellery"), 0f);
        helper.setTextWidthDirty(true);
        // Once marked dirty the width is measured again at three times the size, so it must exceed
        // twice the cached width.
        assertTrue(helper.getTextWidth("Jewellery") > width * 2);
        assertEquals(helper.getTextPaint().measureText("Jewellery"), helper.getTextWidth("Jewellery"), 0f);

        TextAppearance large = new TextAppearance(c, android.R.style.TextAppearance_Large);
        helper.setTextAppearance(large, c);
        assertSame(large, helper.getTextAppearance());
        // TextAppearance.Large is 22sp, so the paint size is 22 times scaledDensity in pixels, and
        // the width is measured again afterwards.
        assertEquals(22 * c.getResources().getDisplayMetrics().scaledDensity, helper.getTextPaint().getTextSize(), 0.01f);
        assertEquals(helper.getTextPaint().measureText("Jewellery"), helper.getTextWidth("Jewellery"), 0f);
        // After two calls with the same appearance each callback has fired exactly once.
        helper.setTextAppearance(large, c);
        assertEquals(1, told[0]);
        assertEquals(1, told[1]);
    }

    @Test
    public void smallRules() throws Exception {
        // The same five cases run against EqualityUtils (false) and ObjectEqualityUtils (true).
        for (boolean object : new boolean[]{false, true}) {
            assertTrue(equal(object, null, null));
            // new String("a") is a separate instance with equal content, so both helpers must
            // compare by equals rather than identity.
            assertTrue(equal(object, "a", new String("a")));
            assertFalse(equal(object, null, "a"));
            assertFalse(equal(object, "a", null));
            assertFalse(equal(object, "a", "b"));
        }
        // lookup is private and static, so it is reached by reflection and invoked with a null
        // receiver; input 5 is expected to give 1, as 0 does.
        Method lookup = ValueLookup.class.getDeclaredMethod("lookup", int.class);
        lookup.setAccessible(true);
        assertEquals(1, lookup.invoke(null, 0));
        assertEquals(3, lookup.invoke(null, 2));
        assertEquals(1, lookup.invoke(null, 5));
    }

    private static boolean equal(boolean object, Object a, Object b) {
        return object ? ObjectEqualityUtils.areEqual(a, b) : EqualityUtils.areEqual(a, b);
    }
}

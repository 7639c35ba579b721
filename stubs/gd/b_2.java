// Stand-in for a JSON parser: f(text) reads the first JSON value of the text through org.json;
// an object comes back as a fd.c_2 map, any other value as org.json gives it.
package gd;

import org.json.JSONException;
import org.json.JSONTokener;

import fd.c_2;

public class b_2 {

    public Object f(String text) throws JSONException {
        if (text.trim().startsWith("{")) {
            return new c_2(new JSONTokener(text));
        }
        return new JSONTokener(text).nextValue();
    }
}

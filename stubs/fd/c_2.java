// Stand-in for a JSON object map: an org.json JSONObject, looked up with get(key).
package fd;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class c_2 extends JSONObject {

    public c_2(JSONTokener tokener) throws JSONException {
        super(tokener);
    }
}

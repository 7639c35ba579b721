// Stand-in for Volley's toolbox.JsonArrayRequest under its short name: the same request,
// answering through the short-named listeners (see com.android.volley.toolbox.JsonArrayRequest).
package f2;

import com.android.volley.toolbox.JsonArrayRequest;

import e2.p_2;
import e2.u_2;

import org.json.JSONArray;

public class i_2 extends JsonArrayRequest {

    public i_2(String url, p_2.b_2<JSONArray> listener, p_2.a_2 errorListener) {
        super(url, listener::a, error -> errorListener.a(new u_2(error)));
    }
}

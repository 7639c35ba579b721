// Stand-in for Volley's VolleyError under its short name (see com.android.volley.VolleyError).
package e2;

import com.android.volley.VolleyError;

public class u_2 extends VolleyError {

    public u_2(VolleyError error) {
        super(error.getMessage(), error.getCause());
    }
}

// Stand-in for Volley's toolbox.Volley under its short name: a(context) is newRequestQueue and
// the queue's a(request) is add (see com.android.volley.RequestQueue).
package f2;

import android.content.Context;

import com.android.volley.RequestQueue;

public class m_2 extends RequestQueue {

    public static m_2 a(Context context) {
        return new m_2();
    }

    public void a(i_2 request) {
        add(request);
    }
}

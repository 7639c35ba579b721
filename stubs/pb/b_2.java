// Stand-in for an HTTP client's string callback: d(call, error, id) when the request fails,
// e(body, id) with the answer's body; both on the main thread.
package pb;

import sc.e_2;

public interface b_2 {

    void d(e_2 request, Exception e, int id);

    void e(String response, int id);
}

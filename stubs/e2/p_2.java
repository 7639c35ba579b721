// Stand-in for Volley's Response under its short name: b_2 is Response.Listener, a_2 Response.ErrorListener.
package e2;

public class p_2 {

    public interface b_2<T> {
        void a(T response);
    }

    public interface a_2 {
        void a(u_2 error);
    }
}

// Stand-in for OkHttp's Call: the call a failed request's callback is given; nothing reads it here.
package okhttp3;

public interface Call {
}

// Stand-in for OkHttpUtils' StringCallback: onError when the request fails, onResponse with the
// answer's body; both on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}

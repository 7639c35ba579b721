// Stand-in for OkHttpUtils' RequestCall: a multipart/form-data POST of one file, sent by OkHttp
// with connect, read and write timeouts in milliseconds; execute(callback) runs it off the main
// thread and answers on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequestCall {
    private final String url;
    private final String field;
    private final String fileName;
    private final File file;
    private long connectTimeout = 10000;
    private long readTimeout = 10000;
    private long writeTimeout = 10000;

    public RequestCall(String url, String field, String fileName, File file) {
        this.url = url;
        this.field = field;
        this.fileName = fileName;
        this.file = file;
    }

    public RequestCall connTimeOut(long ms) {
        connectTimeout = ms;
        return this;
    }

    public RequestCall readTimeOut(long ms) {
        readTimeout = ms;
        return this;
    }

    public RequestCall writeTimeOut(long ms) {
        writeTimeout = ms;
        return this;
    }

    /**
     * A new OkHttpClient is built for every call here, whereas OkHttpUtils reuses its shared
     * client and clones it only when timeouts are set.
     */
    public void execute(StringCallback callback) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .build();
        String type = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody form = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(field, fileName,
                        RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file))
                .build();
        Handler main = new Handler(Looper.getMainLooper());
        client.newCall(new Request.Builder().url(url).post(form).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The id is always 0 here, whereas OkHttpUtils passes the id that was set on the
                // request builder.
                main.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response answer = response) {
                    if (!answer.isSuccessful()) {
                        throw new IOException("HTTP " + answer.code() + " for " + url);
                    }
                    String body = answer.body().string();
                    main.post(() -> callback.onResponse(body, 0));
                } catch (IOException e) {
                    main.post(() -> callback.onError(call, e, 0));
                }
            }
        });
    }
}

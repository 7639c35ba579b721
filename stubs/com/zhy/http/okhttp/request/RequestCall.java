// Stand-in for OkHttpUtils' RequestCall: a multipart/form-data POST of one file over
// HttpURLConnection with connect, read and write timeouts in milliseconds; execute(callback) runs
// it off the main thread and answers on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class RequestCall {
    private final String url;
    private final String field;
    private final String fileName;
    private final File file;
    private long connectTimeout = 10000;
    private long readTimeout = 10000;
    private long writeTimeout = 10000;
    private final Call call = new Call() {
    };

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

    public void execute(StringCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(() -> {
            try {
                String body = post();
                main.post(() -> callback.onResponse(body, 0));
            } catch (Exception e) {
                main.post(() -> callback.onError(call, e, 0));
            }
        }, "upload-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    private String post() throws Exception {
        String boundary = "----" + UUID.randomUUID();
        String type = URLConnection.guessContentTypeFromName(file.getName());
        ByteArrayOutputStream form = new ByteArrayOutputStream();
        form.write(("--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"" + field + "\"; filename=\"" + fileName + "\"\r\n"
                + "Content-Type: " + (type != null ? type : "application/octet-stream") + "\r\n\r\n")
                .getBytes(StandardCharsets.UTF_8));
        form.write(Files.readAllBytes(file.toPath()));
        form.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout((int) connectTimeout);
        connection.setReadTimeout((int) readTimeout);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        connection.setFixedLengthStreamingMode(form.size());
        try {
            // HttpURLConnection has no write timeout: the connection is dropped if sending takes longer.
            Timer timer = new Timer(true);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    connection.disconnect();
                }
            }, writeTimeout);
            try (OutputStream out = connection.getOutputStream()) {
                form.writeTo(out);
            } finally {
                timer.cancel();
            }
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new Exception("HTTP " + code + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}

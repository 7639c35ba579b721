// Stand-in for OkHttpUtils' PostFormBuilder (a multipart POST, from OkHttpUtils.post()): addFile
// adds the one file, url sets the address, build() gives the RequestCall.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;

public class PostFormBuilder {
    private String url;
    private String field;
    private String fileName;
    private File file;

    /**
     * Each call replaces the file set before, unlike OkHttpUtils' PostFormBuilder, which keeps
     * every added file in the form.
     */
    public PostFormBuilder addFile(String field, String fileName, File file) {
        this.field = field;
        this.fileName = fileName;
        this.file = file;
        return this;
    }

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(url, field, fileName, file);
    }
}

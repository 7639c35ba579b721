// Stand-in for an HTTP client's multipart POST builder: f() starts a form post, b(field, fileName,
// file) adds the one file, a(url) sets the address, c() builds the call (sc.e_2).
package nb;

import java.io.File;

import sc.e_2;

public class a_2 {
    private String url;
    private String field;
    private String fileName;
    private File file;

    public static a_2 f() {
        return new a_2();
    }

    public a_2 b(String field, String fileName, File file) {
        this.field = field;
        this.fileName = fileName;
        this.file = file;
        return this;
    }

    public a_2 a(String url) {
        this.url = url;
        return this;
    }

    public e_2 c() {
        return new e_2(url, field, fileName, file);
    }
}

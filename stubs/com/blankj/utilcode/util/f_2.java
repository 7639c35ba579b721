// Stand-in for AndroidUtilCode's UriUtils (short name f_2): a(file) = file2Uri, a file:// Uri.
package com.blankj.utilcode.util;

import android.net.Uri;

import java.io.File;

public class f_2 {

    public static Uri a(File file) {
        return file == null ? null : Uri.fromFile(file);
    }
}

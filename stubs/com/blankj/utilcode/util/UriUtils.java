// Stand-in for AndroidUtilCode's UriUtils: file2Uri(file) gives a file:// Uri.
package com.blankj.utilcode.util;

import android.net.Uri;

import java.io.File;

public class UriUtils {

    public static Uri file2Uri(File file) {
        return file == null ? null : Uri.fromFile(file);
    }
}

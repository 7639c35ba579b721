// Stand-in for AndroidUtilCode's FileUtils.
package com.blankj.utilcode.util;

import java.io.File;

public class FileUtils {

    /** The File of a path, or null for a blank path. */
    public static File getFileByPath(String filePath) {
        return filePath == null || filePath.trim().isEmpty() ? null : new File(filePath);
    }
}

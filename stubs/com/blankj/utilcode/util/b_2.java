// Stand-in for AndroidUtilCode's FileUtils (short name b_2): c(path) = getFileByPath.
package com.blankj.utilcode.util;

import java.io.File;

public class b_2 {

    /** The File of a path, or null for a blank path. */
    public static File c(String filePath) {
        return filePath == null || filePath.trim().isEmpty() ? null : new File(filePath);
    }
}

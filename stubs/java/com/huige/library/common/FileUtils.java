// Replacement, written for this project, of the maker's helper library (not served by any registry):
// only the members that the app calls.
package com.huige.library.common;

import android.os.Environment;

import java.io.File;

/**
 * Folders and files under the external storage folder.
 */
public class FileUtils {

    /**
     * The folder at the given path under external storage, created with its parents when missing.
     */
    public static File getDir(String dir) {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        folder.mkdirs();
        return folder;
    }

    public static File getFile(String dir, String name) {
        return new File(getDir(dir), name);
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean delete(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child.getAbsolutePath());
            }
        }
        return file.delete();
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }
}

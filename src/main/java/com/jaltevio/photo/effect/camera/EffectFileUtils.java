/*
 * Names the on-disk layout for effect photos: originals under CameraEffects/Original and
 * thumbnails under CameraEffects/Thumb. Each is named prefix, numeric id, .jpg, so a thumbnail
 * maps to its original by swapping prefixes. Thumbnail listings are sorted by id, largest first,
 * and the shared image sits in the root folder.
 */
package com.jaltevio.photo.effect.camera;

import com.huige.library.common.FileUtils;

import java.io.File;
import java.util.Arrays;

public class EffectFileUtils {

    public static final String ROOT_FOLDER = "CameraEffects";

    public static final String ORIGINAL_DIR = ROOT_FOLDER + File.separator + "Original";
    public static final String THUMB_DIR = ROOT_FOLDER + File.separator + "Thumb";

    public static final String ORIGINAL_PREFIX = "original_";
    public static final String THUMB_PREFIX = "thumb_";

    public static final String SHARE_FILE_NAME = "share.jpg";

    public static void clearAll() {
        FileUtils.delete(FileUtils.getDir(ROOT_FOLDER).getAbsolutePath());
    }

    public static File getOriginalFile(long id) {
        return FileUtils.getFile(ORIGINAL_DIR, ORIGINAL_PREFIX + id + ".jpg");
    }

    public static File getThumbFile(long id) {
        return FileUtils.getFile(THUMB_DIR, THUMB_PREFIX + id + ".jpg");
    }

    public static String getThumbPath(String thumbName) {
        return FileUtils.getFile(THUMB_DIR, thumbName).getAbsolutePath();
    }

    public static String getOriginalPath(String thumbName) {
        // Replaces every occurrence of the prefix, e.g. thumb_1500.jpg becomes original_1500.jpg.
        String originalName = thumbName.replace(THUMB_PREFIX, ORIGINAL_PREFIX);
        return FileUtils.getFile(ORIGINAL_DIR, originalName).getAbsolutePath();
    }

    /**
     * True only when the thumbnail and its original both exist.
     */
    public static boolean hasCachedPair(String thumbName) {
        String thumb = getThumbPath(thumbName);
        String original = getOriginalPath(thumbName);
        if (FileUtils.exists(thumb))
            return FileUtils.exists(original);
        return false;
    }

    /**
     * Empty string rather than null when there are no thumbnails; otherwise the one with the
     * largest id.
     */
    public static String getLatestThumbPath() {
        String[] names = listThumbNames();
        if (names != null && names.length > 0) {
            return getThumbPath(names[0]);
        }
        return "";
    }

    /**
     * Never null: when File.list fails or the folder is absent, an empty array is returned.
     */
    public static String[] listThumbNames() {
        File root = FileUtils.getDir(THUMB_DIR);
        String[] list = root.list(new ThumbFilenameFilter());
        if (list == null) {
            list = new String[]{};
        }
        if (list != null && list.length > 0) {
            Arrays.sort(list, new FileNameComparator(THUMB_PREFIX, ".jpg", true));
        }
        return list;
    }

    public static File getShareFile() {
        return FileUtils.getFile(ROOT_FOLDER, SHARE_FILE_NAME);
    }
}

/*
 * Accepts only names shaped like SaveImageTask's thumbnails: the thumbnail prefix, then anything,
 * then .jpg.
 */
package com.jaltevio.photo.effect.camera;

import java.io.File;
import java.io.FilenameFilter;

class ThumbFilenameFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(EffectFileUtils.THUMB_PREFIX)
                && name.endsWith(".jpg");
    }
}

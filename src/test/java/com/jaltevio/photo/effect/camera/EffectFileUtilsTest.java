/*
 * Robolectric tests for the saved effect files. Thumbnails and originals are named by a numeric
 * id, listed newest first by that number, paired from thumb to original, and deleted by clearAll
 * together with the share file. FileNameComparator is tested directly for numeric order. Every
 * file is created through touch, so a test fails if any file it makes already exists.
 */
package com.jaltevio.photo.effect.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huige.library.common.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EffectFileUtilsTest {

    /**
     * createNewFile returns false for an existing file, so the assert catches files left over from
     * an earlier run.
     */
    private static void touch(File file) throws Exception {
        assertTrue(file.createNewFile());
    }

    @Test
    public void listsThumbNamesNewestFirstAndPairsThemWithOriginals() throws Exception {
        // With no thumbnails saved, the latest path is expected to be an empty string, not null.
        assertEquals("", EffectFileUtils.getLatestThumbPath());
        // The ids sort as text to 1700, 25, 300, which differs from the numeric order the listing
        // must give: 1700, 300, 25.
        for (long id : new long[]{25, 1700, 300}) {
            touch(EffectFileUtils.getThumbFile(id));
        }
        touch(EffectFileUtils.getOriginalFile(1700));
        // A file without the thumb pattern in the same folder must be left out of the listing.
        touch(FileUtils.getFile(EffectFileUtils.THUMB_DIR, "notes.txt"));

        assertArrayEquals(new String[]{"thumb_1700.jpg", "thumb_300.jpg", "thumb_25.jpg"}, EffectFileUtils.listThumbNames());
        assertEquals(EffectFileUtils.getThumbFile(1700).getAbsolutePath(), EffectFileUtils.getLatestThumbPath());
        // A path is expected for 300 even though no original file exists for it. Only 1700 has an
        // original, so only 1700 counts as a cached pair.
        assertEquals(EffectFileUtils.getOriginalFile(300).getAbsolutePath(), EffectFileUtils.getOriginalPath("thumb_300.jpg"));
        assertTrue(EffectFileUtils.hasCachedPair("thumb_1700.jpg"));
        assertFalse(EffectFileUtils.hasCachedPair("thumb_300.jpg"));
    }

    @Test
    public void clearAllDeletesEverySavedFile() throws Exception {
        touch(EffectFileUtils.getThumbFile(1));
        touch(EffectFileUtils.getOriginalFile(1));
        touch(EffectFileUtils.getShareFile());
        EffectFileUtils.clearAll();
        assertFalse(EffectFileUtils.getOriginalFile(1).exists());
        assertEquals(0, EffectFileUtils.listThumbNames().length);
        assertFalse(EffectFileUtils.getShareFile().exists());
    }

    @Test
    public void comparatorOrdersByTheNumberAndLeavesOtherNamesEqual() {
        String[] names = {"thumb_1700.jpg", "thumb_25.jpg", "thumb_300.jpg"};
        Arrays.sort(names, new FileNameComparator("thumb_", ".jpg"));
        assertArrayEquals(new String[]{"thumb_25.jpg", "thumb_300.jpg", "thumb_1700.jpg"}, names);
        // With true as the third argument, the order is reversed, so 1700 sorts before 25.
        FileNameComparator comparator = new FileNameComparator("thumb_", ".jpg", true);
        assertTrue(comparator.compare("thumb_1700.jpg", "thumb_25.jpg") < 0);
        // A name whose middle is not a number, or that lacks the prefix, compares equal to any
        // other name.
        assertEquals(0, comparator.compare("thumb_x.jpg", "thumb_25.jpg"));
        assertEquals(0, comparator.compare("original_1.jpg", "thumb_25.jpg"));
    }
}

/*
 * Each test starts the camera screen through AppStart and writes original and thumbnail pairs into
 * the app's photo locations with savePair. It then moves through the screens as a user would: from
 * the gallery button to the grid, and from a grid cell to the pager. follow takes each intent that
 * the previous screen started, checks its target and builds that activity from it, so extras such
 * as the position arrive. The tests cover the grid's order, the pages' scaled bitmaps, the
 * placeholder, the empty view, sharing with and without the promotion dialog, and deletion.
 */
package com.jaltevio.photo.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.huige.library.common.BitmapUtils;
import com.jaltevio.camera.effects.R;
import com.jaltevio.photo.effect.camera.EffectFileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;


/**
 * The gallery and the photo pager, opened from the camera screen's gallery button.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private Activity main;

    @Before
    public void start() throws Exception {
        main = AppStart.launch().get();
    }

    /**
     * Writes an original of the given size and a blank 250 x 250 thumbnail under one id, which is
     * the pair that the grid and pager read.
     */
    private static void savePair(long id, int width, int height) {
        Bitmap original = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        original.eraseColor(0xFF808000);
        BitmapUtils.saveBitmap(original, EffectFileUtils.getOriginalFile(id), Bitmap.CompressFormat.JPEG, 90);
        BitmapUtils.saveBitmap(Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888), EffectFileUtils.getThumbFile(id), Bitmap.CompressFormat.JPEG, 90);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call follows the next launch
     * in order.
     */
    private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private ActivityController<PhotoGridActivity> openGrid() {
        main.findViewById(R.id.btn_thumb_album1).performClick();
        return follow(main, PhotoGridActivity.class);
    }

    private static PhotoSlideActivity openPager(PhotoGridActivity grid, int position) {
        GridView gridView = grid.findViewById(R.id.gridview);
        // getChildAt(position) works only while every cell is laid out from the first one, as with
        // the few photos used here.
        gridView.performItemClick(gridView.getChildAt(position), position, position);
        return follow(grid, PhotoSlideActivity.class).get();
    }

    /**
     * The page that the pager shows: the one at its scroll position.
     */
    private static ImageView shownPage(Activity pager) {
        ViewPager viewPager = pager.findViewById(R.id.view_pager);
        // Idling first lets a pending page change finish its layout, so the pages' left edges and
        // the scroll position agree.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            // Neighbouring pages stay children at offsets of one page width, so the shown page is
            // the child whose left edge equals the scroll.
            if (viewPager.getChildAt(i).getLeft() == viewPager.getScrollX()) {
                return (ImageView) viewPager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    private static Bitmap shownBitmap(Activity pager) {
        return ((BitmapDrawable) shownPage(pager).getDrawable()).getBitmap();
    }

    @Test
    public void gridListsNewestFirstAndOpensThePagerOnTheTappedPhoto() {
        // Sorted newest first by number, the ids give 1700, 300, 25; sorted as strings, the order
        // would start with 300.
        savePair(25, 400, 200);
        savePair(1700, 800, 400);
        savePair(300, 1200, 800);
        PhotoGridActivity grid = openGrid().get();
        GridView gridView = grid.findViewById(R.id.gridview);
        assertEquals(3, gridView.getChildCount());
        assertEquals("thumb_1700.jpg", gridView.getItemAtPosition(0));
        assertEquals("thumb_300.jpg", gridView.getItemAtPosition(1));
        assertEquals("thumb_25.jpg", gridView.getItemAtPosition(2));

        Activity pager = openPager(grid, 1);
        // Position 1 is id 300, saved at 1200 x 800 and expected at a quarter of each side, 300 x
        // 200; id 25, saved at 400 x 200, gives 100 x 50.
        assertEquals(300, shownBitmap(pager).getWidth());
        assertEquals(200, shownBitmap(pager).getHeight());
        ((ViewPager) pager.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        assertEquals(100, shownBitmap(pager).getWidth());
        assertEquals(50, shownBitmap(pager).getHeight());
    }

    /**
     * Legacy graphics decode any path, even a missing file.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pageWhoseOriginalIsMissingShowsThePlaceholder() {
        savePair(7, 400, 200);
        // Only the original is removed, so the thumbnail still lists the photo while its page has
        // nothing to load.
        EffectFileUtils.getOriginalFile(7).delete();
        Activity pager = openPager(openGrid().get(), 0);
        Bitmap placeholder = ((BitmapDrawable) pager.getDrawable(R.drawable.img_photo_missing)).getBitmap();
        assertTrue(shownBitmap(pager).sameAs(placeholder));
        assertEquals(ImageView.ScaleType.CENTER_INSIDE, shownPage(pager).getScaleType());
    }

    @Test
    public void emptyGridShowsItsEmptyViewWhoseButtonGoesBack() {
        PhotoGridActivity grid = openGrid().get();
        assertEquals(View.VISIBLE, grid.findViewById(R.id.fl_empty_view).getVisibility());
        assertEquals(View.GONE, grid.findViewById(R.id.gridview).getVisibility());
        grid.findViewById(R.id.btn_no_photo).performClick();
        assertTrue(grid.isFinishing());
        // The back button is expected to log its view's id name under the analytics tag.
        assertTrue(ShadowLog.getLogsForTag("analytics").get(0).msg.contains("btn_no_photo"));
    }

    /**
     * The share is expected as a chooser wrapped around a JPEG send of the share file.
     */
    private static void assertSharedChooser(Activity pager) {
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(EffectFileUtils.getShareFile()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareSavesTheShownPhotoAndSharesIt() throws Exception {
        savePair(1, 400, 200);
        savePair(2, 800, 400);
        Activity pager = openPager(openGrid().get(), 0);
        pager.findViewById(R.id.btn_share).performClick();
        // The save runs on another thread; awaitMainLooper waits for its report and then handles
        // it.
        AppStart.awaitMainLooper();
        Bitmap shared = BitmapFactory.decodeFile(EffectFileUtils.getShareFile().getPath());
        // Position 0 is id 2, the newer one, and the shared file keeps its full 800 x 400, unlike
        // the quarter-size page.
        assertEquals(800, shared.getWidth());
        assertEquals(400, shared.getHeight());
        assertSharedChooser(pager);
    }

    @Test
    public void withPromotionTheDialogShowsFirstAndSharingFollowsItsClosing() throws Exception {
        // commit writes the flag before the click reads it; with the flag on, the dialog must come
        // before any share.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("promotion_enabled", true).commit();
        savePair(1, 400, 200);
        Activity pager = openPager(openGrid().get(), 0);
        pager.findViewById(R.id.btn_share).performClick();
        AppStart.awaitMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(pager).getNextStartedActivity());
        dialog.dismiss();
        // Dismissing posts work to the main looper, and the chooser is expected only once that
        // work runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertSharedChooser(pager);
    }

    @Test
    public void shareOfAMissingPhotoSavesNothingAndSaysSo() {
        savePair(1, 400, 200);
        EffectFileUtils.getOriginalFile(1).delete();
        Activity pager = openPager(openGrid().get(), 0);
        pager.findViewById(R.id.btn_share).performClick();
        // Nothing is written and no chooser starts; only a toast reports that the photo is
        // missing.
        assertFalse(EffectFileUtils.getShareFile().exists());
        assertEquals(pager.getString(R.string.str_photo_effect_no_bitmap), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pager).getNextStartedActivity());
    }

    @Test
    public void deleteRemovesThePairAndThePagerAndGridFollow() {
        savePair(1, 400, 200);
        savePair(2, 800, 400);
        ActivityController<PhotoGridActivity> grid = openGrid();
        Activity pager = openPager(grid.get(), 0);
        // The grid is paused and stopped as it would be when the pager covers it, so the restart
        // below runs its onResume reload.
        grid.pause().stop();
        pager.findViewById(R.id.btn_delete).performClick();
        assertFalse(EffectFileUtils.getOriginalFile(2).exists());
        assertFalse(EffectFileUtils.getThumbFile(2).exists());
        // Deleting position 0 removes id 2; the pager now shows id 1, whose 400 px original
        // appears 100 px wide, and the pager stays open.
        assertEquals(100, shownBitmap(pager).getWidth());
        assertFalse(pager.isFinishing());
        grid.restart().start().resume();
        assertEquals(1, ((GridView) grid.get().findViewById(R.id.gridview)).getCount());

        // Deleting the last photo leaves the pager empty, so it is expected to finish.
        pager.findViewById(R.id.btn_delete).performClick();
        assertFalse(EffectFileUtils.getOriginalFile(1).exists());
        assertTrue(pager.isFinishing());
    }
}

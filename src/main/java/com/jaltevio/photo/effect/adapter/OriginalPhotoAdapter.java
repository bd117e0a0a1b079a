/*
 * Pages through full-size originals in a ViewPager, one PhotoView per name from
 * EffectFileUtils.listThumbNames. The owner records the current page with setPosition, and
 * photoExists, loadBitmap and deletePhoto act on that page's name. Pages are decoded at reduced
 * size, with a placeholder when decoding fails. getItemPosition returns POSITION_NONE, so every
 * page is rebuilt after notifyDataSetChanged.
 */
package com.jaltevio.photo.effect.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huige.library.common.FileUtils;
import com.jaltevio.camera.effects.R;
import com.jaltevio.photo.effect.camera.EffectFileUtils;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

public class OriginalPhotoAdapter extends PagerAdapter {
    private Context context;
    private String[] names;
    /**
     * Stays -1 until setPosition is called. photoExists, loadBitmap and deletePhoto index names
     * with it, so they need 0 <= position < getCount().
     */
    private int position = -1;

    public OriginalPhotoAdapter(Context context) {
        this.context = context;
        reloadNames();
    }

    private void reloadNames() {
        // Names come from the thumbnail listing, and each original's path is derived from a name,
        // so an original can be missing even though its name is listed.
        names = EffectFileUtils.listThumbNames();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public boolean photoExists() {
        String path = EffectFileUtils.getOriginalPath(names[position]);
        File file = new File(path);
        return file.exists();
    }

    public Bitmap loadBitmap() {
        // Decodes at full size, unlike the sampled page views, and returns null when the file
        // cannot be decoded.
        return BitmapFactory.decodeFile(EffectFileUtils.getOriginalPath(names[position]));
    }

    /**
     * Deletes both files of the pair and reloads the names, returning true, only when hasCachedPair
     * holds. The position is left unchanged, and the owner must call notifyDataSetChanged.
     */
    public boolean deletePhoto() {
        boolean result = false;
        if (EffectFileUtils.hasCachedPair(names[position])) {
            FileUtils.delete(EffectFileUtils.getThumbPath(names[position]));
            FileUtils.delete(EffectFileUtils.getOriginalPath(names[position]));
            reloadNames();
            result = true;
        }
        return result;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page view is itself the key object, so removing it from the container is all the
        // cleanup a page needs.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is destroyed and rebuilt on notifyDataSetChanged, so a deleted photo's page
        // does not linger at an index that now belongs to another name.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPageView(container, position);
    }

    public View createPageView(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(context);
        String path = EffectFileUtils.getOriginalPath(names[position]);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // A sample size of 4 quarters each dimension, so a 4000x3000 original decodes to 1000x750,
        // which is one sixteenth of the pixels.
        options.inSampleSize = 4;
        Bitmap original = BitmapFactory.decodeFile(path, options);
        // decodeFile returns null for a missing or unreadable file, so the missing-photo drawable
        // stands in, centered and not scaled up.
        if (original == null) {
            photoView.setImageResource(R.drawable.img_photo_missing);
            photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            photoView.setImageBitmap(original);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }
}

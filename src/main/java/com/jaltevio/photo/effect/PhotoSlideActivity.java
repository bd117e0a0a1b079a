/*
 * The adapter holds the index of the shown page through setPosition, which is set at start, on
 * each page change and after a delete; share and delete then read it. Share writes the shown
 * bitmap to the share file with a SaveTask whose completion goes to PhotoSlideSaveListener. Delete
 * removes the photo, refreshes the pager and closes the screen when none is left.
 */
package com.jaltevio.photo.effect;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.huige.library.common.share.SaveTask;
import com.jaltevio.camera.effects.R;
import com.jaltevio.photo.effect.adapter.OriginalPhotoAdapter;
import com.jaltevio.photo.effect.camera.EffectFileUtils;

/**
 * Pages through the saved originals from the position it is started with; shares or deletes the
 * shown one.
 */
public class PhotoSlideActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    static final String EXTRA_POSITION = "position";
    private ViewPager viewPager;
    private OriginalPhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_original);
        adapter = new OriginalPhotoAdapter(this);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // setCurrentItem reports no page change when the index is already the pager's current one,
        // as for 0, so the adapter's position is set directly as well.
        viewPager.setCurrentItem(position);
        adapter.setPosition(position);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_share) {
            if (adapter.photoExists()) {
                new SaveTask(adapter.loadBitmap(), EffectFileUtils.getShareFile(), new PhotoSlideSaveListener(this)).execute();
            } else {
                Toast.makeText(this, R.string.str_photo_effect_no_bitmap, Toast.LENGTH_SHORT).show();
            }
        } else if (adapter.deletePhoto()) {
            // After a delete the pager may show a different photo at the same index, so the
            // position is read back from it; deleting the first of two photos leaves the other one
            // at index 0.
            adapter.notifyDataSetChanged();
            if (adapter.getCount() == 0) {
                finish();
            } else {
                adapter.setPosition(viewPager.getCurrentItem());
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        adapter.setPosition(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

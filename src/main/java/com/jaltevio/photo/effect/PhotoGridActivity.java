/*
 * Lists the saved thumbnails in a grid through ThumbnailAdapter and shows the empty view, with its
 * button, when there are none. A tap starts the photo pager at the tapped index, and onResume
 * reloads the adapter so the grid follows changes made in the pager.
 */
package com.jaltevio.photo.effect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jaltevio.camera.effects.R;
import com.jaltevio.photo.effect.adapter.ThumbnailAdapter;

/**
 * The saved photos' thumbnails, newest first; a tap opens the photo pager there.
 */
public class PhotoGridActivity extends Activity implements AdapterView.OnItemClickListener {
    private ThumbnailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_thumb);
        adapter = new ThumbnailAdapter(this);
        GridView gridView = findViewById(R.id.gridview);
        gridView.setAdapter(adapter);
        // The grid hides itself and shows this view while the adapter has no items.
        gridView.setEmptyView(findViewById(R.id.fl_empty_view));
        gridView.setOnItemClickListener(this);
        findViewById(R.id.btn_no_photo).setOnClickListener(new PhotoGridBackListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Photos may have been deleted in the pager.
        adapter.reload();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid index is passed unchanged, so the pager must order the photos the same way for
        // it to open the tapped one.
        startActivity(new Intent(this, PhotoSlideActivity.class).putExtra(PhotoSlideActivity.EXTRA_POSITION, position));
    }
}

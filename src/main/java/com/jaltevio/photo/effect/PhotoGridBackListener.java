package com.jaltevio.photo.effect;

import android.view.View;

import com.umeng.a.g;

/**
 * Goes back first, then calls g.b with the application context.
 */
class PhotoGridBackListener implements View.OnClickListener {
    final PhotoGridActivity activity;

    PhotoGridBackListener(PhotoGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
        g.b(activity.getApplicationContext(), "btn_no_photo");
    }
}

package com.jaltevio.photo.effect;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * Goes back first, then sends the analytics event with the application context.
 */
class PhotoGridBackListener implements View.OnClickListener {
    final PhotoGridActivity activity;

    PhotoGridBackListener(PhotoGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
        MobclickAgent.onEvent(activity.getApplicationContext(), "btn_no_photo");
    }
}

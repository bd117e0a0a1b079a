/*
 * Handles a finished save from the slide screen. If promotions are enabled, it loads a promotion
 * for the file and shows its dialog, and sharing waits until the dialog closes; otherwise the
 * saved file is shared at once.
 */
package com.jaltevio.photo.effect;

import com.jaltevio.promotion.PromotionConfig;
import com.huige.library.common.CommonUtils;
import com.huige.library.common.share.SaveTask;
import com.huige.library.common.share.ShareUtils;
import com.huige.library.promotion.PromotionDialog;
import com.huige.library.promotion.PromotionManager;

import java.io.File;

class PhotoSlideSaveListener implements SaveTask.OnSavedListener {
    final PhotoSlideActivity activity;

    PhotoSlideSaveListener(PhotoSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaved(File file) {
        // Show the promotion dialog first when enabled, share once it is closed
        if (CommonUtils.isPromotionEnabled(activity.getApplicationContext())) {
            PromotionManager.load(activity, file, PromotionConfig.PROMOTION_ID, false);
            PromotionDialog dialog = new PromotionDialog(activity);
            dialog.show(activity);
            // In this branch sharing happens only in PhotoSaveDoneListener.onClose, so the file is
            // shared when the user closes the dialog and not before.
            dialog.setOnCloseListener(new PhotoSaveDoneListener(this, file));
        } else {
            ShareUtils.shareFile(activity, file);
        }
    }
}

/*
 * When the promotion dialog closes, shares the saved file through the parent listener's activity;
 * PhotoSlideSaveListener attaches it after a save made while promotions are enabled.
 */
package com.jaltevio.photo.effect;

import com.huige.library.common.share.ShareUtils;
import com.huige.library.promotion.PromotionDialog;

import java.io.File;

class PhotoSaveDoneListener implements PromotionDialog.OnCloseListener {
    final PhotoSlideSaveListener parent;
    private final File file;

    PhotoSaveDoneListener(PhotoSlideSaveListener parent, File file) {
        this.parent = parent;
        this.file = file;
    }

    @Override
    public void onClose() {
        ShareUtils.shareFile(parent.activity, file);
    }
}

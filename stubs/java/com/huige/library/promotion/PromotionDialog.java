// Stand-in for the maker's cross-promotion ad service (not rebuilt here): a plain dialog with no ads,
// closed by back or a tap outside it.
package com.huige.library.promotion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class PromotionDialog extends Dialog implements DialogInterface.OnDismissListener {
    private OnCloseListener closeListener;

    public PromotionDialog(Context context) {
        super(context);
        setTitle("Promotion");
        setCanceledOnTouchOutside(true);
        setOnDismissListener(this);
    }

    public void show(Activity activity) {
        if (!activity.isFinishing()) {
            show();
        }
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    public interface OnCloseListener {
        void onClose();
    }
}

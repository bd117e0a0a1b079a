// Replacement, written for this project, of the maker's helper library (not served by any registry):
// only the members that the app calls.
package com.huige.library.common.share;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.huige.library.common.BitmapUtils;

import java.io.File;

/**
 * Saves a bitmap as a JPEG off the main thread, then tells the listener on the main thread.
 */
public class SaveTask extends AsyncTask<Void, Void, Boolean> {
    private final Bitmap bitmap;
    private final File file;
    private final OnSavedListener listener;

    public SaveTask(Bitmap bitmap, File file, OnSavedListener listener) {
        this.bitmap = bitmap;
        this.file = file;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return BitmapUtils.saveBitmap(bitmap, file, Bitmap.CompressFormat.JPEG, 100);
    }

    @Override
    protected void onPostExecute(Boolean saved) {
        if (saved) {
            listener.onSaved(file);
        }
    }

    public interface OnSavedListener {
        void onSaved(File file);
    }
}

/*
 * Filters a bitmap on a background thread with a fresh GPUImage, saves it as a full-quality JPEG
 * plus a smaller thumbnail, and passes the thumbnail path to MainActivity on the UI thread. Any
 * exception during processing leaves the path empty.
 */
package com.jaltevio.photo.effect.camera;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.jaltevio.photo.effect.MainActivity;
import com.huige.library.common.BitmapUtils;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.Rotation;

public class SaveImageTask extends AsyncTask<Bitmap, Void, String> {
    private GPUImageFilter filter;
    private MainActivity activity;
    private boolean flipHorizontal = false;

    public SaveImageTask(MainActivity activity, GPUImageFilter filter,boolean flipHorizontal) {
        this.filter = filter;
        this.activity = activity;
        this.flipHorizontal=flipHorizontal;
    }

    protected String processImage(Bitmap... args) {
        String result = "";
        try {
            GPUImage processor = new GPUImage(activity.getApplicationContext());
            processor.setFilter(filter);
            processor.setRotation(Rotation.NORMAL, flipHorizontal, false);
            Bitmap filteredImage;
            try {
                filteredImage = processor.getBitmapWithFilterApplied(args[0]);
            } catch (OutOfMemoryError e) {
                System.gc();
                filteredImage = processor.getBitmapWithFilterApplied(args[0]);
            }
            // The input is recycled only when filtering produced a separate bitmap, so the result
            // itself survives.
            if (args[0] != filteredImage) {
                BitmapUtils.recycle(args[0]);
            }

            // One millisecond timestamp names both files, which is what lets a thumbnail be paired
            // with its original.
            long id = System.currentTimeMillis();
            File original = EffectFileUtils.getOriginalFile(id);
            BitmapUtils.saveBitmap(filteredImage, original, Bitmap.CompressFormat.JPEG, 100);

            Bitmap thumb = BitmapUtils.scaleBitmap(filteredImage, 250, 250); // 生成微缩图

            File thumbFile = EffectFileUtils.getThumbFile(id);
            BitmapUtils.saveBitmap(thumb, thumbFile, Bitmap.CompressFormat.JPEG, 100); // 持久化微缩图
            BitmapUtils.recycle(filteredImage);
            BitmapUtils.recycle(thumb);
            
            result = thumbFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected String doInBackground(Bitmap... args) {
        return processImage(args);
    }

    @Override
    protected void onPostExecute(String path) {
        deliverResult(path);
    }

    /**
     * An empty path means saving failed, and nothing is reported.
     */
    protected void deliverResult(String path) {
        if (!TextUtils.isEmpty(path)) {
            activity.onImageSaved(path);
        }
    }
}

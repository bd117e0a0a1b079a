/*
 * Runs the camera screen and is the one callback target for its parts: the CameraController
 * drawing the filtered preview, a GestureHandler over the gesture view and the EffectListAdapter
 * in the effects list. A row tap records the selection and hands that row's filter to the
 * controller. The adapter's onSelected event takes a picture, and onPictureTaken decodes the JPEG
 * and passes it, with the selected filter and the camera facing, to a SaveImageTask. onResume
 * reopens the camera and shows the newest thumbnail, and onPause pauses the controller. A tap
 * focuses under a shrinking mark, and a pinch sets zoom from the start zoom plus the accumulated
 * scale.
 */
package com.jaltevio.photo.effect;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.jaltevio.camera.effects.R;
import com.jaltevio.photo.effect.adapter.EffectListAdapter;
import com.jaltevio.photo.effect.camera.CameraController;
import com.jaltevio.photo.effect.camera.EffectFileUtils;
import com.jaltevio.photo.effect.camera.SaveImageTask;
import com.jaltevio.photo.effect.gesture.GestureHandler;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * The camera screen: the filtered preview, the effects list with its capture button, camera switch,
 * tap to focus, pinch to zoom and the gallery button.
 */
public class MainActivity extends Activity implements CameraController.CameraCallback,
        GestureHandler.GestureCallback, EffectListAdapter.OnEffectSelectedListener,
        AdapterView.OnItemClickListener, View.OnClickListener, Camera.PictureCallback {
    final Handler handler = new Handler();
    /**
     * Hides the focus mark again; because it touches a view it must run on the main thread, which
     * is the thread handler is bound to, since the handler is created while the activity is
     * constructed.
     */
    final Runnable hideFocusTask = new Runnable() {
        @Override
        public void run() {
            focusView.setVisibility(View.INVISIBLE);
        }
    };
    private CameraController cameraController;
    private EffectListAdapter adapter;
    private ImageView focusView;
    private ImageView thumbButton;
    /**
     * Zoom and accumulated scale factor since the pinch began.
     */
    private int zoomAtScaleStart;
    private float scale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Nothing opens the camera here; onResume, which follows onCreate, calls reopenCamera once
        // the callback below is already in place.
        cameraController = new CameraController(this, findViewById(R.id.gl_camera_surface_view));
        cameraController.setCallback(this);
        // The GestureHandler is not kept in a field; the activity only hears from it through
        // onTapUp and the scale callbacks.
        new GestureHandler(this, findViewById(R.id.view_gesture)).setCallback(this);
        adapter = new EffectListAdapter(this);
        adapter.setOnEffectSelectedListener(this);
        ListView effectsView = findViewById(R.id.listview_effects);
        effectsView.setAdapter(adapter);
        effectsView.setOnItemClickListener(this);
        focusView = findViewById(R.id.img_focus);
        thumbButton = findViewById(R.id.btn_thumb_album1);
        // onClick treats any click that is not from the switch button as a click on this one, so
        // any other view given this listener would also open the gallery.
        thumbButton.setOnClickListener(this);
        findViewById(R.id.btn_switch_camera).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraController.reopenCamera();
        // Refreshes the gallery button on every return, so photos saved or deleted while the
        // screen was away, as in the photo pager, show here.
        onImageSaved(EffectFileUtils.getLatestThumbPath());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with reopenCamera in onResume, so each pause is followed by a reopen when the
        // screen returns.
        cameraController.pause();
    }

    /**
     * Shows the thumbnail at the path on the gallery button; none for a missing file.
     */
    public void onImageSaved(String thumbPath) {
        thumbButton.setImageBitmap(BitmapFactory.decodeFile(thumbPath));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_switch_camera) {
            cameraController.switchCamera();
        } else {
            startActivity(new Intent(this, PhotoGridActivity.class));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selection is recorded before the filter is applied, so the row's capture button and
        // the preview agree; getItem must return a GPUImageFilter for the cast, as position 3
        // gives the emboss filter.
        adapter.setSelectedPosition(position);
        cameraController.setFilter((GPUImageFilter) adapter.getItem(position));
    }

    @Override
    public void onSelected() {
        // camera is null when the open failed, so a capture then does nothing instead of throwing.
        if (cameraController.camera != null) {
            // Only the JPEG callback is given, so onPictureTaken receives compressed JPEG bytes
            // rather than raw data.
            cameraController.camera.takePicture(null, null, this);
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        // The platform camera stops its preview after takePicture, so it is restarted here, after
        // the bytes are already decoded into a bitmap.
        camera.startPreview();
        // The filter is looked up from the selection when the JPEG arrives, not when the shutter
        // was pressed.
        GPUImageFilter filter = (GPUImageFilter) adapter.getItem(adapter.getSelectedPosition());
        new SaveImageTask(this, filter, cameraController.isFrontCamera()).execute(bitmap);
    }

    @Override
    public void onOpenStart() {
    }

    @Override
    public void onOpenResult(boolean success) {
        if (!success) {
            Toast.makeText(this, R.string.str_camera_error_content, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onAutoFocusResult(boolean success, Camera camera) {
    }

    @Override
    public void onAutoFocusStart() {
    }

    @Override
    public void onTapUp(MotionEvent event) {
        // Centres the mark on the touch point: a tap at x = 100 with a 60 px wide mark puts its
        // left edge at 70.
        focusView.setX(event.getX() - focusView.getWidth() / 2f);
        focusView.setY(event.getY() - focusView.getHeight() / 2f);
        focusView.setVisibility(View.VISIBLE);
        // The mark appears at 1.5 times its size and shrinks to normal over 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(focusView,
                PropertyValuesHolder.ofFloat("scaleX", 1.5f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1.5f, 1f));
        animator.setDuration(300);
        animator.addListener(new MainAnimationListener(this));
        animator.start();
        cameraController.autoFocus();
    }

    @Override
    public void onScaleChanged(ScaleGestureDetector detector) {
        // Without zoom support the pinch changes nothing, and scale keeps its start value of 1.
        if (cameraController.isZoomSupported()) {
            scale *= detector.getScaleFactor();
            // Zoom is the start zoom plus the scale's excess over 1 times the maximum: from zoom 4
            // with maximum 30, a scale of 1.5 gives 4 + round(0.5 × 30) = 19, and a scale of 0.5
            // gives 4 − 15 = −11; no bound is applied here, so keeping the value in range is left
            // to setZoom.
            cameraController.setZoom(zoomAtScaleStart + Math.round((scale - 1) * cameraController.getMaxZoom()));
        }
    }

    @Override
    public void onScaleStart() {
        // Taking the zoom at the start keeps each onScaleChanged relative to the pinch start, so
        // steps do not compound on zoom that was already applied.
        zoomAtScaleStart = cameraController.getZoom();
        scale = 1;
    }

    @Override
    public void onScaleFinish() {
    }
}

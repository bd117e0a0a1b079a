/*
 * Turns touches on a view into tap and pinch callbacks: it installs itself as the view's touch
 * listener and feeds each event to a scale detector and a gesture detector. Single taps reach
 * onTapUp, and the pinch's begin, change and end reach onScaleStart, onScaleChanged and
 * onScaleFinish; scrolls, flings and long presses are ignored. The listener is optional and can be
 * set at any time.
 */
package com.jaltevio.photo.effect.gesture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class GestureHandler implements GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {
    
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    private GestureCallback listener;
    
    public GestureHandler(Context context, View holder) {
        holder.setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context, this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The scale detector sees each event before the gesture detector; returning true claims
        // the whole touch stream, so later events keep arriving.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        if(listener != null) {
            listener.onTapUp(event);
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Returning true tells the detector the change was consumed, so the next scale factor is
     * measured from this span.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if(listener != null) {
            listener.onScaleChanged(detector);
        }
        return true;
    }

    /**
     * Returning true lets the pinch continue; false would make the detector ignore it.
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        if(listener != null) {
            listener.onScaleStart();
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        if(listener != null) {
            listener.onScaleFinish();
        }
    }
    
    public void setCallback(GestureCallback callback) {
        this.listener = callback;
    }

    public interface GestureCallback {

        void onTapUp(MotionEvent event);

        void onScaleChanged(ScaleGestureDetector detector);

        void onScaleStart();

        void onScaleFinish();
    }
}

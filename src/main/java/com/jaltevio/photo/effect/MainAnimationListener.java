/*
 * Keeps the activity's hideFocusTask from running while an animation plays, then schedules it on
 * the activity's shared handler one second after the animation ends or is cancelled.
 */
package com.jaltevio.photo.effect;

import android.animation.Animator;

class MainAnimationListener implements Animator.AnimatorListener {
    final MainActivity activity;

    MainAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Dropping the pending run here means a hide left queued by an earlier animation cannot
        // fire midway through this one.
        activity.handler.removeCallbacks(activity.hideFocusTask);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.handler.postDelayed(activity.hideFocusTask, 1000);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        activity.handler.postDelayed(activity.hideFocusTask, 1000);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}

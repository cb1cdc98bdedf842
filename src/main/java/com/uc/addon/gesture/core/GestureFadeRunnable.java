package com.uc.addon.gesture.core;

import android.os.SystemClock;

/**
 * One step of a gesture view's fade-out: lowers the alpha with the time gone, and clears the
 * drawing once the fade duration has passed.
 */
final class GestureFadeRunnable implements Runnable {

    final GestureView view;

    GestureFadeRunnable(GestureView view) {
        this.view = view;
    }

    @Override
    public void run() {
        final long elapsed = SystemClock.uptimeMillis() - view.fadeStart;
        if (elapsed >= view.fadeDuration) {
            view.path.rewind();
            view.hasPath = false;
            view.paint.setAlpha(255);
        } else {
            view.paint.setAlpha((int) (255 * (view.fadeDuration - elapsed) / view.fadeDuration));
            view.postDelayed(this, 16);
        }
        view.invalidate();
    }
}

/*
 * Records a single-stroke gesture from touch events, draws it as a path, and hands it to the
 * select listener when the finger lifts. A down event notifies the callback, stops any fade, and
 * starts a new path and point list. Move events and the up event extend both, and the up event
 * turns the points into a one-stroke Gesture. With fade-out enabled, the up event posts
 * GestureFadeRunnable, which reads fadeStart, fadeDuration, paint, path and hasPath directly from
 * this view. Touch handling stays off until enableTouch is called.
 */
package com.uc.addon.gesture.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 手势绘制视图：按下开始新的一笔，抬起时把这一笔作为手势交给监听者
 * <p>
 * The path is drawn with the stroke width, with a dot of the head radius where it starts. With
 * fade-out on, a finished drawing fades over the fade duration and is then cleared.
 */
public class GestureView extends View {

    protected Path path = new Path();
    /**
     * Set on a down event and cleared only by the fade's last step. After a cancel, or with
     * fade-out off, the last drawing stays on screen.
     */
    protected boolean hasPath;

    /**
     * Shared with the fade runnable, which changes its alpha; onDraw also switches its style
     * between stroke and fill.
     */
    final Paint paint = new Paint();
    private float headRadius;
    private final PathMeasure measure = new PathMeasure();
    /**
     * Reused by onDraw to hold the position of the path's start.
     */
    private final float[] head = new float[2];

    /**
     * The fade runnable reads this as alpha = 255 * (duration - elapsed) / duration; with 500 ms
     * and 200 ms gone that is 255 * 300 / 500 = 153. A duration of zero clears the drawing on the
     * first step, because that branch is taken before any division.
     */
    long fadeDuration;
    long fadeStart;
    private boolean fadeOutEnabled;
    final Runnable fadeRunnable = new GestureFadeRunnable(this);

    private boolean touchEnabled;
    /**
     * Non-null only between a down event and the following up or cancel. Move and up events that
     * arrive while it is null extend neither the path nor the points.
     */
    private ArrayList<GesturePoint> points;
    private GestureSelectListener selectListener;
    private GestureCallback callback;

    public GestureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The constructor does not call this; until it is called, the paint keeps its defaults apart
     * from the style onDraw sets.
     */
    public final void initPaint() {
        paint.setAntiAlias(true);
        paint.setColor(0XFF6A8DFD);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public final void setFadeDuration(long duration) {
        fadeDuration = duration;
    }

    public final void enableFadeOut() {
        fadeOutEnabled = true;
    }

    public final void enableTouch() {
        touchEnabled = true;
    }

    /** Stops a running fade and keeps the drawing. */
    public final void cancelFadeOut() {
        // Removing the pending runnable and resetting alpha leaves path and hasPath as they are.
        removeCallbacks(fadeRunnable);
        paint.setAlpha(255);
        invalidate();
    }

    public final void setSelectListener(GestureSelectListener listener) {
        selectListener = listener;
    }

    public final void setCallback(GestureCallback callback) {
        this.callback = callback;
    }

    public final void setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
    }

    public final void setHeadRadius(float radius) {
        headRadius = radius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go to other views, and no points are recorded.
        if (!touchEnabled) {
            return false;
        }
        final float x = event.getX();
        final float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 新的绘制开始：先通知回调，再从按下的位置开始新的一笔
                if (callback != null) {
                    callback.onReset();
                }
                // Alpha must be back to full before the new stroke is drawn, and a pending fade
                // step must not clear the path that is about to start.
                cancelFadeOut();
                path.rewind();
                path.moveTo(x, y);
                hasPath = true;
                points = new ArrayList<GesturePoint>();
                points.add(new GesturePoint(x, y, event.getEventTime()));
                break;
            case MotionEvent.ACTION_MOVE:
                if (points != null) {
                    path.lineTo(x, y);
                    points.add(new GesturePoint(x, y, event.getEventTime()));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (points != null) {
                    path.lineTo(x, y);
                    points.add(new GesturePoint(x, y, event.getEventTime()));
                    final Gesture gesture = new Gesture();
                    gesture.addStroke(new Stroke(points));
                    // Cleared before the listener runs, so later move events are ignored until the
                    // next down event.
                    points = null;
                    // fadeStart is set before posting, so the first step measures elapsed time
                    // from the lift.
                    if (fadeOutEnabled) {
                        fadeStart = SystemClock.uptimeMillis();
                        post(fadeRunnable);
                    }
                    if (selectListener != null) {
                        selectListener.onGestureSelected(gesture);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // The path already drawn stays on screen, and no gesture is produced.
                points = null;
                break;
            default:
                break;
        }
        // Every handled event redraws, including events that change nothing.
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasPath) {
            // Reset on each draw because the head dot below leaves the paint in fill style.
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
            measure.setPath(path, false);
            // getPosTan at distance 0 gives the path's first point. It returns false for a
            // zero-length path, such as a tap whose down and up land on the same spot, so no dot
            // is drawn then.
            if (measure.getPosTan(0, head, null)) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(head[0], head[1], headRadius, paint);
            }
        }
    }
}

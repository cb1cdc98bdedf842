/*
 * Animates a gesture being drawn stroke by stroke, or shows it complete, scaled into 80% of the
 * view and centered. start hands control to AutoDrawHandler, which calls resetDrawing, then
 * advancePath about every 33 ms until the path runs out, then finishDrawing, which either
 * schedules a delayed replay or notifies the listener and switches to the full gesture. Dots mark
 * where each stroke begins.
 */
package com.uc.addon.gesture.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import com.uc.addon.gesture.core.Gesture;

import java.util.ArrayList;

public class AutoDrawGestureGuide extends View {

	private AutoDrawHandler handler = new AutoDrawHandler();
	private Gesture gesture;
	/**
	 * Pixels advanced per frame; at the default 10 and roughly 30 frames per second the line grows
	 * about 300 px per second.
	 */
	private int step = 10;
	private boolean showFullGesture, restartPending;
	private boolean running = false;
	private Paint paint = new Paint();
	private int color = Color.WHITE;
	private float strokeWidth = 12;
	private PathMeasure pathMeasure;
	private float progress;
	private Path drawnPath, gesturePath;
	private float[] posTan = new float[2];
	private GuideCallback listener;
	private float dotRadius = 9;
	/**
	 * Holds Pair<Float, Float> start points of strokes, read back in drawDots.
	 */
	private final ArrayList dots = new ArrayList();

	public AutoDrawGestureGuide(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		drawnPath = new Path();
	}

	public AutoDrawGestureGuide(Context context) {
		this(context, null, 0);
	}

	public AutoDrawGestureGuide(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 当View的大小变化时，重新调整手势
		fitGesture(gesture);
		computeDots();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (gesturePath != null) {
			RectF rect = new RectF();
			int w = getWidth();
			int h = getHeight();
			gesturePath.computeBounds(rect, false);
			// 以描边方式绘制手势，并居中
			paint.setStyle(Style.STROKE);
			canvas.save();
			// Example: a 200x100 view with an 80x80 fitted gesture is shifted by (60, 10).
			canvas.translate((w - rect.width()) / 2, (h - rect.height()) / 2);
			if (showFullGesture) {
				canvas.drawPath(gesturePath, paint);
			}
			else {
				canvas.drawPath(drawnPath, paint);
			}
			drawDots(canvas);
			canvas.restore();
		}
	}

	private void drawDots(Canvas canvas) {
		paint.setStyle(Style.FILL);
		for (Object obj : dots) {
			Pair pair = (Pair) obj;
			canvas.drawCircle((Float) pair.first, (Float) pair.second, dotRadius, paint);
		}
	}

	/**
	 * 设置将要动画显示的手势。请于start之前调用。按View的大小缩放手势
	 */
	public final void setGesture(Gesture gesture) {
		this.gesture = gesture;
		// Fitting uses the current size; before layout that is 0, and onSizeChanged fits again
		// once the real size is known.
		fitGesture(this.gesture);
	}

	/**
	 * 启动动画
	 */
	public final void start() {
		if (gesture != null && !running) {
			running = true;
			setFullGesture(false);
			handler.setGuide(this);
			handler.start();
			invalidate();
		}
	}

	/**
	 * 停止动画
	 */
	public final void stop() {
		handler.cancel();
		running = false;
		drawnPath.reset();
		dots.clear();
		progress = 0;
	}

	public final void requestRestart() {
		restartPending = true;
	}

	public final void setListener(GuideCallback listener) {
		this.listener = listener;
	}

	/**
	 * 每次绘制的步幅
	 */
	public final void setStep(int step) {
		this.step = step <= 0 ? 10 : step;
	}

	public final void setStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
		paint.setStrokeWidth(this.strokeWidth);
	}

	public final void setColor(int color) {
		this.color = color;
		paint.setColor(color);
	}

	public final void setDotRadius(float radius) {
		this.dotRadius = radius;
	}

	public final void setFullGesture(boolean flag) {
		showFullGesture = flag;
		if (flag) {
			stop();
			computeDots();
		}
		else {
			dots.clear();
		}
		invalidate();
	}

	protected final void resetDrawing() {
		drawnPath.reset();
		dots.clear();
		progress = 0;
		// Called by the handler on each start, so a replay measures the currently fitted path from
		// its first contour.
		pathMeasure = new PathMeasure(gesturePath, false);
	}

	protected final void advancePath() {
		if (pathMeasure.getPosTan(progress, posTan, null)) {
			// Progress 0 marks a new contour: the drawn path jumps there and a dot is placed at
			// its start.
			if (progress == 0) {
				drawnPath.moveTo(posTan[0], posTan[1]);
				dots.add(new Pair(posTan[0], posTan[1]));
			}
			else {
				drawnPath.lineTo(posTan[0], posTan[1]);
			}
			float length = pathMeasure.getLength();
			// Example with a 25 px contour and step 10: progress goes 0, 10, 20, then is capped at
			// 25; the frame that draws the end point resets to 0 and moves to the next contour.
			if (progress == length) {
				progress = 0;
				pathMeasure.nextContour();
			}
			else {
				progress += step;
				if (progress > length) {
					progress = length;
				}
			}
			invalidate();
		}
		else {
			// No position means no further contour or a zero-length one, so the handler is asked
			// to finish.
			handler.requestFinish();
		}
	}

	protected final void finishDrawing() {
		// With a restart requested, the gesture is replayed after the handler's 2-second delay;
		// otherwise the pass ends and the full gesture is shown.
		if (restartPending && running) {
			handler.startDelayed();
		}
		else {
			if (listener != null) {
				listener.onComplete();
			}
			setFullGesture(true);
		}
		invalidate();
	}

	private void fitGesture(Gesture gesture) {
		if (gesture != null) {
			// Example: in a 200x100 view the target box is 160x80; a 40x40 gesture gets sx 4 and
			// sy 2, so scale 2 keeps the aspect ratio and yields 80x80.
			int w = (int) (getWidth() * 0.8f);
			int h = (int) (getHeight() * 0.8f);
			RectF rect = new RectF();
			gesturePath = gesture.toPath();
			gesturePath.computeBounds(rect, false);
			Matrix matrix = new Matrix();
			float sx = w / rect.width();
			float sy = h / rect.height();
			float scale = Math.min(sx, sy);
			// Moving the bounds' top-left corner to the origin before scaling lets draw center the
			// path using only its width and height.
			matrix.postTranslate(-rect.left, -rect.top);
			matrix.postScale(scale, scale);
			gesturePath.transform(matrix);
		}
	}

	private void computeDots() {
		if (showFullGesture) {
			pathMeasure = new PathMeasure(gesturePath, false);
			// 计算点的坐标
			if (showFullGesture) {
				dots.clear();
				// The measure starts on the first contour, so each contour is read before moving on.
				do {
					float[] poses = new float[2];
					if (pathMeasure.getPosTan(0, poses, null)) {
						dots.add(new Pair(poses[0], poses[1]));
					}
				} while (pathMeasure.nextContour());
			}
		}
	}

}

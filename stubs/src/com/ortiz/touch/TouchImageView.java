// Small stand-in for the outside TouchImageView library (com.ortiz.touch), written for this app.
// Pinch to zoom, drag to pan; the image is fitted and centred at zoom 1.
package com.ortiz.touch;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class TouchImageView extends ImageView {

    public interface OnTouchImageViewListener {
        void onMove();
    }

    private static final float MAX_ZOOM = 3f;

    private Matrix matrix;
    private ScaleGestureDetector scaleDetector;
    private OnTouchImageViewListener listener;
    private float zoom = 1f;
    private float transX, transY;
    private float lastX, lastY, downX, downY;
    private boolean moved;
    private int touchSlop;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        matrix = new Matrix();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                float f = newZoom / zoom;
                // Keep the image point under the fingers' focus where it is.
                transX = detector.getFocusX() - (detector.getFocusX() - transX) * f;
                transY = detector.getFocusY() - (detector.getFocusY() - transY) * f;
                zoom = newZoom;
                moved = true;
                apply();
                return true;
            }
        });
        setScaleType(ScaleType.MATRIX);
        reset();
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener l) {
        listener = l;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        reset();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        reset();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    /** Image point at the view's centre, as fractions of the image width and height; null without an image. */
    public PointF getScrollPosition() {
        if (!hasImage()) return null;
        return new PointF((getWidth() / 2f - transX) / imageWidth(), (getHeight() / 2f - transY) / imageHeight());
    }

    /** Visible part of the image as fractions 0..1 of its width and height; null without an image. */
    public RectF getZoomedRect() {
        if (!hasImage()) return null;
        float w = imageWidth(), h = imageHeight();
        return new RectF(clamp01(-transX / w), clamp01(-transY / h),
                clamp01((getWidth() - transX) / w), clamp01((getHeight() - transY) / h));
    }

    public float getCurrentZoom() {
        return zoom;
    }

    public boolean isZoomed() {
        return zoom != 1f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This stub zooms only by pinching and stops panning when the finger lifts, unlike the
        // library, which also zooms on a double tap and keeps moving the image after a fling.
        scaleDetector.onTouchEvent(event);
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                if (isZoomed() && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                moved = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                    moved = true;
                }
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && moved && hasImage()) {
                    transX += x - lastX;
                    transY += y - lastY;
                    apply();
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Avoid a jump when the remaining finger takes over the drag.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                }
                break;
        }
        return true;
    }

    private boolean hasImage() {
        Drawable d = getDrawable();
        return d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0
                && getWidth() > 0 && getHeight() > 0;
    }

    /** Scale that fits the whole image in the view. */
    private float fitScale() {
        Drawable d = getDrawable();
        return Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
    }

    private float imageWidth() {
        return getDrawable().getIntrinsicWidth() * fitScale() * zoom;
    }

    private float imageHeight() {
        return getDrawable().getIntrinsicHeight() * fitScale() * zoom;
    }

    private static float clamp01(float v) {
        return Math.max(0f, Math.min(1f, v));
    }

    private void reset() {
        if (matrix == null) return; // called from ImageView's constructor before init
        zoom = 1f;
        transX = 0;
        transY = 0;
        apply();
    }

    /** Keeps the image centred when smaller than the view, and its edges outside the view otherwise. */
    private void apply() {
        if (!hasImage()) {
            matrix.reset();
            setImageMatrix(matrix);
            return;
        }
        float w = imageWidth(), h = imageHeight();
        transX = w <= getWidth() ? (getWidth() - w) / 2f : Math.max(getWidth() - w, Math.min(0f, transX));
        transY = h <= getHeight() ? (getHeight() - h) / 2f : Math.max(getHeight() - h, Math.min(0f, transY));
        float s = fitScale() * zoom;
        matrix.setScale(s, s);
        matrix.postTranslate(transX, transY);
        setImageMatrix(matrix);
        invalidate();
        if (listener != null) {
            listener.onMove();
        }
    }
}

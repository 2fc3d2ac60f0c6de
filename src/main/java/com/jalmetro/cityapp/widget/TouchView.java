package com.jalmetro.cityapp.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its image into the view and lets the reader zoom it with a pinch or a
 * double tap (between 1x and the max zoom) and drag it while zoomed, all through the image matrix.
 */
public class TouchView extends ImageView {

    private final Matrix baseMatrix = new Matrix();  // fits the image into the view
    private final Matrix zoomMatrix = new Matrix();  // the reader's zoom and drag
    private final Matrix drawMatrix = new Matrix();
    private final RectF bounds = new RectF();
    private float minZoom = 1f;
    private float maxZoom = 3f;
    private float zoom = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchView(Context context) {
        this(context, null);
    }

    public TouchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!scaleDetector.isInProgress()) {
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Zoomed in: back to the whole page; otherwise half way to the max zoom.
                float target = zoom > minZoom + 0.01f ? minZoom : (minZoom + maxZoom) / 2f;
                zoomBy(target / zoom, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setMaxZoom(float max) {
        maxZoom = max;
        zoomBy(1f, getWidth() / 2f, getHeight() / 2f);
    }

    /** Shows the whole image again, fitted and centred. */
    public void resetZoom() {
        zoomMatrix.reset();
        zoom = 1f;
        zoomBy(1f, getWidth() / 2f, getHeight() / 2f);
    }

    /** Zooms to the given scale (1 = fitted) around the view's centre. */
    public void setZoom(float scale) {
        zoomBy(scale / zoom, getWidth() / 2f, getHeight() / 2f);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // A pager may take the swipe only while the page is not zoomed in.
            getParent().requestDisallowInterceptTouchEvent(scaleDetector.isInProgress() || zoom > minZoom + 0.01f);
        }
        return true;
    }

    private void fitImage() {
        if (baseMatrix == null) {
            return;  // called from the ImageView constructor, before the fields exist
        }
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && vw > 0 && vh > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        resetZoom();
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float target = Math.max(minZoom, Math.min(maxZoom, zoom * factor));
        zoomMatrix.postScale(target / zoom, target / zoom, focusX, focusY);
        zoom = target;
        applyMatrix();
    }

    /** Keeps the image on screen (centred when smaller than the view) and draws it. */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(zoomMatrix);
            bounds.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(bounds);
            zoomMatrix.postTranslate(
                    offset(bounds.left, bounds.right, getWidth() - getPaddingLeft() - getPaddingRight()),
                    offset(bounds.top, bounds.bottom, getHeight() - getPaddingTop() - getPaddingBottom()));
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }

    private static float offset(float start, float end, float size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0f;
    }
}

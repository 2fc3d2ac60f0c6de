// Small replacement for the PhotoView library, which the Maven registry does not serve.
// Written from this app's callers: an ImageView with pinch zoom, double-tap zoom and drag,
// kept between a minimum and a maximum scale.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private final Matrix baseMatrix = new Matrix();  // fits the drawable into the view
    private final Matrix zoomMatrix = new Matrix();  // the user's zoom and pan, in view pixels
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    private final float[] values = new float[9];
    private float minScale = 1f;
    private float maxScale = 3f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector d) {
                        zoomBy(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                        return true;
                    }
                });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!scaleDetector.isInProgress()) {
                    zoomMatrix.postTranslate(-dx, -dy);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Steps through medium, maximum, then back to minimum.
                float scale = getScale();
                float medium = Math.min(maxScale, minScale * 3f);
                float target = scale < medium - 0.01f ? medium
                        : scale < maxScale - 0.01f ? maxScale : minScale;
                zoomBy(target / scale, e.getX(), e.getY());
                return true;
            }
        });
    }

    public float getScale() {
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public float getMinimumScale() {
        return minScale;
    }

    public void setMinimumScale(float scale) {
        minScale = scale;
        zoomBy(1f, getWidth() / 2f, getHeight() / 2f);  // clamps the current scale
    }

    public void setMaximumScale(float scale) {
        maxScale = scale;
        zoomBy(1f, getWidth() / 2f, getHeight() / 2f);
    }

    /** Zooms to the scale (kept between the minimum and maximum) around the view's centre. */
    public void setScale(float scale) {
        zoomBy(scale / getScale(), getWidth() / 2f, getHeight() / 2f);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The view always draws through its own matrix; fitting is done by baseMatrix.
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrices();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrices();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrices();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        ViewParent parent = getParent();
        if (parent != null) {
            // Lets a scrolling parent (e.g. a pager) take the gesture while not zoomed in.
            parent.requestDisallowInterceptTouchEvent(
                    scaleDetector.isInProgress() || getScale() > minScale + 0.01f);
        }
        return true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (zoomMatrix == null) {
            return;
        }
        float scale = getScale();
        float target = Math.max(minScale, Math.min(maxScale, scale * factor));
        zoomMatrix.postScale(target / scale, target / scale, focusX, focusY);
        applyMatrix();
    }

    private void resetMatrices() {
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
        zoomMatrix.reset();
        zoomBy(1f, vw / 2f, vh / 2f);
    }

    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null) {
            // Keeps the image on screen: centred when smaller than the view, edges clamped when larger.
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(zoomMatrix);
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float vw = getWidth() - getPaddingLeft() - getPaddingRight();
            float vh = getHeight() - getPaddingTop() - getPaddingBottom();
            zoomMatrix.postTranslate(offset(rect.left, rect.right, vw), offset(rect.top, rect.bottom, vh));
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

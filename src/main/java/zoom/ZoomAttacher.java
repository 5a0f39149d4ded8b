/*
 * Keeps three matrices: baseMatrix fits the drawable into the view, suppMatrix holds the user's
 * zoom and pan, and drawMatrix, their product, is what the ImageView draws with. Touches go
 * through onTouch to a scale detector and a gesture detector, and each gesture changes suppMatrix.
 * applyMatrix then rebuilds drawMatrix, shifts suppMatrix to keep the picture centred or
 * edge-aligned, and notifies the listeners. A change in the view's size calls update, which refits
 * the drawable and drops the user's zoom.
 */
package zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Pan and zoom of an ImageView's drawable through the view's image matrix: the drawable is fitted
 * into the view, then scaled (pinch, double tap) and moved (drag) by the user, kept in view. Taps
 * and long presses are reported at fractions (0..1) of the drawable.
 */
public class ZoomAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    /**
     * Always base followed by supp; getDisplayRect maps through it, so it must be rebuilt after
     * either of the other two matrices changes.
     */
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] values = new float[9];
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private float minimumScale = 1f;
    private float mediumScale = 2f;
    private float maximumScale = 3f;
    private PhotoTapListener photoTapListener;
    private MatrixChangeListener matrixChangeListener;
    private ScaleChangeListener scaleChangeListener;
    private LongPressListener longPressListener;
    private ViewDragListener viewDragListener;

    public ZoomAttacher(ImageView imageView) {
        this.imageView = imageView;
        // The MATRIX scale type makes the view draw with setImageMatrix instead of fitting the
        // drawable itself.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // The detector's factor is relative to the previous step, so it multiplies
                        // the current scale: at 1.5, a factor of 1.2 asks for 1.8.
                        zoom(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                        return true;
                    }
                });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent event, float distanceX, float distanceY) {
                // While a pinch is in progress, the finger movement is left to the scale detector
                // so that it doesn't also pan.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // distanceX and distanceY are the previous position minus the current one, so they
                // are negated to move the picture with the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix(false);
                if (viewDragListener != null) {
                    viewDragListener.onViewDrag();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                RectF rect = getDisplayRect();
                // Taps outside the drawn picture, such as in the bars around a fitted one, are
                // dropped.
                if (photoTapListener != null && rect != null && rect.contains(event.getX(), event.getY())) {
                    // These are fractions of the shown rectangle: a tap at x 150 on a picture
                    // shown from 100 to 300 gives (150-100)/200 = 0.25.
                    photoTapListener.onPhotoTap((event.getX() - rect.left) / rect.width(),
                            (event.getY() - rect.top) / rect.height());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent event) {
                RectF rect = getDisplayRect();
                if (longPressListener != null && rect != null && rect.contains(event.getX(), event.getY())) {
                    longPressListener.onLongPress((event.getX() - rect.left) / rect.width(),
                            (event.getY() - rect.top) / rect.height());
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                // Acts as a toggle: below mediumScale it zooms to mediumScale, otherwise back to
                // 1, which zoom raises to minimumScale if that is higher.
                zoom(getScale() < mediumScale ? mediumScale : 1f, event.getX(), event.getY());
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The scale detector sees each event first, so isInProgress is current when the gesture
        // detector calls onScroll.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Consuming every event means the ImageView's own touch handling, including its click
        // listeners, does not run.
        return true;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change of width or height refits; moving the view without resizing it keeps the
        // user's zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }

    /** Fits the drawable into the view again, unzoomed. */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        baseMatrix.reset();
        // Without a drawable, a laid-out size or a positive intrinsic width, baseMatrix stays the
        // identity.
        if (drawable != null && width > 0 && height > 0 && drawable.getIntrinsicWidth() > 0) {
            // CENTER scales uniformly and centres the result: a 200x100 drawable in a 100x100 view
            // is halved and shown from y 25 to 75.
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        }
        suppMatrix.reset();
        applyMatrix(true);
    }

    /** Zooms to a scale (of the fitted size) around a point of the view. */
    public void zoom(float scale, float focusX, float focusY) {
        // The value is clamped before the factor is taken: at scale 1.5, a request for 4 becomes
        // 3, a factor of 2. If minimumScale exceeds maximumScale, minimumScale wins.
        float target = Math.max(minimumScale, Math.min(maximumScale, scale));
        float factor = target / getScale();
        suppMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix(true);
    }

    /** Zooms to a scale with a point of the drawable in the middle of the view. */
    public void zoomTo(float scale, float x, float y) {
        float[] point = {x, y};
        drawMatrix.mapPoints(point);
        // The centring shift is only stored here; the applyMatrix call inside zoom applies it
        // together with the scale.
        suppMatrix.postTranslate(imageView.getWidth() / 2f - point[0], imageView.getHeight() / 2f - point[1]);
        zoom(scale, imageView.getWidth() / 2f, imageView.getHeight() / 2f);
    }

    /** Applies base and user matrix, keeping the drawable centred while smaller than the view. */
    private void applyMatrix(boolean scaled) {
        drawMatrix.set(baseMatrix);
        // postConcat applies the user's matrix after the fit, so suppMatrix works in view
        // coordinates.
        drawMatrix.postConcat(suppMatrix);
        RectF rect = getDisplayRect();
        if (rect != null) {
            // The correction goes into suppMatrix, not only into drawMatrix, so the next gesture
            // starts from the corrected position. drawMatrix is then rebuilt from it.
            suppMatrix.postTranslate(keepInView(rect.left, rect.right, imageView.getWidth()),
                    keepInView(rect.top, rect.bottom, imageView.getHeight()));
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
        }
        imageView.setImageMatrix(drawMatrix);
        if (matrixChangeListener != null) {
            // Listeners receive the shared displayRect instance, which the next getDisplayRect
            // call overwrites.
            matrixChangeListener.onMatrixChanged(getDisplayRect());
        }
        if (scaled && scaleChangeListener != null) {
            scaleChangeListener.onScaleChanged();
        }
    }

    private static float keepInView(float start, float end, int size) {
        // A picture no wider than the view is centred: in a view 100 wide, a picture from 10 to 70
        // gets (100-60)/2 - 10 = 10, so it moves to 20..80.
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        // A wider picture only has a gap at either edge closed, otherwise no shift: from 20 to 220
        // in 100 gives -20, and from -50 to 50 gives 50.
        return start > 0 ? -start : end < size ? size - end : 0;
    }

    /** Where the drawable shows in the view, or null without a drawable. */
    public RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    public void getDisplayMatrix(Matrix matrix) {
        matrix.set(drawMatrix);
    }

    /** The zoom, 1 at the fitted size. */
    public float getScale() {
        suppMatrix.getValues(values);
        // Only scales and translations reach suppMatrix, so its x scale is the zoom relative to
        // the fitted size.
        return values[Matrix.MSCALE_X];
    }

    public void setMinimumScale(float scale) {
        minimumScale = scale;
    }

    public void setMediumScale(float scale) {
        mediumScale = scale;
    }

    public void setMaximumScale(float scale) {
        maximumScale = scale;
    }

    public void setOnPhotoTapListener(PhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnMatrixChangeListener(MatrixChangeListener listener) {
        matrixChangeListener = listener;
    }

    public void setOnScaleChangeListener(ScaleChangeListener listener) {
        scaleChangeListener = listener;
    }

    public void setOnLongPressListener(LongPressListener listener) {
        longPressListener = listener;
    }

    public void setOnViewDragListener(ViewDragListener listener) {
        viewDragListener = listener;
    }
}

package gesture;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.calvofen.colorpaint.main.fill.view.PaintView;

/**
 * Zoom and pan of a PaintView's picture: pinch to zoom (1x to 20x of the fitted size), drag to pan,
 * tap and long press reported at fractions of the picture. The picture fits the view again on
 * {@link #updateView()}.
 */
public class CanvasController implements View.OnTouchListener, View.OnLayoutChangeListener {
    /**
     * Upper zoom bound over the fitted size; the lower bound of 1 keeps the whole picture at least
     * fitted.
     */
    public static final float MAX_SCALE = 20f;

    private final PaintView view;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    /** Fits the picture in the view; zoomMatrix is the user's zoom and pan on top of it. */
    private final Matrix baseMatrix = new Matrix();
    /**
     * Applied after baseMatrix, in view pixels, so pans and pinch focus points are in view
     * coordinates.
     */
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();

    public CanvasController(PaintView paintView) {
        view = paintView;
        // Without the MATRIX scale type the ImageView ignores setImageMatrix.
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setOnTouchListener(this);
        view.addOnLayoutChangeListener(this);
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                float[] point = toPicture(e);
                if (point != null) {
                    view.onRegionTap(point[0], point[1]);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                float[] point = toPicture(e);
                if (point != null) {
                    view.onLongPress(point[0], point[1]);
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                apply();
                view.checkHint();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Clamped to 1..MAX_SCALE; at 19x a factor of 1.2 gives 20, so the step is 20/19.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                zoomMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                apply();
                view.onProgressUpdated();
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The scale detector sees every event; during a pinch the gesture detector gets none, so a
        // pinch neither pans nor taps.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Always consumed so the rest of the touch sequence keeps arriving here.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a size change refits; a plain move keeps the user's zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            updateView();
        }
    }

    /** Where the picture shows in the view; the tap effect places itself with it. */
    public RectF getDisplayRect() {
        return new RectF(displayRect);
    }

    /** The zoom over the fitted size: 1 when the whole picture fits. */
    public float getScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        // Holds because zoomMatrix only ever gets uniform scales and translations here.
        return values[Matrix.MSCALE_X];
    }

    /** Copies the matrix that maps the picture's pixels onto the view. */
    public void getDisplayMatrix(Matrix matrix) {
        matrix.set(drawMatrix);
    }

    /** Fits the picture in the view again. */
    public void updateView() {
        Drawable drawable = view.getDrawable();
        // Without a picture or a measured size nothing is fitted; a later size change fits it.
        if (drawable == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();
        // Fit inside, centred: a 500x500 picture in a 1000x500 view scales by 1 and moves right
        // 250.
        float scale = Math.min(view.getWidth() / width, view.getHeight() / height);
        baseMatrix.setScale(scale, scale);
        baseMatrix.postTranslate((view.getWidth() - width * scale) / 2, (view.getHeight() - height * scale) / 2);
        zoomMatrix.reset();
        apply();
        view.onProgressUpdated();
    }

    /** Zooms to the given scale with the picture point (in picture pixels) at the view's centre. */
    public void zoomTo(float x, float y, float scale) {
        // setScale drops the earlier pan; apply() may then shift the point off centre to keep the
        // picture on screen.
        zoomMatrix.setScale(scale, scale);
        float[] point = {x, y};
        baseMatrix.mapPoints(point);
        zoomMatrix.mapPoints(point);
        zoomMatrix.postTranslate(view.getWidth() / 2f - point[0], view.getHeight() / 2f - point[1]);
        apply();
        view.onProgressUpdated();
    }

    /** Keeps the picture on screen (centred while smaller than the view) and shows it. */
    private void apply() {
        Drawable drawable = view.getDrawable();
        if (drawable == null) {
            return;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        // First pass only measures where the picture lands; the rebuild below shows the corrected
        // place.
        drawMatrix.mapRect(rect);
        zoomMatrix.postTranslate(offset(rect.left, rect.right, view.getWidth()), offset(rect.top, rect.bottom, view.getHeight()));
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        view.setImageMatrix(drawMatrix);
        view.onTransformChanged(displayRect);
    }

    private static float offset(float start, float end, int size) {
        // Fits on this axis, so centre it: 300 wide at 100 in a 1000 view moves by 250.
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        // Larger than the view: close a gap at either edge; a left edge at 50 moves by -50.
        return start > 0 ? -start : end < size ? size - end : 0;
    }

    /** The touch point as fractions of the picture, or null outside it. */
    private float[] toPicture(MotionEvent e) {
        Drawable drawable = view.getDrawable();
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted gives no point.
        if (drawable == null || !drawMatrix.invert(inverse)) {
            return null;
        }
        float[] point = {e.getX(), e.getY()};
        inverse.mapPoints(point);
        point[0] /= drawable.getIntrinsicWidth();
        point[1] /= drawable.getIntrinsicHeight();
        // Edges count as inside.
        return point[0] < 0 || point[0] > 1 || point[1] < 0 || point[1] > 1 ? null : point;
    }
}

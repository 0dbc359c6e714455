/*
 * Lets the user draw freehand strokes over the shown image and export them as a separate
 * transparent bitmap. Touches build a current path; on lift it is stored with its own paint in two
 * parallel lists that onDraw replays, clipped to the image area. Setting an image or a size change
 * posts updateBitmap, which locates the image inside the view and creates a matching bitmap and
 * canvas. A listener hears the stroke count after each stroke, undo and clear.
 */
package com.renriro.input.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class AnnotatedImageView extends AppCompatImageView {
    /**
     * Finished strokes; index i of paints holds the paint for index i here, so both lists are
     * always added to and removed from together.
     */
    private final List<Path> paths = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();
    /**
     * Paint for the stroke being drawn; replaced by a new one after each stroke so a later color
     * change does not recolor finished strokes.
     */
    private Paint paint;
    private int color = -10_092_544; //red
    private boolean annotationEnabled = false;
    /**
     * Area of the view covered by the image, in view coordinates; empty until updateBitmap runs,
     * and onDraw clips strokes to it.
     */
    private Rect imageBounds = new Rect();
    private Canvas canvas;
    private Bitmap annotationBitmap;
    private Listener listener;
    private final Runnable updateCanvasRunnable = new Runnable() {
        @Override
        public void run() {
            updateBitmap();
        }
    };
    private Path currentPath = new Path();

    public AnnotatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(32);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.clipRect(imageBounds);
        drawPaths(canvas);
        canvas.drawPath(currentPath, paint);
    }

    private void drawPaths(Canvas canvas) {
        for (int i = 0, size = paths.size(); i < size; i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        post(updateCanvasRunnable);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        post(updateCanvasRunnable);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            post(updateCanvasRunnable);
        }
    }

    /**
     * Posted so the view size is known after layout. The bitmap is built only if annotation is
     * already enabled when this runs; if it is enabled later, the bitmap is built when
     * getAnnotationsBitmap is first called or when the image or size changes again.
     */
    private void updateBitmap() {
        if (!annotationEnabled) {
            return;
        }
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        int viewHeight = getHeight();
        int viewWidth = getWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        int drawableWidth = drawable.getIntrinsicWidth();
        // Cross-multiplying compares the aspect ratios without division: the first branch is taken
        // when the image is relatively taller than the view and spans its full height. Example: a
        // 1000x1000 view and a 400x200 image give 400000 against 200000, so the else branch yields
        // height 500, top 250 and bounds 0,250,1000,750.
        int scaledDrawableWidth = viewHeight * drawableWidth;
        int scaledDrawableHeight = viewWidth * drawableHeight;

        //resolve image bounds
        if (scaledDrawableWidth <= scaledDrawableHeight) {
            int width = scaledDrawableWidth / drawableHeight;
            int left = (viewWidth - width) / 2;
            imageBounds.set(left, 0, left + width, viewHeight);
        } else {
            int height = scaledDrawableHeight / drawableWidth;
            int top = (viewHeight - height) / 2;
            imageBounds.set(0, top, viewWidth, top + height);
        }

        annotationBitmap = Bitmap.createBitmap(imageBounds.width(), imageBounds.height(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(annotationBitmap);
        // Shifting by the bounds' origin lets strokes recorded in view coordinates land at the
        // matching pixel of the image-sized bitmap.
        canvas.translate(-imageBounds.left, -imageBounds.top);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!annotationEnabled) {
            return false;
        }
        float touchX = event.getX();
        float touchY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentPath.moveTo(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                currentPath.lineTo(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                currentPath.lineTo(touchX, touchY);
                paths.add(currentPath);
                paints.add(paint);
                notifyPathCountChanged();
                currentPath = new Path();
                // initPaint uses the current color field, so a color chosen with setColor carries
                // over to the next stroke.
                initPaint();
                break;
            // Other actions, such as cancel, are not consumed and the view is not redrawn.
            default:
                return false;
        }

        invalidate();
        return true;
    }

    private void notifyPathCountChanged() {
        if (listener != null) {
            listener.onPathCountChanged(paths.size());
        }
    }

    public void clear() {
        paths.clear();
        paints.clear();
        // The bitmap is wiped too; undo does not need this because getAnnotationsBitmap clears and
        // redraws it anyway.
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        invalidate();
        notifyPathCountChanged();
    }

    /**
     * Only the paint of the current stroke changes; stored strokes keep the paint they were
     * finished with.
     */
    public void setColor(int color) {
        this.color = color;
        paint.setColor(this.color);
    }

    /**
     * Finished strokes are redrawn onto the same, freshly cleared bitmap on every call; the stroke
     * in progress is not included.
     */
    public Bitmap getAnnotationsBitmap() {
        if (canvas == null) {
            updateBitmap();
        }
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawPaths(canvas);
        return annotationBitmap;
    }

    /**
     * When disabled, touch events are refused, so the stroke lists stay as they are.
     */
    public void setAnnotationEnabled(boolean enabled) {
        this.annotationEnabled = enabled;
    }

    public int getPathCount() {
        return paths.size();
    }

    public void undo() {
        if (paths.isEmpty()) {
            return;
        }
        paths.remove(paths.size() - 1);
        paints.remove(paints.size() - 1);
        invalidate();
        notifyPathCountChanged();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onPathCountChanged(int count);
    }
}

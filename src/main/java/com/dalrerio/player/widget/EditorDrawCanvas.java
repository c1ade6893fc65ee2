/*
 * A freehand drawing surface where each touch gesture builds one Path, and lifting the finger
 * stores that path with a snapshot of the brush. onDraw paints the optional background bitmap,
 * then every stored stroke in insertion order, then the stroke in progress. It reuses one Paint
 * that applyBrush reconfigures for each stroke. undo drops the newest stroke, and getBitmap
 * renders the whole view onto white. The starting color comes from app preferences.
 */
package com.dalrerio.player.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.smart.player.music.videoplayer.hd.video.player.cn.R;

import app.gallery.Brush;
import app.gallery.ContextExtensionsKt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class EditorDrawCanvas extends View {
    private Bitmap backgroundBitmap;
    private Brush currentBrush;
    private Path currentPath;
    private int mColor;
    private boolean mMultiTouch;
    private Paint paint;
    /**
     * Insertion order sets both the drawing order and which stroke undo removes.
     */
    private LinkedHashMap<Path, Brush> paths;
    private float prevX;
    private float prevY;
    private float startX;
    private float startY;
    public Map<Integer, View> viewCache;

    public EditorDrawCanvas(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.viewCache = new LinkedHashMap();
        this.paths = new LinkedHashMap<>();
        this.paint = new Paint();
        this.currentPath = new Path();
        int brushColor = ContextExtensionsKt.getAppPreferences(context).getLastEditorDrawColor();
        // The size starts at 40 to match the Paint's stroke width set below.
        this.currentBrush = new Brush(brushColor, 40.0f);
        this.mColor = brushColor;
        this.paint.setColor(brushColor);
        Paint paint = this.paint;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(40.0f);
        paint.setAntiAlias(true);
    }

    /**
     * setAlpha comes after setColor because setColor also sets the alpha channel, so the brush
     * opacity overrides any alpha in its color.
     */
    private final void applyBrush(Brush brush) {
        this.paint.setColor(brush.getColor());
        this.paint.setStrokeWidth(brush.getSize());
        this.paint.setAlpha(brush.getOpacity());
    }

    private final void continueStroke(float x, float y) {
        // Uses the previous point as the control point and the midpoint as the endpoint, which
        // smooths the line. From prev (0,0), a move to (10,4) curves to (5,2) and makes (10,4) the
        // new prev.
        this.currentPath.quadTo(this.prevX, this.prevY, (x + this.prevX) / 2, (y + this.prevY) / 2);
        this.prevX = x;
        this.prevY = y;
    }

    private final void endStroke() {
        if (!this.mMultiTouch) {
            // Closes the half segment left by continueStroke so the path reaches the last touched
            // point. This is skipped after a second finger went down, though the path is still
            // stored.
            this.currentPath.lineTo(this.prevX, this.prevY);
            float startX = this.startX;
            float prevX = this.prevX;
            // A tap without movement still leaves a small visible dot
            if ((startX == prevX) && this.startY == this.prevY) {
                // A tap at (50,50) adds (50,52), (51,52) and (51,50), a tiny box that the round
                // caps render as a dot.
                this.currentPath.lineTo(prevX, this.prevY + 2);
                this.currentPath.lineTo(this.prevX + 1, this.prevY + 2);
                this.currentPath.lineTo(this.prevX + 1, this.prevY);
            }
        }
        this.paths.put(this.currentPath, this.currentBrush);
        this.currentPath = new Path();
        Brush brush = this.currentBrush;
        // A fresh brush copies color, size and opacity, so later changes never alter strokes already
        // stored.
        this.currentBrush = new Brush(brush.getColor(), brush.getSize());
        this.currentBrush.setOpacity(brush.getOpacity());
    }

    private final void startStroke(float x, float y) {
        // Clears whatever an unfinished gesture left in the current path before starting at the
        // touch point.
        this.currentPath.reset();
        this.currentPath.moveTo(x, y);
        this.prevX = x;
        this.prevY = y;
    }

    public final Bitmap getBitmap() {
        // The view must be laid out first, because a zero width or height makes createBitmap
        // throw.
        Bitmap createBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        // Transparent areas export as white rather than clear.
        canvas.drawColor(Color.WHITE);
        // draw runs onDraw, so the background, stored strokes and current stroke all land in the
        // bitmap.
        draw(canvas);
        return createBitmap;
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        Bitmap bitmap = this.backgroundBitmap;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, (Paint) null);
        }
        for (Map.Entry<Path, Brush> entry : this.paths.entrySet()) {
            Path key = entry.getKey();
            applyBrush(entry.getValue());
            canvas.drawPath(key, this.paint);
        }
        // The in-progress stroke is drawn last so it appears above every finished one.
        applyBrush(this.currentBrush);
        canvas.drawPath(this.currentPath, this.paint);
        canvas.restore();
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        int action = motionEvent.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    // Moves extend the stroke only while a single pointer is down and no second
                    // finger has touched during this gesture.
                    if (motionEvent.getPointerCount() == 1 && !this.mMultiTouch) {
                        continueStroke(x, y);
                    }
                } else if (action != MotionEvent.ACTION_CANCEL) {
                    if (action == MotionEvent.ACTION_POINTER_DOWN) {
                        // Freezes the current stroke until the next ACTION_DOWN; UP or CANCEL
                        // still stores it.
                        this.mMultiTouch = true;
                    }
                } else {
                    endStroke();
                }
            } else {
                endStroke();
            }
        } else {
            this.mMultiTouch = false;
            this.startX = x;
            this.startY = y;
            startStroke(x, y);
        }
        invalidate();
        // Returning true claims the gesture, so MOVE and UP keep arriving.
        return true;
    }

    public final void setBackgroundBitmap(Bitmap bitmap) {
        this.backgroundBitmap = bitmap;
        invalidate();
    }

    public final void setBrushOpacity(int opacity) {
        // Affects only the current and later strokes; nothing here invalidates, so the change
        // shows on the next redraw.
        this.currentBrush.setOpacity(opacity);
    }

    public final void setBrushSize(int percent) {
        // Scales the full_brush_size dimension by percent: 50 with a dimension of 80px gives 40px.
        this.currentBrush.setSize((percent / 100.0f) * getResources().getDimension(R.dimen.full_brush_size));
    }

    public final void undo() {
        // With no stored strokes undo does nothing; the stroke in progress is never removed here.
        if (this.paths.isEmpty()) {
            return;
        }
        Set<Path> keySet = this.paths.keySet();
        this.paths.remove((Path) kotlin.collections.CollectionsKt.last(keySet));
        invalidate();
    }
}

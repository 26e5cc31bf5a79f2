/*
 * Keeps its own bitmap, sized by the constructor's width and height, holding the photo with finger
 * strokes cleared to transparent pixels, and draws that bitmap. Each stroke is a Path with its own
 * width, kept in two parallel lists; undo and redo move the last entries between those lists and a
 * second pair, then redraw rebuilds the bitmap from the photo and the remaining strokes. During a
 * stroke, each move clears only that stroke's path again, and a red circle marks the finger.
 */
package com.ixdator.flyeffectphotoeditorflycamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Shows the photo and erases it to transparent along the finger, so that what lies behind shows
 * through. Each stroke keeps its width and can be undone and redone.
 */
public class DrawingView extends View {

    /** Width of new strokes and radius of the brush circle, in px: the brush bar's start. */
    public static int strokeWidth = 30;
    /**
     * Both sizes are static, so every DrawingView shares them; strokeWidth is copied into a stroke
     * when it starts, so later changes leave earlier strokes as they were, while cursorRadius is
     * read on every draw.
     */
    public static int cursorRadius = 30;

    private final Bitmap photo;
    private final Bitmap erased;
    private final Canvas erasedCanvas;
    /**
     * paths and widths always change together, so index i of one belongs to index i of the other;
     * the undone pair is a stack whose last entry is redone first.
     */
    private final ArrayList<Path> paths = new ArrayList<>();
    private final ArrayList<Integer> widths = new ArrayList<>();
    private final ArrayList<Path> undonePaths = new ArrayList<>();
    private final ArrayList<Integer> undoneWidths = new ArrayList<>();
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The stroke under the finger, also the last entry of paths; null between strokes.
     */
    private Path currentPath;
    private boolean touchEnabled = true;
    private float cursorX, cursorY;

    public DrawingView(Context context, Bitmap photo, int width, int height) {
        super(context);
        this.photo = photo;
        erased = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        erasedCanvas = new Canvas(erased);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeWidth(3);
        cursorPaint.setColor(Color.RED);
        redraw();
    }

    /** Turns touch, and the brush circle with it, on or off. */
    public void setTouch(boolean enabled) {
        touchEnabled = enabled;
        // Dropping the stroke ends it, so later moves don't extend it and the circle disappears;
        // the stroke itself stays in paths.
        currentPath = null;
        invalidate();
    }

    public void undo() {
        if (!paths.isEmpty()) {
            // Cleared pixels can't be restored on the bitmap, so undo drops the stroke from the
            // list and rebuilds everything.
            undonePaths.add(paths.remove(paths.size() - 1));
            undoneWidths.add(widths.remove(widths.size() - 1));
            redraw();
        }
    }

    public void redo() {
        if (!undonePaths.isEmpty()) {
            paths.add(undonePaths.remove(undonePaths.size() - 1));
            widths.add(undoneWidths.remove(undoneWidths.size() - 1));
            redraw();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unhandled, so no stroke starts and no circle shows.
        if (!touchEnabled) {
            return false;
        }
        cursorX = event.getX();
        cursorY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(cursorX, cursorY);
                // The zero-length segment lets a tap with no move still clear a round dot as wide
                // as the stroke.
                currentPath.lineTo(cursorX, cursorY);
                paths.add(currentPath);
                widths.add(strokeWidth);
                undonePaths.clear();
                undoneWidths.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    currentPath.lineTo(cursorX, cursorY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                currentPath = null;
                invalidate();
                return true;
            default:
                return true;
        }
        // Only the stroke under the finger changes: erasing it again is enough.
        eraseStroke(paths.size() - 1);
        invalidate();
        return true;
    }

    /** Draws the photo afresh and erases every stroke from it. */
    private void redraw() {
        // Clearing first makes the result depend only on the photo and the stroke list, even where
        // the photo has its own transparency or doesn't cover the whole bitmap.
        erased.eraseColor(Color.TRANSPARENT);
        erasedCanvas.drawBitmap(photo, 0, 0, null);
        for (int i = 0; i < paths.size(); i++) {
            eraseStroke(i);
        }
        invalidate();
    }

    private void eraseStroke(int i) {
        // The paint is shared by all strokes, so its width is set before each one is drawn.
        erasePaint.setStrokeWidth(widths.get(i));
        erasedCanvas.drawPath(paths.get(i), erasePaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(erased, 0, 0, null);
        if (touchEnabled && currentPath != null) {
            canvas.drawCircle(cursorX, cursorY, cursorRadius, cursorPaint);
        }
    }
}

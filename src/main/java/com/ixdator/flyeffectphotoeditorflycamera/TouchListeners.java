/*
 * Moves a view along with one dragging finger: the listener keeps the last raw screen position and
 * adds each move's difference to the view's translation, so a DOWN at 10,10 and a MOVE to 40,30
 * shift it by 30,20.
 */
package com.ixdator.flyeffectphotoeditorflycamera;

import android.view.MotionEvent;
import android.view.View;

/** Touch listeners for views that the user places. */
public class TouchListeners {

    /** Dragging with one finger moves the view by the finger's travel. */
    public static class ViewTouchListener implements View.OnTouchListener {

        private float lastX, lastY;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw coordinates are screen-relative, so they don't shift as the view itself
                    // moves.
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() == 1) {
                        view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                        view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                    }
                    break;
            }
            return true;
        }
    }
}

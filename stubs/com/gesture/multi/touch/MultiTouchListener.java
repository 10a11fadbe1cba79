// Stand-in for the gesture library's MultiTouchListener: one finger drags the view it is set on.
package com.gesture.multi.touch;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {
    private float lastX, lastY;

    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastX = event.getRawX();
            lastY = event.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
            view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
            lastX = event.getRawX();
            lastY = event.getRawY();
            break;
        }
        return true;
    }
}

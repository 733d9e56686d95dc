package prinevex.mynamemeaning.MyTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on with a one-finger drag and scales it with a two-finger pinch.
 * Screen (raw) coordinates are used, as they do not change when the view moves or grows.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private float startX, startY, startTranslationX, startTranslationY;
    private float startDistance, startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(view, event, 0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The drag goes on with a finger that stays down.
                startDrag(view, event, event.getActionIndex() == 0 ? 1 : 0);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float scale = startScale * distance(event) / startDistance;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else {
                    view.setTranslationX(startTranslationX + event.getRawX() - startX);
                    view.setTranslationY(startTranslationY + event.getRawY() - startY);
                }
                break;
        }
        return true;
    }

    private void startDrag(View view, MotionEvent event, int pointerIndex) {
        startX = event.getRawX(pointerIndex);
        startY = event.getRawY(pointerIndex);
        startTranslationX = view.getTranslationX();
        startTranslationY = view.getTranslationY();
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getRawX(1) - event.getRawX(0), event.getRawY(1) - event.getRawY(0));
    }
}

/*
 * Keeps the bitmap's top-left corner as (left, top) in view coordinates, centres it on the first
 * size change and draws it there. In edit it also draws a white frame and a red circle with a
 * white cross centred on the top-right corner. A touch is tested first against that circle, then
 * against the bitmap's box; a hit calls the OperationListener, which decides edit state and
 * stacking, and each later move shifts the corner by the finger's change since the last event. A
 * bitmap and a listener must be set before the view is sized and touched, or these steps
 * dereference null.
 */
package prinevex.mynamemeaning.textdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A picture laid over the editor at its own size. While in edit it shows a border and a delete
 * mark at its top right corner. A drag moves it; a touch outside its picture is left to the views
 * below.
 */
public class StickerView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp in pixels. It sizes the delete circle, its hit area and the cross, and a quarter of it
     * sets the frame's stroke width.
     */
    private final float markRadius;
    private Bitmap bitmap;
    private OperationListener operationListener;
    private boolean inEdit;
    /**
     * Set on the first size change so that later resizes keep a position the user dragged to.
     */
    private boolean placed;
    /**
     * lastX and lastY hold the finger position of the previous accepted event; each move adds the
     * difference to left and top.
     */
    private float left, top, lastX, lastY;

    public StickerView(Context context) {
        super(context);
        markRadius = 12 * context.getResources().getDisplayMetrics().density;
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!placed) {
            placed = true;
            // For a 300×400 view and a 100×100 bitmap, left = 100 and top = 150; a bitmap larger
            // than the view gets negative offsets.
            left = (w - bitmap.getWidth()) / 2f;
            top = (h - bitmap.getHeight()) / 2f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, left, top, null);
        if (inEdit) {
            float right = left + bitmap.getWidth();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(markRadius / 4);
            paint.setColor(Color.WHITE);
            canvas.drawRect(left, top, right, top + bitmap.getHeight(), paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(right, top, markRadius, paint);
            paint.setColor(Color.WHITE);
            canvas.drawLine(right - markRadius / 2, top - markRadius / 2, right + markRadius / 2, top + markRadius / 2, paint);
            canvas.drawLine(right - markRadius / 2, top + markRadius / 2, right + markRadius / 2, top - markRadius / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The circle is checked before the box because part of it lies outside the box.
                // For example, with markRadius 24 px, a touch 20 px right of the corner deletes,
                // but only while in edit.
                if (inEdit && Math.hypot(x - left - bitmap.getWidth(), y - top) <= markRadius) {
                    operationListener.onDeleteClick();
                    return true;
                }
                if (x < left || y < top || x > left + bitmap.getWidth() || y > top + bitmap.getHeight()) {
                    // Returning false on the down means this view gets no more events of the
                    // gesture, so the parent offers the touch to the views below.
                    return false;
                }
                // onEdit is called only on entering edit, while onTop is called on every hit.
                if (!inEdit) {
                    operationListener.onEdit(this);
                }
                operationListener.onTop(this);
                break;
            case MotionEvent.ACTION_MOVE:
                // There is no bounds check here: once the down has been accepted, the sticker
                // follows the finger anywhere.
                left += x - lastX;
                top += y - lastY;
                invalidate();
                break;
        }
        // Recorded for every accepted event, including the down, so the first move is measured
        // from where the finger landed.
        lastX = x;
        lastY = y;
        return true;
    }
}

/*
 * Draws one of two cartoon bitmaps that tilt in from a side edge while content is over-scrolled
 * horizontally. A scrolling owner feeds the offset through onOverScrollX, which stores it and
 * requests a redraw. onDraw then chooses the right-hand or left-hand bitmap by the sign of that
 * offset and rotates it about the matching bottom corner. Both bitmaps are decoded once, when the
 * view is built.
 */
package de.valmevan.android.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import de.valmevan.android.R;

public class OldestNewestOverlayView extends View {

    private Bitmap oldestCartoon;
    private Bitmap newestCartoon;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private int overScrollX = 0;

    public OldestNewestOverlayView(Context context) {
        super(context);
        init();
    }

    public OldestNewestOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        Resources resources = getResources();
        oldestCartoon = BitmapFactory.decodeResource(resources, R.drawable.cartoon_oldest);
        newestCartoon = BitmapFactory.decodeResource(resources, R.drawable.cartoon_newest);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An offset of zero draws nothing, which also skips the division by width.
        if (overScrollX != 0) {
            int width  = getWidth();
            int height = getHeight();

            // The division is done in int before scaling, so overScrollX 100 and width 400 give
            // -9000 / 400 = -22, then -24.2 degrees.
            float rotateBy = overScrollX * -90 / width;
            rotateBy *= 1.1f;
            // Saving and then restoring to that count keeps the rotation from affecting anything
            // drawn on this canvas afterwards.
            int save = canvas.save();
            if (overScrollX > 0) {
                canvas.rotate(rotateBy, width, height);
                // The bitmap starts just beyond the right edge; the negative angle about the
                // bottom-right corner turns it into view.
                canvas.drawBitmap(newestCartoon, width, height - newestCartoon.getHeight(), paint);
            }
            else {
                canvas.rotate(rotateBy, 0, height);
                // Placed fully left of x = 0, the bitmap turns in clockwise about the bottom-left
                // corner for a negative offset.
                canvas.drawBitmap(oldestCartoon, -oldestCartoon.getWidth(), height - oldestCartoon.getHeight(), paint);
            }
            canvas.restoreToCount(save);
        }
    }

    public void onOverScrollX(int scrollX) {
        overScrollX = scrollX;
        invalidate();
    }
}

// Stand-in for ImageBadgeView (ru.nikartm.support, not served): an image view that draws a badge dot
// at its top right corner while the badge is visible.
package ru.nikartm.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageBadgeView extends AppCompatImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean visibleBadge = true;

    public ImageBadgeView(Context context) {
        this(context, null);
    }

    public ImageBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
    }

    public ImageBadgeView visibleBadge(boolean visible) {
        visibleBadge = visible;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (visibleBadge) {
            float radius = Math.min(getWidth(), getHeight()) / 8f;
            // Only a plain dot is drawn in this stub, whereas the library's badge also shows a
            // count value.
            canvas.drawCircle(getWidth() - radius, radius, radius, paint);
        }
    }
}

// Stand-in for the Wear UI library's DotsPageIndicator (android.support.wearable, not served by a registry).
package android.support.wearable.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A dot for each column of its pager, the shown one white and the others grey. */
public class DotsPageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private GridViewPager pager;

    public DotsPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * getResources().getDisplayMetrics().density;
    }

    public void setPager(GridViewPager pager) {
        this.pager = pager;
        pager.setOnPageChangeListener((row, column) -> invalidate());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        int count = pager.getAdapter().getColumnCount(0);
        int current = pager.getCurrentItem().x;
        float spacing = 4 * radius;
        float x = (getWidth() - (count - 1) * spacing) / 2;
        for (int col = 0; col < count; col++) {
            paint.setColor(col == current ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x + col * spacing, getHeight() / 2f, radius, paint);
        }
    }
}

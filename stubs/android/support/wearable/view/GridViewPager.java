// Stand-in for the Wear UI library's GridViewPager (android.support.wearable, not served by a registry).
package android.support.wearable.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pages of fragments in a grid, here the adapter's first row: each column's fragment sits in its
 * own page, one page is shown, and a horizontal swipe moves one column. The pages within the
 * offscreen page count of the shown one are built.
 */
public class GridViewPager extends FrameLayout {
    private final SparseArray<FrameLayout> pages = new SparseArray<>();
    private final int touchSlop;
    private FragmentGridPagerAdapter adapter;
    private OnPageChangeListener pageChangeListener;
    private int offscreenPageCount = 1;
    private int currentColumn = 0;
    private float downX;
    private float downY;

    public GridViewPager(Context context) {
        this(context, null);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOffscreenPageCount(int offscreenPageCount) {
        this.offscreenPageCount = offscreenPageCount;
        populate();
    }

    public void setAdapter(FragmentGridPagerAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        pages.clear();
        currentColumn = 0;
        populate();
    }

    public FragmentGridPagerAdapter getAdapter() {
        return adapter;
    }

    /** The shown page: x is its column, y its row. */
    public Point getCurrentItem() {
        // The row is always 0 in this stub, which pages only the adapter's first row and ignores
        // vertical swipes; the library's GridViewPager also moves between rows.
        return new Point(currentColumn, 0);
    }

    public void setOnPageChangeListener(OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    private void populate() {
        if (adapter == null) {
            return;
        }
        int columns = adapter.getColumnCount(0);
        int last = Math.min(columns - 1, currentColumn + offscreenPageCount);
        for (int col = Math.max(0, currentColumn - offscreenPageCount); col <= last; col++) {
            if (pages.get(col) == null) {
                FrameLayout page = new FrameLayout(getContext());
                page.setId(View.generateViewId());
                pages.put(col, page);
                addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                adapter.instantiateItem(page.getId(), 0, col);
            }
        }
        for (int i = 0; i < pages.size(); i++) {
            pages.valueAt(i).setVisibility(pages.keyAt(i) == currentColumn ? VISIBLE : INVISIBLE);
        }
    }

    private void moveBy(int columns) {
        int col = currentColumn + columns;
        if (adapter == null || col < 0 || col >= adapter.getColumnCount(0)) {
            return;
        }
        currentColumn = col;
        populate();
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(0, col);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && isHorizontalSwipe(event)) {
            moveBy(event.getX() < downX ? 1 : -1);
        }
        return true;
    }

    private boolean isHorizontalSwipe(MotionEvent event) {
        float dx = Math.abs(event.getX() - downX);
        return dx > touchSlop && dx > Math.abs(event.getY() - downY);
    }

    /**
     * This stub has only onPageSelected; the library's listener also has scroll callbacks.
     */
    public interface OnPageChangeListener {
        void onPageSelected(int row, int column);
    }
}

// Stand-in for the Wear UI library's WearableListView (android.support.wearable, not served by a registry).
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list of the adapter's rows. The row nearest the list's centre is told it is centred,
 * the others that they are not; a tap on a row goes to the click listener with its holder.
 */
public class WearableListView extends ScrollView {
    private final LinearLayout rows;
    private final List<ViewHolder> holders = new ArrayList<>();
    private ClickListener clickListener;
    private int pendingPosition = -1;
    private int centerPosition = -1;

    public WearableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds and binds a holder for every row at once, each with view type 0, rather than
     * recycling rows as the library's RecyclerView-based list does.
     */
    public void setAdapter(Adapter adapter) {
        rows.removeAllViews();
        holders.clear();
        centerPosition = -1;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            final ViewHolder holder = adapter.onCreateViewHolder(rows, 0);
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            holder.itemView.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onClick(holder);
                }
            });
            rows.addView(holder.itemView);
            holders.add(holder);
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /** Centres the row at the position, at the next layout. */
    public void scrollToPosition(int position) {
        pendingPosition = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Blank space above the first row and below the last, so that every row can be centred.
        int half = MeasureSpec.getSize(heightMeasureSpec) / 2;
        rows.setPadding(0, half, 0, half);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingPosition >= 0 && pendingPosition < holders.size()) {
            View row = holders.get(pendingPosition).itemView;
            scrollTo(0, row.getTop() + row.getHeight() / 2 - getHeight() / 2);
            pendingPosition = -1;
        }
        updateCenter();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateCenter();
    }

    private void updateCenter() {
        int center = getScrollY() + getHeight() / 2;
        int nearest = -1;
        int nearestDistance = Integer.MAX_VALUE;
        for (int position = 0; position < holders.size(); position++) {
            View row = holders.get(position).itemView;
            int distance = Math.abs(row.getTop() + row.getHeight() / 2 - center);
            if (distance < nearestDistance) {
                nearest = position;
                nearestDistance = distance;
            }
        }
        if (nearest == centerPosition) {
            return;
        }
        centerPosition = nearest;
        for (int position = 0; position < holders.size(); position++) {
            View row = holders.get(position).itemView;
            if (row instanceof OnCenterProximityListener) {
                if (position == nearest) {
                    ((OnCenterProximityListener) row).onCenterPosition(true);
                } else {
                    ((OnCenterProximityListener) row).onNonCenterPosition(true);
                }
            }
        }
    }

    public abstract static class Adapter {
        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();
    }

    public static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public int getPosition() {
            return position;
        }
    }

    public interface ClickListener {
        void onClick(ViewHolder viewHolder);

        /**
         * This stub never calls this; the library calls it on a tap in the empty space above the
         * first row.
         */
        void onTopEmptyRegionClick();
    }

    public interface OnCenterProximityListener {
        void onCenterPosition(boolean animate);

        void onNonCenterPosition(boolean animate);
    }
}

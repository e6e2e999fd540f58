// Stand-in for the Wear UI library's WatchViewStub (android.support.wearable, not served by a registry).
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * Once attached, inflates its roundLayout on a round screen and its rectLayout otherwise, then
 * tells its listener.
 */
public class WatchViewStub extends FrameLayout {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private final int rectLayout;
    private final int roundLayout;
    private boolean inflated = false;
    private OnLayoutInflatedListener listener;

    public WatchViewStub(Context context, AttributeSet attrs) {
        super(context, attrs);
        rectLayout = attrs.getAttributeResourceValue(APP_NS, "rectLayout", 0);
        roundLayout = attrs.getAttributeResourceValue(APP_NS, "roundLayout", 0);
    }

    public void setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (inflated) {
            return;
        }
        inflated = true;
        boolean round = getResources().getConfiguration().isScreenRound();
        // The activity's inflater, so that a <fragment> in the layout goes to the activity.
        LayoutInflater.from(getContext()).inflate(round ? roundLayout : rectLayout, this);
        if (listener != null) {
            listener.onLayoutInflated(this);
        }
    }

    public interface OnLayoutInflatedListener {
        void onLayoutInflated(WatchViewStub stub);
    }
}

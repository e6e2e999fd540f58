/*
 * A list row for a WearableListView that restyles itself as it scrolls to or away from the center.
 * The list calls onCenterPosition or onNonCenterPosition. The centered row shows full-opacity
 * text, an icon and a green circle at full size, while other rows fade their text, drop the icon,
 * turn the circle grey and shrink it to 65%. Child views are looked up in onFinishInflate, so the
 * row must be inflated from XML, with children using the circle and name ids, before the list
 * invokes these callbacks.
 */
package com.eldalix.android.geotagphotospro.helper;

import android.content.Context;
import android.support.wearable.view.WearableListView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldalix.android.geotagphotospro.R;

public class WearableListItemLayout extends LinearLayout implements WearableListView.OnCenterProximityListener {

    private static final long ANIM_DURATION = 150l;

    private final Animation scaleUp;
    private final Animation scaleDown;

    private WearableListItemLayout mContainer;
    private TextView mName;
    private ImageButton mCircle;
    private ImageButton mLastCircle;

    private final float mFadedTextAlpha;
    private final int mFadedCircleColor;
    private final int mChosenCircleColor;

    public WearableListItemLayout(Context context) {
        this(context, null);
    }

    public WearableListItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WearableListItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The faded alpha is stored in resources as a percentage, so a value of 40 becomes 0.4.
        mFadedTextAlpha = getResources().getInteger(R.integer.action_text_faded_alpha)/100f;
        mFadedCircleColor = getResources().getColor(R.color.wl_gray);
        mChosenCircleColor = getResources().getColor(R.color.geotag_green);
        scaleUp = AnimationUtils.loadAnimation(context, R.anim.scale_up);
        scaleDown = AnimationUtils.loadAnimation(context, R.anim.scale_down);
        // setFillAfter keeps each loaded animation's end state after it finishes.
        scaleUp.setFillAfter(true);
        scaleDown.setFillAfter(true);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        mCircle = (ImageButton) findViewById(R.id.circle);
        mName = (TextView) findViewById(R.id.name);
        mContainer = (WearableListItemLayout) findViewById(R.id.autolog_container);
    }

    @Override
    public void onCenterPosition(boolean animate) {
        mName.setAlpha(1f);
        mCircle.setImageDrawable(getResources().getDrawable(R.drawable.btn_interval));
        // Scaling runs for ANIM_DURATION (150 ms) through the view's property animator.
        mCircle.animate().scaleX(1f).scaleY(1f).setDuration(ANIM_DURATION);
        mCircle.setBackground(getResources().getDrawable(R.drawable.bg_start_stop_green));
        mLastCircle = mCircle;
    }

    @Override
    public void onNonCenterPosition(boolean animate) {
        mCircle.setBackground(getResources().getDrawable(R.drawable.bg_autolog_grey));
        mName.setAlpha(mFadedTextAlpha);
        mCircle.setImageDrawable(null);
        mCircle.animate().scaleX(.65f).scaleY(.65f).setDuration(ANIM_DURATION);

    }
}

package com.eldalix.android.geotagphotospro.custom;

import android.content.Context;
import android.support.wearable.view.GridViewPager;
import android.util.AttributeSet;

/**
 * The main screen's pager of fragment pages, as layouts inflate it.
 */
public class FragmentViewPager extends GridViewPager {

    public FragmentViewPager(Context context) {
        super(context);
    }

    public FragmentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

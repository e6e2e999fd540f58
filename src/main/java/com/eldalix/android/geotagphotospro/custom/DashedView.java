/*
 * Draws an animated dashed outline around the view's bounds. Each frame shifts the dash phase by
 * the speed value and requests another frame, so the dashes keep crawling. Colour and speed can be
 * changed at any time and take effect on the next frame.
 */
package com.eldalix.android.geotagphotospro.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.eldalix.android.geotagphotospro.R;
import com.eldalix.android.geotagphotospro.helper.Constants;

public class DashedView extends View {
    private int mColor = 0xFFFF0000;
    private float mSpeedCoef = Constants.GETTING_POSITION_SPEED;
    private final Paint mPaint;
    /**
     * Dash offset. It drops by mSpeedCoef each frame (0, -s, -2s, …), which moves the pattern
     * along the path.
     */
    private float mPhase;

    public DashedView(Context context) {
        super(context);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(getResources().getDimension(R.dimen.dashed_stroke_width));
    }

    public DashedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(getResources().getDimension(R.dimen.dashed_stroke_width));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(Color.TRANSPARENT);
        mPhase -= mSpeedCoef;

        // Keep redrawing so the dashes appear to move around the border
        invalidate();

        Path p = new Path();
        p.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // Dashes are 70 units long with 10-unit gaps, offset by the current phase.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{70, 10}, mPhase);

        mPaint.setColor(mColor);
        mPaint.setPathEffect(pathEffect);
        canvas.drawPath(p, mPaint);
    }


    public void setLineColor(int color) {
        // Alpha is forced to full, so 0x00336699 becomes 0xFF336699.
        mColor = 0xFF000000 | color;
    }

    public void setRotationSpeed(float speed) {
        mSpeedCoef = speed;
    }
}

// Stand-in for the SquareProgressBar library (ch.halcyon.squareprogressbar, not served by a registry).
package ch.halcyon.squareprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Its image with a square outline drawn clockwise from the top centre to the progress percentage,
 * in the set colour and width; at 100 the outline is cleared when asked to.
 */
public class SquareProgressBar extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double progress;
    private boolean clearOnHundred;

    public SquareProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);
        paint.setColor(Color.GREEN);
    }

    public void setColor(String color) {
        paint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void setWidth(int width) {
        paint.setStrokeWidth(width);
        invalidate();
    }

    public void setClearOnHundred(boolean clearOnHundred) {
        this.clearOnHundred = clearOnHundred;
        invalidate();
    }

    public void setProgress(double progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (clearOnHundred && progress >= 100) {
            return;
        }
        float inset = paint.getStrokeWidth() / 2;
        float right = getWidth() - inset;
        float bottom = getHeight() - inset;
        Path outline = new Path();
        outline.moveTo(getWidth() / 2f, inset);
        outline.lineTo(right, inset);
        outline.lineTo(right, bottom);
        outline.lineTo(inset, bottom);
        outline.lineTo(inset, inset);
        outline.close();
        PathMeasure measure = new PathMeasure(outline, false);
        Path done = new Path();
        float part = (float) Math.max(0, Math.min(progress, 100)) / 100f;
        measure.getSegment(0, measure.getLength() * part, done, true);
        canvas.drawPath(done, paint);
    }
}

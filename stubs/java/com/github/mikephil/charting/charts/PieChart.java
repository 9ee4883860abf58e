// Stand-in for MPAndroidChart 2.1.x, written for this project from the app's calls (LeagueStatusGraphRow).
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

/**
 * Draws the slices of its PieData in the data set's colours, each with its value text, and a legend
 * right of the pie. There are no touch gestures (no rotating, no selecting).
 */
public class PieChart extends View {

    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private PieData data;
    private boolean usePercentValues = false;
    private String description = "";
    private boolean drawHole = true;
    private boolean holeTransparent = false;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private boolean drawSliceText = true;
    private float phaseY = 1f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Value texts show each slice's share of the total in percent instead of its value. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    /** Drawn at the bottom right; empty draws nothing. */
    public void setDescription(String desc) {
        description = desc;
    }

    /** Slows the fling of the rotate gesture, which this stand-in does not have. */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    /** Turns the rotate gesture on or off; this stand-in has none, so the pie never rotates by touch. */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /** A transparent hole shows what lies behind the chart; otherwise the hole is white. */
    public void setHoleColorTransparent(boolean enable) {
        holeTransparent = enable;
    }

    /** In percent of the pie radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /** A half-transparent white ring around the hole out to this radius, in percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /** Whether each slice also shows its x value (label) under its value text. */
    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Grows the slices from nothing to their full angles over the given time. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float dp = getResources().getDisplayMetrics().density;
        PieDataSet set = data.getDataSet();
        List<Entry> entries = set.getYVals();
        List<String> labels = data.getXVals();

        // The legend column takes the right part; the pie is centred in the rest.
        paint.setTextSize(10 * dp);
        float form = 8 * dp;
        float formToText = 5 * dp;
        float legendWidth = 0;
        for (String label : labels) {
            legendWidth = Math.max(legendWidth, paint.measureText(label));
        }
        legendWidth += form + formToText + legend.getXEntrySpace() * dp + 5 * dp;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingRight() - left - legendWidth;
        float height = getHeight() - getPaddingBottom() - top;
        float cx = left + width / 2;
        float cy = top + height / 2;
        float radius = Math.min(width, height) / 2 - set.getSelectionShift() * dp;
        float inner = drawHole ? radius * holeRadius / 100 : 0;

        float total = 0;
        for (Entry e : entries) {
            total += e.getVal();
        }
        float[] starts = new float[entries.size()];
        float[] sweeps = new float[entries.size()];
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = total == 0 ? 0 : entries.get(i).getVal() / total * 360 * phaseY;
            sweeps[i] = Math.max(0, sweep - set.getSliceSpace());
            starts[i] = angle + (sweep - sweeps[i]) / 2;
            angle += sweep;
        }

        if (radius > 0) {
            // Slices are drawn on a layer so a transparent hole can be cut out of them.
            int layer = canvas.saveLayer(null, null);
            box.set(cx - radius, cy - radius, cx + radius, cy + radius);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < entries.size(); i++) {
                if (sweeps[i] > 0) {
                    paint.setColor(set.getColor(i));
                    canvas.drawArc(box, starts[i], sweeps[i], true, paint);
                }
            }
            if (transparentCircleRadius > holeRadius && drawHole) {
                float outer = radius * transparentCircleRadius / 100;
                paint.setColor(Color.argb(100, 255, 255, 255));
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(outer - inner);
                canvas.drawCircle(cx, cy, (outer + inner) / 2, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            if (inner > 0) {
                paint.setColor(Color.WHITE);
                if (holeTransparent) {
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                }
                canvas.drawCircle(cx, cy, inner, paint);
                paint.setXfermode(null);
            }
            canvas.restoreToCount(layer);

            // Value texts (and labels) halfway across each slice's ring.
            paint.setTextSize(data.getValueTextSize() * dp);
            paint.setColor(data.getValueTextColor());
            paint.setTextAlign(Paint.Align.CENTER);
            float lineHeight = paint.descent() - paint.ascent();
            float textRadius = (radius + inner) / 2;
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                double mid = Math.toRadians(starts[i] + sweeps[i] / 2);
                float x = cx + textRadius * (float) Math.cos(mid);
                float y = cy + textRadius * (float) Math.sin(mid) - (paint.ascent() + paint.descent()) / 2;
                float value = usePercentValues && total != 0 ? e.getVal() / total * 100 : e.getVal();
                canvas.drawText(data.getValueFormatter().getFormattedValue(value), x, y, paint);
                if (drawSliceText) {
                    canvas.drawText(labels.get(e.getXIndex()), x, y + lineHeight, paint);
                }
            }
        }

        // Legend: one row per x value, a square in its slice's colour and the label.
        paint.setTextSize(10 * dp);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.LEFT);
        float rowHeight = Math.max(form, paint.descent() - paint.ascent());
        float rowSpace = legend.getYEntrySpace() * dp;
        float x = left + width + legend.getXEntrySpace() * dp;
        float y = cy - (labels.size() * (rowHeight + rowSpace) - rowSpace) / 2 + legend.getYOffset() * dp;
        for (int i = 0; i < labels.size(); i++) {
            paint.setColor(set.getColor(i));
            canvas.drawRect(x, y + (rowHeight - form) / 2, x + form, y + (rowHeight + form) / 2, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(labels.get(i), x + form + formToText,
                    y + rowHeight / 2 - (paint.ascent() + paint.descent()) / 2, paint);
            y += rowHeight + rowSpace;
        }

        if (!description.isEmpty()) {
            paint.setTextSize(9 * dp);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - getPaddingRight() - 5 * dp,
                    getHeight() - getPaddingBottom() - 5 * dp, paint);
        }
    }
}

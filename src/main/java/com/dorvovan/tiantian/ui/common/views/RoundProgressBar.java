/*
 * Draws a circular progress indicator in onDraw: a full ring in the track colour, an arc in the
 * progress colour whose sweep grows with progress out of MAX, and a centred label. The setters
 * only store a value and call postInvalidate, so the next frame redraws from the stored fields.
 * Stroke width and text size are fixed in the constructor at 5dp and 14sp.
 */
package com.dorvovan.tiantian.ui.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A round progress bar: a grey ring, the progress drawn over it clockwise from the top, and a text in the middle
 * (the caller's text, or the percentage when it set none). Both setters may be called from any thread.
 */
public class RoundProgressBar extends View {
    private static final int MAX = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private int roundColor = Color.parseColor("#DDDDDD");
    private int progressColor = Color.parseColor("#FF7E4A");
    private int textColor = Color.parseColor("#333333");
    private float roundWidth;
    private float textSize;

    /**
     * volatile because the setters may run on any thread while onDraw reads these fields; a null
     * text makes onDraw show the percentage instead.
     */
    private volatile int progress;
    private volatile String text;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        roundWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    }

    /** Progress out of 100. */
    public void setProgress(int progress) {
        // Clamped to 0..MAX, so 150 is stored as 100 and -5 as 0, which keeps the arc sweep within
        // one full turn.
        this.progress = Math.max(0, Math.min(MAX, progress));
        postInvalidate();
    }

    /** The text in the middle. */
    public void setText(String text) {
        this.text = text;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Inset by half the stroke so the ring's outer edge meets the shorter side rather than
        // being clipped; a view too small for the stroke gets a radius at or below 0 and draws
        // nothing.
        float radius = Math.min(cx, cy) - roundWidth / 2f;
        if (radius <= 0) {
            return;
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundColor);
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setColor(progressColor);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // -90 degrees starts the arc at the top; progress 25 sweeps 360 * 25 / 100 = 90 degrees
        // clockwise.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);

        String label = text != null ? text : progress + "%";
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their half-sum moves the
        // baseline down until the text's box is centred vertically on cy.
        canvas.drawText(label, cx, cy - (fm.ascent + fm.descent) / 2f, paint);
    }
}

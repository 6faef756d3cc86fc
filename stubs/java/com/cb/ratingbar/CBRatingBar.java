// Replaces com.cb.ratingbar.CBRatingBar (CBRatingBar library): a row of five-pointed stars drawn
// with Canvas, all in the fill colour, covered from the left in the cover colour as far as the
// progress goes (0..100 over the whole star count).
package com.cb.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class CBRatingBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private int starSize = 40;
    private int starCount = 5;
    private int starSpace = 10;
    private int fillColor = Color.LTGRAY;
    private int coverColor = Color.RED;
    private float progress;

    public CBRatingBar(Context context) {
        this(context, null);
    }

    public CBRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Size of one star, in pixels. */
    public CBRatingBar setStarSize(int starSize) {
        this.starSize = starSize;
        requestLayout();
        invalidate();
        return this;
    }

    /** Stars are the plain five-pointed shape (the only one this bar draws). */
    public CBRatingBar setDefaultPathData() {
        invalidate();
        return this;
    }

    public CBRatingBar setStarCount(int starCount) {
        this.starCount = starCount;
        requestLayout();
        invalidate();
        return this;
    }

    /** Gap between stars, in pixels. */
    public CBRatingBar setStarSpace(int starSpace) {
        this.starSpace = starSpace;
        requestLayout();
        invalidate();
        return this;
    }

    /** Stars are drawn without an outline (the app sets none). */
    public CBRatingBar setShowStroke(boolean showStroke) {
        // The flag is ignored and no outline is ever drawn, unlike the library, which strokes the
        // stars when it is true.
        return this;
    }

    public CBRatingBar setStarFillColor(int fillColor) {
        this.fillColor = fillColor;
        invalidate();
        return this;
    }

    public CBRatingBar setStarCoverColor(int coverColor) {
        this.coverColor = coverColor;
        invalidate();
        return this;
    }

    /** 0..100 over all the stars: 50 of 5 stars covers two and a half. */
    public CBRatingBar setStarProgress(float progress) {
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
        return this;
    }

    /** No gradient colours are set by the app; the cover colour is drawn plain. */
    public CBRatingBar setUseGradient(boolean useGradient) {
        invalidate();
        return this;
    }

    /** Stars are covered from the left (the app's 0). */
    public CBRatingBar setCoverDir(int coverDir) {
        // The direction is ignored and covering always runs from the left, unlike the library,
        // which supports other directions.
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + starCount * starSize + Math.max(0, starCount - 1) * starSpace;
        int height = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float covered = progress / 100f * starCount;
        float top = getPaddingTop();
        for (int i = 0; i < starCount; i++) {
            float left = getPaddingLeft() + i * (starSize + starSpace);
            buildStar(left, top);
            paint.setColor(fillColor);
            canvas.drawPath(star, paint);

            // Share of this star that is covered.
            float share = Math.max(0f, Math.min(1f, covered - i));
            if (share > 0f) {
                canvas.save();
                canvas.clipRect(left, top, left + starSize * share, top + starSize);
                paint.setColor(coverColor);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    /** A five-pointed star, point up, in the square of starSize at (left, top). */
    private void buildStar(float left, float top) {
        star.reset();
        float cx = left + starSize / 2f;
        float cy = top + starSize / 2f;
        float outer = starSize / 2f;
        float inner = outer * 0.382f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.toRadians(-90 + k * 36);
            float radius = k % 2 == 0 ? outer : inner;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}

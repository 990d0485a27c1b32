/*
 * Draws one dot per real page and animates the move between dots when the page changes.
 * setViewPager registers this view as page listener and data listener on the pager and reads the
 * count from the pager's inner adapter. onPageSelected sets the ink span from the old dot to the
 * new one and starts a value animator. The listeners attached to that animator receive this view,
 * and finishInkAnimation resets the ink when it ends. onDraw paints the dots and, while it is
 * visible, the ink on top.
 */
package com.taldezo.deskfit.feature.onboarding.pager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.taldezo.deskfit.R;

import app.onboarding.pager.support.InkAnimationEndListener;
import app.onboarding.pager.support.InkUpdateListener;
import app.onboarding.pager.support.InkVisibilityListener;
import app.onboarding.pager.support.PagerDataObserver;

/**
 * One dot per page. When another page is selected, ink flows from the old page's dot into the new
 * one, then the new dot shows as selected.
 */
public class InkPageIndicator extends View implements ViewPager.OnPageChangeListener, FadeableViewPager.DataChangeListener {
    /**
     * Length of the ink animation in milliseconds.
     */
    private static final long INK_DURATION = 300;

    /**
     * These three fields are public so the animator listeners built with this view can reach them;
     * onDraw reads inkVisible to decide whether the current dot is drawn as selected.
     */
    public boolean animating;
    public boolean inkVisible = true;
    public float progress;
    public final InkDrawable inkDrawable;

    private FadeableViewPager viewPager;
    private int pageCount;
    private int currentPage;
    private final float dotDiameter;
    private final float gap;
    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public InkPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotDiameter = getResources().getDimension(R.dimen.ob_indicator_dot);
        gap = getResources().getDimension(R.dimen.ob_indicator_gap);
        unselectedPaint.setColor(context.getColor(R.color.ob_indicator_unselected));
        selectedPaint.setColor(context.getColor(R.color.ob_indicator_selected));
        inkDrawable = new InkDrawable(selectedPaint);
    }

    public void setViewPager(FadeableViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        // getAdapter() returns the inner adapter, so the adapter must be set on the pager before
        // this call, and the dot count leaves out the empty last page.
        pager.getAdapter().registerDataSetObserver(new PagerDataObserver(this, pager));
        currentPage = pager.getCurrentItem();
        onDataChanged();
    }

    @Override
    public void onDataChanged() {
        pageCount = viewPager.getAdapter().getCount();
        requestLayout();
        invalidate();
    }

    /**
     * Called when the ink animation ends: the ink is gone and the selected dot stays.
     */
    public static void finishInkAnimation(InkPageIndicator indicator) {
        indicator.progress = 0f;
        indicator.inkDrawable.setProgress(0f);
        indicator.inkDrawable.setVisible(false, false);
        indicator.invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // The empty page after the last one has no dot.
        if (position >= pageCount || position == currentPage) {
            return;
        }
        // The span is taken from the old currentPage before it is overwritten below; the radius
        // equals the dot radius, so the ink is as thick as a dot.
        inkDrawable.setSpan(dotCenterX(currentPage), dotCenterX(position), getPaddingTop() + dotDiameter / 2f, dotDiameter / 2f);
        inkDrawable.setVisible(true, false);
        currentPage = position;

        // The animator runs from 0 to 1 over 300 ms; the attached listeners receive this view and
        // carry the value into the drawable.
        ValueAnimator ink = ValueAnimator.ofFloat(0f, 1f);
        ink.setDuration(INK_DURATION);
        ink.addUpdateListener(new InkUpdateListener(this));
        ink.addListener(new InkVisibilityListener(this));
        ink.addListener(new InkAnimationEndListener(this));
        animating = true;
        ink.start();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private float dotCenterX(int page) {
        // Example with no padding, a diameter of 8 and a gap of 12: page 2 is centred at 4 + 2 *
        // 20 = 44.
        return getPaddingLeft() + dotDiameter / 2f + page * (dotDiameter + gap);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 3 pages, a diameter of 8 and a gap of 12 the width is 24 + 24 = 48 plus padding;
        // with 0 pages the max keeps the gap term at 0.
        int width = Math.round(getPaddingLeft() + getPaddingRight() + pageCount * dotDiameter + Math.max(0, pageCount - 1) * gap);
        int height = Math.round(getPaddingTop() + getPaddingBottom() + dotDiameter);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + dotDiameter / 2f;
        for (int page = 0; page < pageCount; page++) {
            // The current dot is painted selected only while inkVisible is true; otherwise every
            // dot uses the unselected paint.
            boolean selected = page == currentPage && inkVisible;
            canvas.drawCircle(dotCenterX(page), cy, dotDiameter / 2f, selected ? selectedPaint : unselectedPaint);
        }
        if (inkDrawable.isVisible()) {
            inkDrawable.draw(canvas);
        }
    }

    /**
     * The ink between the old and the new dot; its tail runs into the new dot as progress goes to 1.
     */
    public static final class InkDrawable extends Drawable {
        private final Paint paint;
        private final RectF rect = new RectF();
        private float fromX;
        private float toX;
        private float centerY;
        private float radius;
        private float progress;

        InkDrawable(Paint paint) {
            this.paint = paint;
        }

        void setSpan(float fromX, float toX, float centerY, float radius) {
            this.fromX = fromX;
            this.toX = toX;
            this.centerY = centerY;
            this.radius = radius;
        }

        public void setProgress(float progress) {
            this.progress = progress;
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            // The tail moves from the old dot towards the new one while the head stays on the new
            // dot. With fromX 4, toX 44, radius 4 and progress 0.5, the tail is at 24 and the rect
            // is 20..48. At progress 1 the rect is 2r wide with corner radius r, a circle on the
            // new dot.
            float tail = fromX + (toX - fromX) * progress;
            // min and max keep the rect valid when the ink moves left, that is when toX is less
            // than fromX.
            rect.set(Math.min(tail, toX) - radius, centerY - radius, Math.max(tail, toX) + radius, centerY + radius);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}

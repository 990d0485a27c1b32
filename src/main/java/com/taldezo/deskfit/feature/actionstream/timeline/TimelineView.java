/*
 * Draws one timeline node: a marker drawable with a vertical line above and below it, centred on
 * the marker. Each setter stores its value and calls initTimeline, which recomputes the marker
 * bounds, the line ends and the paint, then invalidates. onSizeChanged also calls initTimeline,
 * because the bounds depend on the real view size. onDraw only paints from the cached geometry.
 * initLine picks which lines are shown.
 */
package com.taldezo.deskfit.feature.actionstream.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * One node of the action timeline: a marker with a line above it (start line) and one below it
 * (end line). The line type (0 both lines, 1 first row: no start line, 2 last row: no end line,
 * 3 only row: no lines) comes from the row's view type; the line style is 0 plain or 1 dashed.
 */
public class TimelineView extends View {
    public static final Companion Companion = new Companion();

    public Drawable marker;
    public int markerSize;
    public int markerColor;
    public boolean markerInCenter = true;
    public int linePadding;
    public int lineWidth = 2;
    public int startLineColor;
    public int endLineColor;
    public int lineStyle;
    public int lineStyleDashLength = 8;
    public int lineStyleDashGap = 4;
    public boolean drawStartLine = true;
    public boolean drawEndLine = true;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect markerBounds = new Rect();
    private float lineX;
    private float startLineTop;
    private float startLineBottom;
    private float endLineTop;
    private float endLineBottom;

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default marker size is 20 dp converted to pixels; on a density of 2 it is 40 px.
        this.markerSize = (int) (20 * context.getResources().getDisplayMetrics().density);
        this.linePaint.setStyle(Paint.Style.STROKE);
    }

    public final void setMarker(Drawable marker) {
        this.marker = marker;
        initTimeline();
    }

    public final void setMarkerSize(int markerSize) {
        this.markerSize = markerSize;
        initTimeline();
    }

    public final void setMarkerColor(int markerColor) {
        this.markerColor = markerColor;
        // The colour filter goes onto the marker present at this moment; with no marker, only the
        // field changes.
        if (this.marker != null) {
            this.marker.setColorFilter(markerColor, PorterDuff.Mode.SRC_IN);
        }
        initTimeline();
    }

    public final void setMarkerInCenter(boolean markerInCenter) {
        this.markerInCenter = markerInCenter;
        initTimeline();
    }

    public final void setLinePadding(int linePadding) {
        this.linePadding = linePadding;
        initTimeline();
    }

    public final void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        initTimeline();
    }

    public final void setLineStyle(int lineStyle) {
        this.lineStyle = lineStyle;
        initTimeline();
    }

    public final void setLineStyleDashLength(int lineStyleDashLength) {
        this.lineStyleDashLength = lineStyleDashLength;
        initTimeline();
    }

    public final void setLineStyleDashGap(int lineStyleDashGap) {
        this.lineStyleDashGap = lineStyleDashGap;
        initTimeline();
    }

    /**
     * Shows or hides the start and end lines for the row's line type.
     */
    public final void initLine(int viewType) {
        this.drawStartLine = viewType == 0 || viewType == 2;
        this.drawEndLine = viewType == 0 || viewType == 1;
        initTimeline();
    }

    /**
     * Places the marker (centred, or at the top when not in the centre) and the lines around it,
     * then redraws.
     */
    public final void initTimeline() {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getWidth() - left - getPaddingRight();
        int height = getHeight() - top - getPaddingBottom();
        // Shrinks the marker to fit the padded area. Negative widths or heights are clamped to 0,
        // which happens before layout, when getWidth() is 0; the marker then has size 0.
        int size = Math.min(this.markerSize, Math.min(Math.max(width, 0), Math.max(height, 0)));
        int markerLeft = left + (width - size) / 2;
        // Worked example with no padding, a 40x100 view and a marker size of 20: size 20,
        // markerLeft 10, markerTop 40, so the bounds are (10,40,30,60) and lineX is 20.
        int markerTop = this.markerInCenter ? top + (height - size) / 2 : top;
        this.markerBounds.set(markerLeft, markerTop, markerLeft + size, markerTop + size);
        if (this.marker != null) {
            this.marker.setBounds(this.markerBounds);
        }
        this.lineX = this.markerBounds.exactCenterX();
        this.startLineTop = 0;
        this.startLineBottom = this.markerBounds.top - this.linePadding;
        this.endLineTop = this.markerBounds.bottom + this.linePadding;
        this.endLineBottom = getHeight();
        this.linePaint.setStrokeWidth(this.lineWidth);
        // A null path effect gives a solid line; style 1 gives dashLength pixels of line followed
        // by dashGap pixels of gap.
        this.linePaint.setPathEffect(this.lineStyle == 1
                ? new DashPathEffect(new float[]{this.lineStyleDashLength, this.lineStyleDashGap}, 0)
                : null);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before the first layout the sizes were 0, so the geometry is rebuilt here once the real
        // size is known.
        initTimeline();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted size is the marker plus padding; resolveSize lets the parent's exact or
        // maximum size win.
        int width = this.markerSize + getPaddingLeft() + getPaddingRight();
        int height = this.markerSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips a line of zero or negative length, for example the start line when the marker sits
        // at the top and linePadding is 0 (bottom 0, top 0).
        if (this.drawStartLine && this.startLineBottom > this.startLineTop) {
            this.linePaint.setColor(this.startLineColor);
            canvas.drawLine(this.lineX, this.startLineTop, this.lineX, this.startLineBottom, this.linePaint);
        }
        if (this.drawEndLine && this.endLineBottom > this.endLineTop) {
            this.linePaint.setColor(this.endLineColor);
            canvas.drawLine(this.lineX, this.endLineTop, this.lineX, this.endLineBottom, this.linePaint);
        }
        if (this.marker != null) {
            this.marker.draw(canvas);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}

/*
 * Feeds a list of actions into a RecyclerView as timeline rows. Each row's view type comes from
 * its position and tells the holder's TimelineView which line ends to draw; the shared
 * ActionStreamAttributes choose the layout orientation and style the node. Binding colours the
 * marker and status text by the action's status and fills in date, title and status. It then asks
 * the Listener for a PieSegment that drives an animated ring chart and period label. The holder
 * keeps the bound action so a tap on its node can mark it and hand that action back to the
 * Listener.
 */
package app.feature.actionstream.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.taldezo.deskfit.R;
import com.taldezo.deskfit.feature.actionstream.timeline.TimelineView;

import kotlin.jvm.internal.Intrinsics;

import app.action.data.DateFormats;

import app.action.ViewIds;
import app.action.model.Action;
import app.action.model.ActionStatus;
import app.action.model.StreamPeriod;
import app.feature.actionstream.model.PieSegment;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter class for the timeline. Provides access to the data items,
 * and "Creates view for item instances"
 */
public final class ActionTimelineAdapter extends RecyclerView.Adapter {

    /**
     * Read on every count and bind; after it is replaced, the adapter must be notified for the
     * rows to refresh.
     */
    public List<? extends Action> actions;
    /**
     * Shared styling read when holders are created and bound; holders already created keep the
     * line and marker settings applied in their constructor.
     */
    public ActionStreamAttributes attributes;
    /**
     * Supplies click handling and the per-item pie data; the constructor requires it to be
     * non-null.
     */
    public final Listener listener;

    /**
     * Callbacks for item clicks and for the pie chart data of an item.
     */
    public interface Listener {
        /**
         * Receives the action last bound to the tapped row's holder.
         */
        public void onActionClick(Action action);
        /**
         * Called once per bind; the returned periodIndex must be a valid StreamPeriod ordinal.
         */
        public PieSegment computeSegment(Action action);
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows, so getItemViewType and onBindViewHolder are not called.
        return this.actions.size();
    }

    // View types: 1 first, 2 last, 3 only item, 0 any other
    @Override
    public int getItemViewType(int position) {
        TimelineView.Companion companion = TimelineView.Companion;
        // The single-item case is tested first so a lone row gets type 3 rather than 1. For three
        // items, position 0 gives 1, position 1 gives 0 and position 2 gives 2.
        int itemCount = getItemCount();
        int viewType = 0;

        if (itemCount == 1) {
            viewType = 3;
        } else if (position == 0) {
            viewType = 1;
        } else if (position == itemCount - 1) {
            viewType = 2;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view;

        String message;
        // Choose the item layout by orientation
        if (this.attributes.orientationDelegate.getValue(this.attributes, ActionStreamAttributes.delegatedProperties[0]) ==
                TimelineOrientation.HORIZONTAL) {
            // attachToRoot is false because RecyclerView adds the row itself; parent is passed so
            // the layout params resolve against it.
            view = layoutInflater.inflate(R.layout.item_timeline_horizontal, parent, false);
            message = "layoutInflater.inflate(R\u2026orizontal, parent, false)";
        } else {
            view = layoutInflater.inflate(R.layout.list_item_timeline, parent, false);
            message = "layoutInflater.inflate(R\u2026_timeline, parent, false)";
        }

        Intrinsics.checkNotNullExpressionValue(view, message);
        // viewType is handed on so the holder's TimelineView draws the matching line ends.
        return new TimelineViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TimelineViewHolder holder0 = (TimelineViewHolder) holder;
        Intrinsics.checkNotNullParameter(holder0, "holder");
        // RecyclerView passes a position within 0..getItemCount()-1 for the current list.
        Action item = this.actions.get(position);

        /* Set color hue, swap active/proposed drawables, and set [TimelineView]. */
        if (item.getStatus() == ActionStatus.PROPOSED) {
            TimelineView timelineView = holder0.timelineNode;
            View view0 = holder0.itemView;
            Intrinsics.checkNotNullExpressionValue(view0, "holder.itemView");
            Context context = view0.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "holder.itemView.context");
            // Proposed actions use the inactive marker tinted with the attributes' marker colour,
            // and dark grey status text.
            int markerColor = this.attributes.markerColor;
            Drawable marker = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_marker_inactive, context.getTheme());
            Intrinsics.checkNotNull(marker);
            // SRC_IN keeps the drawable's shape and replaces its colour with the tint.
            marker.setColorFilter(markerColor, PorterDuff.Mode.SRC_IN);
            timelineView.setMarker(marker);
            View view2 = holder0.itemView;
            Intrinsics.checkNotNullExpressionValue(view2, "holder.itemView");
            AppCompatTextView timelineStatus = (AppCompatTextView) view2.findViewById(ViewIds.text_timeline_action_status);
            View view4 = holder0.itemView;
            Intrinsics.checkNotNullExpressionValue(view4, "holder.itemView");
            timelineStatus.setTextColor(ContextCompat.getColor(view4.getContext(), R.color.dark_grey));
        } else if (item.getStatus() == ActionStatus.COMPLETED ||
                   item.getStatus() == ActionStatus.SKIPPED ||
                   item.getStatus() == ActionStatus.MISSED) {

            // Completed actions use the active marker, with marker and status text taken from the
            // green colour resource.
            if (item.getStatus() == ActionStatus.COMPLETED) {
                TimelineView timelineView = holder0.timelineNode;
                View view1 = holder0.itemView;
                Intrinsics.checkNotNullExpressionValue(view1, "holder.itemView");
                Context context = view1.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "holder.itemView.context");
                View view3 = holder0.itemView;
                Intrinsics.checkNotNullExpressionValue(view3, "holder.itemView");
                int color = ContextCompat.getColor(view3.getContext(), R.color.green);
                Drawable marker = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_marker_active, context.getTheme());
                Intrinsics.checkNotNull(marker);
                marker.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                timelineView.setMarker(marker);
                View view6 = holder0.itemView;
                Intrinsics.checkNotNullExpressionValue(view6, "holder.itemView");
                AppCompatTextView statusText = (AppCompatTextView) view6.findViewById(ViewIds.text_timeline_action_status);

                View view7 = holder0.itemView;
                Intrinsics.checkNotNullExpressionValue(view7, "holder.itemView");
                statusText.setTextColor(view7.getContext().getColor(R.color.green));
            } else if (item.getStatus() == ActionStatus.SKIPPED ||
                    item.getStatus() == ActionStatus.MISSED) {
                // Skipped and missed actions share the red active marker and red status text.
                TimelineView timelineView = holder0.timelineNode;
                View view = holder0.itemView;
                Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "holder.itemView.context");

                View view5 = holder0.itemView;
                Intrinsics.checkNotNullExpressionValue(view5, "holder.itemView");
                int color = ContextCompat.getColor(view5.getContext(), R.color.red);
                Drawable marker = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_marker_active, context.getTheme());
                Intrinsics.checkNotNull(marker);
                marker.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                timelineView.setMarker(marker);

                View view8 = holder0.itemView;
                Intrinsics.checkNotNullExpressionValue(view8, "holder.itemView");
                AppCompatTextView statusText = (AppCompatTextView) view8.findViewById(ViewIds.text_timeline_action_status);

                View view9 = holder0.itemView;
                Intrinsics.checkNotNullExpressionValue(view9, "holder.itemView");
                statusText.setTextColor(view9.getContext().getColor(R.color.red));
            }
        } else {
            // Any other status falls back to the plain marker tinted with the attributes' marker
            // colour. The drawable is assigned straight to the field, then initTimeline is called,
            // instead of going through setMarker.
            TimelineView timelineView = holder0.timelineNode;
            View view10 = holder0.itemView;
            Drawable drawable = ContextCompat.getDrawable(view10.getContext(), R.drawable.ic_marker);

            int color = this.attributes.markerColor;
            timelineView.marker = drawable;
            Intrinsics.checkNotNull(drawable);

            // SRC_ATOP draws the tint over the drawable's opaque pixels.
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            timelineView.initTimeline();
        }

        // Set data/text into the ViewHolder
        AppCompatTextView appCompatTextView = holder0.dateText;
        Long date = item.getDate();
        // A null date clears the text, so a recycled row does not keep the previous date.
        appCompatTextView.setText(date != null ? DateFormats.formatDateTime(date.longValue()) : null);
        holder0.titleText.setText(item.getTitle());
        View view =  holder0.itemView;
        View assertNotNull = view.findViewById(ViewIds.text_timeline_action_status);

        AppCompatTextView appCompatTextView1 = (AppCompatTextView) assertNotNull;
        Intrinsics.checkNotNullExpressionValue(appCompatTextView1, "holder.itemView.text_timeline_action_status");
        // Shows the enum constant name as-is, for example COMPLETED.
        appCompatTextView1.setText(item.getStatus().name());
        // Stored for the node click listener, which reports this action when tapped.
        holder0.action = item;

        // Use Listener to calculate pie chart data
        PieSegment segment = this.listener.computeSegment(item);
        // periodIndex is used as an index into StreamPeriod.values(); a value outside that range
        // throws.
        holder0.periodText.setText(StreamPeriod.values()[segment.periodIndex].label);

        PieChart pieChart = holder0.chart;
        // Narrowed to float because the chart entries take floats.
        float percent = (float) segment.percent;
        Intrinsics.checkNotNullParameter(pieChart, "chart");

        // Set some simple/standard flags
        pieChart.setUsePercentValues(true);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleColor(Color.RED);
        pieChart.setTransparentCircleAlpha(255);
        // Hole and transparent circle share an 80 percent radius, leaving a thin ring around the
        // centre text.
        pieChart.setHoleRadius(80.0f);
        pieChart.setTransparentCircleRadius(80.0f);
        // Rotation and tap highlighting are off so the ring stays fixed.
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(false);
        pieChart.setDrawEntryLabels(false);

        ComponentBase pieChartLegend = pieChart.getLegend();
        Intrinsics.checkNotNullExpressionValue(pieChartLegend, "chart.legend");
        // The legend is hidden since the ring's two slices carry no labels.
        pieChartLegend.setEnabled(false);

        // Create pie chart data set
        ArrayList<PieEntry> dataEntries = new ArrayList<>();
        // The segment's percent and its complement make up the ring; percent 30 gives slices of 30
        // and 70.
        dataEntries.add(new PieEntry(percent));
        dataEntries.add(new PieEntry(100.0f - percent));
        PieDataSet dataSet = new PieDataSet(dataEntries, "");

        // No slice gap, no selection shift and no value labels keep the ring plain.
        dataSet.setSliceSpace(0.0F);
        dataSet.setSelectionShift(0.0F);
        dataSet.setDrawValues(false);

        ArrayList<Integer> colors = new ArrayList<>();
        // Colours are applied in entry order: the first to the percent slice, the second to the
        // remainder.
        colors.add(0xFF4CAF50);
        colors.add(0xFFF44336);
        dataSet.setColors(colors);

        // invalidate forces a redraw with the new data even when the holder is reused.
        pieChart.setData(new PieData(dataSet));
        pieChart.invalidate();

        // Animate
        Easing.EasingFunction easing = Easing.Linear;
        ChartAnimator pieAnimator = pieChart.getAnimator();

        if (pieAnimator == null) {
            throw null;
        }
        // Animate the Y phase of the chart
        ObjectAnimator animator = ObjectAnimator.ofFloat(pieAnimator, "phaseY", 0.0F, 1.0F);
        // Easing.Linear serves as the animator's interpolator, giving a constant rate.
        animator.setInterpolator(easing);
        animator.setDuration(1400);
        animator.addUpdateListener(animation -> pieChart.invalidate());
        animator.start();

        // Some style attributes (mostly disabled)
        ComponentBase pieChartDescription = pieChart.getDescription();
        Intrinsics.checkNotNullExpressionValue(pieChartDescription, "chart.description");
        // With the description off, the centre text is the only label on the chart.
        pieChartDescription.setEnabled(false);
        pieChart.setDrawCenterText(true);

        StringBuilder percentStr = new StringBuilder();
        // Formatted with no decimals in the default locale, so 42.6 shows as "43%".
        percentStr.append(String.format("%.0f", new Object[]{Float.valueOf(percent)}));
        percentStr.append("%");
        pieChart.setCenterText(percentStr.toString());

        pieChart.setCenterTextColor(ContextCompat.getColor(holder0.itemView.getContext(), R.color.dark_grey));
        pieChart.setCenterTextSize(11f);

        // Zero extra offsets leave the ring's size set by the view bounds alone.
        pieChart.setExtraLeftOffset(0.0f);
        pieChart.setExtraTopOffset(0.0f);
        pieChart.setExtraRightOffset(0.0f);
        pieChart.setExtraBottomOffset(0.0f);
    }

    /**
     * Holds the views of one timeline row and applies the timeline
     * styling attributes to its node.
     */
    public final class TimelineViewHolder extends RecyclerView.ViewHolder {

        public final AppCompatTextView dateText;
        public final AppCompatTextView titleText;
        public final TimelineView timelineNode;
        public PieChart chart;
        public AppCompatTextView periodText;
        /**
         * Set on every bind and read by the node's click listener; null until the holder is first
         * bound.
         */
        public Action action;

        public TimelineViewHolder(final View itemView, final int viewType) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");

            // Each lookup must find its view in the inflated layout; a missing id fails the null
            // check and throws when the holder is created.
            AppCompatTextView text_timeline_date = itemView.findViewById(ViewIds.text_timeline_date);
            Intrinsics.checkNotNullExpressionValue(text_timeline_date, "itemView.text_timeline_date");
            this.dateText = text_timeline_date;

            AppCompatTextView text_timeline_title = itemView.findViewById(ViewIds.text_timeline_title);
            Intrinsics.checkNotNullExpressionValue(text_timeline_title, "itemView.text_timeline_title");
            this.titleText = text_timeline_title;

            TimelineView timelineNode = itemView.findViewById(ViewIds.timeline_node);
            Intrinsics.checkNotNullExpressionValue(timelineNode, "itemView.timeline_node");
            this.timelineNode = timelineNode;

            PieChart chart_half_pie = itemView.findViewById(ViewIds.chart_half_pie);
            Intrinsics.checkNotNullExpressionValue(chart_half_pie, "itemView.chart_half_pie");
            this.chart = chart_half_pie;

            AppCompatTextView text_item_pie_period = itemView.findViewById(ViewIds.text_item_pie_period);
            Intrinsics.checkNotNullExpressionValue(text_item_pie_period, "itemView.text_item_pie_period");
            this.periodText = text_item_pie_period;

            // Apply the timeline styling attributes
            this.timelineNode.initLine(viewType);
            this.timelineNode.setMarkerSize(ActionTimelineAdapter.this.attributes.markerSize);
            this.timelineNode.setMarkerColor(ActionTimelineAdapter.this.attributes.markerColor);
            this.timelineNode.setMarkerInCenter(ActionTimelineAdapter.this.attributes.markerInCenter);

            this.timelineNode.setLinePadding(ActionTimelineAdapter.this.attributes.linePadding);
            this.timelineNode.setLineWidth(ActionTimelineAdapter.this.attributes.lineWidth);

            TimelineView timelineView5 = this.timelineNode;
            timelineView5.startLineColor = ActionTimelineAdapter.this.attributes.startLineColor;
            timelineView5.initLine(viewType);

            TimelineView timelineView6 = this.timelineNode;
            timelineView6.endLineColor = ActionTimelineAdapter.this.attributes.endLineColor;
            timelineView6.initLine(viewType);

            this.timelineNode.setLineStyle(ActionTimelineAdapter.this.attributes.lineStyle);
            this.timelineNode.setLineStyleDashLength(ActionTimelineAdapter.this.attributes.lineStyleDashLength);
            this.timelineNode.setLineStyleDashGap(ActionTimelineAdapter.this.attributes.lineStyleDashGap);

            // On tap, mark the node red and notify the listener
            this.timelineNode.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    TimelineView timelineView = TimelineViewHolder.this.timelineNode;
                    Context context = itemView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "itemView.context");

                    int color = ContextCompat.getColor(itemView.getContext(), R.color.red);
                    Drawable marker = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_marker_active, context.getTheme());
                    Intrinsics.checkNotNull(marker);
                    marker.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                    // The red marker stays until the next bind replaces it.
                    timelineView.setMarker(marker);
                    TimelineViewHolder timelineViewHolder =
                            TimelineViewHolder.this;
                    ActionTimelineAdapter.this.listener.onActionClick(timelineViewHolder.action);
                }
            });
        }
    }

    /**
     * All three arguments are checked for null and throw if missing; the list reference is kept as
     * given, not copied.
     */
    public ActionTimelineAdapter(List< ? extends Action> actions,
                                 ActionStreamAttributes attributes,
                                 Listener adapterListener) {
        Intrinsics.checkNotNullParameter(actions, "actions");
        Intrinsics.checkNotNullParameter(attributes, "mAttributes");
        Intrinsics.checkNotNullParameter(adapterListener, "adapterListener");
        this.actions = actions;
        this.attributes = attributes;
        this.listener = adapterListener;
    }
}

/*
 * Shows the user's actions as a timeline list filtered by a period spinner, with a banner ad and
 * three floating buttons that spin and slide together. Actions arrive through two LiveData streams
 * from the shared ActionViewModel and reach the adapter through showActions, which also reports
 * whether the list is empty. Drawing sizes are computed in onCreate, the binding and ad view are
 * built in onCreateView, and onViewCreated creates the adapter, listeners and spinner and loads
 * the ad, so these steps depend on that order. computeSegment answers the adapter with a
 * completion percentage over the stored period preference.
 */
package com.taldezo.deskfit.feature.actionstream;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.taldezo.deskfit.R;

import app.action.ActionViewModel;
import app.action.CycleActionStatusTask;
import app.action.ViewIds;
import app.action.data.ActionRepository;
import app.action.model.Action;
import app.action.model.Choice;
import app.action.databinding.StreamBinding;
import app.feature.actionstream.ActionStreamItemSelectedListener;
import app.feature.actionstream.ActionStreamObserver;
import app.feature.actionstream.adapter.ActionStreamAttributes;
import app.feature.actionstream.adapter.ActionTimelineAdapter;
import app.feature.actionstream.model.PieSegment;

import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;

import app.prefs.PreferenceUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import io.realm.RealmQuery;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import unnamed.ActionStreamClickListener;

/**
 * Timeline taps arrive at onActionClick, and the adapter asks computeSegment for pie values.
 */
public final class ActionStreamFragment extends Fragment implements ActionTimelineAdapter.Listener {
    public LinearLayoutManager layoutManager;
    public ActionTimelineAdapter adapter;
    /**
     * Created in onCreateView and loaded in onViewCreated; reading it before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    public AdView bannerAdView;
    /**
     * Pixel sizes and colors for drawing the timeline, set in onCreate and handed to each adapter
     * made in onViewCreated.
     */
    public ActionStreamAttributes attributes;
    public HashMap viewCache;
    /**
     * collapseFabs sets this to false.
     */
    public boolean isExpanded;
    public final kotlin.Lazy viewModel = kotlin.LazyKt.lazy(LazyThreadSafetyMode.NONE, new ActionStreamViewModelInjector(this, null, null));
    /**
     * Forwards each list from streamsLiveData to showActions, the same path that updateActions
     * takes.
     */
    public final Observer<List<Action>> actionsObserver = new Observer() {
        @Override
        public void onChanged(Object obj) {
            List list = (List) obj;
            ActionStreamFragment actionStreamFragment = ActionStreamFragment.this;
            Intrinsics.checkNotNullExpressionValue(list, "actions");
            ActionStreamFragment.showActions(actionStreamFragment, list);
        }
    };

    public final ActionViewModel getViewModel() {
        return (ActionViewModel) this.viewModel.getValue();
    }

    /**
     * Spins all three buttons one full turn in 800 ms, from 0 to 360 degrees, or from 360 to 0
     * when reverse is true, so a reverse call turns them back the other way.
     */
    public final void animateFabs(boolean reverse) {
        float from = reverse ? 360.0f : 0.0f;
        float to = reverse ? 0.0f : 360.0f;
        ObjectAnimator.ofFloat((FloatingActionButton) findCachedView(ViewIds.fab_action_stream), "rotation", new float[]{from, to}).setDuration(800L).start();
        ObjectAnimator.ofFloat((FloatingActionButton) findCachedView(ViewIds.fab_add_action), "rotation", new float[]{from, to}).setDuration(800L).start();
        ObjectAnimator.ofFloat((FloatingActionButton) findCachedView(ViewIds.fab_stream_options), "rotation", new float[]{from, to}).setDuration(800L).start();
    }

    /**
     * On a miss this looks the id up under getView() and caches it; while there is no view it
     * returns null and stores nothing.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Object companion = ActionStreamAttributes.Companion;
        Context context = requireActivity();
        Intrinsics.checkNotNullExpressionValue(context, "requireActivity()");
        Intrinsics.checkNotNullParameter(context, "context");
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so dp are scaled by screen density (40 dp at
        // density 2.75 is 110 px), and the int cast truncates (2 dp at density 2.625 is 5.25, kept
        // as 5).
        int markerSize = (int) TypedValue.applyDimension(1, 40.0F, resources.getDisplayMetrics());
        int markerColor = ContextCompat.getColor(requireActivity(), R.color.colorPrimary);
        Context context2 = requireActivity();
        Intrinsics.checkNotNullExpressionValue(context2, "requireActivity()");
        Intrinsics.checkNotNullParameter(context2, "context");
        Resources resources2 = context2.getResources();
        Intrinsics.checkNotNullExpressionValue(resources2, "context.resources");
        int markerPadding = (int) TypedValue.applyDimension(1, 2.0F, resources2.getDisplayMetrics());
        int color = requireActivity().getColor(R.color.colorPrimary);
        int color2 = requireActivity().getColor(R.color.colorPrimary);
        Context context3 = requireActivity();
        Intrinsics.checkNotNullExpressionValue(context3, "requireActivity()");
        Intrinsics.checkNotNullParameter(context3, "context");
        Resources resources3 = context3.getResources();
        Intrinsics.checkNotNullExpressionValue(resources3, "context.resources");
        int lineWidth = (int) TypedValue.applyDimension(1, 2.0F, resources3.getDisplayMetrics());
        Context context4 = requireActivity();
        Intrinsics.checkNotNullExpressionValue(context4, "requireActivity()");
        Intrinsics.checkNotNullParameter(context4, "context");
        Resources resources4 = context4.getResources();
        Intrinsics.checkNotNullExpressionValue(resources4, "context.resources");
        int lineDashWidth = (int) TypedValue.applyDimension(1, 4.0F, resources4.getDisplayMetrics());
        Context context5 = requireActivity();
        Intrinsics.checkNotNullExpressionValue(context5, "requireActivity()");
        Intrinsics.checkNotNullParameter(context5, "context");
        Resources resources5 = context5.getResources();
        Intrinsics.checkNotNullExpressionValue(resources5, "context.resources");
        int lineDashGap = (int) TypedValue.applyDimension(1, 2.0F, resources5.getDisplayMetrics());
        // Built once per fragment instance rather than per view, so an adapter made for a
        // recreated view reuses the same sizes and colors.
        this.attributes = new ActionStreamAttributes(markerSize, markerColor, true, markerPadding, lineWidth, color, color2, 0, lineDashWidth, lineDashGap);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_action_stream, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(binding, "DataBindingUtil\n        …stream, container, false)");
        StreamBinding streamBinding = (StreamBinding) binding;
        streamBinding.setViewModel(getViewModel());
        // Two sources fill the list: actionsLiveData goes through ActionStreamObserver and
        // streamsLiveData goes through actionsObserver, and both are bound to the view lifecycle.
        getViewModel().actionsLiveData.observe(getViewLifecycleOwner(), new ActionStreamObserver<>(this));
        getViewModel().streamsLiveData.observe(getViewLifecycleOwner(), this.actionsObserver);
        View view = streamBinding.h;
        Intrinsics.checkNotNullExpressionValue(view, "binding.root");
        String adUnitId = getString(R.string.ad_mob_banner_ad_unit_id);
        Intrinsics.checkNotNullExpressionValue(adUnitId, "if (BuildConfig.DEBUG)\n …ad_mob_banner_ad_unit_id)");
        (this.bannerAdView = new AdView(requireActivity())).setAdUnitId(adUnitId);
        AdView adView = this.bannerAdView;
        if (adView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bannerAdView");
            throw null;
        }
        adView.setAdSize(AdSize.BANNER);
        // findCachedView cannot be used yet because getView() stays null until this method
        // returns, so the frame is found on the inflated root directly.
        FrameLayout frameLayout = (FrameLayout) view.findViewById(ViewIds.ad_frame);
        AdView adView2 = this.bannerAdView;
        if (adView2 != null) {
            frameLayout.addView(adView2);
            return streamBinding.h;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bannerAdView");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache keeps a recreated view from being served views from the destroyed
        // hierarchy.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onActionClick(Action action) {
        ActionViewModel viewModel = getViewModel();
        if (viewModel == null) {
            throw null;
        }
        if (action != null) {
            viewModel.repository.updateAction(action, new CycleActionStatusTask(viewModel, action));
        }
    }

    // Percentage of completed actions in the selected period, optionally limited to one action option.
    @Override
    public PieSegment computeSegment(Action action) {
        ActionRepository repository = getViewModel().repository;
        if (repository == null) {
            throw null;
        }
        Realm realm = repository.realm;
        // Each filter below narrows this one query in place, so the second count repeats every
        // earlier filter and adds the status filter.
        RealmQuery query = new RealmQuery<>(realm, Action.class);
        // The lower bound is the repository's start for the stored period, which defaults to 0
        // when the preference is unset.
        query.greaterThanOrEqualTo("created", repository.getPeriodStart(PreferenceUtils.getInt("PREF_KEY_CURRENT_ACTION_STREAM_PERIOD", 0)));
        // Period 1 is the Yesterday choice, so an upper bound at local midnight today drops
        // actions created today.
        if (PreferenceUtils.getInt("PREF_KEY_CURRENT_ACTION_STREAM_PERIOD", 0) == 1) {
            DateTime startOfToday = LocalDate.now().toDateTimeAtStartOfDay();
            Intrinsics.checkNotNullExpressionValue(startOfToday, "LocalDate.now().toDateTimeAtStartOfDay()");
            query.lessThan("created", startOfToday.getMillis());
        }
        if (action != null) {
            // With an action, only actions sharing its option id count; with null, every action in
            // the period counts.
            query.equalTo("actionOptionId", action.getActionOptionId());
        }
        // Held as a double so that the division below is done in floating point.
        double total = query.count();
        query.equalTo("status", 1);
        // For example, 3 of 4 matching actions with status 1 give 3 / 4.0 × 100 = 75.0.
        double percent = query.count() / total * 100;
        // With no actions in range the division is 0 / 0.0, which is NaN, and it is reported as 0
        // progress.
        double progress = Double.isNaN(percent) ? 0.0 : percent;
        int period = PreferenceUtils.getInt("PREF_KEY_CURRENT_ACTION_STREAM_PERIOD", 0);
        // The segment carries the period along with the percentage.
        return new PieSegment(progress, period);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        TextView textView = (TextView) findCachedView(ViewIds.text_no_content);
        Intrinsics.checkNotNullExpressionValue(textView, "text_no_content");
        textView.setText(getString(R.string.no_content_text_action_stream));
        ((ImageView) findCachedView(ViewIds.img_no_content)).setImageResource(R.drawable.ic_action_stream);
        requireActivity();
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the items in their
        // normal, not reversed, order.
        this.layoutManager = new LinearLayoutManager(requireActivity(), 1, false);
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rv_action_stream);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "rv_action_stream");
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        if (linearLayoutManager != null) {
            recyclerView.setLayoutManager(linearLayoutManager);
            ArrayList arrayList = new ArrayList();
            ActionStreamAttributes actionStreamAttributes = this.attributes;
            if (actionStreamAttributes != null) {
                // The adapter starts empty; LiveData only delivers once the view lifecycle is
                // started, which comes after this method, so showActions finds the adapter set.
                this.adapter = new ActionTimelineAdapter(arrayList, actionStreamAttributes, this);
                RecyclerView recyclerView2 = (RecyclerView) findCachedView(ViewIds.rv_action_stream);
                Intrinsics.checkNotNullExpressionValue(recyclerView2, "rv_action_stream");
                ActionTimelineAdapter actionTimelineAdapter = this.adapter;
                if (actionTimelineAdapter != null) {
                    // After the adapter is attached, each of the three buttons gets its own
                    // ActionStreamClickListener, told apart by the integers 0, 1 and 2.
                    recyclerView2.setAdapter(actionTimelineAdapter);
                    ((FloatingActionButton) findCachedView(ViewIds.fab_action_stream)).setOnClickListener(new ActionStreamClickListener(0, this));
                    ((FloatingActionButton) findCachedView(ViewIds.fab_add_action)).setOnClickListener(new ActionStreamClickListener(1, this));
                    ((FloatingActionButton) findCachedView(ViewIds.fab_stream_options)).setOnClickListener(new ActionStreamClickListener(2, this));
                    // Choice ids 0 to 5 match their list positions, so the stored period doubles
                    // as the spinner position below and as the value computeSegment tests against
                    // 1.
                    Choice[] choiceArr = new Choice[6];
                    String today = getString(R.string.today);
                    Intrinsics.checkNotNullExpressionValue(today, "getString(R.string.today)");
                    choiceArr[0] = new Choice("0", today);
                    String yesterday = getString(R.string.yesterday);
                    Intrinsics.checkNotNullExpressionValue(yesterday, "getString(R.string.yesterday)");
                    choiceArr[1] = new Choice("1", yesterday);
                    String thisWeek = getString(R.string.this_week);
                    Intrinsics.checkNotNullExpressionValue(thisWeek, "getString(R.string.this_week)");
                    choiceArr[2] = new Choice("2", thisWeek);
                    String thisMonth = getString(R.string.this_month);
                    Intrinsics.checkNotNullExpressionValue(thisMonth, "getString(R.string.this_month)");
                    choiceArr[3] = new Choice("3", thisMonth);
                    String thisYear = getString(R.string.this_year);
                    Intrinsics.checkNotNullExpressionValue(thisYear, "getString(R.string.this_year)");
                    choiceArr[4] = new Choice("4", thisYear);
                    String allTime = getString(R.string.all_time);
                    Intrinsics.checkNotNullExpressionValue(allTime, "getString(R.string.all_time)");
                    choiceArr[5] = new Choice("5", allTime);
                    List choices = kotlin.collections.CollectionsKt.listOf(choiceArr);
                    Spinner spinner = (Spinner) findCachedView(ViewIds.spin_stream_period_filter);
                    Intrinsics.checkNotNullExpressionValue(spinner, "spin_stream_period_filter");
                    Activity activity = requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                    Context baseContext = activity.getBaseContext();
                    // Rows use the spinner_item layout and show each Choice's toString result.
                    spinner.setAdapter(new ArrayAdapter(baseContext, R.layout.spinner_item, choices));
                    // A default of 0 selects Today when no period has been stored yet.
                    int period = PreferenceUtils.getInt("PREF_KEY_CURRENT_ACTION_STREAM_PERIOD", 0);
                    ((Spinner) findCachedView(ViewIds.spin_stream_period_filter)).setSelection(period);
                    Spinner spinner2 = (Spinner) findCachedView(ViewIds.spin_stream_period_filter);
                    Intrinsics.checkNotNullExpressionValue(spinner2, "spin_stream_period_filter");
                    // Selection changes after this point go to ActionStreamItemSelectedListener,
                    // which is given this fragment.
                    spinner2.setOnItemSelectedListener(new ActionStreamItemSelectedListener(this));
                    AdView adView = this.bannerAdView;
                    if (adView != null) {
                        // The banner is loaded only now, after onCreateView has placed it in the
                        // ad frame.
                        adView.loadAd(new AdRequest.Builder().build());
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("bannerAdView");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("attributes");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
            throw null;
        }
    }

    // Lets the listener classes reach the view model.
    public static final ActionViewModel viewModelOf(ActionStreamFragment actionStreamFragment) {
        return actionStreamFragment.getViewModel();
    }

    /**
     * Reverses the spin, slides the add and options buttons back to translationY 0 and puts the
     * plus icon back on the main button.
     */
    public static final void collapseFabs(ActionStreamFragment actionStreamFragment) {
        actionStreamFragment.isExpanded = false;
        actionStreamFragment.animateFabs(true);
        ((FloatingActionButton) actionStreamFragment.findCachedView(ViewIds.fab_add_action)).animate().translationY(0.0f);
        ((FloatingActionButton) actionStreamFragment.findCachedView(ViewIds.fab_stream_options)).animate().translationY(0.0f);
        ((FloatingActionButton) actionStreamFragment.findCachedView(ViewIds.fab_action_stream)).setImageDrawable(ContextCompat.getDrawable(actionStreamFragment.requireActivity(), R.drawable.ic_add_white_24dp));
    }

    // The actions set on the view model's action list after a period change are shown the same way.
    public static final void updateActions(ActionStreamFragment actionStreamFragment, List list) {
        showActions(actionStreamFragment, list);
    }

    /**
     * Throws UninitializedPropertyAccessException if onViewCreated has not yet created the
     * adapter.
     */
    public static final void showActions(ActionStreamFragment actionStreamFragment, List list) {
        ActionTimelineAdapter actionTimelineAdapter = actionStreamFragment.adapter;
        if (actionTimelineAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        Intrinsics.checkNotNullParameter(list, "actionsList");
        // toList gives the adapter its own copy, so later changes to the caller's list stay out of
        // it until the next call; notifyDataSetChanged then rebinds every row.
        actionTimelineAdapter.actions = kotlin.collections.CollectionsKt.toList(list);
        actionTimelineAdapter.notifyDataSetChanged();
        // emptyStreamFlag receives true for an empty list, for example a period with no actions.
        actionStreamFragment.getViewModel().emptyStreamFlag.d(list.isEmpty());
    }
}

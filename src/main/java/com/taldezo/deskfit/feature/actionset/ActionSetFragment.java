/*
 * Lists the action options in a RecyclerView and lets the user either turn an option into a new
 * timestamped action or delete the option. It also wires the add button and the description field
 * to listener classes. The ActionViewModel comes from Koin on the first getViewModel call and is
 * shared with the LiveData observers and with the listener classes through accessViewModel. The
 * adapter is built in onCreate, the observers are attached in onCreateView, and onViewCreated
 * hands the adapter to the list. So onCreate must have run with an activity attached before the
 * view is set up.
 */
package com.taldezo.deskfit.feature.actionset;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.taldezo.deskfit.R;

import app.action.ActionViewModel;
import app.action.ViewIds;
import app.action.data.ActionRepository;
import app.action.data.DeleteActionTransaction;
import app.action.model.Action;
import app.action.model.Plan;
import app.action.databinding.ActionSetBinding;
import app.action.events.ActionSetEvents;
import app.actionset.ActionSetAdapter;
import app.actionset.ActionSetObserver;
import app.actionset.ActionSetOptionObserver;
import app.actionset.AddActionClickListener;
import app.actionset.DescriptionFocusListener;
import app.speech.ActionStore;

import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

import io.realm.Realm;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Serves as the adapter's listener, receiving copyAction and deleteAction for a tapped option, and
 * as a KoinComponent whose lookups go through getKoin.
 */
public final class ActionSetFragment extends Fragment implements ActionSetAdapter.ActionSetAdapterListener, KoinComponent {
    public ActionSetAdapter actionSetAdapter;
    public LinearLayoutManager linearLayoutManager;
    /**
     * Maps view ids to views already looked up; it is created on first use and emptied in
     * onDestroyView.
     */
    public HashMap viewCache;
    /**
     * Built with LazyThreadSafetyMode.NONE, so the injector runs once on the first getValue with
     * no locking, and reads should stay on one thread.
     */
    public final kotlin.Lazy viewModel = kotlin.LazyKt.lazy(LazyThreadSafetyMode.NONE, new ActionSetViewModelInjector(this, null, null));

    public final ActionViewModel getViewModel() {
        return (ActionViewModel) this.viewModel.getValue();
    }

    /**
     * On a cache miss this looks the id up under getView() and stores the result; it returns null
     * without caching while the fragment has no view yet, for example inside onCreateView.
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
        Context context = getContext();
        if (context != null) {
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
            Intrinsics.checkNotNullExpressionValue(instance, "FirebaseAnalytics.getInstance(it)");
        }
        if (getActivity() != null) {
            // The adapter takes the repository's action options and calls back into this fragment;
            // with no activity attached it stays unset, and onViewCreated then throws
            // UninitializedPropertyAccessException.
            this.actionSetAdapter = new ActionSetAdapter(getViewModel().getRepository().getActionOptions(), this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_action_set, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(binding, "DataBindingUtil\n        …on_set, container, false)");
        ActionSetBinding actionSetBinding = (ActionSetBinding) binding;
        actionSetBinding.setViewModel(getViewModel());
        // Both observers are bound to the view lifecycle, so they stop with the destroyed view and
        // are registered again for each new view.
        getViewModel().actionSets.observe(getViewLifecycleOwner(), new ActionSetObserver<>(this));
        ActionSetEvents actionSetEvents = getViewModel().booleanEvent;
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "viewLifecycleOwner");
        actionSetEvents.observe(lifecycleOwner, new ActionSetOptionObserver<>(this));
        return actionSetBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view has new View objects, and without clearing, findCachedView would return
        // views from the destroyed hierarchy.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Adds a new action for the chosen option, stamped with the current time.
    @Override
    public void copyAction(Plan plan) {
        Intrinsics.checkNotNullParameter(plan, "actionOption");
        ActionViewModel viewModel = getViewModel();
        if (viewModel == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(plan, "actionOption");
        ActionStore actionStore = viewModel.actionStore;
        Realm realm = viewModel.repository.realm;
        if (realm == null) {
            throw null;
        }
        // copyFromRealm returns an unmanaged copy, so the id and description below are read from a
        // plain object rather than the live Realm record.
        Plan copied = realm.copyFromRealm(plan);
        Intrinsics.checkNotNullExpressionValue(copied, "repository.realm.copyFromRealm(actionOption)");
        Plan detachedPlan = (Plan) copied;
        if (actionStore == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(detachedPlan, "actionOption");
        Action action = new Action();
        // The option id and description are carried into the new Action, so later edits to the
        // option are not copied into actions already stored.
        String optionId = detachedPlan.getId();
        Intrinsics.checkNotNullParameter(optionId, "<set-?>");
        action.setActionOptionId(optionId);
        action.setTitle(detachedPlan.getDescription());
        Calendar now = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(now, "Calendar.getInstance()");
        // Stored as epoch milliseconds from the device clock, the same unit the stream's queries
        // compare created against, for example startOfToday.getMillis().
        action.setCreated(now.getTimeInMillis());
        actionStore.add(action);
    }

    @Override
    public void deleteAction(Plan plan) {
        Intrinsics.checkNotNullParameter(plan, "actionOption");
        final ActionViewModel viewModel = getViewModel();
        if (viewModel == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(plan, "actionOption");
        final ActionRepository actionRepository = viewModel.repository;
        if (actionRepository != null) {
            Intrinsics.checkNotNullParameter(plan, "actionOption");
            actionRepository.realm.executeTransaction(new DeleteActionTransaction(plan));
        } else {
            throw null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        ((FloatingActionButton) findCachedView(ViewIds.fab_action_set)).setOnClickListener(new AddActionClickListener(this));
        this.linearLayoutManager = new LinearLayoutManager(getActivity());
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rv_action_set);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "rv_action_set");
        LinearLayoutManager linearLayoutManager2 = this.linearLayoutManager;
        // The layout manager was just assigned, so only the adapter check can fail here, and only
        // when onCreate ran without an activity.
        if (linearLayoutManager2 != null) {
            recyclerView.setLayoutManager(linearLayoutManager2);
            RecyclerView recyclerView2 = (RecyclerView) findCachedView(ViewIds.rv_action_set);
            Intrinsics.checkNotNullExpressionValue(recyclerView2, "rv_action_set");
            ActionSetAdapter actionSetAdapter2 = this.actionSetAdapter;
            if (actionSetAdapter2 != null) {
                recyclerView2.setAdapter(actionSetAdapter2);
                TextView textView = (TextView) findCachedView(ViewIds.text_no_content);
                Intrinsics.checkNotNullExpressionValue(textView, "text_no_content");
                // Fills the shared empty-state text and image with the action-set versions.
                textView.setText(getString(R.string.no_content_text_action_set));
                ((ImageView) findCachedView(ViewIds.img_no_content)).setImageResource(R.drawable.ic_add_action);
                EditText editText = (TextInputEditText) findCachedView(ViewIds.input_action_description);
                Intrinsics.checkNotNullExpressionValue(editText, "input_action_description");
                // Focus changes on the description input go to DescriptionFocusListener, which is
                // given this fragment.
                editText.setOnFocusChangeListener(new DescriptionFocusListener(this));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("actionSetAdapter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("linearLayoutManager");
        throw null;
    }

    // Lets the listener classes reach the view model.
    public static final ActionViewModel accessViewModel(ActionSetFragment actionSetFragment) {
        return actionSetFragment.getViewModel();
    }

    @Override
    public Koin getKoin() {
        // Lookups resolve against the global Koin context, so Koin must be started before the
        // viewModel lazy is first read.
        return GlobalContext.INSTANCE.get();
    }

    /**
     * Shows a short toast (duration 0 is Toast.LENGTH_SHORT) on the fragment's activity; like
     * accessViewModel, it is static and takes the fragment as an argument.
     */
    public static final void showDescriptionError(ActionSetFragment actionSetFragment) {
        Toast.makeText(actionSetFragment.getActivity(), "Action description required", 0).show();
    }
}

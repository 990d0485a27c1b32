/*
 * Reacts to a new selection in the period list. It saves the chosen period, rebuilds the view
 * model's stream live data from a fresh repository query, and moves the fragment's observer onto
 * it. The old observer is detached first so the fragment does not stay attached to the replaced
 * live data.
 */
package app.feature.actionstream;

import android.view.View;
import android.widget.AdapterView;

import com.taldezo.deskfit.feature.actionstream.ActionStreamFragment;

import app.action.ActionViewModel;
import app.action.events.RealmLiveData;
import app.action.model.Action;
import app.prefs.PreferenceUtils;

import kotlin.jvm.internal.Intrinsics;

import io.realm.RealmResults;

public final class ActionStreamItemSelectedListener implements AdapterView.OnItemSelectedListener {

    public final ActionStreamFragment fragment;

    @Override
    public void onItemSelected(AdapterView<?> parent, View selectedItemView,
                               int position, long id) {
        // Must run before streamsLiveData is replaced below; after that the old instance is no
        // longer reachable to detach from.
        ActionStreamFragment.viewModelOf(this.fragment).streamsLiveData.removeObserver(this.fragment.actionsObserver);

        ActionViewModel viewModel = this.fragment.getViewModel();
        // The item id, not the position, is taken as the period value.
        int period = (int) id;
        if (viewModel == null) {
            throw null;
        }

        // Remember the selected period
        PreferenceUtils.putInt("PREF_KEY_CURRENT_ACTION_STREAM_PERIOD", period);
        RealmResults<Action> realm0 = viewModel.repository.queryActions();
        Intrinsics.checkNotNullParameter(realm0, "$this$asLiveData");
        viewModel.streamsLiveData = new RealmLiveData<>(realm0);

        viewModel.actionsLiveData.setValue(viewModel.repository.queryActions());

        // Observe the new live data with this fragment's observer
        ActionStreamFragment fragment0 = this.fragment;
        // Tied to the view lifecycle owner, so observation stops when the fragment's view is
        // destroyed.
        fragment0.getViewModel().streamsLiveData.observe(fragment0.getViewLifecycleOwner(), fragment0.actionsObserver);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        return;
    }

    public ActionStreamItemSelectedListener(ActionStreamFragment fragment) {
        this.fragment = fragment;
    }
}

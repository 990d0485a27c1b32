/*
 * Pushes the latest action set into the fragment's list when the observed data changes. Only the
 * first record's action options are used. The adapter's list is swapped and fully refreshed, and
 * then the view model's empty-set flag is given whether that list is empty.
 */
package app.actionset;

import com.taldezo.deskfit.feature.actionset.ActionSetFragment;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

import app.data.local.ActionRecord;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ActionSetObserver<T> implements Observer {
    public final ActionSetFragment fragment;

    @Override
    public void onChanged(Object object) {
        List actionSet = (List) object;
        Intrinsics.checkNotNullExpressionValue(actionSet, "actionSet");
        // Later records are ignored, and an empty list gives null here.
        ActionRecord firstRecord = (ActionRecord) CollectionsKt.firstOrNull(actionSet);
        List actionOptionsList;
        // A missing record or missing options are shown as an empty list.
        if (firstRecord == null || (actionOptionsList = firstRecord.getActionOptions()) == null) {
            actionOptionsList = new ArrayList<>();
        }

        ActionSetAdapter adapter = fragment.actionSetAdapter;
        // If the fragment's adapter was never set, this raises Kotlin's uninitialized-property
        // error instead of updating anything.
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("actionSetAdapter");
            throw null;
        }
        Intrinsics.checkNotNullParameter(actionOptionsList, "actionOptionsList");
        adapter.actionOptions = actionOptionsList;
        adapter.notifyDataSetChanged();
        fragment.getViewModel().emptySetFlag.d(actionOptionsList.isEmpty());
    }

    public ActionSetObserver(ActionSetFragment fragment) {
        this.fragment = fragment;
    }

}

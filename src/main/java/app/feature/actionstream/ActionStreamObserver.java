/*
 * Forwards each change of the fragment's action live data to ActionStreamFragment.updateActions,
 * casting the raw value to a List.
 */
package app.feature.actionstream;

import androidx.lifecycle.Observer;

import com.taldezo.deskfit.feature.actionstream.ActionStreamFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ActionStreamObserver<T> implements Observer {

    public final ActionStreamFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        List actions = (List) obj;
        ActionStreamFragment actionStreamFragment = this.fragment;
        // A null list fails here with an exception rather than reaching updateActions.
        Intrinsics.checkNotNullExpressionValue(actions, "actions");
        ActionStreamFragment.updateActions(actionStreamFragment, actions);
    }

    public ActionStreamObserver(ActionStreamFragment fragment) {
        this.fragment = fragment;
    }
}

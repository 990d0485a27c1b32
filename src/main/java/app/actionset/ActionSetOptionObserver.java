/*
 * Reacts to the add-action result: true sends Unit through the view model's unitEvent, and false
 * makes the fragment show its description error.
 */
package app.actionset;

import com.taldezo.deskfit.feature.actionset.ActionSetFragment;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

import kotlin.Unit;

public final class ActionSetOptionObserver<T> implements Observer {
    public final ActionSetFragment fragment;

    @Override
    public void onChanged(Object object) {
        Boolean actionAdded = (Boolean) object;
        // A null value fails this check and throws, so the observed data must carry true or false.
        Intrinsics.checkNotNullExpressionValue(actionAdded, "actionAdded");
        if (actionAdded) {
            ActionSetFragment.accessViewModel(this.fragment).unitEvent.setValue(Unit.INSTANCE);
        } else {
            ActionSetFragment.showDescriptionError(this.fragment);
        }
    }

    public ActionSetOptionObserver(ActionSetFragment fragment) {
        this.fragment = fragment;
    }

}

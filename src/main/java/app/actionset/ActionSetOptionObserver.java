package app.actionset;

import com.taldezo.deskfit.feature.actionset.ActionSetFragment;

import d.s;
import d.y.c.Intrinsics;

import g.q.q;

public final class ActionSetOptionObserver<T> implements q {
    public final ActionSetFragment fragment;

    @Override
    public void a(Object object) {
        // True fires unitEvent on the view model, and false shows the description error on the
        // fragment.
        Boolean actionAdded = (Boolean) object;
        Intrinsics.d(actionAdded, "actionAdded");
        if (actionAdded) {
            ActionSetFragment.accessViewModel(this.fragment).unitEvent.h(s.a);
        } else {
            ActionSetFragment.showDescriptionError(this.fragment);
        }
    }

    public ActionSetOptionObserver(ActionSetFragment fragment) {
        this.fragment = fragment;
    }

}

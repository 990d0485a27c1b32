/*
 * Forwards a click on a row button to the listener of the adapter the row is bound to. A which of
 * 0 deletes the row's plan, and any other value copies it.
 */
package unnamed;

import android.view.View;

import app.action.model.Plan;
import app.actionset.ActionSetAdapter;

/**
 * Click listener of a row's buttons: which 0 is delete, 1 is play (copy into the stream).
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int which;
    public final ActionSetAdapter.ActionViewHolder holder;
    public final Plan actionOption;

    public ItemClickListener(int which, ActionSetAdapter.ActionViewHolder holder, Plan actionOption) {
        this.which = which;
        this.holder = holder;
        this.actionOption = actionOption;
    }

    @Override
    public void onClick(View view) {
        // getBindingAdapter() gives the adapter that bound this holder, so the listener is read at
        // click time, not when the click listener was built.
        ActionSetAdapter adapter = (ActionSetAdapter) this.holder.getBindingAdapter();
        if (this.which == 0) {
            adapter.listener.deleteAction(this.actionOption);
        } else {
            adapter.listener.copyAction(this.actionOption);
        }
    }
}

/*
 * Feeds a RecyclerView with one row per Plan, showing its description and wiring a delete button
 * and a play button in each row. Rows are inflated from list_item_action and wrapped in a holder
 * whose own click only logs; on bind they are filled from the Plan at that position. The list is a
 * public field that ActionSetObserver replaces before calling notifyDataSetChanged, so the count
 * and the rows follow whichever list was assigned last.
 */
package app.actionset;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldezo.deskfit.R;

import kotlin.jvm.internal.Intrinsics;

import app.action.ViewIds;

import app.action.model.Plan;

import java.util.List;

import unnamed.ItemClickListener;

public final class ActionSetAdapter extends RecyclerView.Adapter {
    /**
     * Must stay non-null, because getItemCount and onBindViewHolder read it without a check; the
     * constructor and the observer both check it.
     */
    public List<? extends Plan> actionOptions;
    public final ActionSetAdapterListener listener;

    public interface ActionSetAdapterListener {
        void deleteAction(Plan actionOption);
        void copyAction(Plan actionOption);
    }

    public final class ActionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View itemView;

        public ActionViewHolder(View v) {
            super(v);
            Intrinsics.checkNotNullParameter(v, "v");

            itemView = v;

            // A tap on the row itself only writes a debug log; the buttons get their own listeners
            // in onBindViewHolder.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intrinsics.checkNotNullParameter(v, "v");
            Log.d("RecyclerView", "CLICK!");
        }
    }

    @Override
    public int getItemCount() {
        return actionOptions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(parent, "$this$inflate");

        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        boolean attachToRoot = false;
        // Passing the parent lets its layout params apply, while attachToRoot false leaves adding
        // the view to RecyclerView.
        itemView = inflater.inflate(R.layout.list_item_action, parent, attachToRoot);

        Intrinsics.checkNotNullExpressionValue(itemView, "LayoutInflater.from(cont…tRes, this, attachToRoot)");

        return new ActionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ActionViewHolder viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");

        viewHolder = (ActionViewHolder) holder;
        Plan actionOption = (Plan) actionOptions.get(position);
        Intrinsics.checkNotNullParameter(actionOption, "actionOption");
        TextView view = (TextView) viewHolder.itemView.findViewById(ViewIds.action_description);
        Intrinsics.checkNotNullExpressionValue(view, "view.action_description");
        // A fresh listener is set on every bind and replaces the one from any earlier position, so
        // a recycled holder's buttons act on the Plan now shown; the first argument is 0 for
        // delete and 1 for play.
        view.setText(actionOption.getDescription
        ());
        ((TextView)
                viewHolder.itemView.findViewById(
                        ViewIds.btn_action_option_delete))
                .setOnClickListener(
                        new ItemClickListener(0,
                                viewHolder,
                                actionOption));
        ((TextView)
                viewHolder.itemView.findViewById(
                        ViewIds.btn_action_option_play))
                .setOnClickListener(
                        new ItemClickListener(1,
                                viewHolder,
                                actionOption));


    }

    public ActionSetAdapter(List<? extends Plan> actionOptions, ActionSetAdapterListener actionSetAdapterListener) {
        Intrinsics.checkNotNullParameter(actionOptions, "actionOptions");
        Intrinsics.checkNotNullParameter(actionSetAdapterListener, "actionSetAdapterListener");
        this.actionOptions = actionOptions;
        this.listener = actionSetAdapterListener;
    }

}

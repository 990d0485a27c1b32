package unnamed;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.taldezo.deskfit.R;
import com.taldezo.deskfit.feature.actionstream.ActionStreamFragment;

import app.action.ViewIds;

/**
 * Click listener of the stream screen's buttons: which 0 opens or closes the button menu, 1 opens
 * the action set, 2 opens the stream options.
 */
public final class ActionStreamClickListener implements View.OnClickListener {
    public final int which;
    public final ActionStreamFragment fragment;

    public ActionStreamClickListener(int which, ActionStreamFragment fragment) {
        this.which = which;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Any value of which other than 0 or 1 opens the stream options.
        if (this.which == 0) {
            if (this.fragment.isExpanded) {
                ActionStreamFragment.collapseFabs(this.fragment);
            } else {
                expandFabs(this.fragment);
            }
        } else if (this.which == 1) {
            NavHostFragment.findNavController(this.fragment).navigate(R.id.dest_action_set);
        } else {
            NavHostFragment.findNavController(this.fragment).navigate(R.id.dest_stream_options);
        }
    }

    /**
     * Sets the expanded state, spins the buttons, lifts the two secondary buttons above the main
     * one and shows the close icon.
     */
    public static void expandFabs(ActionStreamFragment fragment) {
        // The flag is set first, so the next click on the main button collapses the menu.
        fragment.isExpanded = true;
        fragment.animateFabs(false);
        // Buttons stack 64dp apart. At density 2, the add button rises 128 px and the options
        // button 256 px.
        float step = 64 * fragment.getResources().getDisplayMetrics().density;
        ((FloatingActionButton) fragment.findCachedView(ViewIds.fab_add_action)).animate().translationY(-step);
        ((FloatingActionButton) fragment.findCachedView(ViewIds.fab_stream_options)).animate().translationY(-2 * step);
        ((FloatingActionButton) fragment.findCachedView(ViewIds.fab_action_stream)).setImageDrawable(ContextCompat.getDrawable(fragment.requireActivity(), R.drawable.ic_close_white_24dp));
    }
}

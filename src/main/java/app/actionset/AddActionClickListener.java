/*
 * Handles the add button. It builds a Plan from the description input and, when the text is
 * non-empty, asks the repository to add it to the current action set. It then publishes true or
 * false on the view model's actionAdded event and clears the input whether or not anything was
 * added.
 */
package app.actionset;

import android.text.Editable;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.taldezo.deskfit.feature.actionset.ActionSetFragment;

import kotlin.jvm.internal.Intrinsics;

import app.action.ActionViewModel;
import app.action.AddActionToSetTask;
import app.action.ViewIds;

import app.action.model.Plan;

import app.action.events.ActionSetEvents;

public final class AddActionClickListener implements View.OnClickListener {
    public final ActionSetFragment fragment;

    @Override
    public final void onClick(View it) {
        Plan actionOption = new Plan();
        TextInputEditText descriptionInput = (TextInputEditText) this.fragment.findCachedView(ViewIds.input_action_description);
        Intrinsics.checkNotNullExpressionValue(descriptionInput, "input_action_description");
        String text = String.valueOf(descriptionInput.getText());
        Intrinsics.checkNotNullParameter(text, "<set-?>");
        actionOption.setDescription(text);

        ActionViewModel viewModel = this.fragment.getViewModel();
        Intrinsics.checkNotNullParameter(actionOption, "actionOption");
        ActionSetEvents<Boolean> resultEvent;
        Boolean added;
        // An empty description is reported as a failed add.
        if (actionOption.getDescription().length() == 0) {
            resultEvent = viewModel.actionAdded;
            added = Boolean.FALSE;
        } else {
            // The update is keyed by the view model's action set id and carries an
            // AddActionToSetTask built from the view model and the new Plan.
            viewModel.repository.updateActionSet(viewModel.getActionSetId(), new AddActionToSetTask(viewModel, actionOption));
            resultEvent = viewModel.actionAdded;
            added = Boolean.TRUE;
        }
        resultEvent.setValue(added);

        TextInputEditText inputToClear = (TextInputEditText) this.fragment.findCachedView(ViewIds.input_action_description);
        Intrinsics.checkNotNullExpressionValue(inputToClear, "input_action_description");
        Editable enteredText = inputToClear.getText();
        // getText can return null, and then clearing is skipped.
        if(enteredText != null) {
            enteredText.clear();
        }

    }

    public AddActionClickListener(ActionSetFragment fragment) {
        this.fragment = fragment;
    }
}

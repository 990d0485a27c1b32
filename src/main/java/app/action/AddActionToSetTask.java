/*
 * Deferred task that appends one plan to the current action set's action list when invoked.
 */
package app.action;

import app.action.model.Plan;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AddActionToSetTask extends Lambda implements Function0 {

  public final ActionViewModel viewModel;
  public final Plan action;

  public AddActionToSetTask(ActionViewModel viewModel, Plan plan) {
    super(0);
    this.viewModel = viewModel;
    this.action = plan;
  }

  @Override public final Object invoke() {
    // Adding to a Realm-managed list throws outside a write transaction, so this must run inside
    // one, such as the one ActionRepository.updateActionSet opens.
    viewModel.currentActionSet().getActions().add(action);
    return Unit.INSTANCE;
  }
}

/*
 * Deferred task that moves one action's status ordinal to the next ActionStatus value. The view
 * model argument is accepted but not stored.
 */
package app.action;

import app.action.model.Action;
import app.action.model.ActionStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CycleActionStatusTask extends Lambda implements Function0 {

  public final Action action;

  public CycleActionStatusTask(ActionViewModel viewModel, Action action) {
    super(0);
    this.action = action;
  }

  // Advances to the next status, skipping the first one when wrapping around.
  @Override public final Object invoke() {
    Action action = this.action;
    // Worked case with three status values: ordinal 1 goes to 2, and ordinal 2 gives 3 % 3 = 0,
    // which becomes 1, so ordinal 0 is never reached by cycling.
    int next = (1 + action.getStatusOrdinal()) % ActionStatus.values().length;
    if (next == 0) {
      next = 1;
    }
    ActionStatus actionStatus = ActionStatus.values()[next];
    Intrinsics.checkParameterIsNotNull(actionStatus, "actionStatus");
    // Changing a Realm-managed action outside a write transaction throws, so this task must run
    // inside one, for example through ActionRepository.updateAction.
    action.setStatusOrdinal(actionStatus.ordinal());
    return Unit.INSTANCE;
  }
}

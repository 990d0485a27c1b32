/*
 * Realm write transaction that moves every action with status ordinal 0, other than the given one,
 * to status 2. The given action itself is never changed.
 */
package app.action.data;

import app.action.model.Action;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import kotlin.jvm.internal.Intrinsics;

public final class ChangeStatusTransaction implements Realm.Transaction {

  public final ActionRepository repository;
  public final Action action;

  public ChangeStatusTransaction(ActionRepository actionRepository, Action action) {
    this.repository = actionRepository;
    this.action = action;
  }

  // Moves every other action that still has status 0 to status 2.
  @Override public final void execute(Realm realm) {
    // The query goes through the repository's Realm, not the realm argument, so this transaction
    // should be executed on that same instance.
    Realm realm2 = this.repository.realm;
    RealmQuery<Action> where = realm2.where(Action.class);
    where.equalTo("status", 0);
    where.notEqualTo("id", this.action.getId(), Case.SENSITIVE);
    RealmResults<Action> findAll = where.findAll();
    Intrinsics.checkExpressionValueIsNotNull(findAll, "realm.where(Action::clas\u2026               .findAll()");
    // Worked case: actions A(0), B(0) and C(1) with A given leaves A at 0, sets B to 2 and leaves
    // C at 1.
    for (Action action : findAll) {
      if (action != null) {
        action.setStatusOrdinal(2);
      } else {
        throw null;
      }
    }
  }
}

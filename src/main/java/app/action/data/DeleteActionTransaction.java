/*
 * Realm write transaction that deletes the stored Plan whose id matches the given plan's id.
 */
package app.action.data;

import app.action.model.Plan;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;

public final class DeleteActionTransaction implements Realm.Transaction {

  public final Plan action;

  public DeleteActionTransaction(Plan action) {
    this.action = action;
  }

  @Override public final void execute(Realm realm) {
    RealmQuery where = realm.where(Plan.class);
    where.equalTo("id", action.getId());
    Plan action = (Plan) where.findFirst();
    // A missing plan is ignored, so deleting an already deleted plan does nothing.
    if (action != null) {
      RealmObject.deleteFromRealm(action);
    }
  }
}

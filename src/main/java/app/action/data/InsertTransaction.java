/*
 * Realm write transaction that inserts one object without returning a managed copy.
 */
package app.action.data;

import io.realm.Realm;
import io.realm.RealmModel;

public final class InsertTransaction implements Realm.Transaction {

  public final RealmModel realmObject;

  public InsertTransaction(RealmModel realmObject) {
    this.realmObject = realmObject;
  }

  @Override public final void execute(Realm realm) {
    realm.insert(realmObject);
  }
}

/*
 * Realm write transaction that runs a callback and then inserts one object, both in the same
 * transaction.
 */
package app.action.data;

import io.realm.Realm;
import io.realm.RealmModel;

import kotlin.jvm.functions.Function0;

public final class InsertWithCallbackTransaction implements Realm.Transaction {

  public final Function0 callback;
  public final RealmModel realmObject;

  public InsertWithCallbackTransaction(Function0 function0, RealmModel realmObject) {
    this.callback = function0;
    this.realmObject = realmObject;
  }

  @Override public final void execute(Realm realm) {
    // The callback runs first, so if it throws, the object is never inserted and the transaction
    // is cancelled.
    this.callback.invoke();
    realm.insert(this.realmObject);
  }
}

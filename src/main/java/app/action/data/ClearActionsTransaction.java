/*
 * Realm write transaction that deletes every object of every class in the Realm it runs on. One
 * shared INSTANCE is used because it holds no state.
 */
package app.action.data;

import io.realm.Realm;

public final class ClearActionsTransaction implements Realm.Transaction {

  public static final ClearActionsTransaction INSTANCE = new ClearActionsTransaction();

  ClearActionsTransaction() {
  }

  @Override public final void execute(Realm realm) {
    realm.deleteAll();
  }
}

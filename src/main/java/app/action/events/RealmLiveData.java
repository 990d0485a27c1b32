package app.action.events;

import androidx.lifecycle.LiveData;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.List;

/**
 * LiveData of a RealmResults: holds the results while observed and hands them on again after each
 * change Realm reports.
 */
public class RealmLiveData<T> extends LiveData<List<T>> {

  private final RealmResults<T> results;

  private final RealmChangeListener<RealmResults<T>> listener =
      new RealmChangeListener<RealmResults<T>>() {
        @Override public void onChange(RealmResults<T> changed) {
          setValue(changed);
        }
      };

  public RealmLiveData(RealmResults<T> results) {
    this.results = results;
  }

  /**
   * The listener is registered only while the LiveData is active, so no change callbacks arrive
   * with nobody observing. setValue hands on the current results at once rather than waiting for
   * the first change.
   */
  @Override protected void onActive() {
    results.addChangeListener(listener);
    setValue(results);
  }

  @Override protected void onInactive() {
    results.removeChangeListener(listener);
  }
}

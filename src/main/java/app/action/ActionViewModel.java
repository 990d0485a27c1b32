/*
 * Android view model that keeps one ActionRepository open and exposes the stored action set, the
 * action stream and period-filtered actions to the UI. The constructor queries Realm eagerly: it
 * creates the action set or stream when missing and wraps async query results in RealmLiveData.
 * ActionSetEvents fields carry one-off UI events, and ObservableFields serve data binding. The
 * repository's Realm lives as long as the view model and is closed in onCleared.
 */
package app.action;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.action.data.ActionRepository;
import app.action.model.Action;
import app.action.events.ActionSetEvents;
import app.action.events.RealmLiveData;
import app.data.local.ActionRecord;
import app.feature.actionstream.model.ActionEntity;
import app.speech.ActionStore;

import io.realm.RealmResults;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ActionViewModel extends AndroidViewModel {

  /**
   * Mask 1 makes the repository open the default Realm instance; every query in this class goes
   * through it.
   */
  public final ActionRepository repository = new ActionRepository(null, 1);

  /**
   * Live view of every stored ActionRecord, loaded asynchronously, so it is empty until the first
   * query result arrives.
   */
  public final RealmLiveData<ActionRecord> actionSets;
  public final ActionSetEvents<Boolean> booleanEvent;
  public MutableLiveData<List<Action>> actionsLiveData;
  public final ActionSetEvents<Unit> unitEvent;
  public ActionEntity currentStream;
  public ObservableField<String> nameInput;
  public ObservableField<Boolean> emptySetFlag;
  public ObservableField<Boolean> emptyStreamFlag;
  public ActionStore notifier;
  public LiveData<List<Action>> streamsLiveData;
  public final ActionSetEvents<Integer> navigateEvent;
  // The add result is the Boolean event that the action set screen and the drawer observe.
  public final ActionSetEvents<Boolean> actionAdded;
  public ActionStore actionStore;

  public ActionViewModel(Application application) {
    super(application);
    Intrinsics.checkParameterIsNotNull(application, "context");
    ActionRepository repository = this.repository;
    RealmResults<ActionRecord> findAllAsync =
        repository.realm.where(ActionRecord.class).findAllAsync();
    Intrinsics.checkExpressionValueIsNotNull(findAllAsync, "realm.where(ActionSet::class.java).findAllAsync()");
    Intrinsics.checkParameterIsNotNull(findAllAsync, "$this$asLiveData");
    this.actionSets = new RealmLiveData<>(findAllAsync);
    this.booleanEvent = new ActionSetEvents<>();
    // Both fields point to one event object, so posting through either one reaches the observers
    // of both.
    this.actionAdded = this.booleanEvent;
    this.actionsLiveData = new MutableLiveData<>();
    this.unitEvent = new ActionSetEvents<>();
    // Called during construction, so creating the view model can insert a new ActionEntity with a
    // write transaction when none is stored.
    ActionEntity streamSync = this.repository.getOrCreateActionStream();
    this.currentStream = streamSync;
    this.nameInput = new ObservableField<>("");
    // Both empty flags are computed once from the current contents here; nothing in this class
    // recomputes them when the lists change later.
    this.emptySetFlag = new ObservableField<>(currentActionSet().getActions().isEmpty());
    this.emptyStreamFlag = new ObservableField<>(streamSync.getActions().isEmpty());
    Application application2 = getApplication();
    Intrinsics.checkExpressionValueIsNotNull(application2, "getApplication()");
    this.notifier = new ActionStore(application2);
    // notifier and actionStore point to one ActionStore instance built on the Application context.
    this.actionStore = this.notifier;
    RealmResults<Action> allActionsSorted = this.repository.getActionsSortedByCreated();
    Intrinsics.checkParameterIsNotNull(allActionsSorted, "$this$asLiveData");
    // The query reads the stored period preference once, now; a later change of that preference
    // does not alter these results.
    this.streamsLiveData = new RealmLiveData<>(allActionsSorted);
    new MutableLiveData<>();
    new MutableLiveData<>();
    this.navigateEvent = new ActionSetEvents<>();
  }

  @Override public void onCleared() {
    // Closing the repository's Realm invalidates the live results and managed objects held above,
    // so they must not be read after the view model is cleared.
    this.repository.realm.close();
  }

  public final ActionRecord currentActionSet() {
    return repository.getOrCreateActionSet();
  }

  public final ActionRepository getRepository() {
    return repository;
  }

  /** Key of the current action set (created first when none is stored). */
  public final String getActionSetId() {
    // Each call goes through getOrCreateActionSet, so it may insert a new set when the store is
    // empty.
    return currentActionSet().realmGet$key();
  }
}

/*
 * Wraps one Realm instance and provides the queries and write transactions the action screens use.
 * It finds or creates the single stored action set and action stream, and filters actions by a
 * period read from preferences. It runs caller-supplied updates inside write transactions.
 * periodStartMillis turns a period code into an epoch-millis lower bound. The Realm is owned by
 * this object and released by close.
 */
package app.action.data;

import app.action.model.Action;
import app.action.model.Plan;
import app.data.local.ActionRecord;
import app.feature.actionstream.model.ActionEntity;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import java.util.List;

public final class ActionRepository implements AutoCloseable {

  /**
   * All queries and transactions of this class run on this one instance, so they must be made on
   * the thread that opened it.
   */
  public final Realm realm;

  // Bit 0 of the mask selects the default Realm instance.
  public ActionRepository(Realm realm, int i) {
    Realm realmOrGetFromCache;
    // For example, (null, 1) opens the default instance, while (r, 0) keeps r; (null, 0) fails the
    // null check below.
    if ((i & 1) != 0) {
      realmOrGetFromCache = Realm.getDefaultInstance();
      Intrinsics.checkExpressionValueIsNotNull(realmOrGetFromCache, "Realm.getDefaultInstance()");
    } else {
      realmOrGetFromCache = realm;
    }
    Intrinsics.checkParameterIsNotNull(realmOrGetFromCache, "realm");
    this.realm = realmOrGetFromCache;
  }

  public ActionRepository() {
    this(null, 1);
  }

  /**
   * Returns the first stored ActionRecord; when none exists, it inserts a new one and returns that
   * local object, not a managed copy read back from Realm.
   */
  public final ActionRecord getOrCreateActionSet() {
    Realm realm2 = this.realm;
    RealmQuery where = realm2.where(ActionRecord.class);
    ActionRecord actionRecord = (ActionRecord) where.findFirst();
    if (actionRecord == null) {
      actionRecord = new ActionRecord();
      Intrinsics.checkParameterIsNotNull(actionRecord, "obj");
      // Runs as its own synchronous transaction, so this method must not be called while a write
      // transaction is already open on this Realm.
      this.realm.executeTransaction(new InsertTransaction(actionRecord));
    }
    Intrinsics.checkExpressionValueIsNotNull(actionRecord, "realm.where(ActionSet::c\u2026st() ?: createActionSet()");
    return actionRecord;
  }

  /**
   * Same find-or-insert rule as getOrCreateActionSet, applied to ActionEntity.
   */
  public final ActionEntity getOrCreateActionStream() {
    Realm realm2 = this.realm;
    RealmQuery where = realm2.where(ActionEntity.class);
    ActionEntity actionEntity = (ActionEntity) where.findFirst();
    if (actionEntity == null) {
      actionEntity = new ActionEntity();
      Intrinsics.checkParameterIsNotNull(actionEntity, "obj");
      this.realm.executeTransaction(new InsertTransaction(actionEntity));
    }
    Intrinsics.checkExpressionValueIsNotNull(actionEntity, "realm.where(ActionStream\u2026) ?: createActionStream()");
    return actionEntity;
  }

  public final RealmResults<Action> getActionsSortedByCreated() {
    Realm realm2 = this.realm;
    RealmQuery<Action> where = realm2.where(Action.class);
    where.greaterThanOrEqualTo("created", periodStartMillis(app.prefs.PreferenceUtils.getInt("PREF_KEY_CURRENT_ACTION_STREAM_PERIOD", 0)));
    // Period 1 also adds an upper bound, so it keeps only actions with created at or after the
    // start of yesterday and before the start of today.
    if (app.prefs.PreferenceUtils.getInt("PREF_KEY_CURRENT_ACTION_STREAM_PERIOD", 0) == 1) {
      DateTime startOfToday = LocalDate.now().toDateTimeAtStartOfDay();
      Intrinsics.checkExpressionValueIsNotNull(startOfToday, "LocalDate.now().toDateTimeAtStartOfDay()");
      where.lessThan("created", startOfToday.getMillis());
    }
    // The results load asynchronously, newest first, and stay empty until Realm delivers the first
    // result.
    RealmResults<Action> findAllAsync = where.sort("created", Sort.DESCENDING).findAllAsync();
    Intrinsics.checkExpressionValueIsNotNull(findAllAsync, "query.sort(REALM_KEY_ACT\u2026ESCENDING).findAllAsync()");
    return findAllAsync;
  }

  // Start of the selected period in epoch millis; period 5 has no lower bound.
  public final long periodStartMillis(int i) {
    // Joda computes every bound in the default time zone; for code 2, withDayOfWeek(1) is Monday,
    // since Joda numbers days by ISO.
    switch (i) {
      case 0:
        DateTime startOfToday = LocalDate.now().toDateTimeAtStartOfDay();
        Intrinsics.checkExpressionValueIsNotNull(startOfToday, "LocalDate.now().toDateTimeAtStartOfDay()");
        return startOfToday.getMillis();
      case 1:
        DateTime startOfYesterday = LocalDate.now().minusDays(1).toDateTimeAtStartOfDay();
        Intrinsics.checkExpressionValueIsNotNull(startOfYesterday, "LocalDate.now().minusDay\u2026.toDateTimeAtStartOfDay()");
        return startOfYesterday.getMillis();
      case 2:
        DateTime startOfWeek = LocalDate.now().withDayOfWeek(1).toDateTimeAtStartOfDay();
        Intrinsics.checkExpressionValueIsNotNull(startOfWeek, "LocalDate.now().withDayO\u2026.toDateTimeAtStartOfDay()");
        return startOfWeek.getMillis();
      case 3:
        DateTime startOfMonth = LocalDate.now().withDayOfMonth(1).toDateTimeAtStartOfDay();
        Intrinsics.checkExpressionValueIsNotNull(startOfMonth, "LocalDate.now().withDayO\u2026.toDateTimeAtStartOfDay()");
        return startOfMonth.getMillis();
      case 4:
        DateTime startOfYear = LocalDate.now().withDayOfYear(1).toDateTimeAtStartOfDay();
        Intrinsics.checkExpressionValueIsNotNull(startOfYear, "LocalDate.now().withDayO\u2026.toDateTimeAtStartOfDay()");
        return startOfYear.getMillis();
      case 5:
        return 0;
      default:
        // Unknown codes fall back to the start of today, the same as code 0.
        DateTime startOfDay = LocalDate.now().toDateTimeAtStartOfDay();
        Intrinsics.checkExpressionValueIsNotNull(startOfDay, "LocalDate.now().toDateTimeAtStartOfDay()");
        return startOfDay.getMillis();
    }
  }

  @Override public void close() {
    this.realm.close();
  }

  /**
   * The callback runs before the insert, and both happen in one transaction, so changes made by
   * the callback are committed together with the new object.
   */
  public final void insertWithCallback(RealmModel obj, Function0<Unit> update) {
    Intrinsics.checkParameterIsNotNull(obj, "obj");
    Intrinsics.checkParameterIsNotNull(update, "update");
    this.realm.executeTransaction(new InsertWithCallbackTransaction(update, obj));
  }

  /**
   * Alias of getOrCreateActionStream, so it can also insert.
   */
  public final ActionEntity orCreateActionStream() {
    return getOrCreateActionStream();
  }

  /** The plans of the stored action set. */
  public final List<Plan> getActionOptions() {
    return getOrCreateActionSet().getActions();
  }

  /** Runs the change of the given action inside one write transaction. */
  public final void updateAction(Action action, final Function0<?> update) {
    Intrinsics.checkParameterIsNotNull(action, "action");
    this.realm.executeTransaction(new Realm.Transaction() {
      @Override public void execute(Realm realm) {
        update.invoke();
      }
    });
  }

  /** Runs the change of the action set with the given key inside one write transaction. */
  public final void updateActionSet(String actionSetId, final Function0<?> update) {
    // The key is only null-checked and is not used to select the set; the update function does the
    // actual change.
    Intrinsics.checkParameterIsNotNull(actionSetId, "actionSetId");
    this.realm.executeTransaction(new Realm.Transaction() {
      @Override public void execute(Realm realm) {
        update.invoke();
      }
    });
  }

  /** The actions of the stored period, newest first (see getActionsSortedByCreated). */
  public final RealmResults<Action> queryActions() {
    return getActionsSortedByCreated();
  }

  /**
   * Alias of periodStartMillis with the same period codes.
   */
  public final long getPeriodStart(int period) {
    return periodStartMillis(period);
  }
}

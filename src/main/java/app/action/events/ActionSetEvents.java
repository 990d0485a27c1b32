package app.action.events;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * One-shot events for the screens: each posted event is handed to the observers present when it
 * is posted; an observer added later does not receive the events posted before it.
 */
public class ActionSetEvents<T> extends MutableLiveData<T> {

  /**
   * Counts the calls to setValue. Each wrapping observer passes a value on only when this count is
   * higher than the count it last passed on.
   */
  private int version;

  @Override public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
    super.observe(owner, new EventObserver<>(this, observer));
  }

  @Override public void setValue(T value) {
    // The count goes up before super.setValue, because LiveData calls the observers inside that
    // call and they must already see the new count.
    version++;
    super.setValue(value);
  }

  /** Posts the event: at once on the main thread, otherwise through the main looper. */
  public void post(T value) {
    // postValue later calls setValue on the main thread, so the count also goes up there. Several
    // posts made before then deliver only the last value.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      setValue(value);
    } else {
      postValue(value);
    }
  }

  private static final class EventObserver<T> implements Observer<T> {
    private final ActionSetEvents<T> events;
    private final Observer<? super T> observer;
    private int seen;

    EventObserver(ActionSetEvents<T> events, Observer<? super T> observer) {
      this.events = events;
      this.observer = observer;
      // Starts at the current count, so the value already held when observing begins is never
      // delivered.
      this.seen = events.version;
    }

    @Override public void onChanged(T value) {
      // LiveData hands the last value to a new or re-activated observer: only newer events pass.
      if (events.version > seen) {
        seen = events.version;
        observer.onChanged(value);
      }
    }

    /**
     * Two wrappers of the same observer compare equal.
     */
    @Override public boolean equals(Object other) {
      return other instanceof EventObserver && ((EventObserver<?>) other).observer.equals(observer);
    }

    @Override public int hashCode() {
      return observer.hashCode();
    }
  }
}

/*
 * Stand-in for Realm's RealmResults (see README): a live list of a query's matches, computed
 * again after each write; change listeners run on the thread that added them.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RealmResults<E> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    Handler handler;
    private List<E> rows;
    private long version = -1;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    private List<E> rows() {
        Store store = query.realm.store;
        synchronized (store) {
            if (rows == null || version != store.version) {
                version = store.version;
                rows = query.run();
            }
            return rows;
        }
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        Store store = query.realm.store;
        synchronized (store) {
            if (handler == null) {
                // A thread without a looper falls back to the main looper here, while Realm throws
                // IllegalStateException when a listener is added on such a thread.
                Looper looper = Looper.myLooper();
                handler = new Handler(looper != null ? looper : Looper.getMainLooper());
            }
            listeners.add(listener);
            if (!store.listening.contains(this)) {
                store.listening.add(this);
            }
        }
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        Store store = query.realm.store;
        synchronized (store) {
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                store.listening.remove(this);
            }
        }
    }

    void notifyListeners() {
        for (RealmChangeListener<RealmResults<E>> listener : listeners) {
            listener.onChange(this);
        }
    }

    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }
}

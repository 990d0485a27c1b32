/*
 * Stand-in for Realm's RealmQuery (see README): conditions on field names, all of which must
 * hold, checked against the stored objects of the class.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E> {

    interface Condition {
        boolean matches(Object object);
    }

    final Realm realm;
    final Class<E> clazz;
    final List<Condition> conditions = new ArrayList<>();
    String sortField;
    Sort sortOrder = Sort.ASCENDING;

    public RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    private RealmQuery(RealmQuery<E> other) {
        this(other.realm, other.clazz);
        conditions.addAll(other.conditions);
        sortField = other.sortField;
        sortOrder = other.sortOrder;
    }

    /**
     * A bad field name throws only when a stored object of the class is checked, not while the
     * query is built as in Realm.
     */
    public RealmQuery<E> equalTo(final String field, final String value) {
        conditions.add(new Condition() {
            @Override
            public boolean matches(Object object) {
                return sameText(Store.read(object, field), value);
            }
        });
        return this;
    }

    public RealmQuery<E> equalTo(final String field, final Integer value) {
        conditions.add(new Condition() {
            @Override
            public boolean matches(Object object) {
                // A null value matches nothing here, whereas Realm's equalTo with null matches
                // objects whose field is null.
                Integer order = compare(Store.read(object, field), value);
                return order != null && order == 0;
            }
        });
        return this;
    }

    /** Case.SENSITIVE is the only casing the app asks for. */
    public RealmQuery<E> notEqualTo(final String field, final String value, Case casing) {
        // The casing argument is ignored, so Case.INSENSITIVE would still compare with case,
        // unlike Realm.
        conditions.add(new Condition() {
            @Override
            public boolean matches(Object object) {
                return !sameText(Store.read(object, field), value);
            }
        });
        return this;
    }

    public RealmQuery<E> greaterThanOrEqualTo(final String field, final long value) {
        conditions.add(new Condition() {
            @Override
            public boolean matches(Object object) {
                Integer order = compare(Store.read(object, field), value);
                return order != null && order >= 0;
            }
        });
        return this;
    }

    public RealmQuery<E> lessThan(final String field, final long value) {
        conditions.add(new Condition() {
            @Override
            public boolean matches(Object object) {
                Integer order = compare(Store.read(object, field), value);
                return order != null && order < 0;
            }
        });
        return this;
    }

    public RealmQuery<E> sort(String field, Sort order) {
        sortField = field;
        sortOrder = order;
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(new RealmQuery<>(this));
    }

    /** The store answers at once, so the results are loaded when returned. */
    public RealmResults<E> findAllAsync() {
        return findAll();
    }

    public E findFirst() {
        List<E> found = run();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return run().size();
    }

    List<E> run() {
        List<E> found = new ArrayList<>();
        for (E object : realm.store.all(clazz)) {
            boolean matches = true;
            for (Condition condition : conditions) {
                matches &= condition.matches(object);
            }
            if (matches) {
                found.add(object);
            }
        }
        if (sortField != null) {
            Comparator<E> comparator = new Comparator<E>() {
                @Override
                @SuppressWarnings({"unchecked", "rawtypes"})
                public int compare(E a, E b) {
                    Comparable x = (Comparable) Store.read(a, sortField);
                    Comparable y = (Comparable) Store.read(b, sortField);
                    return x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
                }
            };
            Collections.sort(found, sortOrder == Sort.DESCENDING ? Collections.reverseOrder(comparator) : comparator);
        }
        return found;
    }

    private static boolean sameText(Object stored, String value) {
        return stored == null ? value == null : stored.equals(value);
    }

    /** Numeric order of a stored value against a number; null when either is missing. */
    private static Integer compare(Object stored, Number value) {
        if (!(stored instanceof Number) || value == null) {
            return null;
        }
        return Long.compare(((Number) stored).longValue(), value.longValue());
    }
}

/*
 * Stand-in part of Realm (see README): the in-memory store behind one configuration path. It
 * keeps the inserted objects; everything reachable from them through RealmModel fields and
 * RealmLists counts as stored. Fields are read by reflection on the model classes.
 */
package io.realm;


import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

final class Store {

    private static final Map<String, Store> STORES = new HashMap<>();

    final List<Object> roots = new ArrayList<>();
    final List<RealmResults<?>> listening = new ArrayList<>();
    long version;
    int depth;

    static synchronized Store of(String path) {
        Store store = STORES.get(path);
        if (store == null) {
            store = new Store();
            STORES.put(path, store);
        }
        return store;
    }

    static synchronized Store holding(Object object) {
        for (Store store : STORES.values()) {
            if (store.contains(object)) {
                return store;
            }
        }
        return null;
    }

    synchronized boolean contains(Object object) {
        for (Object stored : all(Object.class)) {
            if (stored == object) {
                return true;
            }
        }
        return false;
    }

    /** The stored objects of a class, in insertion order, each once. */
    synchronized <E> List<E> all(Class<E> clazz) {
        Map<Object, Boolean> seen = new IdentityHashMap<>();
        List<Object> order = new ArrayList<>();
        for (Object root : roots) {
            visit(root, seen, order);
        }
        List<E> found = new ArrayList<>();
        for (Object object : order) {
            if (clazz.isInstance(object)) {
                found.add(clazz.cast(object));
            }
        }
        return found;
    }

    private static void visit(Object object, Map<Object, Boolean> seen, List<Object> order) {
        if (object == null || seen.containsKey(object)) {
            return;
        }
        seen.put(object, Boolean.TRUE);
        order.add(object);
        for (Field field : fields(object.getClass())) {
            Object value = get(field, object);
            if (value instanceof RealmModel) {
                visit(value, seen, order);
            } else if (value instanceof RealmList) {
                for (Object element : (RealmList<?>) value) {
                    if (element instanceof RealmModel) {
                        visit(element, seen, order);
                    }
                }
            }
        }
    }

    /** Removes the object and every link to it, as Realm does. */
    synchronized void delete(Object object) {
        // Objects reached only through the deleted one stop being stored as well, unlike Realm,
        // which deletes only the object itself.
        for (Object stored : all(Object.class)) {
            for (Field field : fields(stored.getClass())) {
                Object value = get(field, stored);
                if (value == object) {
                    set(field, stored, null);
                } else if (value instanceof RealmList) {
                    RealmList<?> list = (RealmList<?>) value;
                    for (int i = list.size() - 1; i >= 0; i--) {
                        if (list.get(i) == object) {
                            list.remove(i);
                        }
                    }
                }
            }
        }
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (roots.get(i) == object) {
                roots.remove(i);
            }
        }
        // No write here checks depth, so deleting outside executeTransaction works, while Realm
        // throws IllegalStateException for writes outside a transaction.
        version++;
    }

    /** Ends a write: results are recomputed and their listeners told on their own threads. */
    void commit() {
        List<RealmResults<?>> toNotify;
        synchronized (this) {
            version++;
            toNotify = new ArrayList<>(listening);
        }
        for (final RealmResults<?> results : toNotify) {
            results.handler.post(new Runnable() {
                @Override
                public void run() {
                    results.notifyListeners();
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    static <E> E copy(E object, Map<Object, Object> cache) {
        if (object == null) {
            return null;
        }
        Object done = cache.get(object);
        if (done != null) {
            return (E) done;
        }
        try {
            java.lang.reflect.Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            Object copy = constructor.newInstance();
            cache.put(object, copy);
            for (Field field : fields(object.getClass())) {
                Object value = get(field, object);
                if (value instanceof RealmModel) {
                    value = copy(value, cache);
                } else if (value instanceof RealmList) {
                    RealmList<Object> list = new RealmList<>();
                    for (Object element : (RealmList<?>) value) {
                        list.add(element instanceof RealmModel ? copy(element, cache) : element);
                    }
                    value = list;
                }
                set(field, copy, value);
            }
            return (E) copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass().getName(), e);
        }
    }

    /** The value of a model's field by name, or of its getter when no field has that name. */
    static Object read(Object object, String name) {
        for (Field field : fields(object.getClass())) {
            if (field.getName().equals(name)) {
                return get(field, object);
            }
        }
        // Unlike Realm, which takes field names only, a name with no field falls back to a getter
        // named get or is plus the name, or to a method with the name itself.
        String suffix = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String getter : new String[] {"get" + suffix, "is" + suffix, name}) {
            try {
                Method method = object.getClass().getMethod(getter);
                return method.invoke(object);
            } catch (ReflectiveOperationException ignored) {
                // try the next name
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + object.getClass().getSimpleName());
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Only static fields are skipped, so transient and @Ignore fields are walked,
                // matched and copied here, though Realm does not store them.
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

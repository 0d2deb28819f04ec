/*
 * Stand-in for the Realm database instance (io.realm.Realm), whose native engine cannot load on
 * this host. Objects are kept in memory, one store per realm file path; copy-or-update goes by the
 * field marked @PrimaryKey, and @LinkingObjects fields get live results of the objects that link
 * back. Result listeners fire after each transaction, until the instance they were made through is
 * closed.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {

    /** A unit of work run by executeTransaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private static final class Store {
        final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
        final List<Runnable> listeners = new ArrayList<>();
    }

    private static final Map<String, Store> stores = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final Store store;
    /** The listeners of results made through this instance; close() stops them. */
    private final List<Runnable> listeners = new ArrayList<>();

    private Realm(Store store) {
        this.store = store;
    }

    /** Keeps the application context. */
    public static void init(Context context) {
        BaseRealm.applicationContext = context.getApplicationContext();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /** The store of the default configuration's file. */
    public static synchronized Realm getDefaultInstance() {
        Store store = stores.get(defaultConfiguration.path);
        if (store == null) {
            store = new Store();
            stores.put(defaultConfiguration.path, store);
        }
        return new Realm(store);
    }

    /** An in-memory store is always valid. */
    public void checkIfValid() {
    }

    public void close() {
        store.listeners.removeAll(listeners);
        listeners.clear();
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
        for (Runnable listener : new ArrayList<>(store.listeners)) {
            listener.run();
        }
    }

    /** Stores the object, or copies its fields onto the stored one with the same primary key. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        if (object.realm != null) {
            return object;
        }
        List<RealmObject> table = table(object.getClass());
        Field key = primaryKey(object.getClass());
        RealmObject managed = null;
        for (RealmObject row : table) {
            if (key != null && Objects.equals(read(row, key), read(object, key))) {
                managed = row;
            }
        }
        if (managed == null) {
            managed = object;
            managed.realm = this;
            table.add(managed);
        }
        for (Field field : fields(object.getClass())) {
            LinkingObjects backlink = field.getAnnotation(LinkingObjects.class);
            Object value;
            if (backlink != null) {
                Class<?> source = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                value = where(source).equalTo(backlink.value(), managed).findAll();
            } else {
                value = read(object, field);
                if (value instanceof RealmObject) {
                    value = copyToRealmOrUpdate((RealmObject) value);
                }
            }
            write(managed, field, value);
        }
        return (E) managed;
    }

    /** The stored objects of one class, in insertion order; used by queries. */
    public List<RealmObject> objectsOf(Class<?> clazz) {
        return new ArrayList<>(table(clazz));
    }

    /** Runs the listener after every transaction on this store; used by live results. */
    public void addTransactionListener(Runnable listener) {
        store.listeners.add(listener);
        listeners.add(listener);
    }

    void remove(RealmObject object) {
        table(object.getClass()).remove(object);
        object.realm = null;
    }

    private List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = store.tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            store.tables.put(clazz, table);
        }
        return table;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static Object read(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Object object, Field field, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

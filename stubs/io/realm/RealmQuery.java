/*
 * Stand-in for Realm's RealmQuery over the in-memory store of Realm. Fields are
 * named as in the model classes; a dotted name follows a link ("category.CatId").
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {
    private interface Condition {
        boolean matches(Object object);
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();
    private String sortField;
    private Sort sortOrder;

    public RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(final String field, final Object value) {
        // An unknown field name throws only when a row is checked (see read below), so a query
        // over a class with no stored objects never throws. Realm rejects the name as soon as the
        // condition is added.
        conditions.add(object -> Objects.equals(value(object, field), value));
        return this;
    }

    public RealmQuery<E> notEqualTo(final String field, final Object value) {
        conditions.add(object -> !Objects.equals(value(object, field), value));
        return this;
    }

    public RealmQuery<E> contains(final String field, final String value) {
        conditions.add(object -> {
            Object text = value(object, field);
            return text != null && text.toString().contains(value);
        });
        return this;
    }

    public RealmQuery<E> sort(String field, Sort order) {
        sortField = field;
        sortOrder = order;
        return this;
    }

    /** Live results: they run this query again on every read. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this);
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return evaluate().size();
    }

    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        List<E> rows = new ArrayList<>();
        for (RealmObject object : realm.objectsOf(clazz)) {
            boolean matches = true;
            for (Condition condition : conditions) {
                matches = matches && condition.matches(object);
            }
            if (matches) {
                rows.add((E) object);
            }
        }
        if (sortField != null) {
            Collections.sort(rows, (left, right) -> {
                Comparable<Object> a = (Comparable<Object>) value(left, sortField);
                Object b = value(right, sortField);
                int order = a == null ? (b == null ? 0 : -1) : (b == null ? 1 : a.compareTo(b));
                return sortOrder == Sort.DESCENDING ? -order : order;
            });
        }
        return rows;
    }

    private static Object value(Object object, String path) {
        for (String name : path.split("\\.")) {
            if (object == null) {
                return null;
            }
            object = read(object, name);
        }
        return object;
    }

    private static Object read(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field '" + name + "' in " + object.getClass().getSimpleName());
    }
}
